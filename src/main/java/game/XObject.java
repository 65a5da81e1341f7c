/*
 * Base type for every scene object: its state, position, flags, layer and animation cursor live in
 * the short array baseInfo, indexed by the INFO_OBJ_ constants, and its stats live in property,
 * indexed by PRO_OBJ_. Each tick, action() dispatches on the state to the overridable do*
 * handlers, updateAnimation() advances the asc cursor, and paint() draws the current frame with
 * the hit-number, HP, face and task overlays. Movement goes through moveAStepTowards, which tests
 * the map and the exact boxes of other objects one axis at a time. Cutscene objects are driven by
 * UpdateTrailer from key-frame byte timelines held in CGame. Subclasses supply setAction,
 * initProperty, save info and hurt rules, and init must run before anything that reads baseInfo.
 */
package game;

import java.util.Vector;

import renbera.lcdui.Graphics;

public abstract class XObject {
	
	
	/**
	 * Byte offsets inside one trailer key frame of FRAME_LENGTH (9) bytes: a two-byte time at 0,
	 * the action at 2, a text id at 3, a two-byte x at 4, a two-byte y at 6 and a flag byte at 8.
	 * The two-byte fields are joined with CGame.CombineShort.
	 */
	static final int ACTION_ID_POSITION			= 2;
	static final int TEXT_ID_POSITION			= 3;
	static final int POS_X_POSITION				= 4;
	static final int POS_Y_POSITION				= 6;
	static final int FRAME_INDEX_POSITION		= 0;
	static final int FRAME_FLAG_POSITION		= 8;
	static final int FRAME_LENGTH				= 9;
	
	/**
	 * Indices into baseInfo; the FL_ flags below are stored in the INFO_OBJ_FLAG slot and the ST_
	 * states in INFO_OBJ_STATE.
	 */
	public static final byte INFO_OBJ_CLASS_IDX = 0;
	public static final byte INFO_OBJ_ACTOR_ID  = 1;
	public static final byte INFO_OBJ_FLAG  = 2;
	public static final byte INFO_OBJ_STATE     = 3;
	public static final byte INFO_OBJ_LAYER     = 4;
	public static final byte INFO_OBJ_SCRIPT_ID = 5;
	public static final byte INFO_OBJ_ANIMATION_ID  = 6;
	public static final byte INFO_OBJ_ACTION_ID    = 7;
	public static final byte INFO_OBJ_X     = 8;
	public static final byte INFO_OBJ_Y     = 9;
	public static final byte INFO_OBJ_ACTIVE_X0    = 10;
	public static final byte INFO_OBJ_ACTIVE_Y0    = 11;
	public static final byte INFO_OBJ_ACTIVE_X1    = 12;
	public static final byte INFO_OBJ_ACTIVE_Y1    = 13;
	public static final byte INFO_OBJ_DATA_ID       = 14;
	public static final byte INFO_OBJ_DIR           = 15;
	public static final byte INFO_OBJ_FACE          = 16;
	
	public static final byte INFO_OBJ_BASE_LENGTH   = 15;
	
	public static final byte INFO_OBJ_ACTIVE_TYPE         = 17;
	public static final byte INFO_OBJ_ACTIVE_PARAM0 = 18;
	public static final byte INFO_OBJ_ACTIVE_PARAM1 = 19;
	public static final byte INFO_OBJ_BELONG       = 20;
	
	public static final byte INFO_OBJ_LENGTH       = 21;

	/**
	 * Indices into property. PRO_OBJ_MOVE_SPEED is the step size moveAStepTowards uses for
	 * directional moves, and adjustHPMP keeps HP and MP between 0 and their maximums.
	 */
	public static final byte PRO_OBJ_MOVE_SPEED       = 2;
	public static final byte PRO_OBJ_HP          = 4;
	public static final byte PRO_OBJ_MAXHP       = 5;
	public static final byte PRO_OBJ_MP				= 6;
	public static final byte PRO_OBJ_MAXMP      = 7;
	public static final byte PRO_OBJ_PHYSICS_ATTACK      = 8;
	public static final byte PRO_OBJ_MONEY       = 13;
	public static final byte PRO_OBJ_RECOVERY_PROBABILITY       = 18;
	public static final byte PRO_OBJ_LENGTH       = 19;
	
	/**
	 * Values of baseInfo[INFO_OBJ_STATE] that action() dispatches on; 4 has no handler, so an
	 * object in that state does nothing there.
	 */
	public static final byte ST_OBJ_STOP = 0;
	public static final byte ST_OBJ_MOVE = 1;
	public static final byte ST_OBJ_WAIT = 2;
	public static final byte ST_OBJ_DIALOG = 3;
	public static final byte ST_OBJ_ATTACK = 5;
	public static final byte ST_OBJ_HURT = 6;
	public static final byte ST_OBJ_DEFENCE = 7;
	public static final byte ST_OBJ_DIE = 8;
	public static final byte ST_OBJ_LENGTH = 9;
	public static final byte ST_OBJ_AUTOMOVE = 100;
	
	public static final byte AT_FOLLOW_FIELD = 0x0;  // 跟随场景
	public static final byte AT_ACTIVE_ZONE = 0x1;   // 在一层以内时
	public static final byte AT_LINK_OBJ_DIE = 0x2;  // 触动物体死亡时
	public static final byte AT_TIME = 0x3;
	public static final byte AT_OTHER = 0x4;

	public static final byte FL_OBJ_LENGTH = 16;
	
	/**
	 * Class-level flags, read by checkClassFlag from CGame.classFlags at the object's class index,
	 * as opposed to the per-object FL_ flags kept in baseInfo.
	 */
	public static final byte FL_CLASS_IS_SYSTEM_OBJECT = 0x01;
	public static final byte FL_CLASS_NEED_EXACT_COLLISION = 0x02;
	
	public static final byte FL_CLASS_IS_HERO = 0x04;
	public static final byte FL_CLASS_IS_ENEMY = 0x08;	
	public static final byte FL_CLASS_IS_BOSS = 0x10;
	
	private static final byte COL_TYPE_IS_EA_TO_EA = 0;
	private static final byte COL_TYPE_IS_POINT_TO_EA = 1;
	
	/**
	 * Objects on LAYER_SKY skip every map and exact-box collision test in moveAStepTowards.
	 */
	public static final short LAYER_BACK_GROUND = 0;
	public static final short LAYER_MIDDLE = 50;
	public static final short	LAYER_SKY				= 100;	
	
	public static final byte ACT_ATTACK = 10;
	public static final byte ACT_EAT = 12;
	public static final byte ACT_RIDE = 13;
	public static final byte ACT_MOVE_LEFT = 0;
	public static final byte ACT_MOVE_RIGHT = 1;
	public static final byte ACT_MOVE_UP = 2;
	public static final byte ACT_MOVE_DOWN = 3;
	public static final byte ACT_MOVE_UP_LEFT = 4;
	public static final byte ACT_MOVE_UP_RIGHT = 5;
	public static final byte ACT_MOVE_DOWN_LEFT = 6;
	public static final byte ACT_MOVE_DOWN_RIGHT = 7;
	public static final byte ACT_NONE = 100;
	
	public static final byte DIR_LEFT = 0;
	public static final byte DIR_RIGHT = 1;
	public static final byte DIR_UP = 2;
	public static final byte DIR_DOWN = 3;
	public static final byte DIR_UP_LEFT = 4;
	public static final byte DIR_UP_RIGHT = 5;
	public static final byte DIR_DOWN_LEFT = 6;
	public static final byte DIR_DOWN_RIGHT = 7;
	
	/**
	 * Per-object flags ORed into baseInfo[INFO_OBJ_FLAG]. That slot is a short, so setting
	 * FL_INVINCIBILITY (0x8000) stores the sign bit; checkFlag still sees it because the short is
	 * sign-extended before the AND.
	 */
	public static final int FL_flipX = 0x0001;
	public static final int FL_CREATE = 0x0002;
	public static final int FL_GLOBAL_LOGIC = 0x0004;
	public static final int FL_DO_LOGIC = 0x0008;
	public static final int FL_VISIBLE = 0x0010;
	public static final int FL_NEED_SAVE = 0x0020;
	public static final int FL_MY_TEAM = 0x0040;
	public static final int FL_MY_KEY_TEAM = 0x0080;
	public static final int FL_ENEMY_TEAM = 0x0100;
	public static final int FL_ENEMY_KEY_TEAM = 0x0200;
	public static final int FL_MID_TEAM = 0x0400;
	public static final int FL_AUTOMOVE_IN_SCRIPT = 0x0800;
	public static final int FL_FREEZE_SQUENCE = 0x1000;
	public static final int FL_DEAD = 8192;
	public static final int FL_INTO_DIE = 16384;
	public static final int FL_INVINCIBILITY = 0x8000;
	
	/**
	 * Bits of a trailer key frame's flag byte, read by UpdateTrailer: flip selects right facing,
	 * hide clears visibility, deactivate also stops logic, and kickoff detaches the object from
	 * its timeline.
	 */
	static final int FLAG_FLIP_X = 0x01;
	static final int FLAG_HIDE = 0x02;
	static final int FLAG_DEACTIVATE = 0x04;
	static final int FLAG_KICKOFF_TRAILER = 0x08;
	
