/*
 * Drives a game object whose animation action follows one of three states and which hides itself a
 * fixed number of logic ticks after it becomes visible. setState records the previous state,
 * zeroes the tick counter and calls setAction, which looks the state up in ACTION_ID_MAP. action
 * counts ticks while FL_VISIBLE is set, and paint draws at the current hero's screen position
 * instead of at the coordinates passed in.
 */
package game;

import renbera.lcdui.Graphics;

public class XTubiao extends XObject {

	public static final short ST_OBJ_2468 = 0;

	public static final short ST_OBJ_5 = 1;

	public static final short ST_OBJ_0 = 2;

	// animation action for each state, indexed by baseInfo[3]
	public static final short[][] ACTION_ID_MAP =  {
		
			{
				XTubiao.ST_OBJ_2468
				
			},
			
			{
				1,
				
			},
			
			{
				2
				
			}
			
	};
	
	public void initProperty() {
		pos_z = 100;
	}

	public void setAction() {
		System.out.println(baseInfo[INFO_OBJ_STATE]);
		// The map has three rows of one id each, so state 1 selects action 1, and a state outside
		// 0 to 2 throws ArrayIndexOutOfBoundsException.
		setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
	}
	public boolean canBeChucked() {
		return false;
	}

	public boolean canBeHurt() {

		return true;
	}

	public byte[][] getSaveInfo() {

		return null;
	}



	public boolean action() {

		if (checkFlag(FL_VISIBLE)) {
			logicRunTime++;

			// After setState zeroes the counter, the 41st visible tick makes it 41, which is
			// greater than 40. The flag is then cleared on CGame.tubiao, which need not be this
			// instance.
			if (logicRunTime > 40) {
				CGame.tubiao.clearFlag(FL_VISIBLE);
			}

		}

		return false;

	}

	public void setState(short state) {

		preState = baseInfo[INFO_OBJ_STATE];
		baseInfo[INFO_OBJ_STATE] = state;
		logicRunTime = 0;
		setAction();

	}
	
	

	public void paint(Graphics g, int x, int y) {

		Animation ani = getAnimation();

		// drawn at the current hero's position, relative to the camera
		int xx = CGame.curHero.baseInfo[INFO_OBJ_X] - CGame.cameraTX;
		int yy = CGame.curHero.baseInfo[INFO_OBJ_Y]- CGame.cameraTY;

		if (ani != null) {
			if (checkClassFlag(FL_CLASS_IS_HERO)) {

				ani.drawFrame(g,baseInfo[INFO_OBJ_ACTION_ID] , asc[0],xx, yy, baseInfo[INFO_OBJ_FACE] == 1, suitInfo);
			} else {
				ani.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0],
						xx, yy, baseInfo[INFO_OBJ_FACE] == 1);
			}
			
			
			
		}

	}

}
