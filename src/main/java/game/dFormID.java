/*
 * Holds short constants that identify screens and the elements on them, with no methods and no
 * state. The Form_ ids number ten screens from 0 to 9, one value each. Every B_ group shares its
 * middle word with one Form_ name and numbers that screen's elements from 1 upward with no gaps
 * and no repeats. The same B_ values recur in every group, and 1 appears in all ten, so an element
 * id tells elements apart only within one screen. It has to be read together with the screen it
 * belongs to.
 */
package game;

/**
 * Every field is a compile-time constant, so its value is copied into each class that reads it
 * when that class is compiled. Changing a number here means rebuilding every user of it, not just
 * this class.
 */
public class dFormID {

	//menulist
	public static final short Form_fm          = 0;
	public static final short Form_tiaozhan    = 1;
	public static final short Form_tanchu      = 2;
	public static final short Form_about       = 3;
	
	/**
	 * Form ids run 0 through 9 in steps of one, so a table indexed by form id needs ten slots. A
	 * new screen taking 10 would keep that range unbroken.
	 */
	public static final short Form_gamemenu    = 4;
	public static final short Form_caozuo      = 5;
	public static final short Form_jiesuan     = 6;
	
	public static final short Form_chengjiu    = 7;
	public static final short Form_loading     = 8;
	public static final short Form_shop        = 9;
	
	//dialogform
	public static final short B_about_or4      = 1;
	public static final short B_about_or3      = 2;
	public static final short B_about_title    = 3;
	public static final short B_about_content  = 4;
	public static final short B_about_or2      = 5;
	
	/**
	 * The 24 ids here cover 1 to 24 once each, but the suffix numbers do not follow the values:
	 * tubiao1 is 12 while tubiao5 is 3, and the c_ and s_ sets are shuffled the same way. When
	 * walking these elements, order them by value, not by name.
	 */
	public static final short B_chengjiu_bg             = 1;
	public static final short B_chengjiu_bg1            = 2;
	public static final short B_chengjiu_tubiao1        = 12;
	public static final short B_chengjiu_tubiao2        = 9;
	public static final short B_chengjiu_tubiao3        = 6;
	public static final short B_chengjiu_tubiao4        = 10;
	public static final short B_chengjiu_tubiao5        = 3;
	public static final short B_chengjiu_c_tubiao1      = 14;
	public static final short B_chengjiu_c_tubiao2      = 8;
	public static final short B_chengjiu_c_tubiao3      = 7;
	public static final short B_chengjiu_c_tubiao4      = 5;
	public static final short B_chengjiu_c_tubiao5      = 4;
	public static final short B_chengjiu_s_tubiao1      = 15;
	public static final short B_chengjiu_s_tubiao2      = 19;
	public static final short B_chengjiu_s_tubiao3      = 18;
	public static final short B_chengjiu_s_tubiao4      = 17;
	public static final short B_chengjiu_s_tubiao5      = 16;
	public static final short B_chengjiu_or10           = 21;
	public static final short B_chengjiu_fanhui         = 13;
	public static final short B_chengjiu_name1          = 11;
	public static final short B_chengjiu_name           = 22;
	public static final short B_chengjiu_content        = 23;
	public static final short B_chengjiu_or9            = 20;
	public static final short B_chengjiu_queding        = 24;
	
	/**
	 * The up, down, left and right names take 1 to 4 and the dir_ names take 10 to 13, with 5 to 9
	 * in between. The two direction sets are separate ids, so a test for one set never matches the
	 * other.
	 */
	public static final short B_caozuo_gongji     = 5;
	public static final short B_caozuo_jineng1    = 6;
	public static final short B_caozuo_jineng2    = 7;
	public static final short B_caozuo_jineng3    = 8;
	public static final short B_caozuo_jineng4    = 9;
	public static final short B_caozuo_dir_down   = 12;
	public static final short B_caozuo_dir_left   = 10;
	public static final short B_caozuo_dir_right  = 13;
	public static final short B_caozuo_dir_up     = 11;
	public static final short B_caozuo_down       = 2;
	public static final short B_caozuo_left       = 3;
	public static final short B_caozuo_right      = 4;
	public static final short B_caozuo_up         = 1;
	
	/**
	 * Fourteen ids fill 1 to 14, and the two s_ entries take the top values, 13 and 14.
	 */
	public static final short B_fm_bangzhu     = 7;
	public static final short B_fm_chengjiu    = 12;
	public static final short B_fm_guanyu      = 8;
	public static final short B_fm_juqing      = 4;
	public static final short B_fm_jzh         = 1;
	public static final short B_fm_moregame    = 11;
	public static final short B_fm_s_chengjiu  = 14;
	public static final short B_fm_s_shangdian = 13;
	public static final short B_fm_shyguan     = 10;
	public static final short B_fm_shykai      = 6;
	public static final short B_fm_tiaozhan    = 5;
	public static final short B_fm_tuichu      = 9;
	public static final short B_fm_youan       = 3;
	public static final short B_fm_zuoan       = 2;
	
	/**
	 * Seven ids fill 1 to 7, with the or suffixes out of step with value: or9 is 5, or11 is 6 and
	 * or10 is 7.
	 */
	public static final short B_gamemenu_or10        = 7;
	public static final short B_gamemenu_or11        = 6;
	public static final short B_gamemenu_music_on    = 1;
	public static final short B_gamemenu_or3         = 2;
	public static final short B_gamemenu_or4         = 3;
	public static final short B_gamemenu_or9         = 5;
	public static final short B_gamemenu_s_jixu      = 4;
	