	public static final short[] DEFAULT_EXACT_COLLISION = 
	  {
		 -10, -10,
		 4,4,
	  };
	
	/**
	 * baseInfo indices listed as the default set of values to save.
	 */
	public static final byte SAVED_INFO_DEFAULT[]={
		INFO_OBJ_FLAG,
		INFO_OBJ_STATE,
		INFO_OBJ_LAYER,
		INFO_OBJ_ACTION_ID,
		INFO_OBJ_X,
		INFO_OBJ_Y,
		INFO_OBJ_DIR,
	};
	
	
	/**
	 * init stores the array it is given by reference, so writes through baseInfo also change the
	 * caller's array.
	 */
	public short	baseInfo[];
	public short	property[];
	
	/**
	 * Position at init time, copied from baseInfo before initProperty runs.
	 */
	protected short	pointerFirstBornX;
	protected short	pointerFirstBornY;
	
	/**
	 * 保存当前的可执行条件有那些 {{主类型,次类型},..}
	 */
	public byte currentConditions[][];
	public byte currentConducts[][];

	/**
	 * Animation cursor: asc[0] is the sequence index and asc[1] the frame within it. Both at zero
	 * means the action has just been rewound or has wrapped back to its start.
	 */
	public short asc[] = new short[2];
	/**
	 * getActivateBox reuses this array on every call, so a caller that keeps the returned array
	 * sees it overwritten by the next call.
	 */
	public short tempBox[] = new short[4];
	public short preState;
	String name;
	
	boolean isWater = false;
	boolean isShowWater = false;
	
	/**
	 * Pending floating texts. Each element is a String[2] holding the text and its counter as a
	 * decimal string; showHintInfo advances and expires them.
	 */
	Vector vSubHP = new Vector();
	
	
	public int faceIndex = -1;
	public boolean hasWord;
	
	// 脚本访问变量
	/**
	 * 是否在脚本配置运行中
	 */
	public boolean isInScriptRunning;
	
	/**
	 * 运行条件是否有效
	 */
	public byte[] curScriptConditions;
	
	/**
	 * 当前运行的子脚本在障碍脚本表中的下标
	 */
	public short scanStartSubScriptID;
	
	// 剧情控制变量
	public int cutInState;// 入场时状态
	
	public int cutOutState;// 离场时状态
	
	public short suitInfo[];
	
	public short for_dir; // 动作放向
	
	public short nextFace; // 下个动作朝向
	
	/**
	 * Exact collision box used by checkExactCollision. translateExactCollisionBox shifts it along
	 * with each accepted move, so it stays in the same coordinates as the object.
	 */
	public short moveECBox[] = new short[4]; // 移动时用的精细碰撞框
	
	public short autoEndMoveDir;
	
	public int autoMoveDirChangeCounter;
	
	/**
	 * 自动移动结束坐标X
	 */
	public short autoMoveEndX;
	/**
	 * 自动移动结束坐标Y
	 */
	public short autoMoveEndY;
	
	/**
	 * Shared across all objects: the number of script-started auto-moves still running.
	 * setAutoMove raises it, and autoMove lowers it when it finishes a move that carries
	 * FL_AUTOMOVE_IN_SCRIPT.
	 */
	public static byte autoMoveNumInScript = 0;
	
	public short conditionIndex = 0;
	
	public short logicRunTime;
	
	public short pos_z;
	
	public int dropCount;
	
	/**
	 * Task ids as Strings, parsed to index CGame.systemTasks in showTaskInfo; showTaskInfo removes
	 * entries whose task value has reached 100.
	 */
	public Vector vTaskList = new Vector();
	
	
	///////////攻击
	public byte attackID;
	
	///////////被击
	public byte hurtID;
	public short hurtMoveDirection;
	private int hurtAngle;
	///////////移动
	public short dstX;
	public short dstY;
	///////////////////////////////
	
	
	public static boolean SHAKE_OPEN = false;        //振屏
	public static boolean SLOW_OPEN = false;        //减速
	public static boolean ALL_SCREEN = false;        //全屏
	public static boolean SLEEP2_OPEN = false;        //全屏静止
	public static boolean BLACK_OPEN = false;        //全屏变黑
	public static boolean RED_OPEN = false;           //全屏变红
	public static boolean WHITE_OPEN = false;        //全屏变白
	public static boolean OPENALL_OPEN = false;     //以上负面效果全部取消
	
	/**
	 * Timeline row within the current trailer, and the key frame reached in it. UpdateTrailer sets
	 * m_timelineIndex to -1 on a kickoff frame.
	 */
	int m_timelineIndex;
	int m_currentKeyFrameIndex = 0;
	
	public static final int SYS_RES_ALL_SCREEN_EFFECT_1 = 2;
	public static final int SYS_RES_SHAKE = 8;
	public static final int SYS_RES_SLOW = 9;
	public static final int SYS_RES_ALL_SCREEN = 10;
	public static final int SYS_RES_SLEEP2 = 11;
	public static final int SYS_RES_BLACK = 12;
	public static final int SYS_RES_RED = 13;
	public static final int SYS_RES_WHITE = 14;
	public static final int SYS_RES_OPENALL = 15;
	public static final int SHOW_DEC_HP_TIME = 30;
	
	/**
	 * Nine slots for attached cartoon effects; a null slot is free.
	 */
	public CartoonControl cartoonControl[] = new CartoonControl[9];
	
	/**
	 * The state is forced to 0 (ST_OBJ_STOP) before the script setup runs, and the spawn point is
	 * recorded after it. initProperty comes last, so property is filled only at that point.
	 */
	public void init(short[] baseInfo) {
		this.baseInfo = baseInfo;
		baseInfo[INFO_OBJ_STATE] = 0;
	
		CGame.initObjectScript(this);
	
		pointerFirstBornX = baseInfo[INFO_OBJ_X];
		pointerFirstBornY = baseInfo[INFO_OBJ_Y];
	
		initProperty();
	}
	
	/**
	 * Packs the item id into the high byte and the action number into the low byte of one suitInfo
	 * slot; item 3 with action 5 gives 0x0305 (773). The default suit table is fetched from the
	 * animation on first use. With no animation (-1), nothing is stored.
	 */
	private void setSuit(int layer, int itemID, int actNum) {
		if (suitInfo == null && baseInfo[INFO_OBJ_ANIMATION_ID] != -1) {
			suitInfo = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getDefaultMLGInfo();
		}
		if (suitInfo != null) {
			suitInfo[layer] = (short) ((itemID << 8) | (actNum & 255));
		}
	}
	
	public void putOnAPiece(short[] items) {
		// Applies the (layer, item, action) entry only when its layer is not negative.
		if (items[0] >= 0) {
			for (int i = 0; i < items.length; i++) {
				setSuit(items[0], items[1], items[2]);
			}
		}
	}
	
	/**
	 * 穿上一套装饰 短3个short一组，他们分别是装饰的 层次，装备ID，动作ID
	 */
	public void putOnASuit(short[][] suit) {
		// Rows are passed to setSuit in order, so a later row for the same layer overwrites an
		// earlier one.
		for (int i = 0; i < suit.length; i++) {
			setSuit(suit[i][0], suit[i][1], suit[i][2]);
		}
	}
	
	/**
	 * Resets the per-script display state: the word marker and the task list.
	 */
	public void initScriptInfo() {
		hasWord = false;
		vTaskList.removeAllElements();
	}
	
	public abstract byte[][] getSaveInfo();
	
	public final void setFlag(int flag) {
		baseInfo[INFO_OBJ_FLAG] |= flag;
	}
	
	public final void clearFlag(int flag) {
		baseInfo[INFO_OBJ_FLAG] &= ~flag;
	}
	
	public final boolean checkFlag(int flag) {
		return (baseInfo[INFO_OBJ_FLAG] & flag) != 0;
	}
	
	/**
	 * Reads the flag from the class table at this object's class index, not from baseInfo.
	 */
	public final boolean checkClassFlag(int flag) {
		return checkClassFlag(CGame.classFlags[baseInfo[INFO_OBJ_CLASS_IDX]], flag);
	}
	
	public static final boolean checkClassFlag(int classFlag, int flag) {
		return (classFlag & flag) != 0;
	}
	
