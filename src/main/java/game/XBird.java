package game;

import renbera.lcdui.Graphics;

public class XBird extends XNpc {
	public static final short[][] ACTION_ID_MAP = { { 0 },
			{ 1 } };
	public static final byte ST_OBJ_STAND = 0;
	public static final byte ST_OBJ_FLY = 1;

	private int high;

	public boolean action() {
		// On a key frame, a nonzero attack move distance replaces the speed in property[2].
		if (isKeyFrame()) {
			if (getAttackFrameMoveDistance() != 0)
				property[2] = (short) getAttackFrameMoveDistance();
		}

		if (scanScript()) {
			return false;
		}

		switch (baseInfo[3]) {
		case ST_OBJ_STAND:
			doStand();
			break;
		case ST_OBJ_FLY:
			doFly();
			break;
		default:
			return true;
		}

		return false;
	}
	
	

	public void setAction() {

		super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
	}

	public void doStand() {
		short[] ab = getActivateBox();

		short hx = CGame.curHero.baseInfo[8];
		short hy = CGame.curHero.baseInfo[9];

		if (Tools.isPointInRect(hx, hy, ab)) {

			if (hx < baseInfo[8]) {
				setDirection((short) 1);
			} else {
				setDirection((short) 0);
			}

			// Facing is locked into baseInfo[16] when takeoff starts; paint mirrors when it is 1.
			baseInfo[16] = baseInfo[15];
			setState(ST_OBJ_FLY);
		}
	}

	public void doFly() {
		int sp = getActionVX();
		property[2] = (short) sp;
		moveAStepTowards(baseInfo[15], -1, -1);

		// high only accumulates, offsetting the drawn y from the logical position.
		high += getActionVY(); // up and down
		// Leaving the camera box clears flags 8 and 16, so activeActors can trigger the bird
		// again.
		if (!Tools.isPointInRect(baseInfo[8],
				baseInfo[9], CGame.cameraBox)) {
			clearFlag(8);
			clearFlag(16);
		}
	}
	
	public void paint(Graphics g,int x,int y){
		Animation anim = getAnimation();
		if(anim!=null){
			anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0],
					x, y+high,
					baseInfo[16]==1);
		}
	}
}
