/*
 * Gives each object kind a distinct byte code. The values 0 to 18 run in declared order, then
 * AI_LONG is 30 and AI_TUBIAO is 20, which leaves 19 and 21 to 29 unassigned here.
 */
package game;

/**
 * 游戏的AI(object)类型定义
 */
public class dEngineAdapter {
	public static final byte AI_LEVEL = 0;
	public static final byte AI_SCRIPT = 1;
	public static final byte AI_SYSTEM = 2;
	public static final byte AI_TRAILER = 3;
	public static final byte AI_BATTLEFIELD = 4;
	public static final byte AI_HERO = 5;
	public static final byte AI_ENEMY = 6;
	public static final byte AI_BOSS = 7;
	public static final byte AI_GOODS = 8;
	public static final byte AI_DESTRUCTIBLE = 9;
	public static final byte AI_NPC = 10;
	public static final byte AI_PUBLIC_ANIMATION = 11;
	public static final byte AI_HELICOPTER = 12;
	public static final byte AI_CAMERA_LOCK = 13;
	public static final byte AI_TRAILER_ASSISTANT = 14;
	public static final byte AI_SCROLL_BACKGROUND = 15;
	public static final byte AI_JEEP = 16;
	public static final byte AI_BLOOD_BAR_HEAD = 17;
	public static final byte AI_BIRD =18;
	public static final byte AI_LONG =30;
	public static final byte AI_TUBIAO = 20;
	/**
	 * The private constructor stops the class from being instantiated, so its codes are reached
	 * only through static access.
	 */
	private dEngineAdapter() {
		
	}
	
}
