/*
 * A bird NPC that stands until the hero enters its activation box, then flies away from the hero
 * while bobbing up and down. It stops its logic and drawing once it leaves the camera box. The
 * state number picks the animation action through ACTION_ID_MAP.
 */
package game;

import renbera.lcdui.Graphics;

public class XBird extends XNpc {
	public static final short[][] ACTION_ID_MAP = { { 0 },
			{ 1 } };
	public static final byte ST_OBJ_STAND = 0;
	public static final byte ST_OBJ_FLY = 1;

	private int high;

	public boolean action() {
		// A key frame with a nonzero move distance sets the speed, though doFly overwrites it with
		// getActionVX.
		if (isKeyFrame()) {
			if (getAttackFrameMoveDistance() != 0)
				property[PRO_OBJ_MOVE_SPEED] = (short) getAttackFrameMoveDistance();
		}

		if (scanScript()) {
			return false;
		}

		switch (baseInfo[INFO_OBJ_STATE]) {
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

		super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
	}

	public void doStand() {
		short[] ab = getActivateBox();

		short hx = CGame.curHero.baseInfo[INFO_OBJ_X];
		short hy = CGame.curHero.baseInfo[INFO_OBJ_Y];

		if (Tools.isPointInRect(hx, hy, ab)) {

			// A hero to the left sends the bird right, away from the hero.
			if (hx < baseInfo[INFO_OBJ_X]) {
				setDirection(DIR_RIGHT);
			} else {
				setDirection(DIR_LEFT);
			}

			baseInfo[INFO_OBJ_FACE] = baseInfo[INFO_OBJ_DIR];
			setState(ST_OBJ_FLY);
		}
	}

	public void doFly() {
		property[PRO_OBJ_MOVE_SPEED] = (short) getActionVX();
		moveAStepTowards(baseInfo[INFO_OBJ_DIR], -1, -1);

		// high only shifts the drawing, not INFO_OBJ_Y, so the camera check uses the unbobbed
		// position.
		high += getActionVY(); // up and down
		if (!Tools.isPointInRect(baseInfo[INFO_OBJ_X],
				baseInfo[INFO_OBJ_Y], CGame.cameraBox)) {
			clearFlag(FL_DO_LOGIC);
			clearFlag(FL_VISIBLE);
		}
	}
	
	/**
	 * A face value of 1 draws the frame mirrored.
	 */
	public void paint(Graphics g,int x,int y){
		Animation anim = getAnimation();
		if(anim!=null){
			anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0],
					x, y+high,
					baseInfo[INFO_OBJ_FACE]==1);
		}
	}
}
