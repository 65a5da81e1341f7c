/*
 * Entry point that creates a single CGame canvas on first start and shows it. Pausing forwards
 * hideNotify to the canvas, and destroying clears the static midlet and display references.
 */
package game;

import com.tellabex.moqu005.YDJD.MIDlet;
import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import renbera.lcdui.Display;

public class CMIDlet extends MIDlet{
	public static CGame display;
	public static CMIDlet midlet;
	
	public CMIDlet()
	{
		midlet = this;
		dVersion.showVersion();
	}
	
	@Override
	public void destroyApp(boolean unconditional) {
		midlet.notifyDestroyed();
		midlet = null;
		display = null;
	}

	@Override
	public void pauseApp() {
		if(display != null)
			display.hideNotify();
	}
	
	/**
	 * Resuming reuses the existing canvas and sets the canvas size to 600 by 360 again.
	 */
	@Override
	public void startApp() {
		if(display == null)
			display = new CGame();
		Display.getDisplay(midlet).setCurrent(display);
		midlet._getMidletBridge();
		ZhaoYun_IGame.setJ2meCanvasWidth(600);
		midlet._getMidletBridge();
		ZhaoYun_IGame.setJ2meCanvasHeight(360);
	}
}
