/*
 * Creature that starts either sitting or moving, depending on its red-or-green parameter, and runs
 * a state machine from action(). A hit while sitting turns it red and then into the move state.
 * While moving it walks, wraps back on screen at the hero's height and randomly starts attacks.
 * Later hits lead to recovery or one of two hurt states, each of which returns to moving. When HP
 * reaches 0 it turns green, runs left and is marked dead off screen. hurtObject sets hitLanded,
 * which action() reads to decide whether key frames add the attack-frame skip.
 */
package game;

import renbera.lcdui.Graphics;

public class XDinosuar extends XObject{

	//属性数组的默认长度，或者按索引算的默认长度
	public static final int PRO_LENGTH=20;
	//属性数组中红绿标志的索引
	public static final int PRO_OBJ_REDROGREEN=19;

	/**
	 * Indexed by state. Change-green (6) reuses action 1 with change-red, while run (7) and
	 * recovery (8) use actions 6 and 7.
	 */
	public static final short ACTION_ID_MAP[][]={
		{0},
		{1},
		{2},
		{3},
		{4},
		{5},
		{1},
		{6},
		{7}
	};
	
	//属于该类的怪物的状态
	public static final byte ST_OBJ_SIT=0;
	public static final byte ST_OBJ_CHANGE_RED=1;
	public static final byte ST_OBJ_MOVE=2;
	public static final byte ST_OBJ_STAND_ATTACK=3;
	public static final byte ST_OBJ_STAND_HURT1=4;
	public static final byte ST_OBJ_STAND_HURT2=5;	
	public static final byte ST_OBJ_CHANGE_GREEN=6;
	public static final byte ST_OBJ_RUN=7;
	public static final byte ST_OBJ_RECOVERY=8;
	
		
	//类型为该类的怪物的默认数据域长度
	public static final byte INFO_LENGTH=21;
	
	private int order;
	/**
	 * hurtObject sets this and it holds until hurtObject's next call. After a hit, key frames stop
	 * adding the frame skip until an attack frame hits nothing.
	 */
	boolean hitLanded=false;
	public void initProperty() {
		property = new short[PRO_LENGTH];
		for_dir=baseInfo[INFO_OBJ_DIR];
		nextFace=baseInfo[INFO_OBJ_FACE];
		property[PRO_OBJ_PHYSICS_ATTACK]=baseInfo[dActorClass.Index_Param_DINOSUAR01_PHYSICSATTACK];
		property[PRO_OBJ_HP]=baseInfo[dActorClass.Index_Param_DINOSUAR01_MAXHP];
		property[PRO_OBJ_MAXHP]=property[PRO_OBJ_HP];
		property[PRO_OBJ_RECOVERY_PROBABILITY]=baseInfo[dActorClass.Index_Param_DINOSUAR01_DEFENCERATE];
		property[PRO_OBJ_REDROGREEN]=baseInfo[dActorClass.Index_Param_DINOSUAR01_REDORGREEN];
		// A red-or-green value of 0 starts the creature moving; any other value starts it sitting
		// until it is hit.
		if(property[PRO_OBJ_REDROGREEN]==0){
			setState(ST_OBJ_MOVE);
		}else{
			setState(ST_OBJ_SIT);
		}
	}
	
	public void init(short[] base){
		super.init(base);
	}
	

