/*
 * Runs an enemy on a scripted path first and then under a per-tick AI: `initPath` copies a path
 * group into `objPath`, and `doPathMove` steps along it until `PRO_PATH_END` becomes 1. After
 * that, each `action()` tick calls `getActionType`, which compares the hero's position with
 * several sensing rectangles and writes an `order`. Next, `updateFaceAndForDir` turns that order
 * into a target direction and a reversal flag, and a state handler chosen by
 * `baseInfo[INFO_OBJ_STATE]` reads both to move, attack or change state through `setState`. Damage
 * flows through `hurtHero`, `hurtObjS` and `hurtBy`, which lower HP and fall HP, drop loot and
 * force hurt, air-hurt or death states. `paint` draws the current frame and the overlays.
 */
package game;

import renbera.lcdui.Graphics;

/**
 * 敌人对象.
 *
 */
public class XLong extends XObject {

    /**
     * `INFO_*` values are extra slots in `baseInfo`: the drop goods template index, the drop rate,
     * the path group id (-1 for none) and the bullet id (negative means `doShoot` hits in melee
     * instead). `INFO_LENGTH` 25 follows them.
     */
    public static final byte         INFO_DROP_GOODS        = 21;

    public static final byte         INFO_DROP_RATE         = 22;

    public static final byte         INFO_PATH_ID           = 23;

    public static final byte         INFO_BULLET_ID         = 24;

    public static final byte         INFO_LENGTH            = 25;

    /**
     * `ORDER_*` codes are the decision `getActionType` writes into `order` each tick, and the
     * state handlers and `updateFaceAndForDir` read it. Codes 1 to 8 are walks and 9 to 16 are
     * runs, in the same direction order; 17 to 19 are the three attack kinds.
     */
    public static final int          ORDER_STAND            = 0;                                           // STAND

    public static final int          ORDER_MOVE_UP          = 1;

    public static final int          ORDER_MOVE_DOWN        = 2;

    public static final int          ORDER_MOVE_LEFT        = 3;

    public static final int          ORDER_MOVE_RIGHT       = 4;

    public static final int          ORDER_MOVE_UP_LEFT     = 5;

    public static final int          ORDER_MOVE_UP_RIGHT    = 6;

    public static final int          ORDER_MOVE_DOWN_LEFT   = 7;

    public static final int          ORDER_MOVE_DOWN_RIGHT  = 8;

    public static final int          ORDER_RUN_UP           = 9;

    public static final int          ORDER_RUN_DOWN         = 10;

    public static final int          ORDER_RUN_LEFT         = 11;

    public static final int          ORDER_RUN_RIGHT        = 12;

    public static final int          ORDER_RUN_UP_LEFT      = 13;

    public static final int          ORDER_RUN_UP_RIGHT     = 14;

    public static final int          ORDER_RUN_DOWN_LEFT    = 15;

    public static final int          ORDER_RUN_DOWN_RIGHT   = 16;

    public static final int          ORDER_JUMP_ATTACK      = 17;

    public static final int          ORDER_ATTACK           = 18;

    public static final int          ORDER_SHOOT            = 19;

    /**
     * `ST_*` values are stored in `baseInfo[INFO_OBJ_STATE]`. They serve both as the switch key in
     * `action()` and as the row index into `ACTION_ID_MAP`, so a state added here needs a row at
     * the same index there.
     */
    public static final byte         ST_OBJ_SIT             = 0;

    public static final byte         ST_OBJ_STAND           = 1;

    public static final byte         ST_OBJ_MOVE            = 2;

    public static final byte         ST_OBJ_RUN             = 3;

    public static final byte         ST_OBJ_STAND_ATTACK1   = 4;

    public static final byte         ST_OBJ_STAND_ATTACK2   = 5;

    public static final byte         ST_OBJ_STAND_ATTACK3   = 6;

    public static final byte         ST_OBJ_RUN_ATTACK      = 7;

    public static final byte         ST_OBJ_JUMP_ATTACK     = 8;

    public static final byte         ST_OBJ_RECOVERY        = 9;

    public static final byte         ST_OBJ_GRASPED         = 10;

    public static final byte         ST_OBJ_GIDDY           = 11;

    public static final byte         ST_OBJ_DIE             = 12;

    public static final byte         ST_OBJ_STAND_HURT1     = 13;

    public static final byte         ST_OBJ_STAND_HURT2     = 14;

    public static final byte         ST_OBJ_ARI_HURT1       = 15;

    public static final byte         ST_OBJ_ARI_HURT2       = 16;

    public static final byte         ST_OBJ_GRASPED_HURT1   = 17;

    public static final byte         ST_OBJ_GRASPED_HURT2   = 18;

    public static final byte         ST_OBJ_FIRE_HURT       = 19;

    public static final byte         ST_OBJ_CHUCKED         = 20;

    /**
     * `ST_OBJ_DIE2` is 25, outside the running sequence. It shares `doDie` with `ST_OBJ_DIE` and
     * is the death state entered from `doChucked`.
     */
    public static final byte         ST_OBJ_DIE2            = 25;

    public static final byte         ST_OBJ_RISE            = 22;

    public static final byte         ST_OBJ_REST            = 23;

    public static final byte         ST_OBJ_SHOOT           = 24;

    public static final byte         ST_OBJ_26              = 26;

    public static final byte         ST_OBJ_AIR_HURT2       = 27;

    public static final byte         ST_OBJ_JU              = 28;

    public static final byte         ST_OBJ_JUZOU           = 29;

    public static final byte         ST_OBJ_JUZA            = 30;

    /**
     * States 31 to 34 are matched in `action()` by the bare numbers 31, 32, 33 and 34 rather than
     * by these names, so renumbering them means editing those case labels too.
     */
    public static final byte         ST_OBJ_27              = 31;

    public static final byte         ST_OBJ_28              = 32;

    public static final byte         ST_OBJ_30              = 33;

    /**
     * `canBeHurt` refuses every hit while the enemy is in this state.
     */
    public static final byte         ST_OBJ_31              = 34;                                          // 不死

    /**
     * `PRO_*` values are extra slots in `property`: fall HP (stagger points), the half-sizes of
     * the five sensing rectangles, the roll chance of each behaviour, the path-following state and
     * the loot link. `PRO_LENGTH` 46 matches the array size allocated in `initProperty`.
     */
    public static final int          PRO_OBJ_MAX_FALL_HP         = 19;

    public static final int          PRO_OBJ_FALL_HP             = 20;

    public static final int          PRO_OBJ_SEE_WIDTH           = 21;

    public static final int          PRO_OBJ_SEE_HEIGHT          = 22;

    public static final int          PRO_OBJ_AFOUL_WIDTH         = 23;

    public static final int          PRO_OBJ_AFOUL_HEIGHT        = 24;

    public static final int          PRO_OBJ_ATTACK_WIDTH        = 25;

    public static final int          PRO_OBJ_ATTACK_HEIGHT       = 26;

    public static final int          PRO_OBJ_JUMP_WIDTH          = 27;

    public static final int          PRO_OBJ_JUMP_HEIGHT         = 28;

    public static final int          PRO_OBJ_RUN_WIDTH           = 29;

    public static final int          PRO_OBJ_RUN_HEIGHT          = 30;

    public static final int          PRO_OBJ_SHOOT_WIDTH         = 31;

    public static final int          PRO_OBJ_SHOOT_HEIGHT        = 32;

    public static final int          PRO_OBJ_CHASE_PROBABILITY   = 33;

    public static final int          PRO_OBJ_JUMP_PROBABILITY    = 34;

    public static final int          PRO_OBJ_RUN_PROBABILITY     = 35;

    public static final int          PRO_OBJ_AFOUL_PROBABILITY   = 36;

    public static final int          PRO_OBJ_ATTACK_PROBABILITY  = 37;

    public static final int          PRO_OBJ_SHOOT_PROBABILITY   = 38;

    public static final int          PRO_OBJ_MOVE_SPECIALLY      = 39;

    /**
     * `PRO_NOW_PATH` is the current `objPath` row and `PRO_PATH_AGAIN` is the pass count (-1 loops
     * forever). `PRO_PATH_END` is 0 while the path runs and 1 once the AI has taken over, and
     * `PRO_PATH_INIT_STATE` is the state entered at that moment.
     */
    public static final int          PRO_NOW_PATH                = 40;

    public static final int          PRO_PATH_AGAIN              = 41;

    public static final int          PRO_PATH_END                = 42;

    public static final int          PRO_PATH_INIT_STATE         = 43;

    public static final int          PRO_GOODS_LINKED            = 44;

    public static final int          PRO_GOODS_RATE              = 45;

    public static final int          PRO_LENGTH                  = 46;

    /**
     * Row i gives the animation action for state i and is read at [0] by `setAction`. For example,
     * state 2 (move) plays action 1 and state 25 (die2) plays action 24. Rows 11 and 21 are empty,
     * so for those states `setAction` throws an index exception; its catch prints it and the
     * previous animation stays.
     */
    public static final short[][]    ACTION_ID_MAP          = {
            new short[1], new short[1], {1}, {2}, {3},
            {4}, {5}, {6}, {7}, {8}, {9}, new short[0],
            {11}, {12}, {13}, {14}, {17},
            {15}, {16}, {17}, {18}, new short[0], {20},
            {21}, {22}, {24}, {26}, {27}, {28},
            {29}, {30}, {31}, {32}, {33}, {34}
                                                };

