/*
 * Collects game-wide settings as interface constants, which makes them implicitly public, static
 * and final. Any class that implements the interface can read them unqualified.
 */
package game;

public interface dGame {

    byte GAME_VERSION    = 1;
    
    // MAP_LAYER_DATALAYER图层没数据时的数据
    byte    MAP_LAYER_DATA_NONE_DATA     = 0x0;
    /**
     * -1 and 255 mark empty cells for the other two layers. 255 fits only because this field is a
     * short, since a byte tops out at 127.
     */
    byte    MAP_LAYER_BUILD_NONE_DATA    = -1;
    short   MAP_LAYER_GROUND_NONE_DATA   = 255;
    
    // 地图物理图层定义
    byte    MAP_PHY_CANT_MOVE_ON         = 1;  // 不能走的点
    byte    MAP_PHY_CANT_JUMP_ON         = 2;  // 不能跳的点
    byte    MAP_PHY_WATER                = 3;  // 水面的点
    byte    MAP_PHY_CAMERA_LOCK          = 13; // 锁屏的区域
    
    // 每个格子最多容纳的虚拟单位 
    byte    MAP_MAX_NUM_ACTOR_IN_CELL    = 0x5;
    
    // 飞行中的子弹数量上限
    byte    BULLET_NUM_IN_SKY            = 0x2d;
    
    // 最大子弹数量
	int     MAX_NUM_BULLET               = 40; 
    
    boolean useLZMA                      = false;
    
    // 是否开启地图渲染缓存
    boolean MAP_USE_BUFFER               = true;
    
    boolean GAME_LOAD_ALL_MAP_MODULE        = false;
    boolean GAME_LOAD_ALL_ANIMATION_MODULE  = false;
    boolean IS_HEAD_IMAGE_IN_OBJ_ANI        = false;
    
    boolean FACE_SHOW_ALWAYS                = true;
    
    /**
     * Both rates are 100, within the byte limit of 127.
     */
    byte TRAILER_RATE_FM                    = 100;
    byte TRAILER_RATE_FZ                    = 100;
    
    /** 剧情、战斗中表情表示头像 **/
    byte    SCRIPT_FACE_NONE    = -1;
    byte    SCRIPT_FACE_SMILE   = 0;
    byte    SCRIPT_FACE_CRY     = 1;
    byte    SCRIPT_FACE_ANGER   = 2;
    
    /* 剧情字的大小 **/
    byte SCRIPT_SMALL_FONT                  = 0;
    byte SCRIPT_MIDDLE_FONT                 = 1;
    byte SCRIPT_LARGE_FONT                  = 2;
    byte SCRIPT_SMALL_FONT_ITALIC           = 3;
    byte SCRIPT_SMALL_FONT_UNDERLINED       = 4;
    byte SCRIPT_SMALL_FONT_ITALIC_UNDERLINED= 5;    
    
    /** 
     * 发送数据与回应数据时特殊处理定义
     */
    
    byte PUB_AID_SYS_ACC_NO_SUB         = -1;
    /**
     * All four values are -1, so a -1 on its own cannot show which of these cases applied.
     */
    byte PUB_AID_SYS_NO_RE              = -1;
    byte PUB_AID_SYS_RE_NO_ACC          = -1;
    byte PUB_AID_SYS_HAVE_DLG           = -1;
    
    byte MAX_LEVEL_HERO                 = 35;
   /**
    * With the start level at 0, eight levels counted from it reach index 7.
    */
   int GAME_ALL_LEVEL                  = 8;
	// 游戏的起始关卡
    int GAME_START_LEVEL                = 0;
    
}
