/*
 * Integer ids for music tracks and sound effects. SoundManager registers each id with an asset
 * file and looks it up by its decimal string; the values are neither contiguous nor in declaration
 * order.
 */
package game;

public class SoundID {
	public static final int MUSIC_MENU = 0; // 菜单
	public static final int MUSIC_S_SENLING = 1; // 森林
	public static final int SOUND_ATTACK = 12; // 攻击的动作音效
	public static final int SOUND_SKILL_LIANCI = 6; // 技能连斩
	public static final int SOUND_SKILL_ZHUAN = 7; // 技能转身
	public static final int SOUND_SKILL_YU = 8;
	public static final int SOUND_SKILL_OTHER = 9;
	public static final int SOUND_XUANZE = 10;
	public static final int SOUND_BACK = 11;
	public static final int SOUND_HURT = 13;
	public static final int SOUND_DEFENCE = 14;
	public static final int SOUND_TANCHU = 15;
	public static final int SOUND_ERROR = 16;
}