    /**
     * Shared by every instance. `paint` clears it when an enemy under the HP threshold is drawn in
     * a hurt state, and nothing in this class sets it back to true.
     */
    public static boolean            SHOW_HP                = true;
    /**
     * 对象行走路径.
     */
    protected short[][]              objPath;

    /**
     * 下一步移动方式.
     */
    private int                      order;

    /**
     * 是否有偏差.
     */
    private boolean                  haveAthwart            = false;

    /**
     * Offset added to `ST_OBJ_STAND_ATTACK1` when `ORDER_ATTACK` becomes a standing attack.
     * `getActionType` draws it at random, and `setState` zeroes it whenever the state being left
     * is `ST_OBJ_STAND`.
     */
    private int                      attackId               = 0;

    /**
     * 各行为剩余持续次数.
     */
    public int                       isAfoul                = -1;

    /**
     * Each of these counters is -1 while its behaviour is inactive. `getActionType` arms one with
     * a start value (15 for chase, run and afoul; 5 or 1 for attack; 5 for jump and shoot; 2 for
     * stand) and lowers it by one each tick. While it is above -1 and all the others are -1, its
     * branch is taken again without the range or probability checks.
     */
    public int                       isChase                = -1;

    public int                       isRun                  = -1;

    public int                       isJump                 = -1;

    public int                       isAttack               = -1;

    public int                       isShoot                = -1;

    public int                       isStand                = -1;

    /**
     * 受攻击后时间.
     */
    public int                       hurtTime               = 0;
    /**
     * Extra whole-path passes already made when `PRO_PATH_AGAIN` is positive; `doPathMove`
     * compares it with that limit.
     */
    int                              PathAgainNum           = 0;

    int                              spareCounter           = 0;

    /**
     * Zeroed when a retreat (afoul) phase starts and raised by one on each tick the afoul branch
     * of `getActionType` runs.
     */
    int                              afoulCounter           = 0;

    /**
     * Last eight-way direction toward or away from the hero that `getActionType` chose. It stays
     * -1 until the first chase, run or afoul, and while it is -1 the off-screen branch's switch
     * matches nothing, so the order set before that switch is kept.
     */
    int                              dir                    = -1;

    boolean                          hitLanded              = false;

    public XLong() {
    }

    /**
     * Allocates `property` and fills it from `baseInfo` at the `dActorClass` parameter indices.
     * Every `PRO_*` index up to 45 must fit, so the size is 46. `for_dir` and `nextFace` start
     * from the placed direction and face, and all behaviour counters are reset.
     */
    public void initProperty() {
        property = new short[46];
        for_dir = baseInfo[INFO_OBJ_DIR];
        nextFace = baseInfo[INFO_OBJ_FACE];
        property[PRO_OBJ_PHYSICS_ATTACK] = baseInfo[dActorClass.Index_Param_E_1_PHYSICSATTACK]; // 攻击力
        // On the harder setting both max HP and fall HP are doubled, so a table HP of 300 becomes
        // 600. The short cast makes any table value above 16383 wrap when doubled.
        if (CGame.bDifOn) {
            property[PRO_OBJ_MAXHP] = property[PRO_OBJ_HP] = (short)(baseInfo[dActorClass.Index_Param_E_1_MAXHP] * 2);
            property[PRO_OBJ_MAX_FALL_HP] = property[PRO_OBJ_FALL_HP] = (short)(baseInfo[dActorClass.Index_Param_E_1_FALLHP] * 2);
        } else {
            property[PRO_OBJ_MAXHP] = property[PRO_OBJ_HP] = baseInfo[dActorClass.Index_Param_E_1_MAXHP];
            property[PRO_OBJ_MAX_FALL_HP] = property[PRO_OBJ_FALL_HP] = baseInfo[dActorClass.Index_Param_E_1_FALLHP];
        }

        property[PRO_OBJ_SEE_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_SEEW]; // 怪物见鸟己范围(可见鸟己的区域)
        property[PRO_OBJ_SEE_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_SEEH];

        // These fixed values replace the two just read. Every enemy's chase rectangle is therefore
        // 600 by 200, which `getActionType` applies as 300 and 100 either side of the enemy's
        // position.
        property[PRO_OBJ_SEE_WIDTH] = (short)600;
        property[PRO_OBJ_SEE_HEIGHT] = (short)200;

        property[PRO_OBJ_AFOUL_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_AFOULW]; // 会打鸟己的区域(范围)
        property[PRO_OBJ_AFOUL_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_AFOULH];

        property[PRO_OBJ_ATTACK_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_ATTACKW]; // 攻击鸟己的区域(范围)
        property[PRO_OBJ_ATTACK_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_ATTACKH];

        property[PRO_OBJ_JUMP_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_JUMPW]; // 会对人从天而降的跳区域(范围)
        property[PRO_OBJ_JUMP_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_JUMPH];

        property[PRO_OBJ_RUN_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_RUNW]; // 会对人追的区域(范围)
        property[PRO_OBJ_RUN_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_RUNH];

        property[PRO_OBJ_SHOOT_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_SHOOTW]; // 怪物会射鸟己的范围(射鸟己区域)
        property[PRO_OBJ_SHOOT_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_SHOOTH];

        property[PRO_OBJ_CHASE_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_CHASERATE]; // 如果打不到鸟己，会对鸟己追

        property[PRO_OBJ_AFOUL_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_AFOULRATE]; // 偏移的概率

        property[PRO_OBJ_ATTACK_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_ATTACKRATE]; // 攻击的概率

        property[PRO_OBJ_JUMP_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_JUMPRATE]; // 如果打不到鸟己，会在天而降

        property[PRO_OBJ_RUN_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_RUNRATE]; // 如果打不到鸟己，会儿追打鸟己

        property[PRO_OBJ_RECOVERY_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_DEFENCERATE]; // 会对人攻击的区域（对鸟己攻击区域）

        property[PRO_OBJ_SHOOT_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_SHOOTRATE]; // 发射的概率

        property[PRO_OBJ_MOVE_SPECIALLY] = baseInfo[dActorClass.Index_Param_E_1_MOVETYPE]; // 攻击后会立即做的下面动作

        property[PRO_PATH_INIT_STATE] = baseInfo[dActorClass.Index_Param_E_1_INITSTATE]; // 设定路线执行完后变成什么状态.

        property[PRO_GOODS_LINKED] = baseInfo[INFO_DROP_GOODS]; // 掉货物index

        property[PRO_GOODS_RATE] = baseInfo[INFO_DROP_RATE]; // 掉的概率

        // All counters start inactive, so the first `getActionType` call decides purely from the
        // ranges and rolls.
        isAfoul = -1;
        isChase = -1;
        isRun = -1;
        isJump = -1;
        isAttack = -1;
        isStand = -1;
        isShoot = -1;

        this.addCartoonControl(CGame.systemFaceAniID, (short)31, 570, 35, 0, 0, false, (byte)0, 100);
    }

    /**
     * `initPath` runs after the parent's `init` because it reads `baseInfo[INFO_PATH_ID]` and
     * writes into `property`, which must already exist. With no path it enters
     * `PRO_PATH_INIT_STATE` at once.
     */
    public void init(short baseData[]) {
        super.init(baseData);
        this.initPath();
    }