	/**
	 * Returns null when the animation id is negative or its slot is empty; an empty slot also
	 * prints a diagnostic. It also returns null when the lookup throws, for example for an id past
	 * the array end. paint treats null as nothing to draw.
	 */
	public final Animation getAnimation() {
		Animation anim = null;
		try {
			int animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
			if (animationID < 0) {
				return null;
			}
			anim = CGame.animations[animationID];
			if (anim == null) {
				System.out
				.println(
							">>ERROR：动画资源没有载入 =null!! getAnimation(): Cant paint! maybe "
									 + "you don't set "
									 + "\"Pack Anim?\" to \"No\"!! Or you dont select this animation into this scene! Or has error in load animation\n"
									 + "\tactorID="
									 + baseInfo[INFO_OBJ_ACTOR_ID]
									 + "\n\tclassID="
									 + baseInfo[INFO_OBJ_CLASS_IDX]);
			}
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return anim;
	}
	
	public final short[] getActivateBox() {
		tempBox[0] = baseInfo[INFO_OBJ_ACTIVE_X0];
		tempBox[1] = baseInfo[INFO_OBJ_ACTIVE_Y0];
		tempBox[2] = baseInfo[INFO_OBJ_ACTIVE_X1];
		tempBox[3] = baseInfo[INFO_OBJ_ACTIVE_Y1];
	
		return tempBox;
	}
	
	/**
	 * Moves both corners of the active zone stored in baseInfo by the same offset.
	 */
	public final void translateActivateBox(int dx, int dy) {
		baseInfo[INFO_OBJ_ACTIVE_X0] += dx;
		baseInfo[INFO_OBJ_ACTIVE_Y0] += dy;
		baseInfo[INFO_OBJ_ACTIVE_X1] += dx;
		baseInfo[INFO_OBJ_ACTIVE_Y1] += dy;
	}
	
	/**
	 * Shifts moveECBox. checkExactCollision calls this for a trial move, and again with the
	 * negated delta to undo a move that collides.
	 */
	public final void translateExactCollisionBox(int dx, int dy) {
		moveECBox[0] += dx;
		moveECBox[1] += dy;
		moveECBox[2] += dx;
		moveECBox[3] += dy;
	}
	
	/**
	 * Runs CGame.scanScript only when the object has a script, none is running and the animation
	 * cursor sits at (0,0). Returns true only if that scan started a script.
	 */
	public final boolean scanScript() {
		if (baseInfo[INFO_OBJ_SCRIPT_ID] > -1 && !isInScriptRunning && isActionOver()) {
			CGame.scanScript(this);
			if (isInScriptRunning){
				return true;
			}
		}
		return false;
	}
	
	public void clearCutInOutState() {
		cutInState = -1;
		cutOutState = -1;
	}
	
	// 设置层级
	public void setLayer(short layer) {
		baseInfo[INFO_OBJ_LAYER] = layer;
	}
	
	public void suspend() {
		clearFlag(FL_VISIBLE);
		clearFlag(FL_DO_LOGIC);
	}
	
	
	public void activeMyself() {
		setFlag(FL_VISIBLE);
		setFlag(FL_DO_LOGIC);
	}
	
	
	/**
	 * Dispatches to the handler for the current state, including ST_OBJ_AUTOMOVE (100). Always
	 * returns false.
	 */
	public boolean action() {
		switch (baseInfo[INFO_OBJ_STATE]) {
			case ST_OBJ_STOP: {
				doStop();
			}
			break;
	
			case ST_OBJ_MOVE: {
				doMove();
			}
			break;
	
			case ST_OBJ_WAIT: {
				doWait();
			}
			break;
	
			case ST_OBJ_DIALOG: {
				doDialog();
			}
			break;
	
			case ST_OBJ_ATTACK: {
				doAttack();
			}
			break;
	
			case ST_OBJ_HURT: {
				doHurt();
			}
			break;
	
			case ST_OBJ_DEFENCE: {
				doDefence();
			}
			break;
	
			case ST_OBJ_DIE: {
				doDie();
			}
			break;
	
			case ST_OBJ_AUTOMOVE: {
				doAutoMove();
			}
			break;
		}
		return false;
	}
	
	public void doStop() {}
	
	public void doWait() {}
	
	public void doDialog() {}
	
	public void doMove() {
	
	}
	
	public void doAutoMove() {
	}
	
	public void doAttack() {}
	
	public void doHurt() {}
	
	public void doDefence() {}
	
	public void doDie() {}
	
	/**
	 * Plays this object's row of the current trailer. The loop moves m_currentKeyFrameIndex
	 * forward or back until the trailer timer equals the current key's time, lies strictly between
	 * it and the next key, or is past the last key. An exact hit applies that key, and afterwards
	 * the position is interpolated toward the next key.
	 */
	void UpdateTrailer() {
		byte[] timeline = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex];
		int keyFrameCount = timeline.length / FRAME_LENGTH;
		int offset;
		while (true) {
			offset = m_currentKeyFrameIndex * FRAME_LENGTH;
			int flags = timeline[offset + FRAME_FLAG_POSITION];
			// Exact hit on this key's time. Its changes are applied only when
			// CGame.m_currentTrailerTimerX3 is a multiple of 3; otherwise the loop just stops on
			// this key.
			if (CGame.m_currentTrailerTimer == CGame.CombineShort(timeline[offset + FRAME_INDEX_POSITION], timeline[offset + FRAME_INDEX_POSITION + 1])) {
				if (CGame.m_currentTrailerTimerX3 % 3 == 0) {
					// XSysTrailer objects skip the visibility and facing changes; all other
					// objects take them from the flag byte.
					if (!(this instanceof XSysTrailer)) {
						if (((flags & FLAG_HIDE) == FLAG_HIDE) || ((flags & FLAG_DEACTIVATE) == FLAG_DEACTIVATE)) {
							clearFlag(FL_VISIBLE);
							if (((flags & FLAG_DEACTIVATE) == FLAG_DEACTIVATE)) {
								clearFlag(FL_DO_LOGIC);
							}
						} else {
							setFlag(FL_VISIBLE);
						}
	
						// A set flip bit means face right and a clear one means face left.
						// Direction and facing are both set before setAction picks the matching
						// animation.
						if ((flags & FLAG_FLIP_X) == FLAG_FLIP_X) {
							for_dir = DIR_RIGHT;
							setDir();
							nextFace = DIR_RIGHT;
							setFace();
							setAction();
						} else {
							for_dir = DIR_LEFT;
							setDir();
							nextFace = DIR_LEFT;
							setFace();
							setAction();
						}
					}
					// A kickoff frame ends this object's part: m_timelineIndex becomes -1, and the
					// frame's action, position and effects are not applied.
					if ((flags & FLAG_KICKOFF_TRAILER) == FLAG_KICKOFF_TRAILER) {
						m_timelineIndex = -1;
						return;
					}
	
					int new_action = timeline[offset + ACTION_ID_POSITION] & 0xFF;
					baseInfo[INFO_OBJ_X] = CGame.CombineShort(timeline[offset + POS_X_POSITION],
							timeline[offset + POS_X_POSITION + 1]);
					baseInfo[INFO_OBJ_Y] = CGame.CombineShort(timeline[offset + POS_Y_POSITION],
							timeline[offset + POS_Y_POSITION + 1]);
					int string_id = timeline[offset + TEXT_ID_POSITION];
					boolean hasString = string_id >= 0;
					// 系统对象的关键帧动作表示屏幕特效
					if (CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]] == dEngineAdapter.AI_TRAILER) {
						switch (new_action - 1) {
							case 0:
								CGame.setSysShakeScreen(3, 1000);// 屏幕震动
								break;
							case 1:
								CGame.setSysShakeScreen(3, 0);// 恢复屏幕
								break;
							case 2:
								CGame.setBlackWhite(10000);// 黑白
								break;
							case 3:
								CGame.setBlackWhite(0);// 恢复屏幕
								break;
							case 4:
								// 淡入黑屏
								CGame.setSysFadeScreen(-1, 1000, 0x000000);
								break;
							case 5:
								// 淡出黑屏
								CGame.setSysFadeScreen(1, 1000, 0x000000);
								break;
							case 6:
								// 淡入白屏
								CGame.setSysFadeScreen(-1, 1000, 0xffffff);
								break;
							case 7:
								// 淡出白屏
								CGame.setSysFadeScreen(1, 1000, 0xffffff);
								break;
							default:
								break;
						}
	
						if (hasString) {
							CGame.trailerShowStrID = string_id;
						} else {
							CGame.trailerShowStrID = -1;
						}
					}
					// The action byte, read unsigned (0 to 255), becomes the animation action,
					// which also rewinds the animation cursor.
					setAnimationAction((short) new_action);
				}
				break;
			}
			// Stops searching when the timer is past the last key's time, or lies strictly between
			// this key and the next. The last-key test comes first in the ||, so the next key is
			// not read once the timer is past the end.
			if (CGame.m_currentTrailerTimer > CGame.CombineShort(timeline[timeline.length - FRAME_LENGTH + FRAME_INDEX_POSITION],
					timeline[timeline.length - FRAME_LENGTH + FRAME_INDEX_POSITION + 1])
					|| (CGame.m_currentTrailerTimer > CGame.CombineShort(timeline[offset + FRAME_INDEX_POSITION], timeline[offset + FRAME_INDEX_POSITION + 1]))
					&& CGame.m_currentTrailerTimer < CGame.CombineShort(timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION],
							timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1])) {
				break;
			}
			// If the timer is before this key, step back; stepping back past key 0 hides the
			// object and leaves the index at 0. If the timer is at or past the next key, step
			// forward. The loop then tests the new key.
			if (CGame.m_currentTrailerTimer < CGame.CombineShort(timeline[offset + FRAME_INDEX_POSITION], timeline[offset + FRAME_INDEX_POSITION + 1])) {
				m_currentKeyFrameIndex--;
				if (m_currentKeyFrameIndex < 0) {
					clearFlag(FL_VISIBLE);
					m_currentKeyFrameIndex = 0;
					return;
				}
			} else if (CGame.m_currentTrailerTimer >= CGame.CombineShort(timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1])) {
				m_currentKeyFrameIndex++;
			}
		}
		// 在两个关键帧之间插值位置
		if (m_currentKeyFrameIndex < keyFrameCount - 1) {
			int x = CGame.CombineShort(timeline[offset + POS_X_POSITION], timeline[offset + POS_X_POSITION + 1]);
			int y = CGame.CombineShort(timeline[offset + POS_Y_POSITION], timeline[offset + POS_Y_POSITION + 1]);
			int nextX = CGame.CombineShort(timeline[offset + POS_X_POSITION + FRAME_LENGTH],
					timeline[offset + POS_X_POSITION + FRAME_LENGTH + 1]);
			int nextY = CGame.CombineShort(timeline[offset + POS_Y_POSITION + FRAME_LENGTH],
					timeline[offset + POS_Y_POSITION + FRAME_LENGTH + 1]);
			int totalCount = (CGame.CombineShort(timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_LENGTH + FRAME_INDEX_POSITION + 1]) - CGame.CombineShort(timeline[offset + FRAME_INDEX_POSITION],
					timeline[offset + FRAME_INDEX_POSITION + 1])) * 3;
			int escape_frames = CGame.m_currentTrailerTimerX3
					- CGame.CombineShort(timeline[offset + FRAME_INDEX_POSITION], timeline[offset + FRAME_INDEX_POSITION + 1]) * 3;
			baseInfo[INFO_OBJ_X] = (short) ((nextX - x) * escape_frames / totalCount + x);
			baseInfo[INFO_OBJ_Y] = (short) ((nextY - y) * escape_frames / totalCount + y);
		}
	}
	
	/**
	 * Heroes draw with their suit layers and other objects draw without; a face value of 1 mirrors
	 * the frame. The overlays below are drawn only while FL_DEAD is clear.
	 */
	public void paint(Graphics g, int scx, int scy) {
		Animation anim = getAnimation();
		
		if (anim == null) {
			return;
		}
		if (checkClassFlag(FL_CLASS_IS_HERO)) {
			anim.drawFrame(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], scx, scy,
					baseInfo[INFO_OBJ_FACE] == 1, suitInfo);
		} else {
			anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], scx, scy,
					baseInfo[INFO_OBJ_FACE] == 1
					);
		}
		if(checkFlag(XObject.FL_DEAD) == false)
		{
			showHintInfo(g, scx, scy);
			// HP and MP are shown only for enemies and bosses that are not in state 8
			// (ST_OBJ_DIE).
			if(baseInfo[INFO_OBJ_STATE] != 8 && (checkClassFlag(FL_CLASS_IS_ENEMY) || checkClassFlag(FL_CLASS_IS_BOSS)))
				showHPMPInfo(g, scx, scy);
			showFaceInfo(g, scx, scy - 50);
			showTaskInfo(g, scx, scy - 55);
		}
	}

	public final void showHPMPInfo(Graphics g, int rx, int ry) {
	}
	
	public final void setFaceInfo(int info) {
		if (faceIndex != info) {
			faceIndex = info;
		}
	}
	
	/**
	 * The face icon is one-shot: once drawPublicFrame reports it finished, faceIndex goes back to
	 * -1 and nothing more is drawn.
	 */
	public final void showFaceInfo(Graphics g, int rx, int ry) {
		if (faceIndex != -1) {
			if (CGame.drawPublicFrame(g, (byte) 0, faceIndex, rx, ry)) {
				setFaceInfo(-1);
			}
		}
	}
	
	/**
	 * Shows the word marker only when the current hero is within a Manhattan distance of 104 (|dx|
	 * + |dy| < 104).
	 */
	public final void showWordInfo(Graphics g, int rx, int ry) {
		if (hasWord) {
			// 判断距离
			if (Math.abs(CGame.curHero.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X])
					+ Math.abs(CGame.curHero.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y]) < 104) {
				CGame.drawPublicFrame(g, (byte) 0, -1, rx, ry);
			}
		}
	}
	
	/**
	 * Walks the task list from the end, so removals do not shift entries not yet visited. Tasks at
	 * 100 are dropped, and the highest remaining value decides the marker. The word marker is
	 * drawn, 5 pixels lower, only when no task counted.
	 */
	public final void showTaskInfo(Graphics g, int rx, int ry) {
		boolean hasTaskInfo = false;
		if (vTaskList.size() > 0) {
			int tv = -1;
			int i = vTaskList.size();
			while (--i >= 0) {
				int v = CGame.systemTasks[ Integer.parseInt((String) vTaskList.elementAt(i))];
				if (v == 100) {// 删除已经完成的任务
					vTaskList.removeElementAt(i);
				} else if (v > tv) {
					tv = v;
				}
			}
			if (tv != -1) {
				hasTaskInfo = true;
				// All three ranges (0, 1 to 98, and 99) draw the same frame. A top value above 100
				// counts as task info but draws nothing.
				if (tv == 0) {
					CGame.drawPublicFrame(g, (byte) 0, -1, rx, ry);
				} else if (tv >= 1 && tv < 99) {
					CGame.drawPublicFrame(g, (byte) 0, -1, rx, ry);
				} else if (tv == 99) {
					CGame.drawPublicFrame(g, (byte) 0, -1, rx, ry);
				}
			}
		}
		if (!hasTaskInfo) {
			showWordInfo(g, rx, ry + 5);
		}
	}
	
	/**
	 * 显示血量变化信息
	 *
	 * @param g
	 */
	public final void showHintInfo(Graphics g, int rx, int ry) {
		// Each entry advances once per paint. Texts starting with '-' or '+' climb 2 per paint and
		// are drawn with the digit images. Other text climbs 1 and is drawn only once its counter
		// is above 0, so a negative start delays it. An entry is dropped when its counter reaches
		// SHOW_DEC_HP_TIME (30); starting from 0, a number lasts 15 paints (2, 4, ... 30).
		for (int i = 0; i < vSubHP.size(); i++) {
			String[] strShow = (String[]) vSubHP.elementAt(i);
			int counter = Integer.parseInt(strShow[1]);
			if (strShow[0].startsWith("-")) {
				counter += 2;
				// Half the drawn width, at 4 pixels per character, so the text is centred on rx.
				// For example, "-25" has 3 characters, so sx = 12 and the text is drawn from rx -
				// 12 across 24 pixels.
				int sx = String.valueOf(strShow[0]).length() << 2;
				Tools.drawImageNumber(g, CGame.shuziImg, String.valueOf(strShow[0]), new int[] { 0, rx - sx,
						ry - 50 - counter - 8, sx << 1, 8 }, 8, 10);
			} else if (strShow[0].startsWith("+")) {
				counter += 2;
				int sx = String.valueOf(strShow[0]).length() << 2;
				Tools.drawImageNumber(g, CGame.shuziImg2, String.valueOf(strShow[0]), new int[] { 0, rx - sx,
						ry - 50 - counter - 13, sx << 1, 13 }, 12, 15);
			} else {
				if (++counter > 0) {
					Tools.drawArtFont(g, strShow[0], rx, ry - 20 - counter, 33,
							0xf0ba09, 0);
				}
			}
			// The entry is removed and reinserted at the same index with its new counter. When it
			// expires instead, i steps back, so the entry that slides into this index is not
			// skipped.
			vSubHP.removeElementAt(i);
			if (counter < SHOW_DEC_HP_TIME) {
				strShow[1] = String.valueOf(counter);
				vSubHP.insertElementAt(strShow, i);
			} else {
				i--;
			}
		}
	}
	
	
	
	/**
	 * Base objects accept every hit; subclasses override this to decide otherwise.
	 */
	public boolean hurtBy(XObject attacker, int attackType) {
		return true;
	}
	
	
	/**
	 * One movement step. With a direction, each affected axis moves by the move speed only if the
	 * result stays inside (speed, size - speed); for example, speed 4 at x 3 moving left stays at
	 * 3. With dir -1, (vx, vy) is added, and a result at or past an edge is put back 8 pixels
	 * inside. Afterwards dstX and dstY keep the planned target, even when an axis is blocked.
	 */
	public final boolean moveAStepTowards(int dir, int vx, int vy) {
		short x = baseInfo[INFO_OBJ_X];
		dstX = x;
		short y = baseInfo[INFO_OBJ_Y];
		dstY = y;
		// The build-layer cell under the start point is set to -1 while the tests run, and the
		// saved value is written back at the end; no path returns before that restore.
		int value = CGame.curMap.getLayerData(Map.MAP_LAYER_BUILD, x, y);
		CGame.curMap.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte) -1);
		if (dir != -1) {
			int sp = property[PRO_OBJ_MOVE_SPEED];
			switch (dir) {
				case DIR_LEFT:
					if (dstX > sp) {
						dstX -= sp;
					}
					break;
				case DIR_RIGHT:
					if (dstX < CGame.curMap.getMapWidth() - sp) {
						dstX += sp;
					}
					break;
				case DIR_UP:
					if (dstY > sp) {
						dstY -= sp;
					}
					break;
				case DIR_DOWN:
					if (dstY < CGame.curMap.getMapHeight() - sp) {
						dstY += sp;
					}
					break;
				case DIR_UP_LEFT:
					if (dstY > sp) {
						dstY -= sp;
					}
					if (dstX > sp) {
						dstX -= sp;
					}
					break;
				case DIR_UP_RIGHT:
					if (dstY > sp) {
						dstY -= sp;
					}
					if (dstX < CGame.curMap.getMapWidth() - sp) {
						dstX += sp;
					}
					break;
				case DIR_DOWN_LEFT:
					if (dstY < CGame.curMap.getMapHeight() - sp) {
						dstY += sp;
					}
					if (dstX > sp) {
						dstX -= sp;
					}
					break;
				case DIR_DOWN_RIGHT:
					if (dstY < CGame.curMap.getMapHeight() - sp) {
						dstY += sp;
					}
					if (dstX < CGame.curMap.getMapWidth() - sp) {
						dstX += sp;
					}
					break;
			}
		} else {
			dstX += vx;
			dstY += vy;
			if(dstX <= 0)
				dstX = 8;
			else if(dstX >= CGame.curMap.getMapWidth())
				dstX = (short)(CGame.curMap.getMapWidth() - 8);
			if(dstY <= 0)
				dstY = 8;
			else if(dstY >= CGame.curMap.getMapHeight())
				dstY = (short)(CGame.curMap.getMapHeight() - 8);
		}
		boolean isXCollision = false;
		boolean isYCollision = false;
		// Each axis is tested alone from the start point (new x with old y, then old x with new
		// y), so a step blocked on one axis can still slide along the other. A passing exact-box
		// test leaves moveECBox shifted by that axis's delta.
		if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY) {
			if (x != dstX) {
				isXCollision = CGame.curMap.isCollision(dstX, y);
				// 碰撞基础判断
				if (!isXCollision) {
					isXCollision = checkExactCollision(true, dstX - x);
				}
			}
			if (y != dstY) {
				isYCollision = CGame.curMap.isCollision(x, dstY);
				// 碰撞基础判断
				if (!isYCollision) {
					isYCollision = checkExactCollision(false, dstY - y);
				}
			}
		}
		// The hero may not leave the camera box. Leaving it blocks both axes, and the exact box's
		// trial shift of an axis that passed the collision test is undone.
		if (this instanceof XHero && !Tools.isPointInRect(dstX, dstY, CGame.cameraBox)) {
			if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY && checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION)) {
				translateExactCollisionBox(isXCollision ? 0 : x - dstX, isYCollision ? 0 : y - dstY);
			}
			isXCollision = true;
			isYCollision = true;
		}
		// Applying x and then y separately keeps each axis's own result.
		if (!isXCollision) {
			setXY(dstX, baseInfo[INFO_OBJ_Y]);
		}
		if (!isYCollision) {
			setXY(baseInfo[INFO_OBJ_X], dstY);
		}
		CGame.curMap.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte) value);
		// Returns false only when both axes were blocked; an axis that does not move (at the map
		// edge, or not in the step's direction) counts as blocked, so a move that goes nowhere also
		// returns false.
		if ((isXCollision || x == dstX) && (isYCollision || y == dstY)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same step as the three-argument version, with the step size taken from PRO_OBJ_MOVE_SPEED.
	 * Here dir -1 leaves both axes where they are, so the call returns false.
	 */
	public final boolean moveAStepTowards(int dir, int speed) {
		short x = baseInfo[INFO_OBJ_X];
		dstX = x;
		short y = baseInfo[INFO_OBJ_Y];
		dstY = y;
		int value = CGame.curMap.getLayerData(Map.MAP_LAYER_BUILD, x, y);
		CGame.curMap.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte) -1);
		if (dir != -1) {
			int sp = property[PRO_OBJ_MOVE_SPEED];
			switch (dir) {
				case DIR_LEFT:
					if (dstX > sp) {
						dstX -= sp;
					}
					break;
				case DIR_RIGHT:
					if (dstX < CGame.curMap.getMapWidth() - sp) {
						dstX += sp;
					}
					break;
				case DIR_UP:
					if (dstY > sp) {
						dstY -= sp;
					}
					break;
				case DIR_DOWN:
					if (dstY < CGame.curMap.getMapHeight() - sp) {
						dstY += sp;
					}
					break;
				case DIR_UP_LEFT:
					if (dstY > sp) {
						dstY -= sp;
					}
					if (dstX > sp) {
						dstX -= sp;
					}
					break;
				case DIR_UP_RIGHT:
					if (dstY > sp) {
						dstY -= sp;
					}
					if (dstX < CGame.curMap.getMapWidth() - sp) {
						dstX += sp;
					}
					break;
				case DIR_DOWN_LEFT:
					if (dstY < CGame.curMap.getMapHeight() - sp) {
						dstY += sp;
					}
					if (dstX > sp) {
						dstX -= sp;
					}
					break;
				case DIR_DOWN_RIGHT:
					if (dstY < CGame.curMap.getMapHeight() - sp) {
						dstY += sp;
					}
					if (dstX < CGame.curMap.getMapWidth() - sp) {
						dstX += sp;
					}
					break;
			}
		}
		boolean isXCollision = false;
		boolean isYCollision = false;
		if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY) {
			if (x != dstX) {
				isXCollision = CGame.curMap.isCollision(dstX, y);
				// 碰撞基础判断
				if (!isXCollision) {
					isXCollision = checkExactCollision(true, dstX - x);
				}
			}
			if (y != dstY) {
				isYCollision = CGame.curMap.isCollision(x, dstY);
				// 碰撞基础判断
				if (!isYCollision) {
					isYCollision = checkExactCollision(false, dstY - y);
				}
			}
		}
		if (this instanceof XHero && !Tools.isPointInRect(dstX, dstY, CGame.cameraBox)) {
			if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY && checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION)) {
				translateExactCollisionBox(isXCollision ? 0 : x - dstX, isYCollision ? 0 : y - dstY);
			}
			isXCollision = true;
			isYCollision = true;
		}
		if (!isXCollision) {
			setXY(dstX, baseInfo[INFO_OBJ_Y]);
		}
		if (!isYCollision) {
			setXY(baseInfo[INFO_OBJ_X], dstY);
		}
		CGame.curMap.setLayerData(Map.MAP_LAYER_BUILD, x, y, (byte) value);
		if ((isXCollision || x == dstX) && (isYCollision || y == dstY)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs only for classes with FL_CLASS_NEED_EXACT_COLLISION. moveECBox is shifted by delta on
	 * the given axis and tested against the boxes of visible exact-collision objects: the current
	 * hero first, then CGame.objList from the last index down to 1. On a hit, the shift is undone
	 * and true is returned. Otherwise the box stays moved, ready for the caller to apply the step.
	 */
	private boolean checkExactCollision(boolean isX, int delta) {
		boolean isCollision = false;
	
		if (checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION)) {
			byte colType = 0;
			isCollision = false;
			if (colType == COL_TYPE_IS_EA_TO_EA) {
				translateExactCollisionBox(isX ? delta : 0, isX ? 0 : delta);
			}
	
			boolean hasCol = false;
			XObject obj = CGame.curHero;
	
			if (obj != null && obj != this) {
				if (obj.checkFlag(FL_VISIBLE) == true
						&& obj.checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION) == true) {
					switch (colType) {
						case COL_TYPE_IS_EA_TO_EA:
							if (Tools.isRectIntersect(moveECBox, obj.moveECBox)) {
								hasCol = true;
							}
							break;
						case COL_TYPE_IS_POINT_TO_EA:
							if (Tools.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
									obj.moveECBox)) {
								hasCol = true;
							}
							break;
					}
				}
			}
	
			if (hasCol == false) {
				int j = CGame.objList.length;
				while (--j > 0) {
					obj = CGame.objList[j];
					if (obj != null) {
						if (obj != this) {
							if (obj.checkFlag(FL_VISIBLE) == true
									&& obj.checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION) == true)
							{
								switch (colType) {
									case COL_TYPE_IS_EA_TO_EA:
										if (Tools.isRectIntersect(moveECBox, obj.moveECBox)) {
											hasCol = true;
										}
										break;
									case COL_TYPE_IS_POINT_TO_EA:
										if (Tools.isPointInRect(baseInfo[INFO_OBJ_X],
												baseInfo[INFO_OBJ_Y], obj.moveECBox)) {
											hasCol = true;
										}
										break;
								}
								// Stops scanning at the first overlap.
								if (hasCol) {
									break;
								}
							}
						}
					}
				}
			}
			if (hasCol) {
				isCollision = true;
				if (colType == COL_TYPE_IS_EA_TO_EA) {
					translateExactCollisionBox(isX ? -delta : 0, isX ? 0 : -delta);
				}
			}
		}
		return isCollision;
	}
	
	
	/**
	 * With no text given, type 0 shows the negated delta (delta 15 shows "-15") and type 1 shows
	 * it with a plus sign ("+15"). A new entry starts at counter 0 when the list is empty,
	 * otherwise at -dConfig.SF_HEIGHT, so it starts lower on screen than the entries already
	 * rising.
	 */
	public final void addSubHPShow(int deltaHP, String strToShow, int type) {
		if (strToShow == null) {
			if (type == 0) {
				strToShow = String.valueOf(-deltaHP);
			} else if (type == 1) {
				strToShow = String.valueOf("+" + deltaHP);
			}
		}
		int pos = 0;
		if (vSubHP.size() > 0) {
			Integer.parseInt(((String[]) vSubHP.elementAt(vSubHP.size() - 1))[1]);
			pos -= dConfig.SF_HEIGHT;
		}
		vSubHP.addElement(new String[] { strToShow, String.valueOf(pos) });
	}
	
	/**
	 * Adds to HP, then clamps HP and MP into their ranges.
	 */
	public final void addHP(int deltaHP) {
		property[PRO_OBJ_HP] += deltaHP;
	
		adjustHPMP();
	}
	
	/**
	 * Negative changes are ignored while CGame.fullMp is set, and positive ones always apply. Both
	 * values are then clamped; for example, MP 10 of 20 plus 15 ends at 20.
	 */
	public final void addMP(int deltaMP) {
		if (deltaMP < 0) {
			if (CGame.fullMp == false) {
				property[PRO_OBJ_MP] += deltaMP;
			}
		} else {
			property[PRO_OBJ_MP] += deltaMP;
		}
		adjustHPMP();
	}
	
	/**
	 * Clamps HP to 0..PRO_OBJ_MAXHP and MP to 0..PRO_OBJ_MAXMP.
	 */
	public final void adjustHPMP() {
		if (property[PRO_OBJ_HP] < 0) {
			property[PRO_OBJ_HP] = 0;
		} else if (property[PRO_OBJ_HP] > property[PRO_OBJ_MAXHP]) {
			property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
		}
		if (property[PRO_OBJ_MP] < 0) {
			property[PRO_OBJ_MP] = 0;
		} else if (property[PRO_OBJ_MP] > property[PRO_OBJ_MAXMP]) {
			property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
		}
	}
	
	/**
	 * The object is dead when it is flagged dead or its HP is 0 or less, so HP reaching 0 counts
	 * before any state change.
	 */
	public boolean isDead() {
		return checkFlag(FL_DEAD) || property[PRO_OBJ_HP] <= 0;
	}
	
	/**
	 * Records the transition: cutInState gets the new state, while cutOutState and preState get
	 * the old one. The state timer restarts at 0, and setAction picks the animation for the new
	 * state.
	 */
	public void setState(short state) {
		cutInState = state;
		cutOutState = baseInfo[INFO_OBJ_STATE];
		preState = baseInfo[INFO_OBJ_STATE];
		baseInfo[INFO_OBJ_STATE] = state;
		logicRunTime = 0;
		setAction();
	}
	
	public final void setDirection(short dir) {
		baseInfo[INFO_OBJ_DIR] = dir;
		setAction();
	}
	
	/**
	 * Clears any freeze and rewinds the cursor to (0,0), so isActionOver reads true straight after
	 * this until updateAnimation advances the cursor.
	 */
	public final void setAnimationAction(short actionID) {
	
		if (checkFlag(FL_FREEZE_SQUENCE)) {
			clearFlag(FL_FREEZE_SQUENCE);
		}
	
		baseInfo[INFO_OBJ_ACTION_ID] = actionID;
		asc[1] = 0;
		asc[0] = 0;
	}
	
	
	/**
	 * True when the cursor sits at (0,0); scanScript waits for this before starting a script.
	 */
	public final boolean isActionOver() {
		return (asc[0] == 0 && asc[1] == 0);
	}
	
	public void setXY(short x, short y) {
		baseInfo[INFO_OBJ_X] = x;
		baseInfo[INFO_OBJ_Y] = y;
	}
	
	
	/**
	 * Moves the cursor to the last frame of the current action's last sequence; 4 sequences with 3
	 * delay frames in the last one gives (3, 2). With isFreezeEnd set, updateAnimation then stops
	 * advancing it.
	 */
	public final void setASC2End(boolean isFreezeEnd) {
		int squCount = getAnimation().getSquenceCount(baseInfo[INFO_OBJ_ACTION_ID]);
		setASC((short) (squCount - 1), (short) (getAnimation().getDelayCount(baseInfo[INFO_OBJ_ACTION_ID], squCount - 1) - 1));
		if (isFreezeEnd) {
			setFlag(FL_FREEZE_SQUENCE);
		}
	}
	
	public final void setASC2Start() {
		setASC((short)0, (short)0);
	
	}
	public final void setASC(short sequenceIndex, short frameIndex) {
		asc[0] = sequenceIndex;
		asc[1] = frameIndex;
	}
	
	/**
	 * System-class objects and frozen objects never advance here. Otherwise the animation updates
	 * asc in place for the current action.
	 */
	public void updateAnimation() {
		if (!checkClassFlag(FL_CLASS_IS_SYSTEM_OBJECT)) {
			if (checkFlag(FL_FREEZE_SQUENCE)) {
				return;
			}
			short animationID = baseInfo[INFO_OBJ_ANIMATION_ID];
			short actionID = baseInfo[INFO_OBJ_ACTION_ID];
			if (animationID >= 0 && actionID >= 0) {
				Animation anim = CGame.animations[animationID];
				if (anim != null) {
					anim.updateActionSquenceController(actionID, asc);
				}
			}
		}
	}
	
	public abstract void setAction();
	
	
	/**
	 * Straight direction from this object toward obj, found from the Tools.arcTan angle.
	 */
	public final short getDirFaceWith(XObject obj) {
		int dx = obj.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X];
		int dy = obj.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y];
	
		return getDirectionTo(dx, dy);
	}
	
	
	public final short getDirFaceWith(int x, int y) {
		int dx = x - baseInfo[INFO_OBJ_X];
		int dy = y - baseInfo[INFO_OBJ_Y];
	
		return getDirectionTo(dx, dy);
	}
	
	public final byte getBackDirection() {
		return getCounterDirection(baseInfo[INFO_OBJ_DIR]);
	}
	
	/**
	 * Turns a quarter one way: left to down, right to up, up to left, down to right. Diagonals and
	 * unknown values give -1.
	 */
	public final byte getLeftDirection() {
		int i;
		switch (baseInfo[INFO_OBJ_DIR]) {
			case DIR_LEFT: {
				i = DIR_DOWN;
			}
			break;
			case DIR_RIGHT: {
				i = DIR_UP;
			}
			break;
			case DIR_UP: {
				i = DIR_LEFT;
			}
			break;
			case DIR_DOWN: {
				i = DIR_RIGHT;
			}
			break;
			default: {
				i = -1;
			}
		}
	
		return (byte) i;
	}
	
	/**
	 * Turns a quarter the other way from getLeftDirection; diagonals and unknown values give -1.
	 */
	public final byte getRightDirection() {
		int i;
		switch (baseInfo[INFO_OBJ_DIR]) {
			case DIR_LEFT: {
				i = DIR_UP;
			}
			break;
			case DIR_RIGHT: {
				i = DIR_DOWN;
			}
			break;
			case DIR_UP: {
				i = DIR_RIGHT;
			}
			break;
			case DIR_DOWN: {
				i = DIR_LEFT;
			}
			break;
			default: {
				i = -1;
			}
		}
	
		return (byte) i;
	}
	
	public static final short getDirectionTo(int dx, int dy) {
		int angle = Tools.arcTan(dx, dy);
	
		return getDirection(angle);
	}
	
	/**
	 * Maps a Tools.arcTan angle to a straight direction: 32 to 96 is down, 97 to 160 is left, 161
	 * to 223 is up, and everything else (224 and above, or below 32) is right. For example, 64
	 * gives DIR_DOWN and 10 gives DIR_RIGHT.
	 */
	private static final byte getDirection(int angle) {
		return (32 <= angle) && (angle <= 96) ? DIR_DOWN: 96 < angle && angle <= 160 ? DIR_LEFT: 160 < angle
				&& angle < 224 ? DIR_UP: DIR_RIGHT;
	}
	
	
	/**
	 * Opposite of a straight direction; diagonals and unknown values give -1.
	 */
	public static final byte getCounterDirection(int dir) {
		int i;
		switch (dir) {
			case DIR_LEFT: {
				i = DIR_RIGHT;
				break;
			}
			case DIR_RIGHT: {
				i = DIR_LEFT;
				break;
			}
			case DIR_UP: {
				i = DIR_DOWN;
				break;
			}
			case DIR_DOWN: {
				i = DIR_UP;
				break;
			}
			default: {
				i = -1;
			}
		}
		return (byte) i;
	}
	
	/**
	 * Angle in degrees for a straight direction, with down at 90. Diagonals and unknown values
	 * fall into the default and give 0, the same as right.
	 */
	public static final short getDirectionAngle(int dir) {
		int i;
		switch (dir) {
			default:
			case DIR_RIGHT: {
				i = 0;
			}
			break;
			case DIR_LEFT: {
				i = 180;
			}
			break;
			case DIR_UP: {
				i = 270;
			}
			break;
			case DIR_DOWN: {
				i = 90;
			}
			break;
			}
		return (short) i;
	}
	
	/**
	 * Box kind 2 of the current frame. When the face is 1, the x edges are mirrored, so (-5, 0,
	 * 20, 10) becomes (-20, 0, 5, 10); only a box with both x edges at 0 is left alone. After the
	 * box is moved into map coordinates, a zero-size box is returned as null.
	 */
	public short[] getAttackBox() {
		short box[] = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getBoxesInfo((byte) 2, baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		if ((box[0] != 0 || box[0] != box[2]) && baseInfo[INFO_OBJ_FACE] == 1) {
			int temp = box[0];
			box[0] = (short) -box[2];
			box[2] = (short) -temp;
		}
		Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		if (box[0] == box[2] && box[1] == box[3]) {
			box = null;
		}
		return box;
	}
	
	/**
	 * Same steps as getAttackBox, for box kind 1.
	 */
	public short[] getCollisionBox() {
		short box[] = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]]
				.getBoxesInfo((byte) 1, baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		if ((box[0] != 0 || box[0] != box[2]) && baseInfo[INFO_OBJ_FACE] == 1) {
			int temp = box[0];
			box[0] = (short) -box[2];
			box[2] = (short) -temp;
		}
	
	
		Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
	
	
		if (box[0] == box[2] && box[1] == box[3]) {
			box = null;
		}
	
		return box;
	}
	
	/**
	 * With no loaded animation, this prints the class index and falls back to a speed of 3; the
	 * other getters below have no such fallback.
	 */
	public int getActionVX() {
		Animation anim = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		if (anim == null) {
			System.out.println(baseInfo[INFO_OBJ_CLASS_IDX]);
			return 3;
		}
		return anim.getActionVX(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	
	public int getActionVY() {
		Animation anim = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return anim.getActionVY(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	
	public int getActionAX() {
		Animation anim = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return anim.getActionAX(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	
	public int getActionAY() {
		Animation anim = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]];
		return anim.getActionAY(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	
	/**
	 * A fixed box translated to the object's position.
	 */
	public short[] getDefaultAttackBox() {
		short[] box = { -10, -10, 20, 20 };
	
	
		Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		return box;
	}
	
	public short[] getDefaultCollisionBox() {
		short[] box = { -10, -10, 20, 20 };
	
		Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
		return box;
	}
	
	/**
	 * True only on the first delay frame of a sequence that the animation marks as an attack
	 * frame.
	 */
	public boolean isKeyFrame() {
		boolean isAF = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].isAttackFrame(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		return asc[1] == 0 && isAF;
	}
	
	public int getAttackFrameHurtID() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
	}
	
	public final int getAttackFrameSkipNum() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameSkipNum(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
	}
	
	public int getAttackFrameMoveDistance() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
	}
	
	public int getAllSquenceCount() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAllSquenceCount(baseInfo[INFO_OBJ_ACTION_ID]);
	}
	
	public int getAllSquenceIndex() {
		return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAllSquenceIndex(baseInfo[INFO_OBJ_ACTION_ID], asc);
	}
	
	/**
	 * Also applies the frame's reserve value through setRes on every call, so a toggling effect
	 * such as slow mode flips each time this is called on that frame. It reports an attack frame
	 * only for reserve 1 to 7 on the first delay frame; effect values such as 8 to 15 return
	 * false.
	 */
	public boolean isAttackFrame() {
		int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
		setRes(res);
		return asc[1] == 0 && res > 0 && res < 8;
	}
	
	/**
	 * The frame counts as hurt when a collision box exists and its first x or y edge is greater
	 * than the opposite one.
	 */
	public boolean isHurtFrame() {
		short[] box = getCollisionBox();
	
		return box != null && (box[0] - box[2] > 0 || box[1] - box[3] > 0);
	}
	
	/**
	 * hurtAngle points from the hit point toward this object, so moveHurtDistance_AnyDirect pushes
	 * the object away from the hitter.
	 */
	public final void setHurt(int hittingX, int hittingY, int hurtID, short moveDirection) {
		hurtAngle = Tools.arcTan(baseInfo[INFO_OBJ_X] - hittingX, baseInfo[INFO_OBJ_Y] - hittingY);
		this.hurtID = (byte) hurtID;
		hurtMoveDirection = moveDirection;
		setState(ST_OBJ_HURT);
	}
	
	/**
	 * Temporarily replaces the move speed with the frame's move distance, takes one step in the
	 * current direction, then restores the speed. The step still goes through every collision
	 * test.
	 */
	public final void moveAttackDistance() {
	
		short dis = (short) getAttackFrameMoveDistance();
		if (dis != 0) {
			short osp = property[PRO_OBJ_MOVE_SPEED];
	
			property[PRO_OBJ_MOVE_SPEED] = dis;
			moveAStepTowards(baseInfo[INFO_OBJ_DIR],0,0);
			
			property[PRO_OBJ_MOVE_SPEED] = osp;	
		}
	}
	
	/**
	 * Same as moveAttackDistance but backward: facing right steps left, and any other direction
	 * steps right.
	 */
	public final void moveAttackDistanceHurt() {
	
		short dis = (short) getAttackFrameMoveDistance();
		if (dis != 0) {
			short osp = property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = dis;
			moveAStepTowards(baseInfo[INFO_OBJ_DIR] == DIR_RIGHT ? DIR_LEFT
					: DIR_RIGHT, 0,0);
			property[PRO_OBJ_MOVE_SPEED] = osp;
		}
	}
	
	public final void moveHurtDistance() {
	
		short moveDistance = (short) getAttackFrameMoveDistance();
		if (moveDistance != 0) {
			short osp = property[PRO_OBJ_MOVE_SPEED];
			property[PRO_OBJ_MOVE_SPEED] = moveDistance;
			moveAStepTowards(hurtMoveDirection, 0,0);
			property[PRO_OBJ_MOVE_SPEED] = osp;
		}
	}
	
	/**
	 * Splits the distance along hurtAngle into vx and vy and uses the velocity form of
	 * moveAStepTowards, which clamps at the map edges instead of refusing the step.
	 */
	public final void moveHurtDistance_AnyDirect() {
		short dis = (short) getAttackFrameMoveDistance();
		if (dis != 0) {
			int vx = Tools.lenCos(dis, hurtAngle);
			int vy = Tools.lenSin(dis, hurtAngle);
			moveAStepTowards(-1, vx, vy);
		}
	}
	
	/**
	 * 自动移动 移动到指定坐标
	 *
	 * @param x
	 * @param y
	 * @param midDir
	 * @param isScript 是否脚本触发
	 */
	public final void setAutoMove(int x, int y, int midDir, boolean isScript) {
		autoMoveEndX = (short) x;
		autoMoveEndY = (short) y;
		autoEndMoveDir = (short) midDir;
		autoMoveDirChangeCounter = 0;
		// 行走
		setState(ST_OBJ_AUTOMOVE);
	
		if (isScript) {
			setFlag(FL_AUTOMOVE_IN_SCRIPT);
			autoMoveNumInScript++;
		}
	}
	
	
	
	/**
	 * 自动移动 到指定坐标
	 */
	public final void autoMove() {
		// Chooses x before y: moves horizontally until x matches, then vertically. When already at
		// the target, the direction stays DIR_RIGHT.
		byte dir = DIR_RIGHT;
		if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
			dir = DIR_RIGHT;
		} else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
			dir = DIR_LEFT;
		} else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
			dir = DIR_DOWN;
		} else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
			dir = DIR_UP;
		}
		// Direction is set only when it changes; setDirection also calls setAction for the new
		// direction.
		if (dir != baseInfo[INFO_OBJ_DIR]) {
			setDirection(dir);
			for_dir = getFaceWithDir((short) dir);
			setFace();
		}
		// A blocked step adds to autoMoveDirChangeCounter. The counter is not reset while moving,
		// so four blocked steps in total end the move.
		boolean isMove = moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0,0);
		if (!isMove) {
			autoMoveDirChangeCounter++;
		}
	
		// 越过终点时对齐到终点
		switch (baseInfo[INFO_OBJ_DIR]) {
			case DIR_LEFT:
				if (dstX < autoMoveEndX) {
					baseInfo[INFO_OBJ_X] = autoMoveEndX;
				}
				break;
			case DIR_RIGHT:
				if (dstX > autoMoveEndX) {
					baseInfo[INFO_OBJ_X] = autoMoveEndX;
				}
				break;
			case DIR_UP:
				if (dstY < autoMoveEndY) {
					baseInfo[INFO_OBJ_Y] = autoMoveEndY;
				}
				break;
			case DIR_DOWN:
				if (dstY > autoMoveEndY) {
					baseInfo[INFO_OBJ_Y] = autoMoveEndY;
				}
				break;
		}
	
		// Ends the move on arrival or after four blocked steps: the object stops, turns to the
		// requested end direction and, for script moves, lowers the shared script counter.
		if (autoMoveDirChangeCounter >= 4 || baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY) {
			//这里加入停下来
			setState(ST_OBJ_STOP);
			setDirection(autoEndMoveDir);
			
			for_dir = getFaceWithDir(autoEndMoveDir);
			setFace();
			if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}
	
	public boolean isEnemyTeam() {
		return checkFlag(FL_ENEMY_TEAM) || checkFlag(FL_ENEMY_KEY_TEAM);
	}
	
	public boolean isMyTeam() {
		return checkFlag(FL_MY_TEAM) || checkFlag(FL_MY_KEY_TEAM);
	}
	
	public boolean isMidTeam() {
		return checkFlag(FL_MID_TEAM);
	}
	
	/**
	 * Finds the nearest target by Manhattan distance, skipping targets 10000 or more away and any
	 * that canBeHurt rejects. Enemies search the heroes and the my-team actor list, and my-team
	 * objects search the enemy team. On a tie the first one found is kept. Mid-team and unflagged
	 * objects get null.
	 */
	public XObject getMyAim() {
		int min_d = 10000;
		XObject obj = null;
		if (isEnemyTeam()) {
			int dx = 0;
			int dy = 0;
			int d = 0;
			for (int id = CGame.heros.length; --id >= 0;) {
				XObject other = CGame.heros[id];
				if (other != null && other.canBeHurt()) {
					dx = baseInfo[INFO_OBJ_X] - other.baseInfo[INFO_OBJ_X];
					dy = baseInfo[INFO_OBJ_Y] - other.baseInfo[INFO_OBJ_Y];
					if (dx < 0) {
						dx = -dx;
					}
					if (dy < 0) {
						dy = -dy;
					}
					d = dx + dy;
					if (d < min_d) {
						min_d = d;
						obj = other;
					}
				}
			}
			// actorMyTeam holds objList indices, and pActorMyTeam is the number in use.
			int id = CGame.pActorMyTeam;
			while (--id >= 0) {
				XObject other = CGame.objList[CGame.actorMyTeam[id]];
				if (other != null && other.canBeHurt()) {
					dx = baseInfo[INFO_OBJ_X] - other.baseInfo[INFO_OBJ_X];
					dy = baseInfo[INFO_OBJ_Y] - other.baseInfo[INFO_OBJ_Y];
					if (dx < 0) {
						dx = -dx;
					}
					if (dy < 0) {
						dy = -dy;
					}
					d = dx + dy;
					if (d < min_d) {
						min_d = d;
						obj = other;
					}
				}
			}
	
		} else if (isMyTeam()) {
			int dx = 0;
			int dy = 0;
			int d = 0;
		
			int id = CGame.pActorEnemyTeam;
			while (--id >= 0) {
				XObject other = CGame.objList[CGame.actorEnemyTeam[id]];
				if (other != null && other.canBeHurt()) {
					dx = baseInfo[INFO_OBJ_X] - other.baseInfo[INFO_OBJ_X];
					dy = baseInfo[INFO_OBJ_Y] - other.baseInfo[INFO_OBJ_Y];
					if (dx < 0) {
						dx = -dx;
					}
					if (dy < 0) {
						dy = -dy;
					}
					d = dx + dy;
					if (d < min_d) {
						min_d = d;
						obj = other;
	
					}
				}
			}
		}
		return obj;
	}
	
	/**
	 * Any face other than DIR_LEFT counts as right, so the result is left.
	 */
	public short getOppositeFace(short face) {
		return face == DIR_LEFT ? DIR_RIGHT : DIR_LEFT;
	}
	
	public short getOppositeDirWithFace(short face) {
		return face == DIR_LEFT ? DIR_RIGHT : DIR_LEFT;
	}
	
	public short getDirWithFace(short face) {
		return face == DIR_RIGHT ? DIR_RIGHT : DIR_LEFT;
	}
	
	/**
	 * Left-side directions face left and right-side directions face right; up, down and any other
	 * value keep nextFace.
	 */
	public short getFaceWithDir(short dir) {
		short face = nextFace;
		switch (dir) {
			case DIR_LEFT:
			case DIR_UP_LEFT:
			case DIR_DOWN_LEFT:
				face = DIR_LEFT;
				break;
			case DIR_RIGHT:
			case DIR_UP_RIGHT:
			case DIR_DOWN_RIGHT:
				face = DIR_RIGHT;
				break;
		}
		return face;
	}
	
	public short getFaceWithDirForEnemy(short dir) {
		short face = nextFace;
		switch (dir) {
			case DIR_LEFT:
			case DIR_UP_LEFT:
			case DIR_DOWN_LEFT:
				face = DIR_LEFT;
				break;
			case DIR_RIGHT:
			case DIR_UP_RIGHT:
			case DIR_DOWN_RIGHT:
				face = DIR_RIGHT;
				break;
		}
		return face;
	}
	/**
	 * Objects are on the same line when their y values differ by 12 or less.
	 */
	public boolean isSameLine(XObject o) {
	
		return (Math.abs(o.baseInfo[INFO_OBJ_Y] - this.baseInfo[INFO_OBJ_Y])) <= 12;
	}
	
	public void setFace() {
		baseInfo[INFO_OBJ_FACE] = nextFace;
	}
	
	public void setDir() {
		baseInfo[INFO_OBJ_DIR] = for_dir;
	}
	
	
	public short getAttackPower() {
		return property[PRO_OBJ_PHYSICS_ATTACK];
	}
	
	/**
	 * DIR_RIGHT when x1 is greater, otherwise DIR_LEFT (including when the two are equal).
	 */
	public short getLeftOrRight(int x1, int x2) {
		return x1 > x2 ? DIR_RIGHT : DIR_LEFT;
	}
	
	/**
	 * Fills the first free slot and returns its index, or -1 when all nine slots are taken;
	 * updateCartoonControl accepts that -1 and does nothing.
	 */
	public int addCartoonControl(short animationID, short actionID, int x, int y, int disx, int disy,
			boolean isHit, byte times, int layer) {
	
		for (int i = 0; i < cartoonControl.length; i++) {
			if (cartoonControl[i] == null) {
				cartoonControl[i] = new CartoonControl(animationID, actionID, x, y, disx, disy, isHit, times, layer);
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Empties the slots from the last one down to index 1, then sets the array to null. Add, paint
	 * and update all need the array, so they must not run until it is assigned again.
	 */
	public void delAllCartoonControl() {
		int i = cartoonControl.length;
		while (--i > 0) {
			delCartoonControl(i);
		}
		cartoonControl = null;
	}
	
	public void delCartoonControl(int i) {
		if (cartoonControl[i] != null) {
			cartoonControl[i] = null;
		}
	}
	
	/**
	 * A slot whose paint returns true is freed straight away.
	 */
	public void paintCartoonControl(Graphics g, int sx, int sy, int layer) {
		for (int i = 0; i < cartoonControl.length; i++) {
			if (cartoonControl[i] != null) {
				if (cartoonControl[i].paint(g, sx, sy, layer)) {
					delCartoonControl(i);
				}
			}
		}
	}
	
	public void updateCartoonControl(
			int i, short animationID, short actionID,
			int disx, int disy, boolean isHit, byte times) {
	
		if (i != -1 && cartoonControl[i] != null) {
			cartoonControl[i].updataCartoonControl(animationID, actionID, disx, disy, isHit, times);
		}
	}
	
	
	
	
	//特殊精灵的特效控制
	public static void closeAll() {
		SHAKE_OPEN = false;
		if (SLOW_OPEN) {
			CGame.FPS_RATE = 50L;
		}
		SLOW_OPEN = false;
		ALL_SCREEN = false;
		SLEEP2_OPEN = false;
		BLACK_OPEN = false;
		RED_OPEN = false;
		WHITE_OPEN = false;
		OPENALL_OPEN = false;
	}
	
	
	// 根据帧保留值设置特效
	public static void setRes(int res) {
		// Reserve values from attack frames: 2 starts a full-screen effect with the hero's
		// animation, 8 shakes the screen and vibrates, and 9 to 14 toggle their switches (9 also
		// sets the frame rate to 150 when slow and to 50 otherwise). 15 clears everything, and
		// other values do nothing.
		switch (res) {
			case SYS_RES_ALL_SCREEN_EFFECT_1:
				CGame.openAllScreenEffect(CGame.curHero.baseInfo[INFO_OBJ_ANIMATION_ID], (short) 35);
				break;
			case SYS_RES_SHAKE:
				CGame.setSysShakeScreen(1, 400);
				VibrateManager.getInstance().vibrate(200);
				break;
			case SYS_RES_SLOW:
				SLOW_OPEN = !SLOW_OPEN;
				if (SLOW_OPEN) {
					CGame.FPS_RATE = 150L;
				} else {
					CGame.FPS_RATE = 50L;
				}
				break;
			case SYS_RES_ALL_SCREEN:
				ALL_SCREEN = !ALL_SCREEN;
				break;
			case SYS_RES_SLEEP2:
				SLEEP2_OPEN = !SLEEP2_OPEN;
				break;
			case SYS_RES_BLACK:
				BLACK_OPEN = !BLACK_OPEN;
				break;
			case SYS_RES_RED:
				RED_OPEN = !RED_OPEN;
				break;
			case SYS_RES_WHITE:
				WHITE_OPEN = !WHITE_OPEN;
				break;
			case SYS_RES_OPENALL:
				closeAll();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Base objects have no head image for the blood bar (-1).
	 */
	public short getBloodBarHeadImageID(){
		return -1;		
	}
	
	public void setDropCount(int dropCount){
		this.dropCount = dropCount;
	}
	
	public int getDropCount(){
		return dropCount;
	}

	/**
	 * @return 当前对象是否可以被投掷物攻击
	 */
	public abstract boolean canBeChucked();
	
	public abstract boolean canBeHurt();
	
	public abstract void initProperty();

}