	public  void setAction() {
		if(baseInfo[INFO_OBJ_STATE]!=ST_OBJ_AUTOMOVE) super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
	}
	public boolean action(){
		if(!scanScript()) {
			logicRunTime++;
			if(isKeyFrame())moveAttackDistance();
			switch(baseInfo[INFO_OBJ_STATE]) {
				case ST_OBJ_SIT: doSit(); break;
				case ST_OBJ_MOVE: doMove(); break;
				case ST_OBJ_STAND_ATTACK:doStandAttack();break;
				case ST_OBJ_STAND_HURT1:doStandHurt();break;
				case ST_OBJ_STAND_HURT2: doStandHurt();break;
				case ST_OBJ_RUN:doRun();break;	
				case ST_OBJ_CHANGE_RED:doChangeRed();break;
				case ST_OBJ_RECOVERY:doRecovery();break;
				case ST_OBJ_CHANGE_GREEN:doChangeGreen();break;
				case ST_OBJ_AUTOMOVE:doAutoMove();break;
			}
			if(isKeyFrame()&&!hitLanded)asc[1]+=getAttackFrameSkipNum();

		}
		return false;
		
	}

	
	public void doSit(){
		
	}
	public void doMove(){
		if(isKeyFrame()&&isAttackFrame()){//关键帧且为攻击帧时判定伤害
			hurtObject();
		}
		// setState resets logicRunTime to 0 and action() increments it before dispatch, so walking
		// starts on the fourth frame in this state.
		if(logicRunTime>3) {
			moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
		}
		// && binds tighter than ||. When the hero's box (x±5, 20 tall) overlaps this one (x±15,
		// y±10), one isHappened(10, 100) roll is made. A second roll with the same arguments
		// happens anyway, so attacks can start when the hero is far away.
		if(Tools.isRectIntersect(new short[]{(short)(CGame.curHero.baseInfo[INFO_OBJ_X]-5),(short)(CGame.curHero.baseInfo[INFO_OBJ_Y]-20),(short)(CGame.curHero.baseInfo[INFO_OBJ_X]+5),CGame.curHero.baseInfo[INFO_OBJ_Y]},new short[]{(short)(baseInfo[INFO_OBJ_X]-15),(short)(baseInfo[INFO_OBJ_Y]-10),(short)(baseInfo[INFO_OBJ_X]+15),(short)(baseInfo[INFO_OBJ_Y]+10)})&&Tools.isHappened(10, 100)||Tools.isHappened(10, 100)){
			setState(ST_OBJ_STAND_ATTACK);
		}
		// This check uses the speed of whatever state is current, including an attack that started
		// earlier in this same frame.
		if(property[PRO_OBJ_MOVE_SPEED]>0){//移出屏幕后转身,并对齐角色的y坐标
			// Drifting 20 past the camera's left edge turns the creature right and moves it to the
			// hero's y, so it comes back in on the hero's line.
			if(baseInfo[INFO_OBJ_X]<CGame.cameraBox[0]-20){//移出屏幕左侧
				nextFace=DIR_RIGHT;
				for_dir=DIR_RIGHT;
				setFace();
				setDir();
				baseInfo[INFO_OBJ_Y]=CGame.curHero.baseInfo[INFO_OBJ_Y];
			}else if(baseInfo[INFO_OBJ_X]>CGame.cameraBox[2]+20){//移出屏幕右侧
				nextFace=DIR_LEFT;
				for_dir=DIR_LEFT;
				setFace();
				setDir();
				baseInfo[INFO_OBJ_Y]=CGame.curHero.baseInfo[INFO_OBJ_Y];
			}
		}
	}
	public void doRun(){
		nextFace=DIR_LEFT;
		for_dir=DIR_LEFT;
		setFace();
		setDir();
		moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
		// Only when it is more than 40 past either camera edge is it removed from logic and
		// drawing.
		if(baseInfo[INFO_OBJ_X]<CGame.cameraBox[0]-40||baseInfo[INFO_OBJ_X]>CGame.cameraBox[2]+40){
			setFlag(FL_DEAD);
			clearFlag(FL_VISIBLE);
			clearFlag(FL_DO_LOGIC);
		}
	}
	public void doChangeRed(){//变成红
		if(isActionOver()){
				setState(ST_OBJ_MOVE);
		}
	}
	public void doRecovery(){
		if(isActionOver()){
			setState(ST_OBJ_MOVE);
		}
	}
	public void doChangeGreen(){//变成绿
		if(isActionOver()){
			setState(ST_OBJ_RUN);
		}
	}
	public void doStandHurt(){
		if(isActionOver()){
			setState(ST_OBJ_MOVE);
			
		}
		// The creature steps every frame. On the frame the action ends, the speed already comes
		// from the move state.
		moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
	}
	
