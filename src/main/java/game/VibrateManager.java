/*
 * A lazily created single instance that passes vibration requests to the display only while
 * isVibrateOpen is true.
 */
package game;

public class VibrateManager {

	private static VibrateManager instance = null;
	private VibrateManager () {
	}
	public static VibrateManager getInstance() {
		if(instance == null) {
			instance = new VibrateManager ();
		}
		return instance;
	}
	/**
	 * 震动开关，默认开启
	 */
	public boolean isVibrateOpen = true;
	/**
	 * 震动
	 * @param time 单位毫秒
	 */
	public void vibrate(int time){
		if(isVibrateOpen){
			CMIDlet.display.vibrateDevice(time);
		}
	}
}
