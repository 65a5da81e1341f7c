package game;

public class dExecuteID{
	
	/**
	 * Holds constants only; instances are not created.
	 */
	private dExecuteID(){}
	
	/** 运行中 */
	public static final int RUNNING = 0;
	
	/** 退出 */
	public static final int EXIT = 1;
	
	/** 跳转 */
	public static final int JUMP = 2;
	
	/** 回到游戏 */
	public static final int RETURN_TO_GAME = 3;
	
	/** 显示帮助 */
	public static final int SHOW_HELP= 4;
	
	/** 回到主菜单 */
	public static final int RETURN_TO_MAIN_MENU= 5;
	
	/** 跳到选择难度 */
	public static final int JUMP_TO_DIFFICULTY_CHOOSE= 6;
	
	/** 跳到继续游戏 */
	public static final int JUMP_TO_CONTINUE_GAME= 7;
	
	/** 关闭游戏  */
	public static final int CLOSE_GAME = 8;
	
	/** 未开始 或 无返回值*/
	public static final int NONE = -1;

}