    /**
     * Auto-move keeps whatever animation is playing; every other state plays the action
     * `ACTION_ID_MAP` gives for its state number. A missing or empty row only prints a stack
     * trace.
     */
    public void setAction() {

        if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_AUTOMOVE) {
            try {
                super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One logic tick. While `PRO_PATH_END` is 0, only the path is followed and no AI or handler
     * runs. Otherwise, when `scanScript` returns false, the order matters: `getActionType` writes
     * `order`, `updateFaceAndForDir` turns it into `for_dir` and `haveAthwart`, and only then does
     * the state handler read them. The result is false on every path.
     */
    public boolean action() {
        if (property[PRO_PATH_END] == 0) {
            this.doPathMove();
        } else if (!this.scanScript()) {
            // `setState` zeroes this, so thresholds such as the 40 in `doSit` count ticks since
            // entering the current state.
            logicRunTime++;

            // Ticks since the last hit. `hurtBy` zeroes it, and if it has exceeded 5 by then, fall
            // HP is refilled first.
            hurtTime++;
            this.getActionType();
            this.updateFaceAndForDir();
            // `moveAttackDistance` runs only on key frames, before the state handler.
            if (isKeyFrame()) {
                this.moveAttackDistance();
            }
            // 各态行动逻辑
            switch (baseInfo[INFO_OBJ_STATE]) {
                case ST_OBJ_SIT:// 坐
                    this.doSit();
                    break;
                case ST_OBJ_STAND: // 站
                    this.doStand();
                    break;
                case ST_OBJ_MOVE:// 走
                    this.doMove();
                    break;
                case ST_OBJ_RUN: // 跑
                    this.doRun();
                    break;
                case ST_OBJ_STAND_ATTACK1: // 站攻
                case ST_OBJ_STAND_ATTACK2:
                case ST_OBJ_STAND_ATTACK3:
                    this.doStandAttack();
                    break;
                case ST_OBJ_RUN_ATTACK: // 跑攻
                    this.doRunAttack();
                    break;
                case ST_OBJ_JUMP_ATTACK: // 跳攻
                    this.doJumpAttack();
                    break;
                case ST_OBJ_RECOVERY: // 格挡
                    this.doRecovery();
                    break;
                case ST_OBJ_GRASPED: // 抓
                    this.doGrasped();
                    break;
                case ST_OBJ_DIE2:
                case ST_OBJ_DIE: // 死亡
                    this.doDie();
                    break;
                case ST_OBJ_STAND_HURT1: // 站受
                    this.doStandHurt1();
                    break;
                case ST_OBJ_STAND_HURT2: // 站受
                    this.doStandHurt2();
                    break;
                case ST_OBJ_ARI_HURT1: // 空受
                    this.doAriHurt1();
                    break;
                case ST_OBJ_ARI_HURT2: // 空受
                    this.doAriHurt2();
                    break;
                case ST_OBJ_CHUCKED:
                    this.doChucked();
                    break;
                case ST_OBJ_GRASPED_HURT1: // 被抓时受
                case ST_OBJ_GRASPED_HURT2: // 被抓时受(类型2)
                    this.doGraspedHurt();
                    break;
                case ST_OBJ_FIRE_HURT:
                    this.doFireHurt1();
                    break;
                case ST_OBJ_RISE:
                    this.doRise();
                    break;
                case ST_OBJ_REST:
                    this.doRest();
                    break;
                case ST_OBJ_SHOOT:
                    this.doShoot();
                    break;
                case ST_OBJ_26:
                    this.doObj26();
                    break;
                case ST_OBJ_AIR_HURT2:
                    this.doAirHurt2();
                    break;
                case ST_OBJ_JU:
                    this.doObjJu();
                    break;
                case ST_OBJ_JUZOU:
                    this.doObjJuZou();
                    break;
                case ST_OBJ_JUZA:
                    this.doObjJuZa();
                    break;
                // The bare 31 to 34 are the values of `ST_OBJ_27`, `ST_OBJ_28`, `ST_OBJ_30` and
                // `ST_OBJ_31`.
                case 31:
                    this.doObj27();
                    break;
                case 32:
                    this.doObj28();
                    break;
                case 33:
                    this.doObj30();
                    break;
                case 34:
                    this.doObj31();
                    break;
                case ST_OBJ_AUTOMOVE:
                    this.doAutoMove();
                    break;
            }

            if (this.isKeyFrame() && !hitLanded) {
                asc[1] += this.getAttackFrameSkipNum();
            }

            // 是否是在水中.
            if (CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]) == 3) {
                // The map data layer value 3 at the enemy's position counts as water.
                // `isShowWater` makes the water effect switch on only once on entering, while
                // outside water it is switched off again on every tick.
                if (!isShowWater) {
                    isWater = true;
                    isShowWater = true;
                    this.updateCartoonControl(0, CGame.systemFaceAniID, (short)6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte)-1);
                }
            } else {
                isWater = false;
                isShowWater = false;
                this.updateCartoonControl(0, CGame.systemFaceAniID, (short)6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte)0);
            }
        }

        return false;

    }

    /**
     * Sitting ends after 40 ticks in the state.
     */
    public void doSit() {
        if (logicRunTime > 40) {
            this.setState(ST_OBJ_STAND);
        }
    }

    /**
     * Standing is the hub other states return to. With `ORDER_STAND` it waits 40 ticks, then
     * starts walking on a 70-in-100 roll and otherwise rests. A walk order in a new direction
     * first turns in place, and the move state is entered on a later tick once `INFO_OBJ_DIR`
     * equals `for_dir`.
     */
    public void doStand() {
        switch (this.order) {
            case ORDER_STAND:
                if (logicRunTime > 40) {
                    if (Tools.isHappened(70, 100)) {
                        this.setState(ST_OBJ_MOVE);
                    } else {
                        this.setState(ST_OBJ_REST);
                    }
                }
                break;
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
            case ORDER_MOVE_UP:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] == for_dir) {
                    this.setState(ST_OBJ_MOVE);
                } else {
                    this.setFace();
                    this.setDir();
                }
                break;
            case ORDER_RUN_DOWN:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
            case ORDER_RUN_UP:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
                this.setState(ST_OBJ_RUN);
                break;
            case ORDER_JUMP_ATTACK:
                this.setState(ST_OBJ_JUMP_ATTACK);
                break;
            case ORDER_ATTACK:
                // `attackId` 0, 1 and 2 select states 4, 5 and 6, the three standing attacks.
                this.setState((short)(attackId + ST_OBJ_STAND_ATTACK1));
                break;
            case ORDER_SHOOT:
                this.setState(ST_OBJ_SHOOT);
                break;
        }
    }

    /**
     * Each `objPath` row is [path atom id, repeat count, repeats done, step index, action id].
     * Columns 0, 1 and 4 are copied from fields 0, 1 and 2 of the group row, repeats done starts
     * at 0 and the step index starts at 1. The first row's action starts playing, and
     * `PRO_PATH_END` 0 makes `action()` follow the path.
     */
    public void initPath() {
        if (baseInfo[INFO_PATH_ID] != -1) {
            this.objPath = new short[CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]].length][5];
            for (int i = 0; i < objPath.length; i++) {
                for (int j = 0; j < objPath[0].length; j++) {
                    objPath[i][0] = CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]][i][0];
                    objPath[i][1] = CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]][i][1];
                    objPath[i][2] = 0;
                    objPath[i][3] = 1;
                    objPath[i][4] = CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]][i][2];
                }
            }
            setAnimationAction(objPath[0][4]);
            property[PRO_PATH_END] = 0;
        } else {
            // With no path id (-1) the AI takes over at once in the configured initial state.
            property[PRO_PATH_END] = 1;
            this.setState(property[PRO_PATH_INIT_STATE]);
        }

    }

    /**
     * Each tick applies one (dx, dy) pair from `CFlyerData.pathAtom` for the current row: step s
     * reads indices 2s and 2s+1. An atom of 10 values holds 5 pairs; steps 1 to 4 run, and then
     * the row's repeat count advances, so pair 0 is never applied.
     */
    public void doPathMove() {
        if (property[PRO_PATH_END] != 1) {
            short[][] pathBaseData = CFlyerData.pathAtom;

            int pathID = objPath[property[PRO_NOW_PATH]][0];
            int pathIndex = objPath[property[PRO_NOW_PATH]][3];

            int newX = baseInfo[INFO_OBJ_X] + pathBaseData[pathID][pathIndex << 1];
            int newY = baseInfo[INFO_OBJ_Y] + pathBaseData[pathID][(pathIndex << 1) + 1];

            // 限制在地图范围内
            if (newX <= 0) {
                newX = CGame.curMap.getCellWidth() >> 1;
            } else if (newX >= CGame.curMap.getMapWidth()) {
                newX = CGame.curMap.getMapWidth() - (CGame.curMap.getCellWidth() >> 1);
            }
            if (newY <= 0) {
                newY = CGame.curMap.getCellHeight() >> 1;
            } else if (newY >= CGame.curMap.getMapHeight()) {
                newY = CGame.curMap.getMapHeight() - (CGame.curMap.getCellHeight() >> 1);
            }

            this.setXY((short)newX, (short)newY);

            // The step advances, and at the end of the atom the roll-over order is: repeat this
            // row, then go to the next row (restarting its repeat count and playing its action),
            // then start the whole path over.
            objPath[property[PRO_NOW_PATH]][3] += 1;
            if (objPath[property[PRO_NOW_PATH]][3] >= pathBaseData[objPath[property[PRO_NOW_PATH]][0]].length / 2) {
                objPath[property[PRO_NOW_PATH]][2] += 1;
                if (objPath[property[PRO_NOW_PATH]][2] < objPath[property[PRO_NOW_PATH]][1]) {
                    objPath[property[PRO_NOW_PATH]][3] = 1;
                } else {
                    property[PRO_NOW_PATH] += 1;
                    if (property[PRO_NOW_PATH] < objPath.length) {
                        objPath[property[PRO_NOW_PATH]][2] = 0;
                        setAnimationAction(objPath[property[PRO_NOW_PATH]][4]);
                    } else {
                        // With -1 the path restarts forever. Otherwise the number of passes is
                        // `PRO_PATH_AGAIN` but at least one. With 3, the test 3 > PathAgainNum+1
                        // holds at 0 and 1, giving three passes; with 0 or 1 the first pass ends
                        // the path.
                        if (property[PRO_PATH_AGAIN] == -1) {
                            property[PRO_NOW_PATH] = 0;
                            for (int i = 0; i < objPath.length; i++) {
                                for (int j = 0; j < objPath[0].length; j++) {
                                    objPath[i][2] = 0;
                                    objPath[i][3] = 1;
                                }
                            }
                        } else {
                            if (property[PRO_PATH_AGAIN] > PathAgainNum + 1) {
                                property[PRO_NOW_PATH] = 0;
                                for (int i = 0; i < objPath.length; i++) {
                                    for (int j = 0; j < objPath[0].length; j++) {
                                        objPath[i][2] = 0;
                                        objPath[i][3] = 1;
                                    }
                                }
                                PathAgainNum += 1;
                            } else {
                                // The AI takes over in the configured state. `hurtBy` and
                                // `setState(ST_OBJ_GRASPED)` also set `PRO_PATH_END`, which ends
                                // the path early.
                                property[PRO_PATH_END] = 1;
                                this.setState(property[PRO_PATH_INIT_STATE]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A reversed order (`haveAthwart`) drops to standing, so `doStand` performs the turn.
     * Otherwise walk orders turn if needed and step at `PRO_OBJ_MOVE_SPEED`, which `setState` took
     * from the current action. Run orders switch to running and attack orders switch to their
     * states.
     */
    public void doMove() {
        if (haveAthwart) {
            this.setState(ST_OBJ_STAND);
        } else {
            switch (this.order) {
                case ORDER_STAND:
                    this.setState(ST_OBJ_STAND);
                    break;
                case ORDER_MOVE_DOWN:
                case ORDER_MOVE_DOWN_LEFT:
                case ORDER_MOVE_DOWN_RIGHT:
                case ORDER_MOVE_UP:
                case ORDER_MOVE_UP_LEFT:
                case ORDER_MOVE_UP_RIGHT:
                case ORDER_MOVE_LEFT:
                case ORDER_MOVE_RIGHT:
                    if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                        this.setFace();
                        this.setDir();
                    }
                    this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                    break;
                case ORDER_RUN_DOWN:
                case ORDER_RUN_DOWN_LEFT:
                case ORDER_RUN_DOWN_RIGHT:
                case ORDER_RUN_UP:
                case ORDER_RUN_UP_LEFT:
                case ORDER_RUN_UP_RIGHT:
                case ORDER_RUN_LEFT:
                case ORDER_RUN_RIGHT:
                    this.setState(ST_OBJ_RUN);
                    break;
                case ORDER_JUMP_ATTACK:
                    this.setState(ST_OBJ_JUMP_ATTACK);
                    break;
                case ORDER_ATTACK:
                    this.setState((short)(attackId + ST_OBJ_STAND_ATTACK1));
                    break;
                case ORDER_SHOOT:
                    this.setState(ST_OBJ_SHOOT);
                    break;
            }
        }
    }

    /**
     * Works like `doMove`, but run orders keep stepping here and `ORDER_ATTACK` becomes the
     * running attack. Walk and run orders both step at `PRO_OBJ_MOVE_SPEED`, so any speed
     * difference comes from the run action's value set in `setState`.
     */
    public void doRun() {
        if (haveAthwart) {
            this.setState(ST_OBJ_STAND);
        } else {
            switch (this.order) {
                case ORDER_STAND:
                    this.setState(ST_OBJ_STAND);
                    break;
                case ORDER_MOVE_DOWN:
                case ORDER_MOVE_DOWN_LEFT:
                case ORDER_MOVE_DOWN_RIGHT:
                case ORDER_MOVE_UP:
                case ORDER_MOVE_UP_LEFT:
                case ORDER_MOVE_UP_RIGHT:
                case ORDER_MOVE_LEFT:
                case ORDER_MOVE_RIGHT:
                    if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                        this.setFace();
                        this.setDir();
                    }
                    this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                    break;
                case ORDER_RUN_DOWN:
                case ORDER_RUN_DOWN_LEFT:
                case ORDER_RUN_DOWN_RIGHT:
                case ORDER_RUN_UP:
                case ORDER_RUN_UP_LEFT:
                case ORDER_RUN_UP_RIGHT:
                case ORDER_RUN_LEFT:
                case ORDER_RUN_RIGHT:
                    if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                        this.setFace();
                        this.setDir();
                    }
                    this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                    break;
                case ORDER_JUMP_ATTACK:
                    this.setState(ST_OBJ_JUMP_ATTACK);
                    break;
                case ORDER_ATTACK:
                    this.setState(ST_OBJ_RUN_ATTACK);
                    break;
                case ORDER_SHOOT:
                    this.setState(ST_OBJ_SHOOT);
                    break;
            }
        }
    }

    /**
     * Faces along the current face, steps by the attack action's own speed each tick, and tries to
     * hit the hero on key frames. Walk, run, stand and attack orders take effect only after the
     * action finishes; jump and shoot orders cut in at once.
     */
    public void doStandAttack() {
        for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
        this.setDir();
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if (this.isKeyFrame()) {
            this.hurtHero();
        }
        switch (this.order) {
            case ORDER_STAND:
                if (this.isActionOver()) {
                    this.setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
            case ORDER_MOVE_UP:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
                if (this.isActionOver()) {
                    this.setState(ST_OBJ_MOVE);
                }
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    this.setFace();
                    this.setDir();
                }
                break;
            case ORDER_RUN_DOWN:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
            case ORDER_RUN_UP:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
                if (this.isActionOver()) {
                    this.setState(ST_OBJ_RUN);
                }
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    this.setFace();
                    this.setDir();
                }
                break;
            case ORDER_JUMP_ATTACK:
                this.setState(ST_OBJ_JUMP_ATTACK);
                break;
            case ORDER_ATTACK:
                if (this.isActionOver()) {
                    this.setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SHOOT:
                this.setState(ST_OBJ_SHOOT);
                break;
        }
    }

    /**
     * The end check comes first, so on the last tick `setState` has already replaced the speed
     * with the standing action's, and that speed is used for the final step.
     */
    public void doRunAttack() {
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);

        if (this.isKeyFrame()) {
            this.hurtHero();
        }
    }

    /**
     * Same pattern as `doRunAttack`: end check, step, then a hit attempt on key frames.
     */
    public void doJumpAttack() {
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if (this.isKeyFrame()) {
            this.hurtHero();
        }
    }

    // 格挡
    public void doRecovery() {
        // The facing comes from the eight-way direction toward the hero, passed through the face
        // helpers and turned to the opposite face. When the block action ends, a roll on
        // `PRO_OBJ_MOVE_SPECIALLY` decides whether to counter. Three 30-in-100 rolls are then
        // tried in order, each needing a nonzero attack or jump chance; if all fail, the state is
        // left unchanged.
        for_dir = getOppositeDirWithFace(getFaceWithDir(getDirFaceWith((int)CGame.curHero.baseInfo[INFO_OBJ_X], (int)CGame.curHero.baseInfo[INFO_OBJ_Y], 8)));
        this.setDir();
        if (this.isActionOver()) {
            if (Tools.isHappened(property[PRO_OBJ_MOVE_SPECIALLY])) {// 攻
                if (Tools.isHappened(30, 100) && property[PRO_OBJ_ATTACK_PROBABILITY] != 0) {
                    this.setState(ST_OBJ_STAND_ATTACK1);
                } else if (Tools.isHappened(30, 100) && property[PRO_OBJ_ATTACK_PROBABILITY] != 0) {
                    this.setState(ST_OBJ_STAND_ATTACK2);
                } else if (Tools.isHappened(30, 100) && property[PRO_OBJ_JUMP_PROBABILITY] != 0) {
                    this.setState(ST_OBJ_JUMP_ATTACK);
                }
            } else {
                this.setState(ST_OBJ_STAND);
            }

        }
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);

        // On attack key frames the block can also strike enemy-team objects in its attack box.
        this.hurtObjS();
    }

    // 抓
    public void doGrasped() {
        // The grasped enemy is released after 30 ticks, or once the hero's `seleEnemyId` is -1.
        // The hero is put into state 0 at the same moment.
        if (logicRunTime > 30 || CGame.curHero.seleEnemyId == -1) { // 会挣扎脱离敌人
            this.setState(ST_OBJ_STAND);
            this.setHeroState((short)0);
        }
    }

    // 受之气绝
    public void doGiddy() {
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }
    }

    /**
     * `logicRunTime` is incremented here as well as in `action()`. The drop roll is made only on a
     * call where it equals 1 after this increment.
     */
    public void doDie() {
        logicRunTime++;
        if (logicRunTime == 1) {
            if (Tools.isHappened(baseInfo[INFO_DROP_RATE])) {
                // Only a template that is a `Goods` is spawned; it is placed at the enemy's
                // position.
                XObject template = CGame.getObject(baseInfo[INFO_DROP_GOODS]);
                if (template instanceof Goods) {
                    Goods lootGoods = (Goods)CGame.createObject(template, false);
                    lootGoods.setXY(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
                }

            }
        }
        // Once the death action ends, the enemy is marked dead and removed from both drawing and
        // logic.
        if (this.isActionOver()) {
            this.setFlag(FL_DEAD);
            this.clearFlag(FL_VISIBLE);
            this.clearFlag(FL_DO_LOGIC);
        }
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    // 站受
    public void doStandHurt1() {
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }

        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    // 站受(类型2)
    public void doStandHurt2() {
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }

        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);

    }

    // 空受
    public void doAriHurt1() {
        // Air hurt ends in rising, not standing. `hurtObjS` lets the flung body hit enemy-team
        // objects it passes on attack key frames.
        if (this.isActionOver()) {
            this.setState(ST_OBJ_RISE);
        }
        this.hurtObjS();
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    // 空受(类型2)
    public void doAriHurt2() {
        if (this.isActionOver()) {
            this.setState(ST_OBJ_RISE);
        }
        this.hurtObjS();
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    // 被抓时受(打)
    public void doGraspedHurt() {
        // Each hit while held plays a hurt action and then returns to the held state.
        if (this.isActionOver()) {
            this.setState(ST_OBJ_GRASPED);
        }

    }

    // 火受
    public void doFireHurt1() {
        // Fire hurt also ends in rising. `getAttackFrameMoveDistance` is called on key frames, but
        // its result is not used.
        if (this.isActionOver()) {
            this.setState(ST_OBJ_RISE);
        }
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);

        if (this.isKeyFrame()) {
            this.getAttackFrameMoveDistance();
        }
    }

    /**
     * HP is checked only when the throw action ends. `hurtBy` does not set a death state while the
     * enemy is chucked, so a thrown enemy with no HP left dies here as `ST_OBJ_DIE2`; otherwise it
     * rises.
     */
    public void doChucked() {
        if (this.isActionOver()) {
            if (property[PRO_OBJ_HP] <= 0) {
                this.setState(ST_OBJ_DIE2);
                this.setFlag(FL_INTO_DIE);
            } else {
                this.setState(ST_OBJ_RISE);
            }
        }
        if (this.logicRunTime != 6) {
        }
        // A thrown enemy damages enemy-team objects it lands on, like the air-hurt states.
        this.hurtObjS();
        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    public void doRise() {
        // `canBeHurt` is false throughout rising, so the enemy cannot be hit until it stands.
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }
    }

    public void doRest() {
        // Resting lasts 40 ticks, then the enemy stands.
        if (logicRunTime > 40) {
            this.setState(ST_OBJ_STAND);
        }
    }

    public void doShoot() {
        // Fires only on key frames. A bullet id of 0 or more spawns a bullet, and a negative id
        // makes the frame a melee hit on the hero instead.
        if (this.isKeyFrame()) {
            if (baseInfo[INFO_BULLET_ID] >= 0) {
                int objx = getAttackBox()[0];
                int objy = getAttackBox()[1];
                // The bullet starts at the attack box's x and the enemy's foot y, travelling the
                // way the face points (face 1 passes true). The height is the vertical gap between
                // the box's second value and the foot.
                Bullet.add("Enemy " + baseInfo[INFO_OBJ_ACTOR_ID] + ": bulletID=" + baseInfo[INFO_BULLET_ID], baseInfo[INFO_BULLET_ID], (baseInfo[INFO_OBJ_FACE] == 1), objx, baseInfo[INFO_OBJ_Y], Math.abs(objy - baseInfo[INFO_OBJ_Y]), this);
            } else {
                this.hurtHero();
            }
        }
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }
    }

    public void doObj26() {
    }

    public void doAirHurt2() {
        // Returns to standing when the action ends, stepping at the action speed meanwhile.
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }

        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    public void doObjJu() {
    }

    public void doObjJuZou() {
    }

    public void doObjJuZa() {
    }

    public void doObj27() {
    }

    public void doObj28() {
    }

    public void doObj30() {
    }

    public void doObj31() {
        // After this action the enemy stands again. `canBeHurt` refuses hits for its whole length.
        if (this.isActionOver()) {
            this.setState(ST_OBJ_STAND);
        }

        this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * 自动移动.
     *
     */
    public void doAutoMove() {
        this.autoMove2();
    }


    /**
     * Steps toward (`autoMoveEndX`, `autoMoveEndY`) one axis at a time. It ends on arrival or
     * after four failed steps, then faces `autoEndMoveDir` and releases a script wait.
     */
    public final void autoMove2() {
        byte dirTemp = 1; // 方向.
        boolean moveEnd = false; // 是否移动结束.

        // 1. 方向
        if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
            dirTemp = 1;
        } else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
            dirTemp = 0;
        } else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
            dirTemp = 3;
        } else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
            dirTemp = 2;
        }

        // 2. 如果方向发生变化
        if (dirTemp != baseInfo[INFO_OBJ_DIR]) {
            this.setDirection(dirTemp);
            this.nextFace = getFaceWithDir(dirTemp);
            this.setFace();
        }


        // 3. 向预定方向移动
        if (!this.moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0)) {
            autoMoveDirChangeCounter += 1;
        }

        // 4. 越过目的点时停在目的点
        if (baseInfo[INFO_OBJ_DIR] == DIR_LEFT) {
            if (this.dstX < autoMoveEndX) {
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            }
        } else if (baseInfo[INFO_OBJ_DIR] == DIR_RIGHT) {
            if (this.dstX > autoMoveEndX) {
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            }
        } else if (baseInfo[INFO_OBJ_DIR] == DIR_UP) {
            if (this.dstY < autoMoveEndY) {
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            }
        } else if (baseInfo[INFO_OBJ_DIR] == DIR_DOWN) {
            if (this.dstY > autoMoveEndY) {
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            }
        }


        // 5. 移动结束状态方向
        if (autoMoveDirChangeCounter >= 4 || ((baseInfo[INFO_OBJ_X] == autoMoveEndX) && (baseInfo[INFO_OBJ_Y] == autoMoveEndY))) {
            moveEnd = true;
        }


        // 6.移动结束
        if (moveEnd) {
            this.setState(ST_OBJ_STAND);
            this.setDirection(autoEndMoveDir);
            this.nextFace = getFaceWithDir(autoEndMoveDir);
            this.setFace();
            // Only a move started by a script lowers `autoMoveNumInScript`, and the flag is
            // cleared so the count drops once.
            if (this.checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
                this.clearFlag(FL_AUTOMOVE_IN_SCRIPT);
                autoMoveNumInScript--;
            }

        }
    }


    /**
     * Draws frame `asc[0]` of the current action, mirrored when the face is 1. While not dead it
     * adds the hint, face and task overlays (50 and 55 pixels up), plus the HP overlay for enemy
     * or boss class flags outside `ST_OBJ_DIE`.
     */
    public void paint(Graphics g, int screenX, int screenY) {
        Animation anim = this.getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID],
                    asc[0], screenX, screenY, (baseInfo[INFO_OBJ_FACE] == 1));

            if (!this.checkFlag(FL_DEAD)) {
                showHintInfo(g, screenX, screenY);
                if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE && (this.checkClassFlag(FL_CLASS_IS_ENEMY) || this.checkClassFlag(FL_CLASS_IS_BOSS))) {
                    showHPMPInfo(g, screenX, screenY);
                }
                showFaceInfo(g, screenX, screenY - 50);
                showTaskInfo(g, screenX, screenY - 55);
            }


            // The HP limit doubles on the harder setting just as `initProperty` doubles HP, so
            // both mean a table max HP under 2500. `SHOW_HP` is cleared only while such an enemy
            // is in a hurt, recovery, death or thrown state.
            if (((property[PRO_OBJ_MAXHP] < 2500) && !CGame.bDifOn || ((property[PRO_OBJ_MAXHP] < 5000) && CGame.bDifOn))
                    && (baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_HURT1 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_HURT2 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_ARI_HURT1 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_ARI_HURT2 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_RECOVERY || baseInfo[INFO_OBJ_STATE] == ST_OBJ_DIE || baseInfo[INFO_OBJ_STATE] == ST_OBJ_GRASPED_HURT1 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_GRASPED_HURT2 || baseInfo[INFO_OBJ_STATE] == ST_OBJ_CHUCKED) && SHOW_HP == true) {
                SHOW_HP = false;
            }

        }
    }

    public byte[][] getSaveInfo() {
        // This enemy contributes no save data.
        return null;
    }

    public boolean canBeHurt() {
        // HP -1 and state `ST_OBJ_31` block hits entirely. The enemy must be visible, running
        // logic, not dead and have a collision box. The hurt states only block hits during their
        // hurt frames, while rising, die2 and thrown block them outright.
        return (property == null || property[PRO_OBJ_HP] != -1) && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_31)
                && this.checkFlag(FL_VISIBLE) && this.checkFlag(FL_DO_LOGIC)
                && !this.checkFlag(FL_DEAD) && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT1 || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT2 || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT1 || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2 || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE) && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE2)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHUCKED) && this.getCollisionBox() != null;
    }

    public boolean canBeChucked() {
        // Invisible, dead, dying, airborne-hurt or rising enemies cannot be thrown. HP -1 blocks
        // it too; other hurt states do not.
        return (property == null || property[PRO_OBJ_HP] != -1) && this.checkFlag(FL_VISIBLE)
                && this.checkFlag(FL_DO_LOGIC) && !this.checkFlag(FL_DEAD)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE) && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT1)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2 && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE));
    }

    /**
     * 更新面向(朝向).
     *
     */
    public void updateFaceAndForDir() {
        // Reflex states (third attack, air hurts, held hurts, rising) keep their direction
        // untouched. In every other state each move or run order sets `for_dir`, while stand and
        // attack orders keep the previous value.
        switch (baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_STAND_ATTACK3:
            case ST_OBJ_ARI_HURT1:
            case ST_OBJ_ARI_HURT2:
            case ST_OBJ_GRASPED_HURT1:
            case ST_OBJ_GRASPED_HURT2:
            case ST_OBJ_RISE:
                break;
            default:
                haveAthwart = false;
                // 方向: 0左 1右 2上 3下 4左上 5右上 6左下 7右下
                switch (this.order) {
                    case ORDER_STAND:
                        break;
                    case ORDER_MOVE_UP:
                    case ORDER_RUN_UP:
                        for_dir = DIR_UP;
                        break;
                    case ORDER_MOVE_DOWN:
                    case ORDER_RUN_DOWN:
                        for_dir = DIR_DOWN;
                        break;
                    case ORDER_MOVE_LEFT:
                    case ORDER_RUN_LEFT:
                        for_dir = DIR_LEFT;
                        break;
                    case ORDER_MOVE_RIGHT:
                    case ORDER_RUN_RIGHT:
                        for_dir = DIR_RIGHT;
                        break;
                    case ORDER_MOVE_UP_LEFT:
                    case ORDER_RUN_UP_LEFT:
                        for_dir = DIR_UP_LEFT;
                        break;
                    case ORDER_MOVE_UP_RIGHT:
                    case ORDER_RUN_UP_RIGHT:
                        for_dir = DIR_UP_RIGHT;
                        break;
                    case ORDER_MOVE_DOWN_LEFT:
                    case ORDER_RUN_DOWN_LEFT:
                        for_dir = DIR_DOWN_LEFT;
                        break;
                    case ORDER_MOVE_DOWN_RIGHT:
                    case ORDER_RUN_DOWN_RIGHT:
                        for_dir = DIR_DOWN_RIGHT;
                        break;
                    case ORDER_ATTACK:
                    case ORDER_SHOOT:
                        break;
                    case ORDER_JUMP_ATTACK:
                        break;
                }

                // `haveAthwart` is set only when `for_dir` is exactly opposite the current
                // direction, such as up against down. `doMove` and `doRun` then drop to standing
                // so the turn happens in `doStand` rather than mid-step.
                if (for_dir == DIR_UP && baseInfo[INFO_OBJ_DIR] == DIR_DOWN) {
                    haveAthwart = true;
                } else if (for_dir == DIR_DOWN && baseInfo[INFO_OBJ_DIR] == DIR_UP) {
                    haveAthwart = true;
                } else if (for_dir == DIR_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_RIGHT) {
                    haveAthwart = true;
                } else if (for_dir == DIR_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_LEFT) {
                    haveAthwart = true;
                } else if (for_dir == DIR_UP_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_DOWN_RIGHT) {
                    haveAthwart = true;
                } else if (for_dir == DIR_DOWN_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_UP_LEFT) {
                    haveAthwart = true;
                } else if (for_dir == DIR_UP_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_DOWN_LEFT) {
                    haveAthwart = true;
                } else if (for_dir == DIR_DOWN_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_UP_RIGHT) {
                    haveAthwart = true;
                }
                break;
        }
    }

    public void getActionType() {
        // Chooses this tick's `order` by testing branches in a fixed priority: off-screen, chase,
        // retreat (afoul), attack, jump, run, shoot, contact and stand. Each rectangle test uses a
        // small hero box (10 wide, 20 tall above the feet) against a rectangle centred on the
        // enemy.
        order = ORDER_STAND;
        // `dis` is the straight-line distance to the hero. At (100,50) against a hero at (110,52)
        // the sum is 104, giving about 10, and `disY` is 2, so `dis <= 16 && disY <= 4` counts as
        // contact.
        int dis = Tools.sqrt(Math.abs((baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X]) * (baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X])
                + (baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y]) * (baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y])));
        int disX = Math.abs(baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X]);
        int disY = Math.abs(baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y]);
        // The test uses the camera box widened by 10 on both x values. Outside it, chase is kept
        // armed and the enemy heads back toward the hero.
        if (!Tools.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], new short[]{(short)(CGame.cameraBox[0] - 10), (short)CGame.cameraBox[1], (short)(CGame.cameraBox[2] + 10), (short)CGame.cameraBox[3]})) {
            isAfoul = -1;
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isShoot = -1;
            isStand = -1;
            if (isChase <= -1) {
                isChase = 15;
            } else if (isChase > -1) {
                isChase -= 1;
            }
            // Roughly 80 in 100 run in the last chosen `dir`, 16 walk and 4 attack. The collision
            // check sets `ORDER_MOVE_DOWN` when a wall lies 16 pixels to either side, but a valid
            // `dir` overwrites it.
            if (Tools.isHappened(80, 100)) {
                if (CGame.curMap.isCollision(baseInfo[INFO_OBJ_X] + 16, baseInfo[INFO_OBJ_Y]) || CGame.curMap.isCollision(baseInfo[INFO_OBJ_X] - 16, baseInfo[INFO_OBJ_Y])) {
                    order = ORDER_MOVE_DOWN;
                }
                switch (dir) {
                    case DIR_LEFT:
                        order = ORDER_RUN_LEFT;
                        break;
                    case DIR_RIGHT:
                        order = ORDER_RUN_RIGHT;
                        break;
                    case DIR_UP:
                        order = ORDER_RUN_UP;
                        break;
                    case DIR_DOWN:
                        order = ORDER_RUN_DOWN;
                        break;
                    case DIR_UP_LEFT:
                        order = ORDER_RUN_UP_LEFT;
                        break;
                    case DIR_UP_RIGHT:
                        order = ORDER_RUN_UP_RIGHT;
                        break;
                    case DIR_DOWN_LEFT:
                        order = ORDER_RUN_DOWN_LEFT;
                        break;
                    case DIR_DOWN_RIGHT:
                        order = ORDER_RUN_DOWN_RIGHT;
                        break;
                }

            } else if (Tools.isHappened(80, 100)) {
                switch (dir) {
                    case DIR_LEFT:
                        order = ORDER_MOVE_LEFT;
                        break;
                    case DIR_RIGHT:
                        order = ORDER_MOVE_RIGHT;
                        break;
                    case DIR_UP:
                        order = ORDER_MOVE_UP;
                        break;
                    case DIR_DOWN:
                        order = ORDER_MOVE_DOWN;
                        break;
                    case DIR_UP_LEFT:
                        order = ORDER_MOVE_UP_LEFT;
                        break;
                    case DIR_UP_RIGHT:
                        order = ORDER_MOVE_UP_RIGHT;
                        break;
                    case DIR_DOWN_LEFT:
                        order = ORDER_MOVE_DOWN_LEFT;
                        break;
                    case DIR_DOWN_RIGHT:
                        order = ORDER_MOVE_DOWN_RIGHT;
                        break;
                }
            } else {
                order = ORDER_ATTACK;
            }


        } else if ( // 追
                (isChase > -1 && isAfoul <= -1 && isRun <= -1 && isJump <= -1
                        && isAttack <= -1 && isShoot <= -1 && isStand <= -1)
                        || Tools.isRectIntersect(new short[]{(short)(CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_Y] - 20), (short)(CGame.curHero.baseInfo[INFO_OBJ_X] + 5), (short)CGame.curHero.baseInfo[INFO_OBJ_Y]},
                                new short[]{(short)(baseInfo[INFO_OBJ_X] - property[PRO_OBJ_SEE_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_SEE_HEIGHT] / 2),
                                        (short)(baseInfo[INFO_OBJ_X] + property[PRO_OBJ_SEE_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_SEE_HEIGHT] / 2)})
                        && Tools.isHappened(property[PRO_OBJ_CHASE_PROBABILITY])
                        && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 && isStand <= -1) {
            // Because `&&` binds tighter than `||`, the branch is taken either by an armed chase
            // counter with all others inactive, or by the hero in the see rectangle, a passed
            // chase roll and all counters inactive. On contact, chase becomes a short attack.
            if (dis <= 16 && disY <= 4) {
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if (isAttack <= -1) {
                    isAttack = 1;
                } else if (isAttack > -1) {
                    isAttack -= 1;
                }

                order = ORDER_ATTACK;
                // 0, 1 or 2 become attack states 4 to 6 via `ST_OBJ_STAND_ATTACK1`.
                attackId = Tools.getRandomInt(3);
            } else {
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isAttack = -1;
                isShoot = -1;
                isStand = -1;
                if (isChase <= -1) {
                    isChase = 15;
                } else if (isChase > -1) {
                    isChase -= 1;
                }
                // Chase walks, never runs, in the eight-way direction toward the hero.
                dir = getDirFaceWith(CGame.curHero, 8);
                switch (dir) {
                    case DIR_LEFT:
                        order = ORDER_MOVE_LEFT;
                        break;
                    case DIR_RIGHT:
                        order = ORDER_MOVE_RIGHT;
                        break;
                    case DIR_UP:
                        order = ORDER_MOVE_UP;
                        break;
                    case DIR_DOWN:
                        order = ORDER_MOVE_DOWN;
                        break;
                    case DIR_UP_LEFT:
                        order = ORDER_MOVE_UP_LEFT;
                        break;
                    case DIR_UP_RIGHT:
                        order = ORDER_MOVE_UP_RIGHT;
                        break;
                    case DIR_DOWN_LEFT:
                        order = ORDER_MOVE_DOWN_LEFT;
                        break;
                    case DIR_DOWN_RIGHT:
                        order = ORDER_MOVE_DOWN_RIGHT;
                        break;
                }
            }
        } else if ( // 偏
                (isAfoul > -1 && isChase <= -1 && isRun <= -1 && isJump <= -1
                        && isAttack <= -1 && isShoot <= -1 && isStand <= -1)
                        || Tools.isRectIntersect(new short[]{
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] - 5), (short)(CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] + 5), (short)CGame.curHero.baseInfo[INFO_OBJ_Y]},
                                new short[]{(short)(baseInfo[INFO_OBJ_X] - property[PRO_OBJ_AFOUL_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_AFOUL_HEIGHT] / 2),
                                        (short)(baseInfo[INFO_OBJ_X] + property[PRO_OBJ_AFOUL_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_AFOUL_HEIGHT] / 2)})
                        && Tools.isHappened(property[PRO_OBJ_AFOUL_PROBABILITY])
                        && isChase <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 && isStand <= -1) {
            // Retreat branch: when the hero enters the afoul rectangle and the roll passes, the
            // enemy walks away for up to 17 ticks (the start value 15, counted down to -1).
            isChase = -1;
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isStand = -1;
            isShoot = -1;
            if (isAfoul <= -1) {
                afoulCounter = 0;
                isAfoul = 15;
            } else if (isAfoul > -1) {
                isAfoul -= 1;
            }
            // This is the eight-way direction toward the hero, reversed.
            dir = getBackDirection(getDirFaceWith(CGame.curHero, 8));
            switch (dir) {
                case DIR_LEFT:
                    order = ORDER_MOVE_LEFT;
                    break;
                case DIR_RIGHT:
                    order = ORDER_MOVE_RIGHT;
                    break;
                case DIR_UP:
                    order = ORDER_MOVE_UP;
                    break;
                case DIR_DOWN:
                    order = ORDER_MOVE_DOWN;
                    break;
                case DIR_UP_LEFT:
                    order = ORDER_MOVE_UP_LEFT;
                    break;
                case DIR_UP_RIGHT:
                    order = ORDER_MOVE_UP_RIGHT;
                    break;
                case DIR_DOWN_LEFT:
                    order = ORDER_MOVE_DOWN_LEFT;
                    break;
                case DIR_DOWN_RIGHT:
                    order = ORDER_MOVE_DOWN_RIGHT;
                    break;
            }
            afoulCounter += 1;
        } else if ( // 攻
                (isAttack > -1 && isAfoul <= -1 && isRun <= -1 && isJump <= -1
                        && isChase <= -1 && isShoot <= -1 && isStand <= -1)
                        || Tools.isRectIntersect(new short[]{
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] - 5), (short)(CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] + 5), (short)CGame.curHero.baseInfo[INFO_OBJ_Y]},
                                new short[]{(short)(baseInfo[INFO_OBJ_X] - property[PRO_OBJ_ATTACK_WIDTH] / 2),
                                        (short)(baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_ATTACK_HEIGHT] / 2), (short)(baseInfo[INFO_OBJ_X] + property[PRO_OBJ_ATTACK_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_ATTACK_HEIGHT] / 2)})
                        && Tools.isHappened(property[PRO_OBJ_ATTACK_PROBABILITY])
                        && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1) {
            // Inside the attack rectangle but already in contact, the enemy starts a retreat
            // instead of attacking. Otherwise it arms an attack counter of 5.
            if (dis <= 16 && disY <= 4) {
                isChase = -1;
                isRun = -1;
                isJump = -1;
                isAttack = -1;
                isStand = -1;
                isShoot = -1;
                if (isAfoul <= -1) {
                    afoulCounter = 0;
                    isAfoul = 15;
                } else if (isAfoul > -1) {
                    isAfoul -= 1;
                }
            } else {
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if (isAttack <= -1) {
                    isAttack = 5;
                } else if (isAttack > -1) {
                    isAttack -= 1;
                }

                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            }
        } else if ( // 跳
                (isJump > -1 && isAfoul <= -1 && isRun <= -1 && isAttack <= -1
                        && isChase <= -1 && isShoot <= -1 && isStand <= -1)
                        || Tools.isRectIntersect(new short[]{
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] - 5), (short)(CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] + 5), (short)CGame.curHero.baseInfo[INFO_OBJ_Y]},
                                new short[]{(short)(baseInfo[INFO_OBJ_X] - property[PRO_OBJ_JUMP_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_JUMP_HEIGHT] / 2),
                                        (short)(baseInfo[INFO_OBJ_X] + property[PRO_OBJ_JUMP_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_JUMP_HEIGHT] / 2)})
                        && Tools.isHappened(property[PRO_OBJ_JUMP_PROBABILITY])
                        && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1) {
            // Jump branch: it arms a counter of 5 and orders a jump attack each tick while armed.
            isChase = -1;
            isAfoul = -1;
            isRun = -1;
            isAttack = -1;
            isStand = -1;
            isShoot = -1;
            if (isJump <= -1) {
                isJump = 5;
            } else if (isJump > -1) {
                isJump -= 1;
            }
            order = ORDER_JUMP_ATTACK;
        } else if ( // 跑
                (isRun > -1 && isAfoul <= -1 && isJump <= -1 && isAttack <= -1
                        && isChase <= -1 && isShoot <= -1 && isStand <= -1)
                        || Tools.isRectIntersect(new short[]{
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] - 5), (short)(CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_X] + 5), (short)CGame.curHero.baseInfo[INFO_OBJ_Y]},
                                new short[]{(short)(baseInfo[INFO_OBJ_X] - property[PRO_OBJ_RUN_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_RUN_HEIGHT] / 2),
                                        (short)(baseInfo[INFO_OBJ_X] + property[PRO_OBJ_RUN_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_RUN_HEIGHT] / 2)})
                        && Tools.isHappened(property[PRO_OBJ_RUN_PROBABILITY])
                        && isAfoul <= -1 && isJump <= -1 && isAttack <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1) {
            // The run branch mirrors chase, but outside contact it orders running toward the hero
            // for a counter of 15.
            if (dis <= 16 && disY <= 4) {
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if (isAttack <= -1) {
                    isAttack = 1;
                } else if (isAttack > -1) {
                    isAttack -= 1;
                }

                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            } else {
                isChase = -1;
                isAfoul = -1;
                isAttack = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if (isRun <= -1) {
                    isRun = 15;
                } else if (isRun > -1) {
                    isRun -= 1;
                }
                dir = getDirFaceWith(CGame.curHero, 8);
                switch (dir) {
                    case DIR_LEFT:
                        order = ORDER_RUN_LEFT;
                        break;
                    case DIR_RIGHT:
                        order = ORDER_RUN_RIGHT;
                        break;
                    case DIR_UP:
                        order = ORDER_RUN_UP;
                        break;
                    case DIR_DOWN:
                        order = ORDER_RUN_DOWN;
                        break;
                    case DIR_UP_LEFT:
                        order = ORDER_RUN_UP_LEFT;
                        break;
                    case DIR_UP_RIGHT:
                        order = ORDER_RUN_UP_RIGHT;
                        break;
                    case DIR_DOWN_LEFT:
                        order = ORDER_RUN_DOWN_LEFT;
                        break;
                    case DIR_DOWN_RIGHT:
                        order = ORDER_RUN_DOWN_RIGHT;
                        break;
                }
            }
        } else if ( // 发
                (isShoot > -1 && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isJump <= -1 && isStand <= -1)
                        || Tools.isRectIntersect(new short[]{(short)(CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                (short)(CGame.curHero.baseInfo[INFO_OBJ_Y] - 20), (short)(CGame.curHero.baseInfo[INFO_OBJ_X] + 5), (short)CGame.curHero.baseInfo[INFO_OBJ_Y]},
                                new short[]{(short)(baseInfo[INFO_OBJ_X] - property[PRO_OBJ_SHOOT_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_SHOOT_HEIGHT] / 2),
                                        (short)(baseInfo[INFO_OBJ_X] + property[PRO_OBJ_SHOOT_WIDTH] / 2), (short)(baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_SHOOT_HEIGHT] / 2)})
                        && Tools.isHappened(property[PRO_OBJ_SHOOT_PROBABILITY])
                        && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isJump <= -1 && isStand <= -1) {
            // Shoot branch: it arms a counter of 5. Whether a bullet or a melee hit results is
            // decided later in `doShoot`.
            isChase = -1;
            isAfoul = -1;
            isRun = -1;
            isAttack = -1;
            isStand = -1;
            isJump = -1;
            if (isShoot <= -1) {
                isShoot = 5;
            } else if (isShoot > -1) {
                isShoot -= 1;
            }
            order = ORDER_SHOOT;
        } else if (dis <= 16 && disY <= 4) {
            isChase = -1;
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isStand = -1;
            isShoot = -1;
            if (isAfoul <= -1) {
                afoulCounter = 0;
                isAfoul = 15;
            } else if (isAfoul > -1) {
                isAfoul -= 1;
            }
        } else {
            // Idle fallback: stand with a counter of 2, which keeps this branch for up to 4 ticks
            // unless a ranged branch fires first.
            isChase = -1;
            isAfoul = -1;
            isRun = -1;
            isAttack = -1;
            isShoot = -1;
            isJump = -1;
            if (isStand <= -1) {
                isStand = 2;
            } else if (isStand > -1) {
                isStand -= 1;
            }
            order = ORDER_STAND;
        }
    }

    public void setState(short state) {
        // Central state change. It zeroes `logicRunTime`, applies the pending face and direction,
        // picks the animation and then copies that action's speed into `PRO_OBJ_MOVE_SPEED`.
        // Handlers that call `moveAStepTowards` after `setState` on the same tick therefore step
        // at the new action's speed.
        short newState = state;
        // 空受时再受击保持空受状态.
        switch (newState) {
            case ST_OBJ_STAND_HURT1:
            case ST_OBJ_STAND_HURT2:
            case ST_OBJ_ARI_HURT1:
                // A standing or air hit that lands while already in `ST_OBJ_ARI_HURT1` keeps the
                // enemy in air hurt, so juggling does not drop it to its feet.
                if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ARI_HURT1) {
                    newState = ST_OBJ_ARI_HURT1;
                }
                break;
        }
        preState = baseInfo[INFO_OBJ_STATE];
        baseInfo[INFO_OBJ_STATE] = newState;
        logicRunTime = 0;
        this.setFace();
        this.setDir();
        // `attackId` is cleared only when leaving standing. The attack state itself was computed
        // before this call, so the choice already made is kept.
        switch (preState) {
            case ST_OBJ_STAND:
                attackId = 0;
                break;
        }
        switch (baseInfo[INFO_OBJ_STATE]) {
            // Being grabbed ends any scripted path for good.
            case ST_OBJ_GRASPED:
                property[PRO_PATH_END] = 1;
                break;
        }
        this.setAction();
        // 按动作更新移动速度
        property[PRO_OBJ_MOVE_SPEED] = (short)getActionVX();
        // While in water, standing and walking use water effect animation 6 and every other state
        // uses 7.
        if (isShowWater) {
            boolean isStandOrMove = false;
            switch (baseInfo[INFO_OBJ_STATE]) {
                case ST_OBJ_STAND:
                case ST_OBJ_MOVE:
                    isStandOrMove = true;
                    break;
            }
            if (isStandOrMove) {
                this.updateCartoonControl(0, CGame.systemFaceAniID, (short)6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte)-1);
            } else {
                this.updateCartoonControl(0, CGame.systemFaceAniID, (short)7, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte)-1);
            }
        }
    }


    /**
     * Forces the current hero into the given state.
     */
    public void setHeroState(short state) {
        CGame.curHero.setState(state);
    }

    /**
     * Hits every on-screen enemy-team object in the same line whose collision box meets this
     * attack box, on attack key frames only. Each victim is turned to face along this enemy's face
     * and put into the hurt state the frame names, and mid-team objects are checked afterward.
     */
    public void hurtObjS() {
        if (!this.isKeyFrame() || !this.isAttackFrame()) {
            return;
        }
        XObject obj;
        for (int i = 0; i < CGame.pActorInScreen; i++) {
            obj = CGame.objList[CGame.actorInScreen[i]];
            if (obj == null || obj == this || !this.isSameLine(obj)) {
                continue;
            }
            if (obj.isEnemyTeam()) {
                if (obj.canBeHurt() && Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox())) {
                    obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                    obj.nextFace = baseInfo[INFO_OBJ_FACE];
                    obj.setState((short)(ST_OBJ_STAND_HURT1 + getAttackFrameHurtID()));
                    // The extra is minus (attack minus 5). An `XLong` victim's `hurtBy` adds it to
                    // this attacker's attack, so the total is 5: with an attack of 30, 30 + (-25)
                    // = 5.
                    obj.hurtBy(this, -(property[PRO_OBJ_PHYSICS_ATTACK] - 5));
                }
            }
        }
        hurtMidObject();
    }

    /**
     * Mid-team objects in the same line take a hit with no extra damage whenever the attack box
     * meets them.
     */
    private void hurtMidObject() {
        XObject obj;
        for (int i = 0; i < CGame.pActorMidTeam; i++) {
            obj = CGame.objList[CGame.actorMidTeam[i]];
            if (obj == null || !this.isSameLine(obj)) {
                continue;
            }
            if (obj.canBeHurt() && Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox())) {
                obj.hurtBy(this, 0);
            }

        }
    }

    /**
     * On attack key frames, checks whether the hero is hit, then checks mid-team objects.
     */
    public void hurtHero() {
        if (!this.isKeyFrame() || !this.isAttackFrame()) {
            return;
        }

        XObject obj;
        // hitLanded is reset on every key attack frame and set only when the hero is actually hit.
        // action() reads it to decide on frame skipping.
        hitLanded = false;
        if (CGame.curHero != null) {
            obj = CGame.curHero;
            if (obj.canBeHurt() && this.isSameLine(obj)
                    && Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox())) {
                obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                obj.nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
                obj.setState((short)(getAttackFrameHurtID() + XHero.ST_OBJ_STAND_HURT1));

                // The frame's reserve value sets the extra damage as (value - 1) × 20. A value of
                // 3 adds 40 and also shakes the screen, while a value of 1 adds nothing.
                int attackPower = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
                obj.hurtBy(this, (attackPower - 1) * 20);

                if (attackPower > 2) {
                    CGame.setSysShakeScreen(1, 400);
                }
                hitLanded = true;
            }
        }

        hurtMidObject();
    }

    /**
     * 被击中.
     */
    public boolean hurtBy(XObject obj, int addAtt) {
        // Returns false only when already dead. Any hit ends a scripted path. HP drops by the
        // attacker's attack plus `addAtt`, and fall HP drops by the attack alone; at 0 or below
        // the enemy is knocked into the air unless dying, held or thrown.
        boolean result = true;
        if (this.checkFlag(FL_DEAD)) {
            result = false;
        } else {
            if (property[PRO_PATH_END] == 0) {
                property[PRO_PATH_END] = 1;
            }
            // 被抛时受伤加重
            if (ST_OBJ_CHUCKED == baseInfo[INFO_OBJ_STATE]) {
                // Thrown enemies also lose a fifteenth of max HP. With attack 30, an extra of 20
                // and max HP 600, the loss is 30 + 20 + 40 = 90.
                property[PRO_OBJ_HP] -= obj.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt + this.property[PRO_OBJ_MAXHP] / 15;
            } else {
                property[PRO_OBJ_HP] -= obj.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt;
            }

            // Sets static flags on `XHero` on every hit. A kill also sets the second flag and adds
            // one to `dieNumber`.
            XHero.isLian = true;
            if (property[PRO_OBJ_HP] <= 0) {
                XHero.isZhan = true;
                XHero.dieNumber += 1;
                if (Tools.isHappened(property[PRO_GOODS_RATE])) {
                    XObject template = CGame.getObject(property[PRO_GOODS_LINKED]);
                    if (template instanceof Goods) {
                        Goods lootGoods = (Goods)CGame.createObject(template, false);
                        lootGoods.setXY(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
                    }
                }
                // A thrown enemy is not put into `ST_OBJ_DIE` here; `doChucked` handles its death
                // when the throw ends.
                if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHUCKED) {
                    this.setState(ST_OBJ_DIE);
                    this.setFlag(FL_INTO_DIE);
                }
            }
            // Fall HP refills only when more than 5 ticks have passed since the last hit, so only
            // a quick combo can empty it and launch the enemy.
            if (this.hurtTime > 5) {
                property[PRO_OBJ_FALL_HP] = property[PRO_OBJ_MAX_FALL_HP];
            }
            this.hurtTime = 0;
            property[PRO_OBJ_FALL_HP] -= obj.property[PRO_OBJ_PHYSICS_ATTACK];
            if (property[PRO_OBJ_FALL_HP] <= 0) {
                if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE && baseInfo[INFO_OBJ_STATE] != ST_OBJ_GRASPED_HURT1
                        && baseInfo[INFO_OBJ_STATE] != ST_OBJ_GRASPED_HURT2 && baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHUCKED) {
                    this.setState(ST_OBJ_ARI_HURT1);
                }
            }
            // Updates the enemy HP bar with this enemy's head image and its HP after the hit.
            GameUI.showEnemyBloodBar(getBloodBarHeadImageID(), property[PRO_OBJ_HP], property[PRO_OBJ_MAXHP], 20);
        }
        return result;
    }

    /**
     * The offset runs from this enemy to the object, so the result points toward it.
     */
    public final short getDirFaceWith(XObject obj, int type) {
        int dx = obj.baseInfo[INFO_OBJ_X] - this.baseInfo[INFO_OBJ_X];
        int dy = obj.baseInfo[INFO_OBJ_Y] - this.baseInfo[INFO_OBJ_Y];
        return getDirectionTo(dx, dy, type);
    }

    public final short getDirFaceWith(int x, int y, int type) {
        int dx = x - this.baseInfo[INFO_OBJ_X];
        int dy = y - this.baseInfo[INFO_OBJ_Y];
        return getDirectionTo(dx, dy, type);
    }

    /**
     * Returns the opposite of an eight-way direction, or -1 for anything else.
     */
    public final byte getBackDirection(int dir) {
        return getCounterDirection((byte) dir);
    }

    /**
     * @param type
     *            8
     */
    public static final short getDirectionTo(int x, int y, int type) {
        // Splits the `Tools.arcTan` angle into eight bands of 32 starting above 16, returning
        // codes 7, 3, 6, 0, 4, 2 and 5 in turn. Angles of 16 or less, or above 240, return 1, and
        // any type other than 8 returns -1.
        int angle = Tools.arcTan(x, y);
        switch (type) {
            case 8:
                return 16 < angle && angle <= 48 //
                        ? (short)7 : 48 < angle && angle <= 80 ? (short)3
                                : 80 < angle && angle <= 112 ? (short)6
                                        : 112 < angle && angle <= 144 ? (short)0
                                                : 144 < angle && angle <= 176 ? (short)4
                                                        : 176 < angle && angle <= 208 ? (short)2
                                                                : 208 < angle && angle <= 240 ? (short)5
                                                                        : (short)1;
        }
        return -1;
    }

    /**
     * 取反方向,方向转换。
     */
    public static final byte getCounterDirection(byte dir) {
        switch (dir) {
            case DIR_LEFT:
                dir = DIR_RIGHT;
                break;
            case DIR_RIGHT:
                dir = DIR_LEFT;
                break;
            case DIR_UP:
                dir = DIR_DOWN;
                break;
            case DIR_DOWN:
                dir = DIR_UP;
                break;
            case DIR_UP_LEFT:
                dir = DIR_DOWN_RIGHT;
                break;
            case DIR_UP_RIGHT:
                dir = DIR_DOWN_LEFT;
                break;
            case DIR_DOWN_LEFT:
                dir = DIR_UP_RIGHT;
                break;
            case DIR_DOWN_RIGHT:
                dir = DIR_UP_LEFT;
                break;
            default:
                dir = -1;
                break;
        }
        return dir;
    }

    public short getBloodBarHeadImageID() {
        // Reads the head image id for the HP bar from the actor class parameters in `baseInfo`.
        return baseInfo[dActorClass.Index_Param_E_1_IMAGEHEADID];
    }

}
