package game;

import game.rms.RecordNew;

import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

/**
 * 成就对象
 */
public class Achievement{
	/**成就的个数*/
	public static final int   AchieveNum = 14;
	/**霸王*/
	public static final int   TYPE_BAWANG = 0;
	/**长坂坡 之 王*/
	public static final int   TYPE_CHANGBANPOWANG = 1;
	/**挑战者*/
	public static final int   TYPE_TIAOZHANZHE = 2;
	/**购物狂*/
	public static final int   TYPE_GOUWUKUANG = 3;
	/**连击 之 王*/
	public static final int   TYPE_LIANJIWANG = 4;
	/**幽灵*/
	public static final int   TYPE_YOULING = 5;	
	/**常胜将军 【不死剧情模式】*/
	public static final int   TYPE_CHANGSHENGJIANGJU = 6;
	/**战神 【不死挑战模式】*/
	public static final int   TYPE_ZHANSHEN = 7;	
	/**千人斩【杀死1000个敌人】*/
	public static final int   TYPE_QIANRENZHAN = 8;
	/**碾压者【杀死500个敌人】*/
	public static final int   TYPE_NIANYAZHE = 9;	
	/**将军【杀死250个敌人】*/
	public static final int   TYPE_JIANGJUN = 10;	
	/**战士【杀死100个敌人】*/
	public static final int   TYPE_ZHANSHI = 11;	
	/**屠夫【杀死50个敌人】*/
	public static final int   TYPE_TUFU = 12;
	/**磨刀【杀死2个敌人】*/
	public static final int   TYPE_MODAO = 13;	
	
	public static final String RECORD_ACHIEVEMENT = "SanGuo_Achieve";
	/**成就的弹出框图片*/
	public static Image chengjiu;
	/**当前要显示的成就*/
	public int curAchieveType = -1;
	/**是否在游戏主循环中*/
	public boolean isInGameRun = false;
	/**成就获得的时间*/
	public long achieveTime;
	
	// 获得成就需达到的条件标志
	/**Index 1: 长坂坡之 王*/
	public boolean isStoryOver = false;
	/**Index 2:挑战者*/
	public boolean[] isChallengeOver = new boolean[7];
	/**Index 3:购物狂*/
	public boolean[] buyPoint = new boolean[10] ;
	/**Index 4: 连击之王*/
	public int bestHitNum = 0;
	/**Index 5: 幽灵*/
	public int dieNum = 0;
	/**Index 6: 常胜将军*/
	public int dieInStory = 0; //-1为剧情模式无死亡,0为初始值,1为有死亡
	/**Index 7: 战神*/
	public int dieInChallenge = 0; //-1为挑战模式无死亡,0为初始值,1为挑战有死亡 
	// 全局： 成就的显示界面
	/**当前页的第一个成就*/
	public static int achieveIndex ;
	/**当前显示的成就*/
	public static int achieveShowIndex;
	/**左箭头*/
	public static short[] area_left;
	/**右箭头*/
	public static short[] area_right;
	/**屏幕返回*/
	public static short[] area_back;
	/**可选择的成就图标*/
	public static short[][] area_achieve;
	/**成就的名称*/
	public static short[] area_name;
	/**成就的描述*/
	public static short[] area_content;
	/**成就的名称*/
	public static final String[] AchieveName = 
	{ "霸王 ", "长坂坡之王","挑战者", "购物狂", "连击之王",
		"幽灵 ", "常胜将军 ", "战神", "千人斩", "碾压者", "将军 ",
		"战士", "屠夫","磨刀 " };
	/**成就的描述*/
	public static final String[] AchieveDes = 
	{ "完成所有成就","剧情模式通关","完成挑战模式","购买商店所有计费点","最高连击达到30",
		"死亡次数超过50次", "不死剧情模式通关",  "不死任意挑战关卡通关",
		"杀死1000个敌人","杀死500个敌人", "杀死250个敌人", "杀死100个敌人", "杀死3个敌人" ,"杀2个敌人"};
	
	/**弹出框的横坐标*/
	int popupX; 
	/**弹出框的加速度*/
	static int  slideAccel = 10; 
	/**弹出框的当前速度*/
	int slideSpeed; 
	
	public  void init(){
		
		// haveAchieve must be allocated before loadAchieveRecord, because the load loop takes its
		// length from this array.
		haveAchieve = new boolean[AchieveNum];
		for(int i = 0; i<haveAchieve.length; i++){
			haveAchieve[i] = false;
		}
		this.curAchieveType = -1;
		
		chengjiu = CTools.loadImage("uires/chengjiu");
		loadAchieveRecord();
		
	}
	
