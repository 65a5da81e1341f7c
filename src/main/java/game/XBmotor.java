/*
 * Object that, when no script holds it, either walks in its facing direction or walks to an end
 * point given by a script and then switches to the move state. action() runs once per logic frame.
 * It counts logicRunTime, applies attack-distance movement on key frames, dispatches on the state
 * in baseInfo, and adds the attack-frame skip to asc[1]. The shown handlers change state only
 * through setState, which also refreshes face, direction, animation and speed. The object never
 * takes damage and saves nothing.
 */
package game;

import renbera.lcdui.Graphics;

public class XBmotor extends XObject{

	//属性数组的默认长度，或者按索引算的默认长度
	public static final int PRO_LENGTH=20;
	//属性数组中红绿标志的索引
	public static final int PRO_OBJ_REDROGREEN=19;

	/**
	 * Indexed by state: move (0) uses action 1, stand-attack (1) uses 3 and run (2) uses 2.
	 * setAction looks up the current state, so only states 0 to 2 have a row here.
	 */
	public static final short ACTION_ID_MAP[][]={
		{1},
		{3},
		{2}
	};
	
	//属于该类的怪物的状态
	public static final byte ST_OBJ_MOVE=0;
	public static final byte ST_OBJ_STAND_ATTACK=1;
	public static final byte ST_OBJ_RUN=2;
		
	//类型为该类的怪物的默认数据域长度
	public static final byte INFO_LENGTH=21;
	
	boolean hitLanded=false;
	public void initProperty() {
		property = new short[PRO_LENGTH];
		for_dir=baseInfo[INFO_OBJ_DIR];
		nextFace=baseInfo[INFO_OBJ_FACE];
	}
	
	public void init(short[] base){
		super.init(base);
	}
	

	public  void setAction() {
		// Auto-move keeps whatever animation is already set, because it has no row in
		// ACTION_ID_MAP.
		if(baseInfo[INFO_OBJ_STATE]!=ST_OBJ_AUTOMOVE) super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
	}
	public boolean action() {
		// When scanScript() returns true, the whole frame's logic is skipped; action() always
		// returns false.
		if(!scanScript()) {
			logicRunTime++;
			if(isKeyFrame())moveAttackDistance();
			switch(baseInfo[INFO_OBJ_STATE]) {
				case ST_OBJ_MOVE: doMove(); break;
				case ST_OBJ_STAND_ATTACK:doStandAttack();break;
				case ST_OBJ_RUN:doRun();break;	
				case ST_OBJ_AUTOMOVE:doAutoMove();break;
			}
			// hitLanded is never set in this class, so the key-frame skip is always applied here.
			if(isKeyFrame()&&!hitLanded)asc[1]+=getAttackFrameSkipNum();
		}
		return false;
	}

	
	public void doSit(){
		
	}
	public void doMove(){
		// Replaces, on every frame, the speed that setState read from getActionVX, so this state
		// steps 12 on both axes.
		property[PRO_OBJ_MOVE_SPEED]=12;
		moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
	}
	public void doRun(){
	}
	public void doStandAttack(){
		
	}
	
	public void doAutoMove(){
		autoMove2();
	}



	public final void autoMove2(){
		byte dstDirection=DIR_RIGHT;
		// x is checked before y. Going from (100,40) toward (150,80), the object walks right until
		// x reaches 150 and then walks down.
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
		// When dstX or dstY lies past the end point in the direction of travel, the coordinate is
		// snapped onto the end point so the step cannot overshoot. Failed steps counted above end
		// the move once autoMoveDirChangeCounter reaches 4.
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
			setState(ST_OBJ_MOVE);//标志动作终止
			setDirection(autoEndMoveDir);
			nextFace=getFaceWithDir(autoEndMoveDir);
			setFace();
			// Only a move that a script started decrements autoMoveNumInScript, so the count stays
			// matched with the flag.
			if(checkFlag(FL_AUTOMOVE_IN_SCRIPT)){
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}
	
	public void paint(Graphics g, int x, int y) {
		Animation animation = getAnimation(); if(animation==null)return;
		animation.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0],
				x, y, baseInfo[INFO_OBJ_FACE]==1);

		if(!checkFlag(FL_DEAD)){
			//显示头顶信息
			showHintInfo(g,x,y);
			
			// The HP bar is drawn only for enemy or boss classes, and never in state 8.
			if(baseInfo[INFO_OBJ_STATE]!=8 &&
					( checkClassFlag(FL_CLASS_IS_ENEMY)||checkClassFlag(FL_CLASS_IS_BOSS) )){
				showHPMPInfo(g,x,y);//血槽的绘制,
			}
			showFaceInfo(g,x,y-50);
			showTaskInfo(g,x,y-55);
		} 
	}
	
	public byte[][] getSaveInfo(){
		return null;
	};
	
	public boolean canBeHurt(){
		return false;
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
		// Speed is read after setAction, so it is taken once the new action is in place.
		property[PRO_OBJ_MOVE_SPEED]=(short)getActionVX();
		
	}

	public void setHeroState(short state){
		CGame.curHero.setState(state);
	}

	
	public boolean hurtBy(XObject hero,int addAtt){
		return true;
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
		    // Angles in bands 32 wide, starting above 16, map to direction codes. For example, 100
		    // falls in (80,112] and gives 6. Angles at or below 16 or above 240 give 1, and any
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