	/**
	 * Thirteen ids fill 1 to 13, so a new element on this screen would start at 14.
	 */
	public static final short B_jiesuan_bg           = 1;
	public static final short B_jiesuan_fanhui       = 4;
	public static final short B_jiesuan_liang        = 7;
	public static final short B_jiesuan_queding      = 3;
	public static final short B_jiesuan_siwang       = 11;
	public static final short B_jiesuan_time         = 12;
	public static final short B_jiesuan_you          = 5;
	public static final short B_jiesuan_zhandi       = 9;
	public static final short B_jiesuan_zhong        = 6;
	public static final short B_jiesuan_zonglianji   = 2;
	public static final short B_jiesuan_zongsiwang   = 10;
	public static final short B_jiesuan_zongzhandi   = 8;
	public static final short B_jiesuan_zuigaolianji = 13;
	
	/**
	 * or1 to or6 use 1 to 6 in shuffled order, for example or3 is 4 and or6 is 3, and tb1 takes 7.
	 */
	public static final short B_loading_or1 = 1;
	public static final short B_loading_or2 = 2;
	public static final short B_loading_or3 = 4;
	public static final short B_loading_or4 = 6;
	public static final short B_loading_or5 = 5;
	public static final short B_loading_or6 = 3;
	public static final short B_loading_tb1 = 7;
	
	/**
	 * Fifty-four ids fill 1 to 54 with each value used once. The seven tb entries take 3 to 8 and
	 * 18, and the 47 or entries take every other value. A new element here must take 55 or higher
	 * to avoid a clash.
	 */
	public static final short B_shop_or1  = 15;
	public static final short B_shop_or2  = 16;
	public static final short B_shop_or3  = 17;
	public static final short B_shop_or4  = 19;
	public static final short B_shop_or5  = 20;
	public static final short B_shop_or6  = 22;
	public static final short B_shop_or7  = 24;
	public static final short B_shop_or8  = 26;
	public static final short B_shop_or9  = 30;
	public static final short B_shop_or10 = 28;
	public static final short B_shop_or11 = 32;
	public static final short B_shop_or12 = 36;
	public static final short B_shop_or13 = 34;
	public static final short B_shop_or14 = 13;
	public static final short B_shop_or15 = 11;
	public static final short B_shop_or16 = 9;
	public static final short B_shop_or17 = 38;
	public static final short B_shop_or18 = 42;
	public static final short B_shop_or19 = 48;
	public static final short B_shop_or20 = 2;
	public static final short B_shop_or21 = 44;
	public static final short B_shop_or22 = 50;
	public static final short B_shop_or23 = 1;
	public static final short B_shop_or24 = 46;
	public static final short B_shop_or25 = 52;
	public static final short B_shop_or26 = 10;
	public static final short B_shop_or27 = 25;
	public static final short B_shop_or28 = 29;
	public static final short B_shop_or29 = 35;
	public static final short B_shop_or30 = 41;
	public static final short B_shop_or31 = 47;
	public static final short B_shop_or32 = 53;
	public static final short B_shop_or33 = 12;
	public static final short B_shop_or34 = 23;
	public static final short B_shop_or35 = 31;
	public static final short B_shop_or36 = 37;
	public static final short B_shop_or37 = 40;
	public static final short B_shop_or38 = 45;
	public static final short B_shop_or39 = 51;
	public static final short B_shop_or40 = 14;
	public static final short B_shop_or41 = 21;
	public static final short B_shop_or42 = 27;
	public static final short B_shop_or43 = 33;
	public static final short B_shop_or44 = 39;
	public static final short B_shop_or45 = 43;
	public static final short B_shop_or46 = 49;
	public static final short B_shop_or47 = 54;
	public static final short B_shop_tb1  = 18;
	public static final short B_shop_tb2  = 8;
	public static final short B_shop_tb3  = 7;
	public static final short B_shop_tb4  = 4;
	public static final short B_shop_tb5  = 5;
	public static final short B_shop_tb6  = 6;
	public static final short B_shop_tb7  = 3;
	
	/**
	 * Here the suffix equals the value, 1 to 4.
	 */
	public static final short B_tanchu_or1 = 1;
	public static final short B_tanchu_or2 = 2;
	public static final short B_tanchu_or3 = 3;
	public static final short B_tanchu_or4 = 4;
	
	/**
	 * Nineteen ids fill 1 to 19. smallmap1 to smallmap4 take 3 to 6, smallmap00 to smallmap33 take
	 * 13 to 16, and suo1 to suo4 take 9 to 12.
	 */
	public static final short B_tiaozhan_dirleft      = 7;
	public static final short B_tiaozhan_dirright     = 8;
	public static final short B_tiaozhan_fanhui       = 19;
	public static final short B_tiaozhan_jieshao      = 2;
	public static final short B_tiaozhan_midmap       = 17;
	public static final short B_tiaozhan_neirong      = 18;
	public static final short B_tiaozhan_smallmap00   = 13;
	public static final short B_tiaozhan_smallmap1    = 3;
	public static final short B_tiaozhan_smallmap11   = 14;
	public static final short B_tiaozhan_smallmap2    = 4;
	public static final short B_tiaozhan_smallmap22   = 15;
	public static final short B_tiaozhan_smallmap3    = 5;
	public static final short B_tiaozhan_smallmap33   = 16;
	public static final short B_tiaozhan_smallmap4    = 6;
	public static final short B_tiaozhan_suo1         = 9;
	public static final short B_tiaozhan_suo2         = 10;
	public static final short B_tiaozhan_suo3         = 11;
	public static final short B_tiaozhan_suo4         = 12;
	public static final short B_tiaozhan_zhuanzhou    = 1;
}
