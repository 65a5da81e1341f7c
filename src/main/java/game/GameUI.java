/*
 * Drives the game's screen flow and its user interface. A stack of screen ids (frameManager, with
 * fmPointer as the top) decides which screens exist: setCurrent pushes a screen or returns to one
 * and runs its init, hideCurrent pops the top and runs its exit, doLogic runs input handling for
 * the top screen only, and paint draws every screen on the stack from bottom to top so menus
 * overlay what lies beneath. Layout comes from a data file that initData reads into module records
 * (nDrawPos) and frames (uiFrames), which are addressed by packed frame positions; images are
 * loaded and released per object group on demand. It also supplies the in-game HUD, wrapped and
 * vertical text drawing, list, menu and grid cursors, the fading title sequence, and touch
 * handling for confirm dialogs and the shop.
 */
package game;

import android.pay.Pay_IGame;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

public class GameUI {
	private static final String BLANK = " ";
	private static final String STR_SLASH = "/";
	private static final String STR_COMMA = "，";
	private static final String STR_COLON = "：";
	private static final String STR_NONE = "";
	private static final String STR_ETC = "..";
	private static String[][] STR_LIST_HEAD;

	/**
	 * Selectors for getDialogBlock: the name strip, the text box and the portrait rectangle.
	 */
	public static final int DLG_NAME_BLOCK = 0;
	public static final int DLG_CONTENT_BLOCK = 1;
	public static final int DLG_HEAD_IMAGE_BLOCK = 2;

	/**
	 * Dialog layouts understood by getDialogBlock; any value other than LEFT or RIGHT,
	 * DLG_TYPE_PROMPT included, gets the centred prompt layout.
	 */
	public static final int DLG_TYPE_LEFT = 0x040000;
	public static final int DLG_TYPE_RIGHT = 0x040001;
	public static final int DLG_TYPE_PROMPT = 0x040002;

	public static final int COLOR_TRANSPARENT = 0xE0094244;
	public static final int FONT_COLOR = 0x00FFFFFF;
	public static final int FONT_COLOR_A_ITEM_BOARD = 0x000C2F38;
	public static final int FONT_COLOR_A_ITEM_SELECTED = 0x0057A5FB;
	public static final int FONT_COLOR_A_ITEM_CONTENT = 0x00F1940E;
	public static final int BLOCK_A_ITEM_BACK_COLOR = 0x001D4D5B;

	public static final int DANDER_COLOR = 0;
	public static final int XUE_COLOR = 0xE11D1D;
	public static final int QI_COLOR = 0x005AFF;

	public static final int COLOR_EQUIP_HAS_PRO = 0x00788DF9;
	public static final int COLOR_EQUIP_HAS_NO_PRO = 0x00FFFFFF;

	public static final int FONT_COLOR_MENU_TEXT_SELECTED = 0xFFFFFF;
	public static final int FONT_COLOR_MENU_UNSELECTED = 0x00A0A0A0;

	public static final int DLG_BLOCK_BACK_COLOR = 0x001D4D5B;
	public static final int COLOR_LIST_SELECTED = 0x001D4D5B;

	/**
	 * Indices into an int[] basket record, which initBasket fills and doBasket moves;
	 * BASKET_PRO_LENGTH is the record size.
	 */
	public static final byte BASKET_PARA_CUR_INDEX = 0;
	public static final byte BASKET_PARA_CAPACITY = 1;
	public static final byte BASKET_PARA_SHOW_ITEM = 2;
	public static final byte BASKET_PARA_ROW_NUM = 3;
	public static final byte BASKET_PARA_COL_NUM = 4;
	public static final byte BASKET_PARA_START_INDEX = 5;
	public static final byte BASKET_PARA_ACTION = 6;
	public static final byte BASKET_PARA_SELECT_INDEX = 7;
	public static final byte BASKET_PRO_LENGTH = 8;
	public static final byte BASKET_ACTION_SELECT = 0;
	public static final byte BASKET_ACTION_EXCU = 1;

	/**
	 * Indices into each blood_bar entry; the head id selects the portrait frame drawn beside the
	 * enemy bar.
	 */
	private static final byte BLOOD_BAR_HEAD = 0;
	private static final byte BLOOD_BAR_CUR_HP = 1;
	private static final byte BLOOD_BAR_TOTAL_HP = 2;
	public static final byte BLOOD_BAR_TIMER = 3;
	private static final byte BLOOD_BAR_PRO_LENGTH = 4;

	private static final byte IMG_IDX_NUM0 = 1;
	private static final byte IMG_IDX_NUM1 = 2;

	/**
	 * Slots of a byte[] list record, in the same order that initList writes them.
	 */
	private static final byte LIST_PARA_SCREEN_INDEX = 0;
	private static final byte LIST_PARA_PAGE_INDEX = 1;
	private static final byte LIST_PARA_NUM_PAGES = 2;
	private static final byte LIST_PARA_PAGE_CAPACITY = 3;
	private static final byte LIST_PARA_NUM_ITEMS_LAST_PAGE = 4;
	private static final byte LIST_PARA_HEAD_ID = 5;
	private static final byte LIST_PARA_NUM_COLUMNS = 6;
	private static final byte LIST_PARA_LOG_NUM_COL = 7;
	private static final byte LIST_PARA_PAGE_START = 8;
	private static final byte LIST_PRO_LENGTH = 9;

	/**
	 * Slots of a byte[] menu record: current index, item count and orientation. MENU_TYPE_H moves
	 * with left and right, MENU_TYPE_V with up and down.
	 */
	private static final byte MENU_PARA_CUR_INDEX = 0;
	private static final byte MENU_PARA_NUM_ITEMS = 1;
	private static final byte MENU_PARA_TYPE = 2;
	private static final byte MENU_PROPERTIES_LENGTH = 3;
	private static final byte MENU_TYPE_H = 0;
	private static final byte MENU_TYPE_V = 1;

	/**
	 * Negative results from doList, doMenu and doBasket, so that they cannot be confused with the
	 * 0 returned when nothing happened.
	 */
	private static final int REACTION_OK = -1;
	private static final int REACTION_CANCEL = -2;

	private static final int SB_WIDTH = 6;
	private static final int SB_WIDTH_GAP = 3;

	/**
	 * Highlighted entry of each menu; the init methods set it to -1, meaning that nothing is
	 * selected yet.
	 */
	public static int mainMenu_curIndex;
	public static int gameMenu_curIndex;
	public static boolean bShowExitPrompt, bShowAbout, bShowHelp;
	/**
	 * seriesAttackNum switches the combo counter in drawGameRunUI on and off; showSeriesAttackStep
	 * picks its first or second set of digit frames.
	 */
	public static int seriesAttackNum;
	public static byte showSeriesAttackStep;

	private static boolean isKeyPressL, isKeyPressR;
	/**
	 * True while a role-select transition animation plays; do_roleSelect ignores input until
	 * draw_roleSelect clears them.
	 */
	public static boolean bRole1To2, bRole2To1;
	public static byte role_index;
	private static int frameIndex;

	private static XHero curHero;

	/**
	 * Module records read from the data file. A record whose first value is negative is a marker
	 * rectangle with its width and height at [4] and [5]; any other record holds image index,
	 * source x, source y, width, height and an optional transform.
	 */
	public static short[][] nDrawPos;
	/**
	 * Frames indexed as [object][action][frame]; each frame is a flat run of (module id, x offset,
	 * y offset) triples, relative to the point the frame is centred on.
	 */
	public static short[][][][] uiFrames;
	private static final int effect_length = 4;

	/**
	 * Images indexed by a module's image index; a slot stays null until loadResource reads it and
	 * goes back to null on release.
	 */
	private static Image[] drawImg;

	private static int curFrame;
	private static int preFrame;
	private static int nextFrame;

	private static int tip_index;
	/**
	 * Directions of the overlay drawn by drawForward: FADE_IN raises alpha to 255 and covers the
	 * scene, FADE_OUT lowers it to 0 and reveals it.
	 */
	private static final byte FADE_NONE = -1;
	private static final byte FADE_IN = 0;
	private static final byte FADE_OUT = 1;
	private static byte fadeBack;
	private static byte fadeForward;
	private static int fadeSpeedBack;
	private static int fadeSpeedForward;
	private static int alphaBack;
	private static int alphaForward;

	private static int colorBack;
	private static int colorForward;
	private static int effect_timer;

	private static int frameCounter;

	private static final int COLUMN_WIDTH = dConfig.SF_WIDTH * 3;

	private static int[] blockTempList = new int[5];
	private static int[] tlib = new int[5];
	private static final int blockTempSB[] = new int[5];
	private static int[] cur_select_block;

	/**
	 * Current and target outline colours of drawAnimCursor, stepped on every call.
	 */
	private static int cursor_cur_color = 0x00FFFFFF;
	private static int cursor_dest_color = 0x00FF0000;

	/**
	 * Scratch block reused by showFrameIn(g, pos, x, y); its zero width and height make the
	 * block's centre the given point.
	 */
	private static int[] BLOCK_POINT = new int[5];

	/**
	 * Whole-screen block in the {type, x, y, width, height} layout used by every int[] block here,
	 * so its centre is (300, 180).
	 */
	public static final int[] BLOCK_SCREEN = new int[] { 0, 0, 0, 600, 360 };

	static String[] breakStr;
	static short[] textArea;
	static int skillAreaCW;
	static int skillAreaCH;
	public static int startY;

	/**
	 * Pan and slide offsets of the title sequence, which draw_titleCG advances by one step per
	 * frame.
	 */
	private static int buf_pos;
	private static int buf_x1;
	private static int buf_x2;
	private static int buf_y1;
	private static int buf_y2;

	// Packs object, action and frame indices into one frame position.
	private static int generateFramePos(int objIndex, int actionIndex,
			int frameIndex) {
		// Each field takes 8 bits, matching getObjID, getActionID and getFrameID; for example (7,
		// 1, 0) gives 0x070100. A value above 255 would spill into the next field.
		return (objIndex << 16) | (actionIndex << 8) | frameIndex;
	}

	/**
	 * Screen ids kept on the frame stack and dispatched by initFrame, doFrame, show and exitFrame.
	 */
	public static final int FN_TITLE_CG = 0;
	public static final int FN_MAIN_MENU = 1;
	public static final int FN_GAME_MENU = 2;
	public static final int FN_GAME_LOADING = 3;
	public static final int FN_GAME_RUNNING = 4;
	public static final int FN_ROLE_SELECT = 5;

	/**
	 * Names of the image file and the layout data file, passed to CGame.getFileStream.
	 */
	public static final String FN_IMAGE = "ur";
	public static final String FN_DATA = "ud";

	/**
	 * Marker rectangles for each frame position, built once by getAllSignPos and keyed by the
	 * position's decimal string.
	 */
	private static Hashtable htSignPos;

	private static int[][] curBlock;

	/**
	 * Packed positions of the title sequence frames: object 0 holds the pictures and characters,
	 * and object 1 holds the layouts whose markers place them.
	 */
	private static final int FP_PHOTO_1 = generateFramePos(0, 0, 0);
	private static final int FP_PHOTO_2 = generateFramePos(0, 1, 0);

	private static final int FP_CHARACTER_1 = generateFramePos(0, 2, 0);
	/**
	 * A shadow variant is the next frame of the same action, hence the + 1.
	 */
	private static final int FP_CHARACTER_1_SHADOW = FP_CHARACTER_1 + 1;
	private static final int FP_CHARACTER_2 = generateFramePos(0, 3, 0);
	private static final int FP_CHARACTER_2_SHADOW = FP_CHARACTER_2 + 1;
	private static final int FP_CHARACTER_3 = generateFramePos(0, 4, 0);
	private static final int FP_CHARACTER_3_SHADOW = FP_CHARACTER_3 + 1;
	private static final int FP_CHARACTER_4 = generateFramePos(0, 5, 0);
	private static final int FP_CHARACTER_5 = generateFramePos(0, 6, 0);

	private static final int FP_CG_PART_1 = generateFramePos(1, 0, 0);
	private static final int FP_CG_PART_2 = generateFramePos(1, 1, 0);
	private static final int FP_CG_PART_3 = generateFramePos(1, 2, 0);
	private static final int FP_CG_PART_4 = generateFramePos(1, 3, 0);
	private static final int FP_CG_PART_5 = generateFramePos(1, 4, 0);

	public static final int FP_MAIN_MENU = generateFramePos(2, 0, 0);

	public static final int FP_HELP_ABOUT = generateFramePos(2, 2, 0);

	/**
	 * Stack of screen ids, 15 deep; fmPointer is the index of the top entry and is -1 when the
	 * stack is empty.
	 */
	private static int[] frameManager = new int[15];
	/**
	 * Touch rectangles that the pointer handlers fetch from UIdata on first use.
	 */
	public static short[] back, dialogBack;
	public static short[] dialogConfirm;
	/**
	 * Touch state of the confirm dialog: which button is highlighted, whether a press is in
	 * progress, and whether a dialog is accepting touches at all.
	 */
	public static boolean selectDialogConf, selectDialogBack;
	public static boolean isDialogPress = false;
	public static boolean isInDialog = false;

	private static int fmPointer = -1;

	/**
	 * Shared scratch references that many draw methods reassign; workBlock may alias an array
	 * stored in htSignPos.
	 */
	private static int[][] blocks;

	private static int[] workBlock = new int[5];

	public static String[] str_mainMenu = { "新游戏", "继续游戏", "更多游戏", "声音 开", "帮助",
			"        ", "退出"};

	/**
	 * The tutorial saves the player's full-stat flags and skill times here before overriding them,
	 * and do_gameMenu copies them back when the player leaves level 0.
	 */
	public static boolean is_New_Game = false;
	public static boolean is_Continue_Game = false;
	public static boolean tempFullHp = false;
	public static boolean tempFullMp = false;
	public static boolean tempFullSkillTime = false;
	public static int[] tempSkillTime = new int[4];
	public static int timerhelp = 60;

	/**
	 * Clears the selection and every overlay, so the menu reopens with nothing highlighted and no
	 * help, about or game-start flag left set.
	 */
	private static void init_mainMenu() {
		mainMenu_curIndex = -1;
		isKeyPressL = false;
		isKeyPressR = false;
		bShowAbout = false;
		bShowHelp = false;
		is_New_Game = false;
		is_Continue_Game = false;
	}

	private static void destroy_mainMenu() {
	}

	/**
	 * Touch rectangles as {x, y, width, height}, one per main-menu entry; the third is a one-pixel
	 * placeholder.
	 */
	public static final short[][] mainMenuArea = new short[][] {
			{ 350, 30, 110, 40 }, { 370, 74, 110, 40 },
			{ 1, 1, 1, 1 }, { 350, 118, 110, 40 },
			{ 370, 162, 110, 40 }, { 350, 206, 110, 40 },
			{ 370, 250, 110, 40 } };

	public static int mainMenuLen = 7;

