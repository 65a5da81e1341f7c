/*
 * Base info starts at index 0, and parameters follow at 0 + 15 = 15.
 */
package game;

public class dActor {
	/**********基本属性占15*************/
	
	public static final short SIGN_BASE_INFO = 0;

	public static final short INDEX_PARAMS_BASE = SIGN_BASE_INFO +15;
	
	
}