	public void doStandAttack(){
		if(isKeyFrame()&&isAttackFrame()){//关键帧且为攻击帧时判定伤害
			// When the attack frame's reserve value is above 1, the screen also shakes before
			// damage is dealt.
			if(CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0])>1){
				CGame.setSysShakeScreen(2, 1200);//引发系统震屏
			}
			hurtObject();
		}
		if(isActionOver()){
			setState(ST_OBJ_MOVE);
		}
		moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
		
	}
	
	public void doAutoMove(){
		autoMove2();
	}



	public final void autoMove2(){
		byte dstDirection=DIR_RIGHT;
		if(baseInfo[INFO_OBJ_X]<autoMoveEndX){
			dstDirection=DIR_RIGHT;
		}else if(baseInfo[INFO_OBJ_X]>autoMoveEndX){
			dstDirection=DIR_LEFT;
		}else if(baseInfo[INFO_OBJ_Y]<autoMoveEndY){
			dstDirection=DIR_DOWN;
		}else if(baseInfo[INFO_OBJ_Y]>autoMoveEndY){
			dstDirection=DIR_UP;
		}
		//判断方向
		if(dstDirection!=baseInfo[INFO_OBJ_DIR]){
			setDirection(dstDirection);
			nextFace=getFaceWithDir(dstDirection);
			setFace();
		}
		if(!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0)){
			autoMoveDirChangeCounter++;
		}
		// On overshoot, the coordinate is snapped to the end point; failed steps above count
		// toward the limit of 4.
		switch(baseInfo[INFO_OBJ_DIR]){
		case DIR_LEFT://判断x坐标
			if(dstX<autoMoveEndX){
				baseInfo[INFO_OBJ_X]=autoMoveEndX;
			}
			break;
		case DIR_RIGHT://判断x坐标
			if(dstX>autoMoveEndX){
				baseInfo[INFO_OBJ_X]=autoMoveEndX;
			}
			break;
		case DIR_UP://判断y坐标
			if(dstY<autoMoveEndY){
				baseInfo[INFO_OBJ_Y]=autoMoveEndY;
			}
			break;
		case DIR_DOWN://判断y坐标
			if(dstY>autoMoveEndY){
				baseInfo[INFO_OBJ_Y]=autoMoveEndY;
			}
			break;
		}
		//如果坐标相同也可,如果自动移动方向改变的次数超过3次,就认为坐标停止移动
		if((autoMoveDirChangeCounter>=4)
				|| (
					(baseInfo[INFO_OBJ_X]==autoMoveEndX)
							&&(baseInfo[INFO_OBJ_Y]==autoMoveEndY)
				)
		){
			//自动移动结束
			setState(ST_OBJ_SIT);//标志动作终止
			// The auto-move ends in the sitting state, facing the script's autoEndMoveDir.
			setDirection(autoEndMoveDir);
			nextFace=getFaceWithDir(autoEndMoveDir);
			setFace();
			if(checkFlag(FL_AUTOMOVE_IN_SCRIPT)){
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}
	public void paint(Graphics g, int x, int y) {
		Animation animation = getAnimation(); if(animation==null)return;
		animation.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y,baseInfo[INFO_OBJ_FACE]==1);
		
		if(!checkFlag(FL_DEAD)){
			//显示头顶信息
			showHintInfo(g,x,y);
			
			if(baseInfo[INFO_OBJ_STATE]!=8&&(
					checkClassFlag(FL_CLASS_IS_ENEMY)||checkClassFlag(FL_CLASS_IS_BOSS))
			){
				showHPMPInfo(g,x,y);//血槽显示
			}
			showFaceInfo(g,x,y-50);
			showTaskInfo(g,x,y-55);
			
		}
		// In the hurt, recovery and run states, CGame.drawTou is also called with HP and max HP.
		// Its last argument is true only while running.
		if(baseInfo[INFO_OBJ_STATE]==ST_OBJ_STAND_HURT1
				||baseInfo[INFO_OBJ_STATE]==ST_OBJ_STAND_HURT2
				||baseInfo[INFO_OBJ_STATE]==ST_OBJ_RECOVERY
				||baseInfo[INFO_OBJ_STATE]==ST_OBJ_RUN
		){
			CGame.drawTou(g, baseInfo[INFO_OBJ_CLASS_IDX],property[PRO_OBJ_HP], property[PRO_OBJ_MAXHP], baseInfo[INFO_OBJ_STATE]==ST_OBJ_RUN);
		}	
		
	}
	public byte[][] getSaveInfo(){
		return null;
	};
	
	public boolean canBeHurt(){
		// A null property array passes the HP test, so the check works before initProperty runs.
		// In either hurt state, a new hit is allowed only when getAllSquenceCount() minus
		// getAllSquenceIndex() is below 3. For example, a count of 10 with index 8 gives 2 and
		// allows a hit, while index 7 gives 3 and does not.
		return (property==null||property[PRO_OBJ_HP]!=-1)&&
		checkFlag(FL_VISIBLE) && checkFlag(FL_DO_LOGIC)
				&& !checkFlag(FL_DEAD)
				&&baseInfo[INFO_OBJ_STATE]!=ST_OBJ_CHANGE_RED//变红
				&&baseInfo[INFO_OBJ_STATE]!=ST_OBJ_CHANGE_GREEN//变绿
				&&baseInfo[INFO_OBJ_STATE]!=ST_OBJ_RUN//跑
				&&(baseInfo[INFO_OBJ_STATE]!=ST_OBJ_STAND_HURT1||this.getAllSquenceCount()-this.getAllSquenceIndex()<3)
				&&(baseInfo[INFO_OBJ_STATE]!=ST_OBJ_STAND_HURT2||this.getAllSquenceCount()-this.getAllSquenceIndex()<3)
				;
	}
	
	public boolean canBeChucked(){
		return false;
	}
	
	public void setState(short state){
		preState=baseInfo[INFO_OBJ_STATE];
		baseInfo[INFO_OBJ_STATE]=state;
		logicRunTime=0;//各状态开始运行的逻辑帧设为0
		setFace();
		setDir();
		setAction();
		property[PRO_OBJ_MOVE_SPEED]=(short)getActionVX();
		
	}

	public void setHeroState(short state){
		CGame.curHero.setState(state);
	}
	
	private boolean hurtObject(){
		// Cleared first, so hitLanded reflects only this attack frame.
		hitLanded=false;
		short attackBox[]=getAttackBox();
		//判断角色是否被打中
		if(CGame.curHero!=null&&
				!CGame.curHero.checkFlag(FL_DEAD)&&
				CGame.curHero.canBeHurt()&&
				isSameLine(CGame.curHero)&&
				Tools.isRectIntersect(attackBox, CGame.curHero.getCollisionBox())
		){
			//使角色转向怪物相反的方向,并且使怪物转向敌方;
			CGame.curHero.for_dir=getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_X]);
			CGame.curHero.setState((short)(getAttackFrameHurtID()+XHero.ST_OBJ_STAND_HURT1));
			// The hero, and any on-screen enemy or destructible that is hit, receives this
			// creature's physics attack as addAtt.
			CGame.curHero.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]);
			hitLanded=true;
		}
		for(int i=0;i<CGame.pActorInScreen;++i){
			XObject o=CGame.getObject(CGame.actorInScreen[i]);
			if(o!=null&&
					!o.checkFlag(FL_DEAD)&&
					o.canBeHurt()&&
					isSameLine(o)&&
					Tools.isRectIntersect(attackBox, o.getCollisionBox())
					){
				if(o instanceof XEnemy){
					//使角色转向怪物相反的方向,并且使怪物转向敌方;
					o.for_dir=getLeftOrRight(o.baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_X]);
					o.setState((short)(getAttackFrameHurtID()+XEnemy.ST_OBJ_STAND_HURT1));
					o.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]); hitLanded=true;
				}
				if(o instanceof XDestructible){
					//使角色转向怪物相反的方向,并且使怪物转向敌方;
					o.for_dir=getLeftOrRight(o.baseInfo[INFO_OBJ_X],baseInfo[INFO_OBJ_X]);
					o.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]); hitLanded=true;
				}
			}//找到怪物
		}//搜索怪物结束
		return hitLanded;
	}
	
	public boolean hurtBy(XObject hero,int addAtt){
		boolean result=true;
		if(checkFlag(FL_DEAD))result=false;
		else if(property[PRO_OBJ_HP]>=0){//死后不能被打中
			// For example, HP 50 with attacker physics attack 20 and addAtt 10 leaves 20 HP.
			// Damage of 60 would leave -10 and start the turn to green.
			property[PRO_OBJ_HP]-=(hero.property[PRO_OBJ_PHYSICS_ATTACK]+addAtt);
			if(property[PRO_OBJ_HP]<=0){
				setState(ST_OBJ_CHANGE_GREEN);
			}else{
				if(baseInfo[INFO_OBJ_STATE]==ST_OBJ_SIT){//如果怪物在坐着的时候被攻击，就站起来攻击			
					setState(ST_OBJ_CHANGE_RED);
				}else{
					// Otherwise it turns toward the attacker and rolls
					// PRO_OBJ_RECOVERY_PROBABILITY against 100 for recovery. If that fails, an
					// attacker hurt id below 2 picks hurt state 1, and 2 or more picks hurt state
					// 2.
					for_dir=getLeftOrRight(baseInfo[INFO_OBJ_X],hero.baseInfo[INFO_OBJ_X]);
					setDir();
					if(Tools.isHappened(property[PRO_OBJ_RECOVERY_PROBABILITY],100)){
						setState(ST_OBJ_RECOVERY);
					}
					else if(hero.getAttackFrameHurtID()<2){
						setState(ST_OBJ_STAND_HURT1);
					}else{
						setState(ST_OBJ_STAND_HURT2);
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 获得朝向目的坐标的方向
	 * @param x 目的x坐标
	 * @param y 目的y坐标
	 * @param type 方向模式,只支持8方向模式(8),其它类型返回-1
	 */
	public final short getDirFaceWith(int x,int y,int type){
		int dx=x-baseInfo[INFO_OBJ_X];
		int dy=y-baseInfo[INFO_OBJ_Y];
		return getDirectionTo(dx,dy,type);
	}
	
	/**
	 * 获得对于目的方向的另一个反方向
	 */
	public final byte getBackDirection(int dir){
		return getCounterDirection(dir);
	}

	/**
	 * 
	 * @param x 目的x坐标减角色x坐标
	 * @param y 目的y坐标减角色y坐标
	 * @param type 方向模式,只支持8方向模式(8),其它类型返回-1
	 */
	public final static short getDirectionTo(int x,int y,int type){
		int angle=Tools.arcTan(x, y);
		int dirResult=-1;
		switch(type){
		case 8:
		    // Angles in bands 32 wide, starting above 16, map to direction codes. For example, 130
		    // falls in (112,144] and gives 0. Angles at or below 16 or above 240 give 1, and any
		    // type other than 8 returns -1.
		    dirResult=(16<angle&&angle<=48)?7
		    :(48<angle&&angle<=80)?3
		    :(80<angle&&angle<=112)?6
		    :(112<angle&&angle<=144)?0
		    :(144<angle&&angle<=176)?4
		    :(176<angle&&angle<=208)?2
		    :(208<angle&&angle<=240)?5
		    :1
		    ;break;
		}//switch(type)
		return (short)dirResult;
	}
	
}