	private static Achievement achievement = null;
	public static Achievement getInstance(){
		if(achievement == null) achievement = new Achievement();
		return achievement;
	}
	
	public  boolean[] haveAchieve;
	/**
	 * 设置成就的起始时间
	 * @param isIn 是否在游戏主循环中
	 */
	public void setAchieveTime(boolean isIn) {
		// Records whether the unlock happened in the main loop. This decides between the 3000 ms
		// and the 1000 ms popup delay.
		this.isInGameRun = isIn;
		achieveTime = System.currentTimeMillis();
	}
	// 获得成就条件
	// Index 0: 其余成就全部完成
	// Index 1: 剧情模式通关
	// Index 2: 挑战模式完成全部关卡
	// Index 3: 商店全部购买
	// Index 4: 最高连击达到30
	// Index 5: 死亡50次
	// Index 6: 完成剧情没死
	// Index 7: 完成挑战模式没死
	// Index 8: 杀死1000个敌人
	// Index 9: 杀死500个敌人
	// Index 10: 杀死250个敌人
	// Index 11: 杀死100个敌人
	// Index 12：杀死50个敌人
	// Index 13: 杀死两个敌人
	public void checkAchievement(){
		
		//霸王 所有成就完成
		boolean isBaWangOver = true;
		// Starts at 1 because index 0 is the all-achievements award itself and cannot count toward
		// its own condition.
		for(int i=1; i<haveAchieve.length;i++){
			if(haveAchieve[i] == false) {
				isBaWangOver = false;
				break;
			}
		}
		//霸王 所有成就完成
		if(isBaWangOver && haveAchieve[0] == false){
			haveAchieve[0] = true;
			curAchieveType = 0;
			// Each newly granted achievement starts the popup at x=620, just off the right edge of
			// the 600-wide area, with zero speed. When several achievements unlock in one call,
			// only the last one assigned to curAchieveType is shown.
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//长坂坡之王 剧情完成
		if(isStoryOver == true && haveAchieve[1] == false){
			haveAchieve[1] =true;
			curAchieveType  = 1;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		boolean ischOver = true;
		for(int i=0; i<isChallengeOver.length;i++){
			if(isChallengeOver[i] == false) {
				ischOver = false;
				break;
			}
		}
		//挑战者 完成全部挑战关卡
		if(ischOver == true && haveAchieve[2] == false){
			haveAchieve[2] = true;
			curAchieveType  = 2;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		
		
		//购物狂 购买所有计费点
		boolean isBuyPeople = true;
		for(int i = 0; i<buyPoint.length; i++){
			if(buyPoint[i] == false) {
				isBuyPeople = false;
				break;
			}
		}
		if(isBuyPeople == true && haveAchieve[3] == false){
			haveAchieve[3] = true;
			curAchieveType  = 3;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//连击之王
		if(bestHitNum >= 30 && haveAchieve[4] == false){
			haveAchieve[4] = true;
			curAchieveType = 4;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//幽灵 死亡50次
		if(dieNum >= 50 && haveAchieve[5] == false){
			haveAchieve[5] = true;
			curAchieveType = 5;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//常胜将军
		if(dieInStory == -1&& haveAchieve[6] == false){
				haveAchieve[6] = true;
				curAchieveType = 6;
				popupX = 620; 
				slideSpeed = 0;
				saveAchieveRecord();
			}
		//战神
		if(dieInChallenge == -1 && haveAchieve[7] == false ){
			haveAchieve[7] = true;
			curAchieveType = 7;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
			
		}
		//千人斩 【杀死1000个敌人】
		if(CGame.gameAllKillEnemy >= 1000 && haveAchieve[8] == false ){
			haveAchieve[8] = true;
			curAchieveType = 8;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//碾压者【杀死500个敌人】
		if(CGame.gameAllKillEnemy >= 500 && haveAchieve[9] == false ){
			haveAchieve[9] = true;
			curAchieveType = 9;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//将军【杀死250个敌人】
		if(CGame.gameAllKillEnemy >= 250 && haveAchieve[10] == false ){
			haveAchieve[10] = true;
			curAchieveType = 10;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//战士【杀死100个敌人】
		if(CGame.gameAllKillEnemy >= 100 && haveAchieve[11] == false ){
			haveAchieve[11] = true;
			curAchieveType = 11;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//屠夫【杀死50个敌人】
		if(CGame.gameAllKillEnemy >= 50 && haveAchieve[12] == false ){
			haveAchieve[12] = true;
			curAchieveType = 12;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		//磨刀 【杀死两个敌人】
		if(CGame.gameAllKillEnemy >= 2 && haveAchieve[13] == false ){
			haveAchieve[13] = true;
			curAchieveType = 13;
			popupX = 620; 
			slideSpeed = 0;
			saveAchieveRecord();
		}
		
	}
	
	public void runAchievement(){
		if(curAchieveType != -1){
			if(isInGameRun ){
				if(System.currentTimeMillis() - achieveTime >= 3000){
				} 
			}else {
				if(System.currentTimeMillis() - achieveTime >= 1000){
				} 
			}
		}
	}
	boolean isWait = false;
	int waitTime = 0;
	boolean isOut = false;
	/**
	 * The popup appears only after a delay counted from achieveTime: 3000 ms inside the main game
	 * loop and 1000 ms elsewhere.
	 */
	public void paintAchievement(Graphics g) {
		// 获得成就后延迟一段时间再弹出提示
		if(curAchieveType != -1){
			if(isInGameRun ){
				if(System.currentTimeMillis()- achieveTime >= 3000){
				} else {
					return;
				} 
			}else {
				if(System.currentTimeMillis() - achieveTime >= 1000){
				} else {
					return;
				}  
			}
		}
		else {
			return;
		}
		if (this.isWait) {
			waitTime++;
			if (this.waitTime > 50) {
				this.isWait = false;
				waitTime = 0;
				this.isOut  = true;
				this.slideSpeed = 0;
			}
		} else {

			// Speed grows by 1 each frame and the step is slideAccel*speed, so the motion
			// accelerates. Starting at 620, the steps are 10, 20, 30 and so on.
			slideSpeed++;
			if (!this.isOut) {
				// The popup stops when its right edge reaches x=600. Overshoot is clamped, and the
				// popup then rests for 50 frames.
				if (this.popupX <= 600 - chengjiu.getWidth())  	{
					this.popupX = 600 - chengjiu.getWidth();
					this.waitTime = 0;
					this.isWait = true;
					CGame.soundInstance.PlaySound(SoundID.SOUND_TANCHU);
				} else {
					this.popupX -= slideAccel * slideSpeed;
				}
			} else {
				// After it slides back out past x=600, curAchieveType returns to -1. This ends the
				// popup and lets the next grant show.
				if (this.popupX > 600) {
					this.curAchieveType = -1;
					this.isOut  = false;
					this.slideSpeed = 0;
					CGame.soundInstance.PlaySound(SoundID.SOUND_TANCHU);
					return;
				} else {
					this.popupX += slideAccel * slideSpeed;
				}
			}
		}

		g.drawImage(chengjiu, popupX, 50, 20);

		CGame.setColor(0xff0000);
		// curAchieveType is at least 0 at this point: the guards above return on -1.
		CGame.drawString(AchieveName[curAchieveType], popupX + 40, 75, 20);
	}
	
	
	/**
	 * Writes the achievement flags, the challenge flags and dieNum, in that order. bestHitNum,
	 * buyPoint, isStoryOver and the no-death markers are not stored and start from their defaults
	 * on each run.
	 */
	public void saveAchieveRecord() {
		RecordNew r = RecordNew.getInstance();
		r.startSaveData(RECORD_ACHIEVEMENT);
		for (int i = 0; i < haveAchieve.length; i++) {
			r.save(haveAchieve[i]);
		}
		
		for (int i = 0; i < isChallengeOver.length; i++) {
			r.save(isChallengeOver[i]);
		}
		
		//死亡次数
		r.save(dieNum);
		
		r.endSaveData();
	}

	/**
	 * Fields must be read in the exact order saveAchieveRecord writes them: 14 achievement flags,
	 * 7 challenge flags, then the death count. The stored record carries no lengths, so resizing
	 * haveAchieve or isChallengeOver shifts every later read.
	 */
	public void loadAchieveRecord() {
		RecordNew r = RecordNew.getInstance();
		// When no record exists, all flags keep the false values set in init and dieNum keeps its
		// field value.
		if (r.checkSaveData(RECORD_ACHIEVEMENT)) {
			r.startLoadData(RECORD_ACHIEVEMENT);
			for (int i = 0; i < haveAchieve.length; i++) {
				haveAchieve[i] = r.readBoolean();
			}
			
			for (int i = 0; i < isChallengeOver.length; i++) {
				isChallengeOver[i] = r.readBoolean();
			}
			
			//死亡次数
			dieNum = r.readInt();
			
			r.endLoadData();
		}
	}
	
	/**
	 * 成就界面，初始化数据
	 */
	public void initAchieveList_UI() {
		achieveIndex = 0;
		achieveShowIndex = 0;
		area_left = UIdata.getBlock(7, 20);
		area_right = UIdata.getBlock(7, 21);
		area_back = UIdata.getBlock(7, 13);
		
		area_achieve = new short[5][];
		area_achieve[0] = UIdata.getBlock(7, 15);
		area_achieve[1] = UIdata.getBlock(7, 19);
		area_achieve[2] = UIdata.getBlock(7, 18);
		area_achieve[3] = UIdata.getBlock(7, 17);
		area_achieve[4] = UIdata.getBlock(7, 16);
		
		area_name = UIdata.getBlock(7, 11);
		area_content = UIdata.getBlock(7, 23);
	}

	public void drawAchieveList_UI(Graphics g) {
		CGame.cls(g, 0);
		UIdata.drawBlock(g, 7, 1, 3, 0, 1);
		UIdata.drawBlock(g, 7, 2, 3, 0, 1);
		UIdata.drawBlock(g, 7, 22, 3, 0, 1);
		UIdata.drawBlock(g, 7, 24, 3, 0, 1);
		
		UIdata.drawBlock(g, 7, 13, 3, 0, 1);
		UIdata.drawBlock(g, 7, 20, 3, 0, 1);
		UIdata.drawBlock(g, 7, 21, 3, 0, 1);
		
		
		// The five slots display haveAchieve[achieveIndex..achieveIndex+4]. achieveIndex must stay
		// within 0..AchieveNum-5, which is 9, or these lookups go out of bounds.
		if (haveAchieve[achieveIndex + 0] == true) {
			UIdata.drawBlock(g, 7, 12, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 7, 14, 3, 0, 1);
		}

		if (haveAchieve[achieveIndex + 1] == true) {
			UIdata.drawBlock(g, 7, 9, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 7, 8, 3, 0, 1);
		}

		if (haveAchieve[achieveIndex + 2] == true) {
			UIdata.drawBlock(g, 7, 6, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 7, 7, 3, 0, 1);
		}

		if (haveAchieve[achieveIndex + 3] == true) {
			UIdata.drawBlock(g, 7, 10, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 7, 5, 3, 0, 1);
		}
		if (haveAchieve[achieveIndex + 4] == true) {
			UIdata.drawBlock(g, 7, 3, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 7, 4, 3, 0, 1);
		}
		if (achieveShowIndex == 0) {
			UIdata.drawBlock(g, 7, 15, 3, 0, 1);
		} else if (achieveShowIndex == 1) {
			UIdata.drawBlock(g, 7, 19, 3, 0, 1);
		} else if (achieveShowIndex == 2) {
			UIdata.drawBlock(g, 7, 18, 3, 0, 1);
		} else if (achieveShowIndex == 3) {
			UIdata.drawBlock(g, 7, 17, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 7, 16, 3, 0, 1);
		}
		g.setClip(0, 0, 600, 360);
		g.setColor(-1);
		g.setFont(dConfig.F_MIDDLE);
		g.drawString(AchieveName[achieveIndex + achieveShowIndex], area_name[0]+  (area_name[2] >>1), area_name[1]+5,
				g.HCENTER|g.TOP);
		
		g.setColor(0xff0000);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		if(haveAchieve[achieveIndex + achieveShowIndex] == false){
			g.drawString("未完成", area_content[0]+ (area_content[2] >>1), area_content[1]  - 20, g.HCENTER |g.TOP);
		}
		
		g.setColor(0xffffff);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		g.drawString(AchieveDes[achieveIndex + achieveShowIndex], area_content[0]+ (area_content[2] >>1), area_content[1]  + 15, g.HCENTER |g.TOP);
	}
	
	public void pointAchieveList_UI(int px, int py) {
		if (CTools.isContaining(area_back, px, py)) {
			//返回主菜单
			CGame.isIntoAchieveList = false;
			return;
		} else if (CTools.isContaining(area_left, px, py)) {
			// Paging moves by 5 and is clamped to 0. With 14 achievements the pages start at 0, 5
			// and 9, so the last page overlaps the one before it by one entry.
			achieveIndex -= 5;
			if (achieveIndex <= 0) {
				achieveIndex = 0;
			}
		}
		if (CTools.isContaining(area_right, px, py)) {
			achieveIndex += 5;
			// Clamped to AchieveNum-5 (9), so the slot index +4 reaches at most 13.
			if (achieveIndex >= AchieveNum - 5) {
				achieveIndex = AchieveNum - 5;
			}
		} 
		// Slot i maps to area_achieve[i]. The highlight blocks drawn for achieveShowIndex 0..4 use
		// the same block ids, 15, 19, 18, 17 and 16, as set in initAchieveList_UI.
		for (int i = 0; i < area_achieve.length; i++) {
			if (CTools.isContaining(area_achieve[i], px, py)) {
				if (i != achieveShowIndex) {
					achieveShowIndex = i;
				}
			}
		}
	}
}
