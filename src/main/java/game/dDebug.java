/*
 * Collects boolean switches for debug drawing, hero test modes and the build type. Every field is
 * a static final boolean constant, so javac inlines its value into each class that reads it, and
 * every reading class must be recompiled after one is changed. Code guarded by an if on a false
 * constant can be left out of the compiled class entirely.
 */
package game;

public class dDebug {
	public static final boolean showDebugInfo = false;
	public static final boolean showErrorInfo = false;
	public static final boolean drawBuildObjectValue = false;
	public static final boolean drawBuildValue = false;
	public static final boolean drawObjectFootPoint = false;
	public static final boolean drawActorID = false;
	public static final boolean drawScriptID = false;
	public static final boolean drawActiveBox = false; // 不再使用，仅做参照
	public static final boolean isAbout_MR = false;
	public static final boolean isLogo_MR = false;
	public static final boolean drawDataValue = false; // 不再使用，仅做参照
	public static final boolean drawDrawShellIDAndDrawListOffset = false; // 显示绘图外壳和动作中图片的偏移和ID
	public static final boolean drawMapGrid = false; // 显示地图格子
	public static final boolean drawAttackBound = false; // 攻击范围
	public static final boolean drawCollisionBound = false;
	public static final boolean drawZ = false;
	public static final boolean isHeroInvincibility = false;
	public static final boolean isHeroNoCollision = false; // 缺省false
	public static final boolean drawEnemyBoxes = false; // 不再使用，仅做参照
	public static final boolean drawMemoryInfo = false;
	public static final boolean isRespondPointAction = false;
	/**
	 * releaseVersion is the one flag set true, marking a release build.
	 */
	public static final boolean releaseVersion = true;
	public static final boolean isShowBox = false;
	
}
