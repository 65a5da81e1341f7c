/*
 * Plays one animation action as an effect on a given draw layer for a set number of loops. Callers
 * call paint once per frame for each layer. Each call advances the controller, draws, and reports
 * finished once the loop count reaches zero, after which the effect no longer draws.
 */
package game;

import renbera.lcdui.Graphics;

public class CartoonControl {
	public static final byte SHOW_ONE_TIME = 1;
	public static final byte SHOW_FOREVER = -1;
	public static final boolean IS_CHANGE_XY = false;
	public static final boolean IS_CHANGELESS_XY = true;
	public short[] actionSquenceController = new short[2];
	
	short animationId =  0;
	short actionId = 0;
	int showX = -100;
	int showY = -100;
	int layer = 0;
	int offsetX = 0;
	int offsetY = 0;
	boolean isGetXY;
	/**
	 * Loops left to play. SHOW_ONE_TIME plays once, while SHOW_FOREVER starts below zero, and
	 * counting down moves it further from zero.
	 */
	public int showTime;
	public CartoonControl(short animationID, short actionID, int x, int y,int offsetx,int offsety,boolean isgetxy, int showtime,int _layer) {
		animationId = animationID;
		actionId = actionID;
		setAction();
		showX = x;
		showY = y;
		offsetX = offsetx;
		offsetY = offsety;
		isGetXY = isgetxy;
		showTime = showtime;
		layer = _layer;
	}
	/**
	 * Only the matching layer advances and draws. With isGetXY the stored world position minus the
	 * camera offset is used; otherwise the caller's point plus the offsets is used. Draw
	 * exceptions are printed, and the loop still counts.
	 */
	public boolean paint(Graphics g, int x, int y,int _layer) {
		boolean finished = false;
		if (showTime == 0) {
			finished = true;
		} else if(layer==_layer){
			updateAnimation();
			
			try{
				Animation anim = CGame.animations[animationId];				
				if (isGetXY) {
					anim.drawFrameWithNoSuit(g, actionId, actionSquenceController[0],
							showX-CGame.cameraTX, showY-CGame.cameraTY, false);						
				} else {
					anim.drawFrameWithNoSuit(g, actionId, actionSquenceController[0],
							x+offsetX,y+offsetY, false);
				
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			if (isActionOver()) {
				showTime--;
				if (showTime == 0) {
					
					finished = true;
					return finished;
				}
			}
		}
		return finished;
	}

	public void setAction() {
		setAnimationAction();
	}

	final public void setAnimationAction() {
		
		actionSquenceController[1] = 0;
		actionSquenceController[0] = 0;
	}
	
	final public boolean isActionOver() {
		return actionSquenceController[0] == 0
				&& actionSquenceController[1] == 0;
	}
	
	final public void updateAnimation() {
		Animation anim = CGame.animations[animationId];
		anim.updateActionSquenceController(actionId, actionSquenceController);
	}
	/**
	 * Restarts the effect with a new action and position; offsets and layer keep their values.
	 */
	final public void updataCartoonControl(short animationID, short actionID, int x, int y,  boolean isgetxy, int showtime) {
		animationId = animationID;
		actionId = actionID;
		setAction();
		showX = x;
		showY = y;
		isGetXY = isgetxy;
		showTime = showtime;
	}
}