	/**
	 * Handles one frame of main-menu input. Overlays take priority in the order exit prompt,
	 * about, help, and only after them does OK act on mainMenu_curIndex. Always returns 0.
	 */
	private static int do_mainMenu() {
		int re_value = 0;

		if (bShowExitPrompt) {
			// OK in the exit prompt ends the application; cancel only closes the prompt.
			if (Key.IsKeyPressed(Key.KEY_OK)) {
				CMIDlet.midlet.destroyApp(true);
			} else if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
				bShowExitPrompt = false;
			}
		} else if (bShowAbout) {
			if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
				Key.InitKey();
				bShowAbout = false;
			}
		} else if (bShowHelp) {
			if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
				Key.InitKey();
				bShowHelp = false;
			}
		} else if (Key.IsKeyPressed(Key.KEY_OK) ) {
			Key.InitKey();

			switch (mainMenu_curIndex) {
			case 0:
				// readLevel sets CGame.nowLevel. A saved level from 2 to 8 resumes directly;
				// otherwise the game starts at level 1 if the tutorial is done, or at level 0 if
				// it is not.
				CGame.readLevel();

				if (CGame.nowLevel > 1
						&& CGame.nowLevel < 9) {
					// The menu screen is popped before loading starts, so the stack no longer
					// holds it.
					hideCurrent();
					CGame.initLoad_newGame(CGame.nowLevel);
					CGame.FPS_RATE = 50;
				} else {
					if (CGame.isStudyOver) {
						CGame.nowLevel = 1;
						CGame.curLevelID = 1;
						hideCurrent();
						CGame.initLoad_newGame(1);
						CGame.FPS_RATE = 50;
						// Starting over from level 1 also clears the last score and the story
						// death counter.
						CGame.clearLastScore();
						Achievement.getInstance().dieInStory = 0;
						break;
					}
					else {
						// Tutorial level: play with full stats, the real settings are restored on leaving.
						CGame.nowLevel = 0;

						CGame.curLevelID = 0;
						hideCurrent();
						CGame.initLoad_newGame(0);
						CGame.FPS_RATE = 50;
						tempFullHp = CGame.fullHp;
						tempFullMp = CGame.fullMp;
						tempFullSkillTime = CGame.fullSkillTime;
						for (int i = 0; i < CGame.skillTime.length; i++)
							tempSkillTime[i] = CGame.skillTime[i];
						// skillTime is replaced by a fresh zeroed array of four entries;
						// tempSkillTime also has four, so the saved copy only fits while skillTime
						// has at most four entries.
						CGame.fullHp = true;
						CGame.fullMp = true;
						CGame.fullSkillTime = true;
						CGame.skillTime = new int[4];
					}
				}

				break;
			case 1:
				CGame.setState( CGame.GS_CHALLENGE );
				break;
			case 2:
				// Music and sound effects are switched together; the menu's sound entry changes to
				// animation 10 when sound is off and 6 when it is on, matching show_mainMenu.
				if (CGame.soundInstance.mIsMusicOn) {
					UIdata.reSetAniPlay(0, 10);
					CGame.soundInstance.mIsMusicOn = false;
					CGame.soundInstance.mIsSoundOn = false;
					CGame.soundInstance.StopMusic();
				} else {
					UIdata.reSetAniPlay(0, 6);
					CGame.soundInstance.mIsMusicOn = true;
					CGame.soundInstance.mIsSoundOn = true;
					CGame.soundInstance.PlaySound(SoundID.SOUND_XUANZE);
					CGame.soundInstance.PlaySound(SoundID.MUSIC_MENU);
				}
				break;
			case 3:
				bShowHelp = true;

				timerhelp = 20;
				break;
			case 4:
				bShowAbout = true;
				// The about text is wrapped once here, to a width of textArea[3] + 200, and
				// drawTextBoxStr draws it every frame.
				textArea = UIdata.getBlock(3, 4);
				breakStr = CTools
						.breakLongMsg(
								"游戏名称：武悼天王|应用类型：动作|版本号:v1.0",
								dConfig.F_SMALL_DEFAULT,
								textArea[3] + 200);
				break;

			case 5:
				Pay_IGame.sdk_onDestroy();
				break;
			case 7:
				CGame.mPayManager.platformRequest();
				break;
			default:
				break;
			}
		}

		return re_value;
	}

	/**
	 * Draws the menu frame, using a left or right press variant for one frame, then the
	 * highlighted entry: block curIndex + 4, or the on or off block for the sound entry. With no
	 * selection (-1) the entry drawn is block 3.
	 */
	private static void show_mainMenu(Graphics g) {

		g.setClip(0, 0, 600,
				360);
		// The press flags are cleared as soon as they are drawn, so each press shows its variant
		// for exactly one frame.
		if (CGame.isPressLeft) {
			CGame.isPressLeft = false;
			UIdata.drawBlock(g, 0, 2, 3, -1, 0);

		} else if (CGame.isPressRight) {
			CGame.isPressRight = false;
			UIdata.drawBlock(g, 0, 3, 3, -1, 0);

		} else {
			UIdata.drawBlock(g, 0, 1, 3, -1, 0);
		}

		if (mainMenu_curIndex == 2) {
			if (CGame.soundInstance.mIsMusicOn) {
				UIdata.drawBlock(g, 0,
						6, 3, -1, 8);
			} else {
				UIdata.drawBlock(g, 0,
						10, 3, -1, 8);
			}
		} else {
			UIdata.drawBlock(g, 0,
					mainMenu_curIndex + 4, 3, -1, 8);
		}

		// When CGame.isPS is false, block 12 is drawn as well, plus block 13 or 14 for
		// selectOtherIndex 1 or 2.
		if (!CGame.isPS) {
			UIdata.drawBlock(g, 0,
					12, 3, -1, 8);

			if( CGame.selectOtherIndex == 1 ) {
				UIdata.drawBlock(g, 0,
						13, 3, -1, 8);
			}
			else if( CGame.selectOtherIndex == 2 ) {
				UIdata.drawBlock(g, 0,
						14, 3, -1, 8);
			}
		}
	}

	/**
	 * Restarts the highlight animation of the entry that show_mainMenu will draw, so a new
	 * selection plays from its first frame.
	 */
	public static void point_mainMenu(){
		if (mainMenu_curIndex == 2) {
			if (CGame.soundInstance.mIsMusicOn) {
				UIdata.reSetAniPlay(0, 6);
			}else {
				UIdata.reSetAniPlay(0, 10);
			}
		}else {
			UIdata.reSetAniPlay(0, 4 + mainMenu_curIndex);
		}
	}

	/**
	 * Layers from back to front: cover image, menu, achievement list, help or about panel, and the
	 * exit prompt on top.
	 */
	private static void draw_mainMenu(Graphics g) {
		CGame.cls(g, 0);
		g.drawImage(CGame.fengMianTemp, 0, 0, 0);

		show_mainMenu(g);
		if (CGame.isIntoAchieveList) {
			Achievement.getInstance().drawAchieveList_UI(g);

		}
		if (bShowHelp || bShowAbout) {
			showHelpOrAbout(g, bShowHelp);
		}
		if (bShowExitPrompt) {
			drawDialog(g, 0);
		}

	}

	/**
	 * Help shows one full-screen image, loaded on first use and kept in CGame.helpImg; about
	 * builds its panel from a background, three blocks and the wrapped text. Both end with block
	 * 5, the back button that doPointPressedBack tests.
	 */
	private static void showHelpOrAbout(Graphics g, boolean isHelp) {
		if (isHelp) {
			if (CGame.helpImg == null) {
				CGame.helpImg = CTools.loadImage("uires/help");
			}
			g.drawImage(CGame.helpImg,
					600 / 2, 360 / 2, Graphics.VCENTER | Graphics.HCENTER);
		} else {
			if (CGame.mainMenuBG != null) {
				g.drawImage(CGame.mainMenuBG,
						600 / 2, 360 / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
			UIdata.drawBlock(g, 3, 2, 3, 0, 1);
			UIdata.drawBlock(g, 3, 1, 3, 1, 1);
			UIdata.drawBlock(g, 3, 3, 3, 4, 1);
			drawTextBoxStr(g);
		}
		UIdata.drawBlock(g, 3, 5, 3, 0, 1);
	}

	/**
	 * Packed positions in object 3, action 0, one frame each; for example FP_SOUND_OFF, 0x03000A,
	 * is frame 10.
	 */
	public static final int FP_GAME_MENU = 0x030000;
	public static final int FP_SELECT_BAR = 0x030001;
	public static final int FP_NEW_GAME = 0x030002;
	public static final int FP_NEW_GAME_SELECT = 0x030003;
	public static final int FP_CONTINUE_GAME = 0x030004;
	public static final int FP_CONTINUE_GAME_SELECT = 0x030005;

	public static final int FP_SAVE_GAME = 0x030006;
	public static final int FP_SAVE_GAME_SELECT = 0x030007;
	public static final int FP_SOUND_ON = 0x030008;
	public static final int FP_SOUND_ON_SELECT = 0x030009;

	public static final int FP_SOUND_OFF = 0x03000A;
	public static final int FP_SOUND_OFF_SELECT = 0x03000B;
	public static final int FP_ABOUT = 0x03000C;
	public static final int FP_ABOUT_SELECT = 0x03000D;
	public static final int FP_HELP = 0x03000E;
	public static final int FP_HELP_SELECT = 0x03000F;
	public static final int FP_EXIT_GAME = 0x030010;
	public static final int FP_EXIT_GAME_SELECT = 0x030011;
	public static final int FP_RETURN_TO_MAIN_MENU = 0x030012;
	public static final int FP_RETURN_TO_MAIN_MENU_SELECT = 0x030013;

	/**
	 * Its length sets the range the cursor wraps over in do_gameMenu.
	 */
	private static String[] str_gameMenu = { "继续游戏", "声音 开", "帮助","返回主菜单？" };

	private static int[] gameMenu_blockIDs = { 1, 2, 3, 4 };

	public static final int INDEX_NEW_GAME = 0;
	public static final int INDEX_LOAD_GAME = 1;
	public static final int INDEX_SOUND = 2;
	public static final int INDEX_HELP = 3;

	public static final int INDEX_ABOUT = 4;
	public static final int INDEX_EXIT = 5;

	private static int bloodNotEnoughWarn;

	/**
	 * Values of gameMenu_curIndex that OK acts on in do_gameMenu.
	 */
	private static final int GAME_MENU_RESUME = 0;
	private static final int GAME_MENU_HELP = 1;
	private static final int GAME_MENU_SOUND = 2;
	private static final int GAME_MENU_RETURN_TO_MAIN_MENU = 3;

	public static boolean isReturnMainMenu = false;

	static boolean isMusicOn = true;

	public static boolean isPlayOver = false;

	/**
	 * Rewinds both sound-state intro animations, so show_gameMenu plays them again from the start.
	 */
	public static void init_gameMenuAnim() {
		isPlayOver = false;
		UIdata.reSetAniPlay(4, 2);
		UIdata.reSetAniPlay(4, 3);
	}

	private static void init_gameMenu() {
		gameMenu_curIndex = -1;
		isReturnMainMenu = false;
	}

	private static void destroy_gameMenu() {
	}

	/**
	 * Returns dExecuteID.RETURN_TO_MAIN_MENU or RETURN_TO_GAME when the player leaves, -1 while
	 * the return prompt is open, and 0 otherwise.
	 */
	private static int do_gameMenu() {
		int re_value = 0;

		if(isReturnMainMenu){
			if( Key.IsKeyPressed( Key.KEY_OK ) ){
				Key.InitKey();

				isReturnMainMenu = false;

					// Leaving the tutorial restores the stats that do_mainMenu saved before the
					// tutorial overrode them.
					if( CGame.nowLevel == 0 ) {
						CGame.fullHp = tempFullHp;
						CGame.fullMp = tempFullMp;
						CGame.fullSkillTime = tempFullSkillTime;
						for( int i = 0 ; i < CGame.skillTime.length ; ++i ) {
							CGame.skillTime[i] = tempSkillTime[i];
						}
					}

				return dExecuteID.RETURN_TO_MAIN_MENU;
			}
			else if( Key.IsKeyPressed( Key.KEY_CANCEL ) ){
				Key.InitKey();
				isReturnMainMenu = false;
			}
			re_value = -1;
		} else if (bShowHelp) {
			if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
				Key.InitKey();

				bShowHelp = false;
			}
		} else {
			if ( Key.IsKeyPressed(Key.KEY_OK) ){
				Key.InitKey();

				switch (gameMenu_curIndex) {
				case GAME_MENU_RESUME:
					return dExecuteID.RETURN_TO_GAME;
				case GAME_MENU_SOUND:
					if (CGame.soundInstance.mIsMusicOn) {
						CGame.soundInstance.mIsMusicOn = false;
						CGame.soundInstance.mIsSoundOn = false;
						CGame.soundInstance.StopMusic();
					} else {
						CGame.soundInstance.mIsMusicOn = true;
						CGame.soundInstance.mIsSoundOn = true;
						CGame.soundInstance.PlaySound(SoundID.SOUND_XUANZE);
						// Turning sound back on resumes the music id that is current, not the menu
						// theme.
						CGame.soundInstance.PlaySound(CGame.soundInstance.mCurMusicId);
					}
					break;
				case GAME_MENU_HELP:
					bShowHelp = true;

					timerhelp = 20;
					break;
				case GAME_MENU_RETURN_TO_MAIN_MENU:
					// isInDialog lets the touch handlers drive the prompt; releasing on one of its
					// buttons injects KEY_OK or KEY_CANCEL, which the branch above reads.
					isReturnMainMenu = true;
					isInDialog = true;
					break;

				default: break;
				}
			}

			if (Key.IsKeyPressed(Key.KEY_UP)) {
				Key.InitKey();

				// Up from entry 0, or from the initial -1, wraps to the last entry, 3; down past 3
				// wraps to 0.
				gameMenu_curIndex--;
				if (gameMenu_curIndex < 0) {
					gameMenu_curIndex = str_gameMenu.length - 1;
				}
			}

			if (Key.IsKeyPressed(Key.KEY_DOWN)) {
				Key.InitKey();

				gameMenu_curIndex++;
				if (gameMenu_curIndex >= str_gameMenu.length) {
					gameMenu_curIndex = 0;
				}
			}
		}

		return re_value;
	}

	/**
	 * Plays the intro animation of block 2 (music on) or block 3 (music off) once, then keeps
	 * drawing its last frame. isPlayOver is shared by both, so switching sound after the intro
	 * jumps straight to the other block's last frame.
	 */
	private static void show_gameMenu(Graphics g) {

		g.setClip(0, 0, 600, 360);
		if (CGame.soundInstance.mIsMusicOn) {
			if( isPlayOver) {
				UIdata.drawBlock(g, 4, 2,
						3, UIdata.getLastFrame(4, 2),
						1);
			}
			else {
				UIdata.drawBlock(g, 4, 2,
						3, -1,
						8);
				if (UIdata.isBlockPlayOver(4, 2))
				{
					isPlayOver = true;
				}
			}

		} else {
			if( isPlayOver ) {
				UIdata.drawBlock(g, 4,
						3, 3,
						UIdata.getLastFrame(4, 3),
						1);
			}
			else {
				UIdata.drawBlock(g, 4,
						3, 3,
						-1,
						8);
				if (UIdata.isBlockPlayOver(4, 3))
				{
					isPlayOver = true;
				}
			}
		}
		// The entry highlight, block index + 4, is drawn only while CGame.isPress holds.
		if (CGame.isPress && gameMenu_curIndex >= 0) {
			UIdata.drawBlock(g, 4, gameMenu_curIndex + 4,
					3, -1, 0 );
		}
	}
	private static void draw_gameMenu(Graphics g) {

		// Darkens the game underneath with a black overlay of alpha 0x99 (153 of 255) before the
		// menu is drawn.
		Tools.fillPolygon(g, 0, 0, 600, 360, 0x99000000);
		show_gameMenu(g);
		if (bShowHelp) {
			showHelpOrAbout(g, true);
		}
		if( isReturnMainMenu ) {
			drawDialog( g, 1 );
		}

	}

	private static final int FP_GAME_LOADING = 0x060000;
	private static final int FP_GAME_LOADING_2 = 0x060001;
	private static final int FP_LOADING_EFFECT = 0x060100;
	static int count = 0;
	/**
	 * Picks the loading tip with Tools.getRandomInt over the number of tips.
	 */
	private static void init_gameLoading() {
		effect_timer = 0;

		tip_index = Tools.getRandomInt( dString.TIPS.length );
	}

	private static void destroy_gameLoading() {
	}

	private static int do_gameLoading() {
		return 0;
	}

	/**
	 * Draws the tip box; on a run where the tutorial is not finished and the previous state was
	 * not the challenge state, it draws upward-scrolling note text instead. The progress bar and
	 * the frame blocks are drawn over either one.
	 */
	private static void draw_gameLoading(Graphics g) {

		if (CGame.isStudyOver) {
			g.drawImage(CGame.dilog,
					600/2, 360/2,
					Graphics.VCENTER | Graphics.HCENTER);
			// Text area inset inside the dialog image: 12 px from each side and 15 px from the
			// top. For a 300 px wide image centred at 300, it starts at x 162 and is 276 px wide.
			workBlock = new int[] { 0,
					600/2 - CGame.dilog.getWidth() / 2 + 12,
					360/2 - CGame.dilog.getHeight() / 2 + 15,
					CGame.dilog.getWidth() - 24, CGame.dilog.getHeight() - 5 };
			CGame.setColor(FONT_COLOR);
			GameUI.drawScrollString(g, dString.TIPS[tip_index], 0, workBlock,
					Graphics.TOP | Graphics.LEFT );
			effect_timer++;
		}else{
			if (CGame.GS_CHALLENGE != CGame.preState) {

				g.drawImage(CGame.cg, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setColor(0xffffff);
				// The clip keeps the note lines inside a 100 px band starting at y 170; startY
				// drops by one each frame, so every line moves up one pixel per frame.
				g.setClip(0, 170, 600, 100);
				for (int k = 0; k < dString.noteStr.length; k++) {
					g.drawString(dString.noteStr[k], 300, startY + k
					* 20, Graphics.TOP | Graphics.HCENTER);

				}
				startY--;
				g.setClip(0, 0, 600, 360);

			} else {
				g.drawImage(CGame.dilog, 600 /2,  360/2,
						Graphics.VCENTER | Graphics.HCENTER);
				workBlock = new int[] { 0,
						600/2 - CGame.dilog.getWidth() / 2 + 12,
						360/2 - CGame.dilog.getHeight() / 2 + 15,
						CGame.dilog.getWidth() - 24, CGame.dilog.getHeight() - 5 };
				CGame.setColor(FONT_COLOR);
				GameUI.drawScrollString(g, dString.TIPS[tip_index], 0, workBlock,
						Graphics.TOP | Graphics.LEFT );
				effect_timer++;
			}
		}
		// The bar offset is the percentage scaled to the screen width: 50 gives x 300 and 100
		// gives 600.
		UIdata.drawBlock_pos(g, 8, 3,
				3, -1, CGame.loadShowProcess * (600) / 100,
				310, true);
		UIdata.drawBlock(g, 8, 2, 3, -1);
		UIdata.drawBlock(g, 8, 1, 3, -1);
		UIdata.drawBlock(g, 8, 4, 3, -1);
		UIdata.drawBlock(g, 8, 6, 3, -1);
		UIdata.drawBlock(g, 8, 5, 3, -1);
	}

	/**
	 * Draws the board frame at position type, centred on the screen.
	 */
	public static final void showDialogBoard(Graphics g, int type, XObject o,
			int haid, boolean showNext) {
		showFrameInScreenCenter(g, type);
	}

	/**
	 * Returns a new {0, x, y, width, height} rectangle for the requested part of a left, right or
	 * prompt dialog. A prompt has only a centred text box; its name and portrait rectangles are
	 * all zero. An unknown blockType returns null.
	 */
	public static final int[] getDialogBlock(int type, int blockType) {
		int[][] bs = new int[4][];
		bs[0] = new int[0];
		if (type == DLG_TYPE_LEFT) {
			bs[1] = new int[] { 0, 15, 298, 211, 46 };
			bs[2] = new int[] { 0, 10, 278, 216, 21 };
			bs[3] = new int[] { 0, 0, 147, 103, 115 };
		} else if (type == DLG_TYPE_RIGHT) {
			bs[1] = new int[] { 0, 381, 298, 211, 46 };
			bs[2] = new int[] { 0, 376, 278, 216, 21 };
			bs[3] = new int[] { 0, 497, 147, 103, 115 };
		} else {
			bs[1] = new int[] { 0, 196, 155, 220, 60 };
			bs[2] = new int[5];
			bs[3] = new int[5];
		}

		switch (blockType) {
		case DLG_NAME_BLOCK:
			return bs[2];
		case DLG_CONTENT_BLOCK:
			return bs[1];
		case DLG_HEAD_IMAGE_BLOCK:
			return bs[3];
		default:
			return null;
		}
	}

	/**
	 * Object 5 positions for the in-play bars and heads.
	 */
	public static final int FP_GAME_RUNNING = 0x050000;
	public static final int FP_HERO_BLOOD_RED = 0x050001;

	public static final int FP_ENEMY_BLOOD_BASE = 0x050002;

	public static final int FP_ENEMY_BLOOD_1 = 0x050003;
	public static final int FP_ENEMY_BLOOD_2 = 0x050004;
	public static final int FP_ENEMY_BLOOD_3 = 0x050005;
	public static final int FP_ENEMY_BLOOD_4 = 0x050006;
	public static final int FP_ENEMY_BLOOD_5 = 0x050007;
	public static final int FP_ENEMY_HEAD = 0x050100;
	public static final int FP_HERO_BLOOD_1 = 0x050008;
	public static final int FP_HERO_BLOOD_2 = 0x050009;

	private static final short[] ASC_DLG = new short[2];

	public static short[][] needGold;
	public static short[] lastGold;
	public static Image needGoldImg;
	public static Image lastGoldImg;
	public static int countHp = 0;
	static int countMp = 0;
	// One entry: head id, current hp, total hp, remaining display time.
	public static int[][] blood_bar = new int[1][4];

	private static void init_gameRunning() {

	}

	public static void showBloodNotEnoughWarn(){
		bloodNotEnoughWarn = 10;
	}

	/**
	 * Restarts the combo counter on its first digit set; drawGameRunUI moves to the second set
	 * once the units digit's animation reports it has finished.
	 */
	public static void showSeriesAttackNumber( int num ) {
		showSeriesAttackStep = 0;
		seriesAttackNum = num;
	}

	private static void destroy_gameRunning() {

	}

	private static int do_gameRunning() {
		return 0;
	}

	/**
	 * Draws the hero's HP and MP bars, their sparkle overlays, the timed enemy bar with its
	 * portrait, and the combo counter. Each bar draws the empty image first and then the full
	 * image clipped to the filled width, so that order matters.
	 */
	public static void drawGameRunUI(Graphics g) {

		g.drawImage( CGame.heroHp1, 0, 0, Graphics.TOP | Graphics.LEFT );
		// Both hero bars start as the empty image (heroLine[2]) over 116 px; the same spot is then
		// redrawn with the full image, clipped to the current share.
		g.setClip(66, 22, 116, CGame.heroLine[2].getWidth());
		g.drawImage(CGame.heroLine[2], 66, 22, Graphics.TOP | Graphics.LEFT);
		g.setClip(66, 37, 116, CGame.heroLine[2].getWidth());
		g.drawImage(CGame.heroLine[2], 66, 37, Graphics.TOP | Graphics.LEFT);

		// Width is hp * 116 / maxHp, so 300 of 400 hp gives 87 px. MAXHP and MAXMP must be
		// non-zero.
		int i = CGame.curHero.property[XObject.PRO_OBJ_HP] * 116 / CGame.curHero.property[XObject.PRO_OBJ_MAXHP];
		g.setClip(66, 22, i, CGame.heroLine[2].getWidth());
		g.drawImage(CGame.heroLine[0], 66, 22, Graphics.TOP | Graphics.LEFT);

		i = CGame.curHero.property[XObject.PRO_OBJ_MP] * 116 / CGame.curHero.property[XObject.PRO_OBJ_MAXMP];
		g.setClip(66, 37, i, CGame.heroLine[2].getWidth());
		g.drawImage(CGame.heroLine[1], 66, 37, Graphics.TOP | Graphics.LEFT);

		g.setClip(0, 0, 600, 360);
		// In state 0 the HP sparkle runs a five-frame cycle, drawing the same image 1, 2, 3, 2 and
		// 2 times on one spot. The MP sparkle below uses the same cycle in every state except 11,
		// 42 and 44.
		if( CGame.curHero.baseInfo[XObject.INFO_OBJ_STATE] == 0 )
		{
			if (countHp > 4) {

				countHp = 0;
			}
			countHp++;
			if (countHp < 4) {
				for (i = 0; i < countHp; i++ ) {

					g.drawImage(CGame.hpk,
						60, 16,
						Graphics.TOP | Graphics.LEFT);
				}
			} else {
				for (i = 0; i < 2; i++) {
					g.drawImage(CGame.hpk,
							60, 16,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		if( CGame.curHero.baseInfo[XObject.INFO_OBJ_STATE] != 44 &&  CGame.curHero.baseInfo[XObject.INFO_OBJ_STATE] != 44 &&
				CGame.curHero.baseInfo[XObject.INFO_OBJ_STATE] != 11 && CGame.curHero.baseInfo[XObject.INFO_OBJ_STATE] != 42  ) {

			if (countMp > 4) {
				countMp = 0;
			}
			countMp++;
			if (countMp < 4) {
				for (i = 0; i < countMp; i++) {
					g.drawImage(CGame.mpk,
							60, 30,
							Graphics.TOP | Graphics.LEFT);
				}
			} else {
				for (i = 0; i < 2; i++) {
					g.drawImage(CGame.mpk,
							60, 30,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		g.setClip(0, 0, 600, 360);
		int basicWidth = 105;
		int[] blood;
		// blood_bar holds one entry, which showEnemyBloodBar overwrites, so only one enemy bar
		// shows at a time.
		for (i = 0; i < blood_bar.length; i++) {
			blood = blood_bar[i];
			if (blood[BLOOD_BAR_TIMER] != 0) {
				int totalHP = blood[BLOOD_BAR_TOTAL_HP];
				int curHP = blood[BLOOD_BAR_CUR_HP];

				// The bar area is 73 px wide (105 - 32) and 10 px high, at (366, 48).
				workBlock = new int[] { 0, 366, 48,
						basicWidth - 32, 10 };
				int maxW = workBlock[3], hpW = 0;
				int barY = workBlock[2];

				// Bosses with more hp stack two or three colored layers on the bar.
				if( totalHP<=2500 )
				{
					// Single layer: width is cur * 73 / total, floored at 0 for negative hp. For
					// example, 1250 of 2500 hp gives 36 px of bloodBar[0] over the bloodBar[1]
					// background.
					hpW = (curHP * maxW) / totalHP;
					if( hpW < 0 )
						hpW = 0;
					g.setClip(0, 0, 600, 360);
					g.drawImage( CGame.bloodBar[1], workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
					g.setClip(workBlock[1], workBlock[2], hpW, workBlock[4]);
					g.drawImage( CGame.bloodBar[0],
							workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
				}
				else if( totalHP<=5000 )
				{
					// Two layers: the width is doubled against the total. For 3000 of 4000 hp,
					// 3000 * 73 * 2 / 4000 = 109, which is above 73, so a full bloodBar[0] shows
					// with 36 px of bloodBar[2] on top. At 2000 hp or less it looks like the
					// single layer.
					hpW = (curHP * maxW) * 2 / totalHP;
					if( hpW < 0 )
						hpW = 0;
					if( hpW > maxW )
					{
						g.setClip(0, 0, 600, 360);
						g.drawImage( CGame.bloodBar[0], workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
						g.setClip(workBlock[1], workBlock[2], hpW - maxW, workBlock[4]);
						g.drawImage( CGame.bloodBar[2],
								workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
					}
					else
					{
						g.setClip(0, 0, 600, 360);
						g.drawImage( CGame.bloodBar[1], workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
						g.setClip(workBlock[1], workBlock[2], hpW, workBlock[4]);
						g.drawImage( CGame.bloodBar[0],
								workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
					}
				}
				else
				{
					// Three layers: three times the share of 73 px picks the pair bloodBar[1]/[0],
					// [0]/[2] or [2]/[3]. For example, 9000 of 10000 hp gives 197, which is above
					// 146, so 51 px of bloodBar[3] lie over a full bloodBar[2].
					hpW = (curHP * maxW) * 3 / totalHP;
					if( hpW < 0 )
						hpW = 0;
					if( hpW > maxW * 2 )
					{
						g.setClip(0, 0, 600, 360);
						g.drawImage( CGame.bloodBar[2], workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
						g.setClip(workBlock[1], workBlock[2], hpW - maxW * 2, workBlock[4]);
						g.drawImage( CGame.bloodBar[3],
								workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
					}
					else if( hpW > maxW )
					{
						g.setClip(0, 0, 600, 360);
						g.drawImage( CGame.bloodBar[0], workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
						g.setClip(workBlock[1], workBlock[2], hpW - maxW, workBlock[4]);
						g.drawImage( CGame.bloodBar[2],
								workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
					}
					else
					{
						g.setClip(0, 0, 600, 360);
						g.drawImage( CGame.bloodBar[1], workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
						g.setClip(workBlock[1], workBlock[2], hpW, workBlock[4]);
						g.drawImage( CGame.bloodBar[0],
								workBlock[1], workBlock[2], Graphics.TOP|Graphics.LEFT );
					}
				}

				// Portrait box of 50 by 50 at (326, 25); the head frame is centred in the box and
				// clipped to it, and is skipped when there is no head animation.
				workBlock = new int[] { 0,
						326,
						25,
						50, 50 };
				g.setClip(workBlock[1],workBlock[2],workBlock[3],workBlock[4]);
				if( CGame.animID_bloodBarHead >= 0 )
				{
					Animation anim_head = CGame.animations[CGame.animID_bloodBarHead];
					anim_head.drawFrameWithNoSuit(g,
							blood[BLOOD_BAR_HEAD],
							0,
							workBlock[1] + workBlock[3] / 2, workBlock[2] + workBlock[4] / 2,
							false);
				}

				// blood[BLOOD_BAR_TIMER] counts down the frames left to show; at 0 the bar is hidden until
				// showEnemyBloodBar sets it again.
				blood[BLOOD_BAR_TIMER]--;

			}
		}

		g.setClip( 0, 0, 600, 360 );
		// Combo digits: hundreds only when non-zero, tens and units always, each drawn as public
		// frame base + digit and followed by frame 33. Values come from
		// CGame.curHero.seriesAttack, so 45 draws base + 4 and base + 5; the thousands of values
		// of 1000 or more are not shown.
		if( seriesAttackNum > 0 ) {
			int base, num;

			if( showSeriesAttackStep == 0 ) {
				base = 12;
			}
			else {
				base = 22;
			}

			workBlock = new int[] { -1, 380, 100, 20 };

			num = (CGame.curHero.seriesAttack / 100) % 10;
			if( num > 0 ) {
				CGame.drawPublicFrame( g, (byte)3,
						base + num,
						workBlock[1]-30, workBlock[2] );
			}

			num = (CGame.curHero.seriesAttack / 10) % 10;
			CGame.drawPublicFrame( g, (byte)3,
					base + num,
					workBlock[1], workBlock[2] );

			num = CGame.curHero.seriesAttack % 10;
			boolean showOver = CGame.drawPublicFrame( g, (byte)3,
					base + num,
					workBlock[1] + 30, workBlock[2] );

			CGame.drawPublicFrame( g, (byte)3,
					33,
					workBlock[1] + 60, workBlock[2] );

			// The switch to base 22 happens once, when the units digit's draw call returns true.
			if( showOver && showSeriesAttackStep == 0 ) {
				showSeriesAttackStep = 1;
			}

		}

	}

	private static void draw_gameRunning(Graphics g) {

	}

	public static final int[] bloods = { FP_ENEMY_BLOOD_BASE, FP_ENEMY_BLOOD_5,
		FP_ENEMY_BLOOD_4, FP_ENEMY_BLOOD_3, FP_ENEMY_BLOOD_2,
		FP_ENEMY_BLOOD_1 };

	/**
	 * Replaces the single bar entry; a negative headID is ignored and leaves any current bar as it
	 * is.
	 */
	public static void showEnemyBloodBar(int headID, int curHP, int totalHP,
			int validTime) {
		if (headID < 0)
			return;
		int[] blood;

		blood = blood_bar[0];
		blood[BLOOD_BAR_HEAD] = headID;
		blood[BLOOD_BAR_CUR_HP] = curHP;
		blood[BLOOD_BAR_TOTAL_HP] = totalHP;

		blood[BLOOD_BAR_TIMER] = validTime;

	}

	public static void showGoodBar(int headID, int number) {

	}

	/**
	 * Number of frames in one action; role select uses it to loop an animation or end a
	 * transition.
	 */
	private static int getFrameCount(int objID, int actionID) {
		return uiFrames[objID][actionID].length;

	}

	/**
	 * Inverse of generateFramePos: object, action and frame are the three low bytes, from high to
	 * low.
	 */
	private static int getObjID(int framePos) {
		return (framePos >> 16) & 0xFF;
	}

	private static int getActionID(int framePos) {
		return (framePos >> 8) & 0xFF;
	}

	private static int getFrameID(int framePos) {
		return (framePos >> 0) & 0xFF;
	}

	/**
	 * Marker rectangles of one frame, in screen coordinates for the frame drawn at the screen
	 * centre, or null if the frame has no markers.
	 */
	public static int[][] getBlocks(int pos) {
		return (int[][]) htSignPos.get(String.valueOf(pos));
	}

	// Collects the marker rectangles (modules with a negative image index) of every frame, keyed by frame position.
	private static void getAllSignPos() {
		htSignPos = new Hashtable();

		Hashtable htIndexTemp = new Hashtable();
		int i;

		// The first pass collects the marker modules by index; if there are none, htSignPos stays
		// empty and every getBlocks call returns null.
		for (i = 0; i < nDrawPos.length; i++) {
			if (nDrawPos[i][0] < 0) {
				htIndexTemp.put(String.valueOf(i), nDrawPos[i]);
			}
		}

		if (htIndexTemp.size() == 0)
			return;

		int id;
		for (id = 0; id < uiFrames.length; id++) {
			for (int s = 0; s < uiFrames[id].length; s++) {
				for (int f = 0; f < uiFrames[id][s].length; f++) {

					Vector vInfoTemp = new Vector();

					// Each module entry in a frame is three shorts (module id, x offset, y
					// offset), so the count is length / 3. An empty frame has no markers.
					int subImgNum = (uiFrames[id][s][f].length / 3);
					if (subImgNum == 0) {
						continue;
					}
					for (int k = 0; k < subImgNum; k++) {
						String strKey = String
								.valueOf(uiFrames[id][s][f][(k * 3)]);

						if (htIndexTemp.containsKey(strKey)) {
							short[] nDrawPosTemp = (short[]) htIndexTemp
									.get(strKey);

							// The frame offset points at the marker's centre, which is turned into
							// a top-left corner relative to the screen centre. For example, offset
							// (0, -50) with a 100 by 40 marker gives (250, 110).
							int blockType = nDrawPosTemp[0], w = nDrawPosTemp[4], h = nDrawPosTemp[5], xOff = uiFrames[id][s]
							                                                                                              [f][(k * 3) + 1], yOff = uiFrames[id][s][f][(k * 3) + 2];

							int sx = xOff - (w >> 1) + 600 / 2;
							int sy = yOff - (h >> 1) + 360 / 2;

							vInfoTemp.addElement(new int[] { blockType,
									sx, sy, w, h
							});
						}
					}

					if (vInfoTemp.size() == 0) {
						continue;
					}
					int[][] aAryTemp = new int[vInfoTemp.size()][5];
					for (i = 0; i < aAryTemp.length; i++) {
						aAryTemp[i] = ((int[]) vInfoTemp.elementAt(i));
					}
					// The key is the same packed value that generateFramePos builds, as a decimal
					// string.
					htSignPos.put(String.valueOf(( (id << 16) | (s << 8) | (f << 0))), aAryTemp);
				}
			}
		}
	}

	/**
	 * Draws a frame centred on (x, y): each module is centred at (x + xOff, y + yOff) and cut from
	 * its source image at (srcX, srcY, width, height), with the optional transform. Marker modules
	 * carry no image, and their two offsets are skipped. Images must have been loaded with
	 * loadResource first; a missing one has its ids printed.
	 */
	public static void showFrameAt(Graphics g, int framePos, int x, int y) {
		int objID = (framePos >> 16) & 0xFF;
		int state = (framePos >> 8) & 0xFF;
		int frameID = (framePos >> 0) & 0xFF;

		int xMid = x, yMid = y;
		short[] frameData = uiFrames[objID][state][frameID];
		int len = frameData.length;
		int pos = 0;

		// Each module entry is three shorts: module id, x offset, y offset.
		while (pos < len) {
			int subImgID = frameData[pos++];
			short[] moduleData = nDrawPos[subImgID];
			if (moduleData[0] < 0) {
				pos += 2;
				continue;
			}
			int subImgTurnInfo;
			if (moduleData.length > 5) {
				subImgTurnInfo = moduleData[5];
			} else {
				subImgTurnInfo = 0;
			}
			int xOff = frameData[pos++];
			int yOff = frameData[pos++];

			if (drawImg[moduleData[0]] == null) {
				System.out.println("UI image=null! subImgID=" + subImgID);
				System.out.println("\tid=" + objID + "  state=" + state
						+ "  frameID=" + frameID);
			}
			CGame.drawImage(g, drawImg[moduleData[0]], moduleData[1], moduleData[2],
					moduleData[3], moduleData[4], xMid + xOff
					- (moduleData[3] >> 1), yMid + yOff
					- (moduleData[4] >> 1), Graphics.TOP
					| Graphics.LEFT, subImgTurnInfo);
		}
	}

	/**
	 * Centre-point overload; it reuses the shared zero-size BLOCK_POINT.
	 */
	private static void showFrameIn(Graphics g, int framePos, int x, int y) {
		BLOCK_POINT[1] = x;
		BLOCK_POINT[2] = y;
		BLOCK_POINT[3] = 0;
		BLOCK_POINT[4] = 0;
		showFrameIn(g, framePos, BLOCK_POINT);
	}

	/**
	 * Draws the frame centred in the block, at (x + w/2, y + h/2).
	 */
	public static void showFrameIn(Graphics g, int framePos, int[] block) {
		showFrameAt(g, framePos, block[1] + (block[3] >> 1), block[2]
				+ (block[4] >> 1));
	}

	public static void showFrameInScreenCenter(Graphics g, int pos) {
		showFrameIn(g, pos, BLOCK_SCREEN);
	}

	/**
	 * Outlines every rectangle of curBlock in a random colour, labels them B0, B1 and so on at
	 * their corners, and restores the previous colour afterwards.
	 */
	private static void drawRectSigned( Graphics g ) {
		if( curBlock != null ) {
			int preColor =  g.getColor();
			Random r = new Random();
			for( int i = 0; i < curBlock.length; i++ ) {
				CGame.setColor( r.nextInt() );
				g.drawRect( curBlock[i][1], curBlock[i][2], curBlock[i][3], curBlock[i][4] );
				CGame.drawString( "B"+i, curBlock[i][1] + 2, curBlock[i][2] + 2, Graphics.TOP | Graphics.LEFT );
			}
			CGame.setColor( preColor );
		}
	}

	/**
	 * Converts a block and an lcdui anchor into the reference point to draw at; for example,
	 * VCENTER|HCENTER on {0, 10, 20, 100, 40} gives (60, 40). Any other anchor combination returns
	 * (0, 0).
	 */
	private static int[] getXY( int[] block, int anchor ) {
		int[] p = new int[2];
		switch( anchor ) {
		case Graphics.TOP | Graphics.LEFT :
			p[0] = block[1];
			p[1] = block[2];
			break;
		case Graphics.LEFT | Graphics.VCENTER :
			p[0] = block[1];
			p[1] = block[2] + ( block[4] >> 1 );
			break;
		case Graphics.BOTTOM | Graphics.LEFT :
			p[0] = block[1];
			p[1] = block[2] + block[4];
			break;
		case Graphics.TOP | Graphics.HCENTER :
			p[0] = block[1] + ( block[3] >> 1 );
			p[1] = block[2];
			break;
		case Graphics.VCENTER | Graphics.HCENTER :
			p[0] = block[1] + ( block[3] >> 1 );
			p[1] = block[2] + ( block[4] >> 1 );
			break;
		case Graphics.HCENTER | Graphics.BASELINE :
			p[0] = block[1] + ( block[3] >> 1 );
			// Baseline text is placed at the block's middle, shifted by the configured baseline
			// delta.
			p[1] = block[2] + ( block[4] >> 1 ) + dConfig.SF_DELTA_BASELINE;
			break;
		case Graphics.BOTTOM | Graphics.HCENTER :
			p[0] = block[1] + ( block[3] >> 1 );
			p[1] = block[2] + block[4];
			break;
		case Graphics.TOP | Graphics.RIGHT :
			p[0] = block[1] + block[3];
			p[1] = block[2];
			break;
		case Graphics.VCENTER | Graphics.RIGHT :
			p[0] = block[1] + block[3];
			p[1] = block[2] + ( block[4] >> 1 );
			break;
		case Graphics.BOTTOM | Graphics.RIGHT :
			p[0] = block[1] + block[3];
			p[1] = block[2] + block[4];
			break;
		default : break;
		}
		return p;
	}

	/**
	 * Skips null text; the anchor picks the point and is also passed on for drawing.
	 */
	public static void drawStringIn( Graphics g, String s, int[] block, int anchor ) {
		if( s != null ) {
			int[] p = getXY( block, anchor );
			CGame.drawString( s, p[0], p[1], anchor );
		}
	}

	public static void drawImageIn( Graphics g, Image img, int[] block, int anchor ) {
		int[] p = getXY( block, anchor );
		g.drawImage( img, p[0], p[1], anchor );
	}

	// Draws wrapped text inside the box; '&' forces a line break. Returns the height used.
	public static int drawScrollString( Graphics g, String str, int counter,
			int x, int y, int w, int h, int anchor, int charNum ) {
		char cf = '&';

		String line_buf = null;

		int cur_width = 0;

		int sx = x;
		int sy = y;

		int max_width = w;
		int total_height = 0;

		int space = 1;

		int ps = 0;
		int pe;

		// A charNum from 0 to length - 1 cuts the text short for a type-on effect; -1, or a value
		// of length or more, shows the whole text.
		if( charNum >= 0 && charNum < str.length() ) {
			str = str.substring( 0, charNum );
		}

		for (int i = 0; i < str.length(); i++) {
			// Widths are summed per character with CGame.customFont, so line breaks depend on that
			// font, not on the font of g.
			cur_width += CGame.customFont.stringWidth( String.valueOf(
					str.charAt(i)) );

			if( str.charAt( i ) == cf ) {
				// The '&' itself is dropped: the line ends just before it, and the next line
				// starts after it.
				line_buf = str.substring( ps, i - 1 + 1 );
				pe = i + 1;
				ps = pe;
				cur_width = 0;
			}
			else if (cur_width > max_width) {
				// The overflowing character starts the next line and is measured again.
				i--;
				pe = i;
				line_buf = str.substring(ps, pe + 1);

				cur_width = 0;
				ps = i + 1;
			} else if (i == (str.length() - 1)) {
				pe = i + 1;
				line_buf = str.substring(ps, pe);
				cur_width = 0;
			}

			if (line_buf != null) {
				// Each line is clipped to the box, and counter shifts every line vertically for
				// scrolling. Only the LEFT|TOP and HCENTER|TOP anchors draw; other anchors still
				// move the line position down.
				g.setClip(x, y, w, h);
				switch( anchor ) {
				case Graphics.LEFT | Graphics.TOP :
					  CGame.drawString(line_buf, sx, sy + counter, anchor);
					  break;
				case Graphics.HCENTER | Graphics.TOP :
					  sx = x + w / 2;
					  CGame.drawString(line_buf, sx, sy + counter, anchor);
					  break;
				}

				// Lines step by the font height + 1, and the result is that step times the line
				// count: 3 lines in a 16 px font return 51. An empty string draws nothing and
				// returns -y.
				sy += CGame.customFont.getHeight() + space;
				total_height = sy;
				line_buf = null;
				g.setClip( 0, 0, 600, 360 );
			}
		}

		return total_height - y;
	}

	public static int drawScrollString( Graphics g, String str, int counter,
			int x, int y, int w, int h, int anchor ) {
		return drawScrollString( g, str, counter, x, y, w, h, anchor, -1 );
	}

	/**
	 * Block overloads take {type, x, y, width, height}.
	 */
	public static int drawScrollString(Graphics g, String str, int counter,
			int[] block, int anchor) {
		return drawScrollString(g, str, counter, block[1], block[2], block[3],
				block[4], anchor);
	}

	public static int drawScrollString(Graphics g, String str, int counter,
			int[] block, int anchor, int charNum ) {
		return drawScrollString(g, str, counter, block[1], block[2], block[3],
				block[4], anchor, charNum);
	}

	// Draws text in vertical columns from right to left. Returns the width used, or -1.
	public static int drawScrollStringH( Graphics g, String str, int counter,
			int[] block,
			int space, int fs, int c1, int c2 ) {
		// Returns -1 when the block is shorter than one character of the font of g, or when the
		// text is null or empty.
		if( block[4] < g.getFont().getHeight() ) {
			return -1;
		}

		if( str == null || str.length() == 0 ) {
			return -1;
		}

		int cur_h = 0, buf_h;
		int total_w = 0;

		// Columns start at the block's right edge, and each new column moves left by the width of
		// 'W' plus space. total_w adds up those moves, so the first column is not counted.
		int drawX = block[1] + block[3];
		int drawY = block[2];

		for( int i = 0; i < str.length(); i++ ) {
			buf_h = cur_h;
			buf_h += g.getFont().getHeight();
			// When a character would pass the block's bottom, a new column starts and i-- retries
			// the same character there; '&' starts a new column and is not drawn.
			if( buf_h > block[4] && str.charAt( i ) != '&' ) {
				drawY = block[2];
				drawX -= space;
				drawX -= g.getFont().charWidth( 'W' );
				total_w += g.getFont().charWidth( 'W' ) + space;
				cur_h = 0;
				i--;
			}
			else if( str.charAt( i ) == '&' ) {
				drawY = block[2];
				drawX -= space;
				drawX -= g.getFont().charWidth( 'W' );
				total_w += g.getFont().charWidth( 'W' ) + space;
				cur_h = 0;
			}
			else {
				g.setClip( block[1], block[2], block[3], block[4] );
				// fs 0 draws the character in c1; fs 1 first draws a c2 shadow 2 px right and
				// down, then the c1 character; fs 2 passes both colours to Tools.drawArtFont.
				switch( fs ) {
				case 0 :
					CGame.setColor( c1 );
					g.drawChar( str.charAt( i ), drawX + counter, drawY + cur_h, Graphics.TOP | Graphics.RIGHT );
					break;
				case 1 :
					CGame.setColor( c2 );
					g.drawChar( str.charAt( i ), drawX + 2 + counter, drawY + 2 + cur_h, Graphics.TOP | Graphics.RIGHT );
					CGame.setColor( c1 );
					g.drawChar( str.charAt( i ), drawX + counter, drawY + cur_h, Graphics.TOP | Graphics.RIGHT );
					break;
				case 2 :
					Tools.drawArtFont( g, str.charAt( i ) + "", drawX + counter, drawY + cur_h, Graphics.TOP | Graphics.RIGHT, c1, c2 );
					break;
				}
				g.setClip( 0, 0, 600, 360 );
				cur_h = buf_h;

			}
		}
		return total_w;
	}

	/**
	 * Draws every screen on the stack from bottom to top, so overlays such as the game menu appear
	 * over the screens below them.
	 */
	public static void paint(Graphics g) {
		for (int i = 0; i <= fmPointer; i++) {
			show(g, frameManager[i]);
		}
	}

	/**
	 * If frameName is already on the stack, everything above it is dropped and it becomes the top
	 * again; the dropped screens get no exitFrame call. Otherwise frameName is pushed, up to the
	 * 15 slots of frameManager. Its init runs in both cases. For example, [main, loading] with
	 * setCurrent(main) leaves [main], initialised again.
	 */
	public static void setCurrent(int frameName) {
		boolean exist = false;
		for (int i = 0; i <= fmPointer; i++) {
			if (frameManager[i] == frameName) {
				exist = true;
				fmPointer = i;
				curFrame = frameManager[fmPointer];

				if (fmPointer > 0) {
					preFrame = frameManager[fmPointer - 1];
				} else {
					preFrame = -1;
				}

				break;
			}
		}
		if (!exist) {
			preFrame = curFrame;
			curFrame = frameName;
			fmPointer++;
			frameManager[fmPointer] = curFrame;
		}

		initFrame(curFrame);
	}

	/**
	 * Goes back to preFrame: after setCurrent that is the screen below the top, after hideCurrent
	 * it is the screen just popped.
	 */
	public static void setPreFrame(){
		setCurrent(preFrame);
	}

	/**
	 * Pops the top screen and makes the next one current, or -1 on an empty stack, where fmPointer
	 * is held at -1. The popped screen's exit runs last.
	 */
	public static void hideCurrent() {
		preFrame = curFrame;
		fmPointer--;
		if (fmPointer >= 0) {
			curFrame = frameManager[fmPointer];
		} else {
			curFrame = -1;

			if (fmPointer < -1) {
				fmPointer = -1;
			}
		}

		exitFrame(preFrame);
	}

	/**
	 * Fills the area with the given colour and then restores the previous graphics colour, so the
	 * caller's text colour is kept.
	 */
	public static final void fillBlock(Graphics g, int[] block, int color) {
		fillBlock(g, block[1], block[2], block[3], block[4], color);
	}

	public static final void fillBlock(Graphics g, int x, int y, int w, int h,
			int color) {
		int old_color = g.getColor();
		CGame.setColor( color );
		g.fillRect(x, y, w, h);
		CGame.setColor( old_color );
	}

	/**
	 * Type 0 draws white top and left edges with black bottom and right edges, for a raised look;
	 * type 1 swaps them for a sunken look; other types draw nothing. The colour is not restored.
	 */
	public static final void drawShadowBlock(Graphics g, int[] tempBlock, int type ){

		if( type == 0 ) {
			CGame.setColor( 0x00FFFFFF );
			g.drawLine(tempBlock[1], tempBlock[2], tempBlock[1] , tempBlock[2] + tempBlock[4]);
			g.drawLine(tempBlock[1], tempBlock[2], tempBlock[1]+ tempBlock[3], tempBlock[2]);
			CGame.setColor( 0 );
			g.drawLine(tempBlock[1]+ tempBlock[3], tempBlock[2], tempBlock[1] + tempBlock[3], tempBlock[2] + tempBlock[4]);
			g.drawLine(tempBlock[1], tempBlock[2]+tempBlock[4], tempBlock[1] + tempBlock[3], tempBlock[2] + tempBlock[4]);

		}
		else if( type == 1 ) {

			CGame.setColor( 0 );
			g.drawLine(tempBlock[1], tempBlock[2], tempBlock[1] , tempBlock[2] + tempBlock[4]);
			g.drawLine(tempBlock[1], tempBlock[2], tempBlock[1]+ tempBlock[3], tempBlock[2]);
			CGame.setColor( 0x00FFFFFF );
			g.drawLine(tempBlock[1]+ tempBlock[3], tempBlock[2], tempBlock[1] + tempBlock[3], tempBlock[2] + tempBlock[4]);
			g.drawLine(tempBlock[1], tempBlock[2]+tempBlock[4], tempBlock[1] + tempBlock[3], tempBlock[2] + tempBlock[4]);

		}
	}

	public static final void drawBlock(Graphics g, int[] block, int color) {
		drawBlock(g, block[1], block[2], block[3], block[4], color);
	}

	public static final void drawBlock(Graphics g, int x, int y, int w, int h,
			int color) {
		int old_color = g.getColor();
		CGame.setColor( color );
		g.drawRect(x, y, w - 1, h - 1);
		CGame.setColor( old_color );
	}

	public static final void drawShadowBlock(Graphics g, int[] block) {
		drawShadowBlock(g, block, 0xA9E1FF, 0x6CA8D4, 0x05275D);
	}

	/**
	 * Three nested outlines: c1 on the edge, c2 one pixel in and c3 two pixels in.
	 */
	public static final void drawShadowBlock(Graphics g, int[] block, int c1,
			int c2, int c3) {
		drawBlock(g, block, c1);
		drawBlock(g, block[1] + 1, block[2] + 1, block[3] - 2, block[4] - 2,
				c2);
		drawBlock(g, block[1] + 2, block[2] + 2, block[3] - 4, block[4] - 4,
				c3);
	}

	// List layout: [0] row on screen, [1] page, [2] page count, [3] page capacity,
	// [4] items on last page, [5] head string id, [6] columns, [7] logic columns, [8] page scroll offset.
	private static void initList(byte[] list, int numTotalItems, int pageCapacity,
			byte headStringID, byte numColumns, int logicColNum) {
		// The logic column count replaces the 1 that the shorter overload writes.
		initList(list, numTotalItems, pageCapacity, headStringID, numColumns);
		list[7] = (byte) logicColNum;
	}

	private static void initList(byte[] list, int numTotalItems, int pageCapacity,
			byte headStringID, byte numColumns) {
		list[0] = 0;
		list[8] = 0;
		list[1] = 0;
		// The page count is rounded up, and the last page holds the remainder, or a full page when
		// the total divides evenly. 10 items at 4 per page give 3 pages with 2 on the last, 8
		// items give 2 pages with 4 on the last, and 0 items give 0 pages. All counts are stored
		// as bytes, so they must stay below 128.
		byte num_pages = (byte) (numTotalItems / pageCapacity);
		if (numTotalItems % pageCapacity != 0) {
			num_pages++;
		}
		list[2] = num_pages;
		list[3] = (byte) pageCapacity;
		byte last_page_items = (byte) (numTotalItems % pageCapacity);
		if (numTotalItems != 0 && numTotalItems % pageCapacity == 0) {
			last_page_items = list[3];
		}
		list[4] = last_page_items;
		list[5] = headStringID;
		list[6] = numColumns;
		list[7] = 1;
	}

	private static int getListTotalItemNum(byte[] list) {
		// Recovers the item count from the page fields; 3 pages of 4 with 2 on the last page give
		// 10.
		return list[2] == 0 ? 0 : (list[2] - 1) * list[3] + list[4];
	}

	/**
	 * Rebuilds the record for a new total, keeping capacity, head and columns but resetting the
	 * logic columns to 1. It then steps down from the top to the old selection, stopping at the
	 * new last item.
	 */
	private static void updateList(byte[] list, int numTotalItems) {
		byte oldScreenIndex = list[0];
		byte oldPageIndex = list[1];
		byte oldPageStart = list[8];
		int oldIndex = getListCurrentIndex(list);
		initList(list, numTotalItems, list[3], list[5], list[6]);
		for (int i = 0; i < oldIndex && i < getListTotalItemNum(list) - 1; i++) {
			listActionMoveDown(list);
		}
	}

	/**
	 * Up and down take precedence over OK and cancel in the same frame; returns REACTION_OK,
	 * REACTION_CANCEL or 0.
	 */
	private static int doList(byte[] list) {
		if (Key.IsKeyPressed(Key.GK_DOWN)) {
			listActionMoveDown(list);
		} else if (Key.IsKeyPressed(Key.GK_UP)) {
			listActionMoveUp(list);
		} else {
			if (Key.IsKeyPressed(Key.KEY_OK)) {
				return REACTION_OK;
			}
			if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
				return REACTION_CANCEL;
			}
		}
		return 0;
	}

	/**
	 * The first visible item is page * capacity + [8], so [8] slides the window one item at a
	 * time; the selected index is that item plus the row in [0].
	 */
	private static final int listActionMoveUp(byte[] list) {
		if (list[2] > 0) {
			list[0]--;
			int index = getListCurrentIndex(list);
			// With 10 items at 4 per page, wrapping lands on page 2, row 3, with offset 9 - 8 - 3
			// = -2, so items 6 to 9 are visible and item 9 is selected.
			if (index < 0) {
				// Wrap to the last item.
				list[1] = (byte) (list[2] - 1);
				if (list[2] == 1) {
					list[0] = (byte) (getItemsOfCurPage(list) - 1);
					list[8] = 0;
				} else {
					list[0] = (byte) (list[3] - 1);
					int ps = getListTotalItemNum(list) - 1 - list[3] * list[1] - list[0];
					list[8] = (byte) ps;
				}
			} else if (list[0] < 0) {
				// Moving above the top row scrolls the window up one item. Once the offset reaches
				// -capacity, the window becomes page - 1 with offset 0, which is the same
				// position; for example, page 1, offset -3 (first item 1) becomes page 0, offset
				// 0.
				list[0]++;
				list[8]--;
				if (list[8] <= -list[3]) {
					list[1]--;
					list[8] = 0;
				}
			}
		}
		return 0;
	}

	private static final int listActionMoveDown(byte[] list) {
		if (list[2] > 0) {
			list[0]++;
			int index = getListCurrentIndex(list);
			// Moving past the last item wraps to the very first one.
			if (index > getListTotalItemNum(list) - 1) {
				// Wrap to the first item.
				list[0] = 0;
				list[1] = 0;
				list[8] = 0;
			} else if (list[0] > list[3] - 1) {
				list[0] = (byte) (list[3] - 1);
				list[8]++;
				if (list[8] > 0) {
					list[1]++;
					list[8] = (byte) (-list[3] + 1);
				}
			}
		}
		return 0;
	}

	/**
	 * Items on the current page: the remainder on the last page, a full capacity on any other.
	 */
	private static byte getItemsOfCurPage(byte[] list) {
		return list[1] == list[2] - 1 ? list[4] : list[3];
	}

	private static int getListCurrentIndex(byte[] list) {
		return list[1] * list[3] + list[0] + list[8];
	}

	private static void resetList(byte[] list) {
		list[1] = 0;
		list[8] = 0;
		list[0] = 0;
	}

	/**
	 * Draws one row per slot of the visible window: the selected row uses the sel_* options and
	 * the others use the unsel_* ones, where -1 turns off a fill, frame or colour. Drawing stops
	 * at the first slot past the last item. Text is drawn only for type 0, vertically centred,
	 * with anchor 0 for centre, 1 for left + 1 px and 2 for right - 1 px. blocks needs one
	 * rectangle per page slot.
	 */
	private static void drawList(Graphics g, byte[] list, String[] items,
			int[][] blocks, int sel_pos, int unsel_pos, int sel_color,
			int unsel_color, int sel_font_color, int unsel_font_color,
			int anchor, int type, boolean showSelect) {
		if (list[2] > 0) {
			byte list_page_index = list[1];
			byte list_page_item_num = list[3];
			g.setFont(dConfig.F_SMALL_DEFAULT);
			for (int i = 0; i < list[3]; i++) {
				int[] block = blocks[i];
				int index = list_page_item_num * list_page_index + list[8] + i;
				if (index >= getListTotalItemNum(list)) {
					return;
				}
				if (i == list[0] && showSelect) {
					if (sel_color != -1) {
						fillBlock(g, blocks[i], sel_color);
					}
					if (sel_pos != -1) {
						showFrameIn(g, sel_pos, blocks[i]);
					}
					if (sel_font_color != -1) {
						CGame.setColor(sel_font_color);
					}
				} else {
					if (unsel_color != -1) {
						fillBlock(g, blocks[i], unsel_color);
					}
					if (unsel_pos != -1) {
						showFrameIn(g, unsel_pos, blocks[i]);
					}
					if (unsel_font_color != -1) {
						CGame.setColor(unsel_font_color);
					}
				}
				if (type == 0) {
					int draw_y = blocks[i][2] + (blocks[i][4] - g.getFont().getHeight()) / 2;
					int draw_x;
					switch (anchor) {
					case 0:
						draw_x = blocks[i][1] + blocks[i][3] / 2;
						CGame.drawString(items[index], draw_x, draw_y, Graphics.TOP | Graphics.HCENTER);
						break;
					case 1:
						draw_x = blocks[i][1] + 1;
						CGame.drawString(items[index], draw_x, draw_y, Graphics.TOP | Graphics.LEFT);
						break;
					case 2:
						draw_x = blocks[i][1] + blocks[i][3] - 1;
						CGame.drawString(items[index], draw_x, draw_y, Graphics.TOP | Graphics.RIGHT);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * The marker's centre moves from the block's top at cur 0 to its bottom at cur total - 1; for
	 * example, height 100, total 5 and cur 2 put it 50 px down. With one item it stays at the top,
	 * and with none it is not drawn.
	 */
	private static final void drawScrollBar(Graphics g, int total, int cur, int[] block) {
		fillBlock(g, block, 0xFAC64D);
		drawBlock(g, block, 0xA6DFFB);
		drawBlock(g, block[1] + 1, block[2] + 1, block[3] - 2, block[4] - 2, 0xA6DFFB);
		if (total > 0) {
			int pos_x = block[1] + block[3] / 2;
			int pos_y = block[2];
			if (total > 1) {
				pos_y += block[4] * cur / (total - 1);
			}
			CGame.setColor(0xFAC64D);
			g.fillRect(pos_x - 4, pos_y - 4, 8, 8);
			CGame.setColor(0);
			g.fillRect(pos_x - 3, pos_y - 3, 6, 6);
			CGame.setColor(0xFAC64D);
			g.fillRect(pos_x - 2, pos_y - 2, 4, 4);
		}
	}

	// Cursor frame color pulses between white and red.
	public static final void drawAnimCursor(Graphics g, int[] block) {
		drawBlock(g, block, cursor_cur_color);
		if (cursor_dest_color == 0x00FF0000) {
			// Each call moves the green and blue bytes by 0x4F4F (20303). The colour goes
			// 0xFFFFFF, 0xFFB0B0, 0xFF6161, 0xFF1212, is clamped to red on the fourth call, and
			// climbs back to white in four calls the same way.
			cursor_cur_color -= 20303;
			if (cursor_cur_color <= 0x00FF0000) {
				cursor_cur_color = 0x00FF0000;
				cursor_dest_color = 0x00FFFFFF;
			}
		} else {
			cursor_cur_color += 20303;
			if (cursor_cur_color >= 0x00FFFFFF) {
				cursor_cur_color = 0x00FFFFFF;
				cursor_dest_color = 0x00FF0000;
			}
		}
	}

	private static void initMenu(byte[] menu, int numItems, int type) {
		menu[0] = 0;
		menu[1] = (byte) numItems;
		menu[2] = (byte) type;
	}

	/**
	 * The index moves and wraps only when the menu has items; OK and cancel are reported even for
	 * an empty menu.
	 */
	private static int doMenu(byte[] menu) {
		int reValue = 0;
		if (menu[1] > 0) {
			if (menu[2] == MENU_TYPE_H && Key.IsKeyPressed(Key.GK_LEFT)
					|| menu[2] == MENU_TYPE_V && Key.IsKeyPressed(Key.GK_UP)) {
				menu[0]--;
				if (menu[0] < 0) {
					menu[0] = (byte) (menu[1] - 1);
				}
			}
			if (menu[2] == MENU_TYPE_H && Key.IsKeyPressed(Key.GK_RIGHT)
					|| menu[2] == MENU_TYPE_V && Key.IsKeyPressed(Key.GK_DOWN)) {
				menu[0]++;
				if (menu[0] > menu[1] - 1) {
					menu[0] = 0;
				}
			}
		}
		if (Key.IsKeyPressed(Key.KEY_OK)) {
			reValue = REACTION_OK;
		} else if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
			reValue = REACTION_CANCEL;
		}
		return reValue;
	}

	/**
	 * The cursor and window start at 0, the window shows rows * cols cells, and the select index
	 * starts at -1.
	 */
	private static final void initBasket(int[] basket, int total_item, int row, int col) {
		basket[0] = 0;
		basket[1] = total_item;
		basket[3] = row;
		basket[4] = col;
		basket[2] = row * col;
		basket[5] = 0;
		basket[6] = 0;
		basket[7] = -1;
	}

	/**
	 * Highlights, in a green and blue shadow style, the cell whose window slot plus the start
	 * index equals the cursor; blocks holds one rectangle per visible cell.
	 */
	private static final void drawBasket(Graphics g, int[] basket, int[][] blocks,
			short[] frames, String[] info) {
		int start_index = basket[5];
		for (int i = 0; i < blocks.length; i++) {
			if (i + start_index == basket[0]) {
				drawShadowBlock(g, blocks[i], 0xA2E62C, 0x2B8CD9, 0xA2E62C);
			}
			if (i + start_index < frames.length) {
				short frame = frames[i + start_index];
			}
			if (info != null && i + start_index < info.length) {
				String text = info[i + start_index];
			}
		}
	}

	/**
	 * Up and down move by one row (cols cells), left and right by one cell. Leaving the window
	 * scrolls it by one row, and a move before index 0 or past the last item is undone. For
	 * example, with 3 columns, 2 rows, start 0 and cursor 4, down gives 7, past the window end at
	 * 5; with at least 8 items the start becomes 3, otherwise the cursor stays at 4.
	 */
	private static final int doBasket(int[] basket) {
		int result = 0;
		int buf_index = basket[0];
		if (Key.IsKeyPressed(Key.GK_UP)) {
			buf_index -= basket[4];
			Key.InitKey();
		} else if (Key.IsKeyPressed(Key.GK_DOWN)) {
			buf_index += basket[4];
			Key.InitKey();
		} else if (Key.IsKeyPressed(Key.GK_LEFT)) {
			buf_index--;
			Key.InitKey();
		} else if (Key.IsKeyPressed(Key.GK_RIGHT)) {
			buf_index++;
			Key.InitKey();
		}
		if (buf_index < basket[5]) {
			if (buf_index < 0) {
				buf_index = basket[0];
			} else {
				basket[5] -= basket[4];
			}
		} else if (buf_index > basket[5] + basket[2] - 1) {
			if (buf_index > basket[1] - 1) {
				buf_index = basket[0];
			} else {
				basket[5] += basket[4];
			}
		}
		basket[0] = buf_index;
		if (Key.IsKeyPressed(Key.KEY_OK)) {
			result = REACTION_OK;
			Key.InitKey();
		} else if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
			result = REACTION_CANCEL;
			Key.InitKey();
		}
		return result;
	}

	public static final void setBasketCapacity(int[] basket, int capacity) {
		basket[1] = capacity;
	}

	private static final void updataBasket(int[] basket) {
	}

	protected static final String[] getStringAry(Vector v) {
		String[] sTemp = new String[v.size()];
		for (int i = 0; i < sTemp.length; i++) {
			sTemp[i] = (String) v.elementAt(i);
		}
		return sTemp;
	}

	/**
	 * Converts a Vector of Vectors of String into a jagged array, then empties the source Vector.
	 */
	protected static final String[][] getStringAryTwo(Vector v) {
		String[][] sTemp = new String[v.size()][];

		for (int i = 0; i < sTemp.length; i++) {
			sTemp[i] = getStringAry((Vector) v.elementAt(i));
		}

		v.removeAllElements();
		return sTemp;
	}

	/**
	 * Parses the text before the first space as a base-10 number, so the string must contain a
	 * space; a non-numeric prefix prints the stack trace and yields 0.
	 */
	private static int readID(String s) {
		int i = 0;
		try {
			i = Integer.parseInt(s.substring(0, s.indexOf(BLANK)), 10);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		return i;
	}

	/**
	 * Returns everything after the first space; with no space, indexOf gives -1 and the whole
	 * string comes back. Any exception yields a fixed fallback name.
	 */
	private static String readName(String s) {
		String s1;
		try {
			s1 = s.substring(s.indexOf(BLANK) + 1);
		} catch (Exception ex) {
			ex.printStackTrace();
			s1 = "无名称";
		}
		return s1;
	}

	/**
	 * Must run before any drawing or resource call. It reads the layout tables, clears the screen
	 * stack and then builds the marker table, which reads those tables, so the order matters.
	 */
	public static void initData() {
		readDataInfo();

		curFrame = preFrame = nextFrame = -1;
		for (int i = frameManager.length - 1; i >= 0; i--) {
			frameManager[i] = -1;
		}

		getAllSignPos();
	}

	/**
	 * All three filters set to -1 load every image that any frame uses.
	 */
	public static void loadAllResource() {
		loadResource(-1, -1, -1);
	}

	/**
	 * After this, readDataInfo must run again, through initData, before loadResource or drawing,
	 * since both index drawImg.
	 */
	public static void releaseAllResource() {
		drawImg = null;
	}

	/**
	 * Reads big-endian shorts: the module count, then each module's length and values; then the
	 * object count, each object's action count, each action's frame count, and each frame's length
	 * and values. From the image file only the leading image count is read, to size drawImg; the
	 * images are read later by readPicInfo. Any exception prints one line and leaves the tables
	 * filled only as far as reading got.
	 */
	private static void readDataInfo() {
		try {
			DataInputStream dis = CGame.getFileStream( FN_DATA );

			int s_count = dis.readShort();
			nDrawPos = new short[s_count][];
			for (int i = 0; i < nDrawPos.length; i++) {
				s_count = dis.readShort();
				nDrawPos[i] = new short[s_count];
				for (int j = 0; j < nDrawPos[i].length; j++) {
					nDrawPos[i][j] = dis.readShort();
				}
			}

			s_count = dis.readShort();
			uiFrames = new short[s_count][][][];
			for (int i = 0; i < uiFrames.length; i++) {
				s_count = dis.readShort();
				uiFrames[i] = new short[s_count][][];
				for (int j = 0; j < uiFrames[i].length; j++) {
					s_count = dis.readShort();
					uiFrames[i][j] = new short[s_count][];
					for (int k = 0; k < uiFrames[i][j].length; k++) {
						s_count = dis.readShort();
						uiFrames[i][j][k] = new short[s_count];
						for (int n = 0; n < uiFrames[i][j][k].length; n++) {
							uiFrames[i][j][k][n] = dis.readShort();
						}
					}
				}
			}
			dis.close();

			dis = CGame.getFileStream( FN_IMAGE );

			s_count = dis.readShort();
			drawImg = new Image[s_count];
			dis.close();

		} catch (Exception e) {
			System.out.println("readDataInfo()");
		}
	}

	/**
	 * The image file starts with two shorts; the first is skipped here and the second is the entry
	 * count. Each entry is a short id, an int byte length and that many bytes of encoded image.
	 * Entries whose id is in ids (every entry when ids is null) and whose slot is still empty are
	 * decoded into drawImg, and the rest are skipped by length. An empty ids array loads nothing.
	 */
	private static void readPicInfo(String file, int[] ids) {
		try {
			DataInputStream dis = CGame.getFileStream( file);

			int count = dis.readShort();

			count = dis.readShort();

			int i;
			for (i = 0; i < count; i++) {
				int id = dis.readShort();
				int fileLen = dis.readInt();

				boolean bLoad = false;
				if (ids != null) {
					for (int j = 0; j < ids.length; j++) {
						if (ids[j] == id) {
							bLoad = true;
							break;
						}
					}
				} else {
					bLoad = true;
				}

				if (bLoad) {
					if (drawImg[id] != null) {
						bLoad = false;
					}
				}

				if (bLoad) {
					byte[] data = new byte[fileLen];

					dis.readFully(data);
					drawImg[id] = Image.createImage(data, 0, data.length);
				} else {
					dis.skipBytes(fileLen);
				}
			}

			dis.close();
		} catch (Exception ex) {

			System.out.println("readPicInfo()");

		}
	}

	/**
	 * Collects the image indices of every non-marker module used by the matching frames whose
	 * images are not loaded yet, then reads them in one pass over the image file; -1 in any filter
	 * matches everything. Duplicates in the list do no harm, since readPicInfo only tests
	 * membership.
	 */
	public static void loadResource(int objID, int state, int frameID) {
		Vector v_img = new Vector();

		for (int o = 0; o < uiFrames.length; o++) {
			if (o == objID || objID == -1) {
				short[][][] objData = uiFrames[o];

				for (int s = 0; s < objData.length; s++) {
					if (s == state || state == -1) {
						short[][] stateData = objData[s];

						for (int f = 0; f < stateData.length; f++) {
							if (f == frameID || frameID == -1) {
								short[] frameData = stateData[f];

								for (int i = 0; i < frameData.length; i += 3) {
									int mi = frameData[i];

									int img_index = nDrawPos[mi][0];

									if (img_index >= 0) {
										if (drawImg[img_index] == null) {
											v_img.addElement(new int[] { img_index	});
										}
									}
								}
							}
						}
					}
				}
			}
		}

		int[] ids = new int[v_img.size()];

		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((int[]) v_img.elementAt(i))[0];
		}

		readPicInfo( FN_IMAGE, ids);
	}

	/**
	 * Nulls every image slot that the matching frames use, including images shared with other
	 * objects, which then have to be loaded again.
	 */
	public static void releaseResource(int objID, int state, int frameID) {
		for (int o = 0; o < uiFrames.length; o++) {
			if (o == objID || objID == -1) {
				short[][][] objData = uiFrames[o];

				for (int s = 0; s < objData.length; s++) {
					if (s == state || state == -1) {
						short[][] stateData = objData[s];

						for (int f = 0; f < stateData.length; f++) {
							if (f == frameID || frameID == -1) {
								short[] frameData = stateData[f];

								for (int i = 0; i < frameData.length; i += 3) {
									int mi = frameData[i];

									int img_index = nDrawPos[mi][0];

									if (img_index >= 0) {
										if (drawImg[img_index] != null) {
											drawImg[img_index] = null;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public static void setCurrentHero( XHero h ) {
		curHero = h;
	}

	/**
	 * Runs input logic for the top screen only; with an empty stack or an unknown id the result is
	 * -1.
	 */
	public static int doLogic() {
		return doFrame(curFrame);
	}

	/**
	 * Dispatch tables: each screen id maps to one init, exit, do and draw method, and ids outside
	 * FN_TITLE_CG to FN_ROLE_SELECT do nothing.
	 */
	public static void initFrame(int frameName) {
		switch (frameName) {
		case FN_TITLE_CG:
			init_titleCG();
			break;
		case FN_MAIN_MENU:
			init_mainMenu();
			break;
		case FN_GAME_MENU:
			init_gameMenu();
			break;
		case FN_GAME_LOADING:
			init_gameLoading();
			break;
		case FN_GAME_RUNNING:
			init_gameRunning();
			break;
		case FN_ROLE_SELECT:
			init_roleSelect();
			break;
		}
	}

	public static void exitFrame(int frameName) {
		switch (frameName) {
		case FN_TITLE_CG:
			destroy_titleCG();
			break;
		case FN_MAIN_MENU:
			destroy_mainMenu();
			break;
		case FN_GAME_MENU:
			destroy_gameMenu();
			break;
		case FN_GAME_LOADING:
			destroy_gameLoading();
			break;
		case FN_GAME_RUNNING:
			destroy_gameRunning();
			break;
		case FN_ROLE_SELECT:
			destroy_roleSelect();
			break;
		}
	}

	private static int doFrame(int frameName) {
		int re_value = -1;
		switch (frameName) {
		case FN_TITLE_CG:
			re_value = do_titleCG();
			break;
		case FN_MAIN_MENU:
			re_value = do_mainMenu();
			break;
		case FN_GAME_MENU:
			re_value = do_gameMenu();
			break;
		case FN_GAME_LOADING:
			re_value = do_gameLoading();
			break;
		case FN_GAME_RUNNING:
			re_value = do_gameRunning();
			break;
		case FN_ROLE_SELECT:
			re_value = do_roleSelect();
			break;
		}

		return re_value;
	}

	private static void show(Graphics g, int frameName) {
		switch (frameName) {
		case FN_TITLE_CG:
			draw_titleCG(g);
			break;
		case FN_MAIN_MENU:
			draw_mainMenu(g);
			break;
		case FN_GAME_MENU:
			draw_gameMenu(g);
			break;
		case FN_GAME_LOADING:
			draw_gameLoading(g);
			break;
		case FN_GAME_RUNNING:
			draw_gameRunning(g);
			break;
		case FN_ROLE_SELECT:
			draw_roleSelect(g);
			break;
		}
	}

	/**
	 * Step of the title sequence, 0 to 15; draw_titleCG advances it, and do_titleCG reports EXIT
	 * once it reaches 15.
	 */
	private static int cgStep;

	/**
	 * Starts at step 0 with an opaque black overlay that setFadeForward fades away by 12 per
	 * frame, over an opaque black background.
	 */
	public static void init_titleCG() {
		cgStep = 0;
		frameCounter = 0;
		setFadeForward(FADE_OUT, 1000, 0);
		alphaBack = 255;
		colorBack = 0x00000000;
	}

	public static void destroy_titleCG() {
	}

	public static int do_titleCG() {

		return cgStep == 15 ? dExecuteID.EXIT : dExecuteID.RUNNING;
	}

	/**
	 * Runs the title sequence as a state machine inside drawing. Each step draws its pictures at
	 * positions taken from the marker rectangles of the FP_CG_PART_* layouts, moves its offsets,
	 * and goes to the next step when a fade or counter finishes. Scenes alternate between
	 * revealing by fading the overlay out, showing, and covering by fading it in before the scene
	 * changes. The overlay is drawn last, so it covers everything.
	 */
	public static void draw_titleCG(Graphics g) {
		drawBack(g);

		switch (cgStep) {
		case 0:
			blocks = getBlocks(FP_CG_PART_1);
			workBlock = blocks[2];
			// The picture pans left one pixel per frame and stops at the block centre minus 300.
			showFrameAt(g, FP_PHOTO_1, workBlock[1] + workBlock[3] / 2 - buf_pos, workBlock[2] + workBlock[4] / 2);
			buf_pos++;
			if (buf_pos > workBlock[1] + workBlock[3] / 2 - 300) {
				buf_pos = workBlock[1] + workBlock[3] / 2 - 300;
			}
			showFrameInScreenCenter(g, FP_CG_PART_1);
			if (isFadeOverForward()) {
				cgStep = 1;
			}
			break;
		case 1:
			blocks = getBlocks(FP_CG_PART_1);
			workBlock = blocks[2];
			showFrameAt(g, FP_PHOTO_1, workBlock[1] + workBlock[3] / 2 - buf_pos, workBlock[2] + workBlock[4] / 2);
			buf_pos++;
			if (buf_pos > workBlock[1] + workBlock[3] / 2 - 300) {
				buf_pos = workBlock[1] + workBlock[3] / 2 - 300;
			}
			showFrameInScreenCenter(g, FP_CG_PART_1);
			CGame.setColor(0x00FFFFFF);
			drawScrollString(g,
					"\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026",
					0, blocks[1], Graphics.TOP | Graphics.LEFT, frameCounter);
			frameCounter++;
			// Moves on 11 frames after the caption is fully typed: frameCounter counts the
			// characters shown and must exceed length + 10.
			if (frameCounter
					- "\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026"
					.length() > 10) {
				cgStep = 2;
				setFadeForward(FADE_IN, 1000, 0);
				frameCounter = 0;
			}
			break;
		case 2:
			blocks = getBlocks(FP_CG_PART_1);
			workBlock = blocks[2];
			showFrameAt(g, FP_PHOTO_1, workBlock[1] + workBlock[3] / 2 - buf_pos, workBlock[2] + workBlock[4] / 2);
			buf_pos++;
			if (buf_pos > workBlock[1] + workBlock[3] / 2 - 300) {
				buf_pos = workBlock[1] + workBlock[3] / 2 - 300;
			}
			showFrameInScreenCenter(g, FP_CG_PART_1);
			CGame.setColor(0x00FFFFFF);
			drawScrollString(g,
					"\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026",
					0, blocks[1], Graphics.TOP | Graphics.LEFT, -1);
			if (isFadeOverForward()) {
				cgStep = 3;
				setFadeForward(FADE_OUT, 1000, 0);
			}
			break;
		case 3:
			blocks = getBlocks(FP_CG_PART_2);
			workBlock = blocks[2];
			showFrameAt(g, FP_PHOTO_2, workBlock[1] + workBlock[3] / 2, workBlock[2] + workBlock[4] / 2 - buf_pos);
			workBlock = blocks[3];
			buf_pos++;
			showFrameInScreenCenter(g, FP_CG_PART_2);
			if (isFadeOverForward()) {
				cgStep = 4;
			}
			break;
		case 4:
			blocks = getBlocks(FP_CG_PART_2);
			workBlock = blocks[2];
			showFrameAt(g, FP_PHOTO_2, workBlock[1] + workBlock[3] / 2, workBlock[2] + workBlock[4] / 2 - buf_pos);
			buf_pos++;
			showFrameInScreenCenter(g, FP_CG_PART_2);
			CGame.setColor(0x00FFFFFF);
			drawScrollString(g,
					"\u4e00\u573a\u4e09\u65b9\u52bf\u529b\u7684\u8f83\u91cf\uff0c\u5728\u897f\u90e8\u7684\u8352\u6f20\u4e0a\u5c55\u5f00\uff0c\u6b63\u4e49\u4e0e\u90aa\u6076\uff0c\u5728\u6e05\u51b7\u7684\u6708\u5149\u4e4b\u4e0b\u5448\u73b0\u51fa\u5f02\u6837\u7684\u5f62\u6001\u2026\u2026",
					0, blocks[1], Graphics.TOP | Graphics.LEFT, frameCounter);
			frameCounter++;
			if (frameCounter
					- "\u5f20\u5b81\u53d7\u96c7\u67aa\u6740\u4e86\u4e00\u9999\u6e2f\u7537\u5b50\u9003\u5f80\u5185\u5730\uff0c\u56db\u4f4d\u540d\u6355\u5728\u7ecf\u5386\u4e86\u6f2b\u957f\u7684\u8ffd\u8e2a\u7ec8\u4e8e\u5728\u8352\u6f20\u53d1\u73b0\u4e86\u9003\u4ea1\u7684\u5f20\u5b81\u548c\u5b59\u9759\u2026\u2026"
					.length() > 10) {
				cgStep = 5;
				setFadeForward(FADE_IN, 1000, 0);
				frameCounter = 0;
			}
			break;
		case 5:
			blocks = getBlocks(FP_CG_PART_2);
			workBlock = blocks[2];
			showFrameAt(g, FP_PHOTO_2, workBlock[1] + workBlock[3] / 2, workBlock[2] + workBlock[4] / 2 - buf_pos);
			buf_pos++;
			showFrameInScreenCenter(g, FP_CG_PART_2);
			CGame.setColor(0x00FFFFFF);
			drawScrollString(g,
					"\u4e00\u573a\u4e09\u65b9\u52bf\u529b\u7684\u8f83\u91cf\uff0c\u5728\u897f\u90e8\u7684\u8352\u6f20\u4e0a\u5c55\u5f00\uff0c\u6b63\u4e49\u4e0e\u90aa\u6076\uff0c\u5728\u6e05\u51b7\u7684\u6708\u5149\u4e4b\u4e0b\u5448\u73b0\u51fa\u5f02\u6837\u7684\u5f62\u6001\u2026\u2026",
					0, blocks[1], Graphics.TOP | Graphics.LEFT, -1);
			if (isFadeOverForward()) {
				cgStep = 6;
				setFadeForward(FADE_OUT, 1000, 0);
				// The background becomes 0xE5E5E5, ready for the brightening in step 6.
				colorBack = 0x00E5E5E5;
			}
			break;
		case 6:
			blocks = getBlocks(FP_CG_PART_3);
			workBlock = blocks[2];
			showFrameAt(g, FP_CHARACTER_2_SHADOW, workBlock[1] + workBlock[3] / 2 + buf_x1, workBlock[2] + workBlock[4] / 2);
			workBlock = blocks[1];
			showFrameIn(g, FP_CHARACTER_1_SHADOW, workBlock[1] + workBlock[3] / 2 - buf_x2, workBlock[2] + workBlock[4] / 2);
			// The two characters slide apart, up to 40 px each.
			buf_x1++;
			buf_x2++;
			if (buf_x1 > 40) {
				buf_x1 = 40;
			}
			if (buf_x2 > 40) {
				buf_x2 = 40;
			}
			// Background brightens one step per frame until white.
			colorBack += 0x010101;
			// From 0xE5E5E5 it takes 26 steps (0xFF - 0xE5) to reach white, and reaching white
			// ends the step.
			if (colorBack >= 0x00FFFFFF) {
				colorBack = 0x00FFFFFF;
			}
			if (colorBack == 0x00FFFFFF) {
				cgStep = 7;
			}
			break;
		case 7:
			blocks = getBlocks(FP_CG_PART_3);
			workBlock = blocks[2];
			showFrameAt(g, FP_CHARACTER_2, workBlock[1] + workBlock[3] / 2 + buf_x1, workBlock[2] + workBlock[4] / 2);
			workBlock = blocks[1];
			showFrameIn(g, FP_CHARACTER_1, workBlock[1] + workBlock[3] / 2 - buf_x2, workBlock[2] + workBlock[4] / 2);
			// Black band below the character block.
			fillBlock(g, 0, workBlock[2] + workBlock[4], 600, 360 - (workBlock[2] + workBlock[4]), 0);
			buf_x1++;
			buf_x2++;
			if (buf_x1 > 40) {
				buf_x1 = 40;
			}
			if (buf_x2 > 40) {
				buf_x2 = 40;
			}
			frameCounter++;
			if (buf_x1 == 40 && buf_x2 == 40 && frameCounter > 20) {
				cgStep = 8;
				setFadeForward(FADE_IN, 1000, 0);
				frameCounter = 0;
			}
			break;
		case 8:
			blocks = getBlocks(FP_CG_PART_3);
			workBlock = blocks[2];
			showFrameAt(g, FP_CHARACTER_2, workBlock[1] + workBlock[3] / 2 + buf_x1, workBlock[2] + workBlock[4] / 2);
			workBlock = blocks[1];
			showFrameIn(g, FP_CHARACTER_1, workBlock[1] + workBlock[3] / 2 - buf_x2, workBlock[2] + workBlock[4] / 2);
			fillBlock(g, 0, 0, 600, buf_y1, 0);
			fillBlock(g, 0, workBlock[2] + workBlock[4], 600, 360 - (workBlock[2] + workBlock[4]), 0);
			if (isFadeOverForward()) {
				cgStep = 9;
				// The letterbox bars restart at the screen middle (180) and open by 4 px per frame
				// in step 9.
				buf_y2 = 180;
				buf_y1 = 180;
				setFadeForward(FADE_OUT, 1000, 0);
			}
			break;
		case 9:
			blocks = getBlocks(FP_CG_PART_4);
			workBlock = blocks[1];
			showFrameIn(g, FP_CHARACTER_3_SHADOW, workBlock);
			fillBlock(g, 0, 0, 600, buf_y1, 0);
			fillBlock(g, 0, buf_y2, 600, 360 - buf_y2, 0);
			buf_y1 -= 4;
			buf_y2 += 4;
			// Step 10 begins only after the fade ends and both bars have passed the rectangles of
			// markers 3 and 2.
			if (isFadeOverForward() && buf_y1 <= blocks[3][2] + blocks[3][4] && buf_y2 >= blocks[2][2]) {
				cgStep = 10;
			}
			break;
		case 10:
			blocks = getBlocks(FP_CG_PART_4);
			workBlock = blocks[1];
			showFrameIn(g, FP_CHARACTER_3, workBlock);
			fillBlock(g, 0, 0, 600, buf_y1, 0);
			fillBlock(g, 0, workBlock[2] + workBlock[4], 600, 360 - (workBlock[2] + workBlock[4]), 0);
			frameCounter++;
			if (frameCounter > 20) {
				frameCounter = 0;
				setFadeForward(FADE_IN, 1000, 0);
				cgStep = 11;
			}
			break;
		case 11:
			if (isFadeOverForward()) {
				cgStep = 12;
				setFadeForward(FADE_OUT, 1000, 0);
			}
			break;
		case 12:
			blocks = getBlocks(FP_CG_PART_5);
			workBlock = blocks[0];
			fillBlock(g, 0, 0, 600, buf_y1, 0);
			fillBlock(g, 0, blocks[2][2], 600, 360 - blocks[2][2], 0);
			showFrameIn(g, FP_CHARACTER_5, workBlock);
			if (isFadeOverForward()) {
				cgStep = 13;
			}
			break;
		case 13:
			blocks = getBlocks(FP_CG_PART_5);
			workBlock = blocks[0];
			// Plays three frames of the character, changing every 5 frames over 15 frames.
			showFrameIn(g, FP_CHARACTER_5 + frameCounter / 5, workBlock);
			fillBlock(g, 0, 0, 600, buf_y1, 0);
			fillBlock(g, 0, blocks[2][2], 600, 360 - blocks[2][2], 0);
			frameCounter++;
			if (frameCounter >= 15) {
				cgStep = 14;
				setFadeForward(FADE_IN, 1000, 0);
			}
			break;
		case 14:
			if (isFadeOverForward()) {
				cgStep = 15;
			}
			break;
		default:
			break;
		}

		drawForward(g);

	}

	/**
	 * Fills the screen with colorBack at alphaBack as ARGB, then steps alpha by fadeSpeedBack.
	 * That speed stays 0 until setFadeBack runs, so the title sequence keeps its background alpha.
	 */
	private static void drawBack(Graphics g) {
		Tools.fillPolygon(g, 0, 0, 600, 360, (alphaBack << 24) + colorBack);

		if (fadeBack == FADE_IN) {
			alphaBack += fadeSpeedBack;
			if (alphaBack > 255) {
				alphaBack = 255;
			}
		} else if (fadeBack == FADE_OUT) {
			alphaBack -= fadeSpeedBack;
			if (alphaBack < 0) {
				alphaBack = 0;
			}
		}
	}

	private static void drawForward(Graphics g) {
		Tools.fillPolygon(g, 0, 0, 600, 360, (alphaForward << 24) + colorForward);

		if (fadeForward == FADE_IN) {
			alphaForward += fadeSpeedForward;
			if (alphaForward > 255) {
				alphaForward = 255;
			}
		} else if (fadeForward == FADE_OUT) {
			alphaForward -= fadeSpeedForward;
			if (alphaForward < 0) {
				alphaForward = 0;
			}
		}
	}

	/**
	 * Sets the starting alpha for the direction and the per-frame step 12750 / ms. 1000 ms gives
	 * 12, so a fade needs 22 calls of drawForward: 21 steps reach 252 or 3, and the 22nd is
	 * clamped. ms must be positive, and a value above 12750 gives a step of 0, so the fade never
	 * ends.
	 */
	private static void setFadeForward(byte type, int ms, int color) {
		if (type == FADE_IN) {
			alphaForward = 0;
		} else if (type == FADE_OUT) {
			alphaForward = 255;
		}
		colorForward = color;
		fadeForward = type;
		fadeSpeedForward = 12750 / ms;
	}

	/**
	 * The exact end values are reached because drawForward clamps alpha.
	 */
	private static boolean isFadeOverForward() {
		return fadeForward == FADE_IN && alphaForward == 255 || fadeForward == FADE_OUT && alphaForward == 0;
	}

	private static void setFadeBack(byte type, int ms, int color) {
		if (type == FADE_IN) {
			alphaBack = 0;
		} else if (type == FADE_OUT) {
			alphaBack = 255;
		}
		colorBack = color;
		fadeBack = type;
		fadeSpeedBack = 12750 / ms;
	}

	private static boolean isFadeOverBack() {
		return fadeBack == FADE_IN && alphaBack == 255 || fadeBack == FADE_OUT && alphaBack == 0;
	}

	public static final int FP_ROLE_SELECT = generateFramePos(7, 0, 0);
	public static final int FP_ROLE_1 = generateFramePos(7, 1, 0);
	public static final int FP_ROLE_1_TO_2 = generateFramePos(7, 2, 0);
	public static final int FP_ROLE_2 = generateFramePos(7, 3, 0);
	public static final int FP_ROLE_2_TO_1 = generateFramePos(7, 4, 0);

	private static void init_roleSelect() {
		role_index = 0;
		frameIndex = 0;
	}

	private static void destroy_roleSelect() {
	}

	/**
	 * Ignores input while a transition plays. Left or right switches between the two roles and
	 * starts the matching transition; OK stores the role in CGame and returns 6, cancel returns 5,
	 * and anything else returns 0.
	 */
	private static int do_roleSelect() {
		int re_value = 0;
		if (!bRole1To2 && !bRole2To1) {
			if (Key.IsKeyPressed(Key.KEY_LEFT) || Key.IsKeyPressed(Key.KEY_RIGHT)) {
				Key.InitKey();
				if (role_index == 1) {
					role_index = 0;
					bRole2To1 = true;
					frameIndex = 0;
				} else {
					role_index = 1;
					bRole1To2 = true;
					frameIndex = 0;
				}
			}
			if (Key.IsKeyPressed(Key.KEY_OK)) {
				Key.InitKey();
				CGame.role_index = role_index;
				re_value = 6;
			} else if (Key.IsKeyPressed(Key.KEY_CANCEL)) {
				Key.InitKey();
				re_value = 5;
			}
		}
		return re_value;
	}

	/**
	 * A transition plays each frame of its action once and then clears its flag, while the idle
	 * animation of the chosen role loops. Adding frameIndex to a position works because the frame
	 * id is the low byte.
	 */
	private static void draw_roleSelect(Graphics g) {
		if (bRole1To2) {
			showFrameInScreenCenter(g, FP_ROLE_1_TO_2 + frameIndex);
			frameIndex++;
			if (frameIndex >= getFrameCount(getObjID(FP_ROLE_1_TO_2), getActionID(FP_ROLE_1_TO_2))) {
				frameIndex = 0;
				bRole1To2 = false;
			}
		} else if (bRole2To1) {
			showFrameInScreenCenter(g, FP_ROLE_2_TO_1 + frameIndex);
			frameIndex++;
			if (frameIndex >= getFrameCount(getObjID(FP_ROLE_2_TO_1), getActionID(FP_ROLE_2_TO_1))) {
				frameIndex = 0;
				bRole2To1 = false;
			}
		} else {
			blocks = getBlocks(FP_ROLE_SELECT);
			int rolePos;
			if (role_index == 0) {
				rolePos = FP_ROLE_1;
			} else {
				rolePos = FP_ROLE_2;
			}
			showFrameInScreenCenter(g, rolePos + frameIndex);
			frameIndex++;
			if (frameIndex >= getFrameCount(getObjID(rolePos), getActionID(rolePos))) {
				frameIndex = 0;
			}
		}
	}

	/**
	 * Resource groups by object: 0 and 1 for the title sequence, 2 and 7 for the main menu, and 3
	 * to 6 for play.
	 */
	public static void loadResWithCG() {
		loadResource(0, -1, -1);
		loadResource(1, -1, -1);
	}

	public static void releaseResWithCG() {
		releaseResource(0, -1, -1);
		releaseResource(1, -1, -1);
	}

	public static void loadResWithMainMenu() {
		loadResource(2, -1, -1);
		loadResource(7, -1, -1);
	}

	public static void releaseResWithMainMenu() {
		releaseResource(2, -1, -1);
		releaseResource(7, -1, -1);
	}

	public static void loadResWithGameRun() {
		loadResource(3, -1, -1);
		loadResource(4, -1, -1);
		loadResource(5, -1, -1);
		loadResource(6, -1, -1);
	}

	public static void releaseResWithGameRun() {
		releaseResource(3, -1, -1);
		releaseResource(4, -1, -1);
		releaseResource(5, -1, -1);
		releaseResource(6, -1, -1);
	}

	/**
	 * Touch down on an open dialog: records that a press is active and highlights the confirm or
	 * back button under the point, or neither.
	 */
	public static void doPointPressedDialog(int x, int y) {
		if (dialogConfirm == null) {
			dialogConfirm = UIdata.getBlock(2, 2);
		}
		if (dialogBack == null) {
			dialogBack = UIdata.getBlock(2, 3);
		}
		if (isInDialog) {
			isDialogPress = true;
			if (CTools.isContaining(dialogConfirm, x, y)) {
				selectDialogConf = true;
				selectDialogBack = false;
			} else if (CTools.isContaining(dialogBack, x, y)) {
				selectDialogBack = true;
				selectDialogConf = false;
			} else {
				selectDialogConf = false;
				selectDialogBack = false;
			}
		}
	}

	/**
	 * Lift after a press: on a button it closes the dialog, clears the highlights and injects
	 * KEY_OK or KEY_CANCEL through CGame.pressedGameKey, for the menu's key handling to pick up.
	 * Anywhere else it only clears the highlights, and the dialog stays open.
	 */
	public static void doPointReleasedDialog(int x, int y) {
		if (isDialogPress) {
			isDialogPress = false;
			if (dialogConfirm == null) {
				dialogConfirm = UIdata.getBlock(2, 2);
			}
			if (dialogBack == null) {
				dialogBack = UIdata.getBlock(2, 3);
			}
			if (isInDialog) {
				if (CTools.isContaining(dialogConfirm, x, y)) {
					isInDialog = false;
					selectDialogConf = false;
					selectDialogBack = false;
					CGame.pressedGameKey(Key.KEY_OK);
				} else if (CTools.isContaining(dialogBack, x, y)) {
					isInDialog = false;
					selectDialogConf = false;
					selectDialogBack = false;
					CGame.pressedGameKey(Key.KEY_CANCEL);
				} else {
					selectDialogConf = false;
					selectDialogBack = false;
				}
			}
		}
	}

	/**
	 * Moving onto a button highlights it only during a press; moving off both buttons clears the
	 * highlights and marks a press as active, so a later lift on a button still counts.
	 */
	public static void doPointDraggedDialog(int x, int y) {
		if (dialogConfirm == null) {
			dialogConfirm = UIdata.getBlock(2, 2);
		}
		if (dialogBack == null) {
			dialogBack = UIdata.getBlock(2, 3);
		}
		if (isInDialog) {
			if (CTools.isContaining(dialogConfirm, x, y)) {
				if (isDialogPress) {
					selectDialogConf = true;
					selectDialogBack = false;
				}
			} else if (CTools.isContaining(dialogBack, x, y)) {
				if (isDialogPress) {
					selectDialogBack = true;
					selectDialogConf = false;
				}
			} else {
				selectDialogConf = false;
				selectDialogBack = false;
				isDialogPress = true;
			}
		}
	}

	/**
	 * frameID picks the prompt text: the callers here pass 0 for the exit prompt and 1 for the
	 * return-to-menu prompt. Each button uses frame 1 while highlighted and frame 0 otherwise.
	 */
	public static void drawDialog(Graphics g, int frameID) {
		if (isInDialog) {
			UIdata.drawBlock(g, 2, 1, 3, -1, 0);
			UIdata.drawBlock(g, 2, 4, 3, frameID, 1);
			if (selectDialogConf) {
				UIdata.drawBlock(g, 2, 2, 3, 1, 0);
			} else {
				UIdata.drawBlock(g, 2, 2, 3, 0, 0);
			}
			if (selectDialogBack) {
				UIdata.drawBlock(g, 2, 3, 3, 1, 0);
			} else {
				UIdata.drawBlock(g, 2, 3, 3, 0, 0);
			}
		}
	}

	/**
	 * A tap on the back button, block 5 of object 3, acts as the cancel key unless a dialog is
	 * open.
	 */
	public static void doPointPressedBack(int x, int y) {
		if (back == null) {
			back = UIdata.getBlock(3, 5);
		}
		if (!isInDialog && CTools.isContaining(back, x, y)) {
			CGame.pressedGameKey(Key.KEY_CANCEL);
		}
	}

	/**
	 * Draws the wrapped about text centred on textArea[0] + textArea[2] / 2, starting at y
	 * textArea[1].
	 */
	public static void drawTextBoxStr(Graphics g) {
		if (textArea != null) {
			CTools.drawStringArray(g, breakStr, (textArea[2] >> 1) + textArea[0],
					textArea[1], 0x00FFFFFF, 0, Graphics.TOP | Graphics.HCENTER, 2);
		}
	}

	/**
	 * Draws the on-screen controls. Direction 5 lights the centre button and directions 1 to 4
	 * draw their own block; skill buttons 1 to 4 use frame 1 when selected, and each skill on
	 * cooldown gets an overlay.
	 */
	public static void drawCaoZuoUI(Graphics g) {
		g.setClip(0, 0, 600, 360);
		UIdata.drawBlock(g, 5, 10, 3, -1, 8);
		UIdata.drawBlock(g, 5, 13, 3, -1, 8);
		UIdata.drawBlock(g, 5, 11, 3, -1, 8);
		UIdata.drawBlock(g, 5, 12, 3, -1, 8);
		if (CGame.dir == 5) {
			UIdata.drawBlock(g, 5, 5, 3, 1, 1);
		} else {
			UIdata.drawBlock(g, 5, 5, 3, 0, 1);
		}
		switch (CGame.dir) {
		case 1:
			UIdata.drawBlock(g, 5, 1, 3, 0, 1);
			break;
		case 2:
			UIdata.drawBlock(g, 5, 2, 3, 0, 1);
			break;
		case 3:
			UIdata.drawBlock(g, 5, 3, 3, 0, 1);
			break;
		case 4:
			UIdata.drawBlock(g, 5, 4, 3, 0, 1);
			break;
		default:
			break;
		}
		UIdata.drawBlock(g, 5, 6, 3, CGame.skillIndex == 1 ? 1 : 0, 1);
		UIdata.drawBlock(g, 5, 7, 3, CGame.skillIndex == 2 ? 1 : 0, 1);
		UIdata.drawBlock(g, 5, 8, 3, CGame.skillIndex == 3 ? 1 : 0, 1);
		UIdata.drawBlock(g, 5, 9, 3, CGame.skillIndex == 4 ? 1 : 0, 1);
		if (CGame.skillCDImg != null) {
			// Cooldown overlay is clipped to the remaining cooldown share.
			for (int i = 0; i < CGame.skillArea.length; i++) {
				if (CGame.curCollTime[i] > 0) {
					skillAreaCW = CGame.skillArea[i][0] + (CGame.skillArea[i][2] >> 1);
					skillAreaCH = CGame.skillArea[i][1] + (CGame.skillArea[i][3] >> 1);
					// The clip keeps the bottom curCollTime / skillTime share of the overlay; for
					// example, 30 of 60 on a 60 px image starts the clip at the centre and hides
					// the top half. skillTime[i] must be non-zero while a cooldown runs.
					g.setClip(skillAreaCW - CGame.skillCDImg.getWidth() / 2,
							skillAreaCH + CGame.skillCDImg.getHeight() / 2
							- CGame.curCollTime[i] * CGame.skillCDImg.getHeight() / CGame.skillTime[i],
							CGame.skillCDImg.getWidth(), CGame.skillCDImg.getHeight());
					g.drawImage(CGame.skillCDImg, skillAreaCW, skillAreaCH,
							Graphics.VCENTER | Graphics.HCENTER);
					g.setClip(0, 0, 600, 360);
				}
			}
		}
	}

	/**
	 * Touch rectangles and state of the shop; shop_index is the highlighted item, 0 to 5.
	 */
	public static short[] shopBack;
	public static short[] shopChongzhi;
	public static short[][] shopSelectArea;
	public static Image shop_bgImg;
	public static int shop_index;
	public static int[] needGoldTools = { 30000, 30000, 30000, 80000, 30000, 50000 };

	/**
	 * Must run before drawShop_UI and pointPressedShop_UI, which use the rectangles fetched here.
	 * shopSelectArea[k] is the item block that drawShop_UI draws with frame k, so blocks 32, 36,
	 * 34, 33, 37 and 35 map to items 0 to 5.
	 */
	public static void initShop_UI() {
		shop_bgImg = CTools.loadImage("uires/bg");
		lastGold = UIdata.getBlock(9, 18);
		needGold = new short[6][];
		needGold[0] = UIdata.getBlock(9, 8);
		needGold[1] = UIdata.getBlock(9, 7);
		needGold[2] = UIdata.getBlock(9, 6);
		needGold[3] = UIdata.getBlock(9, 5);
		needGold[4] = UIdata.getBlock(9, 4);
		needGold[5] = UIdata.getBlock(9, 3);
		shop_index = 0;
		shopSelectArea = new short[6][];
		shopSelectArea[0] = UIdata.getBlock(9, 32);
		shopSelectArea[1] = UIdata.getBlock(9, 36);
		shopSelectArea[2] = UIdata.getBlock(9, 34);
		shopSelectArea[3] = UIdata.getBlock(9, 33);
		shopSelectArea[4] = UIdata.getBlock(9, 37);
		shopSelectArea[5] = UIdata.getBlock(9, 35);
		shopBack = UIdata.getBlock(9, 54);
		shopChongzhi = UIdata.getBlock(9, 19);
		lastGoldImg = CTools.loadImage("uires/jiesuan");
		needGoldImg = CTools.loadImage("uires/jiesuan");
	}

	/**
	 * Only the background is destroyed; the number images stay loaded.
	 */
	public static void exitShop_UI() {
		if (shop_bgImg != null) {
			shop_bgImg.destroy();
			shop_bgImg = null;
		}
	}

	public static void doShop_UI() {
	}

	/**
	 * Draws the static shop, the highlight for shop_index, an owned or not-owned block for each
	 * upgrade (42 to 47 when owned, 48 to 53 when not), and the diamond count.
	 */
	public static void drawShop_UI(Graphics g) {
		g.drawImage(shop_bgImg, 600 / 2, 360 / 2, Graphics.VCENTER | Graphics.HCENTER);
		UIdata.drawBlock(g, 9, 15, 3, 0, 1);
		UIdata.drawBlock(g, 9, 16, 3, 1, 1);
		UIdata.drawBlock(g, 9, 17, 3, 0, 1);
		UIdata.drawBlock(g, 9, 19, 3, -1);
		UIdata.drawBlock(g, 9, 20, 3, 0, 1);
		UIdata.drawBlock(g, 9, 22, 3, 0, 1);
		UIdata.drawBlock(g, 9, 24, 3, 0, 1);
		UIdata.drawBlock(g, 9, 54, 3, 0, 1);
		UIdata.drawBlock(g, 9, 26, 3, 0, 1);
		UIdata.drawBlock(g, 9, 30, 3, 1, 1);
		UIdata.drawBlock(g, 9, 28, 3, 2, 1);
		UIdata.drawBlock(g, 9, 32, 3, 0, 1);
		UIdata.drawBlock(g, 9, 36, 3, 1, 1);
		UIdata.drawBlock(g, 9, 34, 3, 2, 1);
		UIdata.drawBlock(g, 9, 38, 3, 0, 1);
		UIdata.drawBlock(g, 9, 2, 3, 0, 1);
		UIdata.drawBlock(g, 9, 1, 3, 0, 1);
		UIdata.drawBlock(g, 9, 21, 3, 0, 1);
		UIdata.drawBlock(g, 9, 23, 3, 0, 1);
		UIdata.drawBlock(g, 9, 25, 3, 0, 1);
		UIdata.drawBlock(g, 9, 27, 3, 3, 1);
		UIdata.drawBlock(g, 9, 31, 3, 4, 1);
		UIdata.drawBlock(g, 9, 29, 3, 5, 1);
		UIdata.drawBlock(g, 9, 33, 3, 3, 1);
		UIdata.drawBlock(g, 9, 37, 3, 4, 1);
		UIdata.drawBlock(g, 9, 35, 3, 5, 1);
		UIdata.drawBlock(g, 9, 39, 3, 0, 1);
		UIdata.drawBlock(g, 9, 40, 3, 0, 1);
		UIdata.drawBlock(g, 9, 41, 3, 0, 1);
		// Highlight block for each item: 0 uses 13, 1 uses 11, 2 uses 9, 3 uses 14, 4 uses 12 and
		// 5 uses 10.
		if (shop_index == 0) {
			UIdata.drawBlock(g, 9, 13, 3, 0, 1);
		} else if (shop_index == 1) {
			UIdata.drawBlock(g, 9, 11, 3, 0, 1);
		} else if (shop_index == 2) {
			UIdata.drawBlock(g, 9, 9, 3, 0, 1);
		} else if (shop_index == 3) {
			UIdata.drawBlock(g, 9, 14, 3, 0, 1);
		} else if (shop_index == 4) {
			UIdata.drawBlock(g, 9, 12, 3, 0, 1);
		} else if (shop_index == 5) {
			UIdata.drawBlock(g, 9, 10, 3, 0, 1);
		}
		if (CGame.isOpenChallengeLv) {
			UIdata.drawBlock(g, 9, 42, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 9, 48, 3, 0, 1);
		}
		if (CGame.douUpHpSpeed) {
			UIdata.drawBlock(g, 9, 44, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 9, 50, 3, 0, 1);
		}
		if (CGame.douUpMpSpeed) {
			UIdata.drawBlock(g, 9, 46, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 9, 52, 3, 0, 1);
		}
		if (CGame.fullMp) {
			UIdata.drawBlock(g, 9, 43, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 9, 49, 3, 0, 1);
		}
		if (CGame.douSkillTime) {
			UIdata.drawBlock(g, 9, 45, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 9, 51, 3, 0, 1);
		}
		if (CGame.fullSkillTime) {
			UIdata.drawBlock(g, 9, 47, 3, 0, 1);
		} else {
			UIdata.drawBlock(g, 9, 53, 3, 0, 1);
		}
		String s = String.valueOf(CGame.diamondCount);
		// UIdata rectangles are {x, y, w, h} from index 0, while the block helpers expect {type,
		// x, y, w, h}, so the values move up by one slot.
		short[] numberBlock = new short[5];
		numberBlock[1] = lastGold[0];
		numberBlock[2] = lastGold[1];
		numberBlock[3] = lastGold[2];
		numberBlock[4] = lastGold[3];
		Tools.drawImageNumberCentred(g, lastGoldImg, s, numberBlock, 12, 19);
	}

	// First tap selects an item, a second tap on the selected item buys it.
	public static void pointPressedShop_UI(int x, int y) {
		// Items 1 to 5 charge through CGame.pay with codes 3 to 7 and return early when already
		// owned; item 0 only changes the selection.
		if (CTools.isContaining(shopSelectArea[0], x, y)) {
			if (shop_index == 0) {
				if (CGame.isOpenChallengeLv) {
					return;
				}
			} else {
				shop_index = 0;
			}
		} else if (CTools.isContaining(shopSelectArea[1], x, y)) {
			if (shop_index == 1) {
				if (CGame.douUpHpSpeed) {
					return;
				}
				CGame.pay((byte) 3);
			} else {
				shop_index = 1;
			}
		} else if (CTools.isContaining(shopSelectArea[2], x, y)) {
			if (shop_index == 2) {
				if (CGame.douUpMpSpeed) {
					return;
				}
				CGame.pay((byte) 4);
			} else {
				shop_index = 2;
			}
		} else if (CTools.isContaining(shopSelectArea[3], x, y)) {
			if (shop_index == 3) {
				if (CGame.fullMp) {
					return;
				}
				CGame.pay((byte) 5);
			} else {
				shop_index = 3;
			}
		} else if (CTools.isContaining(shopSelectArea[4], x, y)) {
			if (shop_index == 4) {
				if (CGame.douSkillTime) {
					return;
				}
				CGame.pay((byte) 6);
			} else {
				shop_index = 4;
			}
		} else if (CTools.isContaining(shopSelectArea[5], x, y)) {
			if (shop_index == 5) {
				if (CGame.fullSkillTime) {
					return;
				}
				CGame.pay((byte) 7);
			} else {
				shop_index = 5;
			}
		}
		// Back clears CGame.isIntoShop, which closes the shop.
		if (CTools.isContaining(shopBack, x, y)) {
			CGame.isIntoShop = false;
		}
		if (CTools.isContaining(shopChongzhi, x, y)) {
			showBuyGoldDialog();
		}
	}

	public static void showBuyGoldDialog() {
	}
}
