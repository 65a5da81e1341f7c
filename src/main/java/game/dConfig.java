package game;

import android.pay.tools.PayTools;

import renbera.lcdui.Font;

/**
 * Text metrics shared by the game screens; the same fonts and values as PayTools.
 */
public class dConfig {
	/**
	 * These are the same Font instances as PayTools', so reference comparisons between the two
	 * hold.
	 */
	public static final Font F_SMALL_DEFAULT = PayTools.F_SMALL_DEFAULT;
	public static final Font F_MIDDLE = PayTools.F_MIDDLE;
	/**
	 * Line step: one pixel less than the small font's height.
	 */
	public static final int SF_HEIGHT = PayTools.SF_HEIGHT;
	public static final int SF_WIDTH = PayTools.SF_WIDTH;
	public static final int SF_DELTA_BASELINE = PayTools.SF_DELTA_BASELINE;
}
