/*
 * Runs every enemy each frame as a state machine with a small decision layer on top. action()
 * first replays a scripted movement path if one is active. Otherwise getActionType picks an order
 * from which enemy-centred rectangles the hero touches, from probability rolls and from countdown
 * counters, and the handler for the current state turns that order into a new state through
 * setState. setState resets the frame counter, plays hurt or defence sounds, picks the animation
 * from ACTION_ID_MAP and reloads the movement speed. hurtHero and hurtObjS deal damage on attack
 * key frames, while hurtBy takes damage, counts kills, drops goods and knocks the enemy down.
 */
package game;

import renbera.lcdui.Graphics;

/**
 * 游戏中所有敌人的父类
 */
public class XEnemy extends XObject {
    /*
     * 逻辑行为定义
     */
    public static final int ORDER_STAND = 0;      //站立
    /**
     * Codes 1 to 8 walk and codes 9 to 16 run, in the eight directions. doStand, doMove, doRun,
     * doStandAttack and updateFaceAndForDir each list these codes case by case, so a new code must
     * be added to every one of those switches or those handlers will ignore it.
     */
    public static final int ORDER_MOVE_UP = 1;        //走－上
    public static final int ORDER_MOVE_DOWN = 2;      //走－下
    public static final int ORDER_MOVE_LEFT = 3;      //走－左
    public static final int ORDER_MOVE_RIGHT = 4;     //走－右
    public static final int ORDER_MOVE_UP_LEFT = 5;       //走－左上
    public static final int ORDER_MOVE_UP_RIGHT = 6;    //走－右上
    public static final int ORDER_MOVE_DOWN_LEFT = 7;  //走－左下
    public static final int ORDER_MOVE_DOWN_RIGHT = 8; //走－右下

    public static final int ORDER_RUN_UP = 9;       //跑－上
    public static final int ORDER_RUN_DOWN = 10;      //跑－下
    public static final int ORDER_RUN_LEFT = 11;      //跑－左
    public static final int ORDER_RUN_RIGHT = 12;     //跑－右
    public static final int ORDER_RUN_UP_LEFT = 13;       //跑－左上
    public static final int ORDER_RUN_UP_RIGHT = 14;    //跑－右上
    public static final int ORDER_RUN_DOWN_LEFT = 15;  //跑－左下
    public static final int ORDER_RUN_DOWN_RIGHT = 16; //跑－右下

    /**
     * The order field holds one of these codes for the current frame only. getActionType resets it
     * to ORDER_STAND (0) before deciding, so an order never carries over unless the same branch
     * picks it again.
     */
    public static final int ORDER_JUMP_ATTACK = 17; //跳跃攻击
    public static final int ORDER_ATTACK = 18;      //普通攻击
    public static final int ORDER_SHOOT = 19;       //发射子弹

    /**
     * Indexes into baseInfo used by this class. An INFO_PATH_ID of -1 means no scripted path, and
     * a negative INFO_BULLET_ID makes doShoot fall back to a melee hit. INFO_DROP_GOODS and
     * INFO_DROP_RATE are read by initProperty and also directly by doDie.
     */
    public static final byte INFO_DROP_GOODS = 21;
    public static final byte INFO_DROP_RATE = 22;
    public static final byte INFO_PATH_ID = 23;
    public static final byte INFO_BULLET_ID = 24;
    public static final byte INFO_LENGTH = 25;

    /*
    *动作枚举定义，按状态下标取动画动作
    */
    public static final short[][] ACTION_ID_MAP = {
        {0},                           //坐在地上
        {0},                           //站立
        {1},                           //走路
        {2},                           //跑
        {3},                           //攻击动画1
        {4},                           //攻击动画2
        {5},                           //攻击动画3
        {6},                           //跑步攻击动画
        {7},                           //跳跃攻击动画
        {8},                           //恢复
        {9},                           //被抓住
        {},                            //天旋地转
        {11},                          //死亡
        {12},                          //站立受攻击动画
        {13},                          //站立受攻击动画
        {14},                          //空中受攻击动画
        {17},                          //空中受攻击动画
        {15},                          //被抓住 被甩
        {16},                          //被抓住 被甩
        {17},                          //被火烧
        {18},                          //被丢出
        {},
        {20},                          //起身
        {21},                          //休息
        {22},                          //发射子弹
        {24},                          //死亡2
        {26},
        {27},
        {28},
        {29},
        {30},
        {31},
        {32},
        {33},
        {34}
    };

    /*
    *状态枚举定义
    *注意：要新加动作ID在后面扩充
    */
    public static final byte ST_OBJ_SIT = 0;                  //坐在地上
    /**
     * Each value is both the state stored in baseInfo[INFO_OBJ_STATE] and the row of ACTION_ID_MAP
     * that setAction reads, so a new state needs a row at the same index. The numbering skips 21,
     * which has no name here.
     */
    public static final byte ST_OBJ_STAND = 1;                  //站立
    public static final byte ST_OBJ_MOVE = 2;                   //走路
    public static final byte ST_OBJ_RUN = 3;                    //跑
    public static final byte ST_OBJ_STAND_ATTACK1 = 4;          //攻击动画1、2、3
    public static final byte ST_OBJ_STAND_ATTACK2 = 5;
    public static final byte ST_OBJ_STAND_ATTACK3 = 6;
    public static final byte ST_OBJ_RUN_ATTACK = 7;             //跑步攻击
    public static final byte ST_OBJ_JUMP_ATTACK = 8;            //跳跃攻击
    public static final byte ST_OBJ_RECOVERY = 9;               //恢复
    public static final byte ST_OBJ_GRASPED = 10;               //被抓住
    public static final byte ST_OBJ_GIDDY = 11;                 //天旋地转
    public static final byte ST_OBJ_DIE = 12;                   //死亡
    /**
     * The hurt states 13 to 20 are reached by offset: hurtObjS puts a struck object into
     * getAttackFrameHurtID() plus ST_OBJ_STAND_HURT1. A frame hurt ID of 0 therefore gives
     * STAND_HURT1 and an ID of 4 gives GRASPED_HURT1 (13 + 4 = 17). Reordering these values
     * changes which reaction each attack frame causes.
     */
    public static final byte ST_OBJ_STAND_HURT1 = 13;
    public static final byte ST_OBJ_STAND_HURT2 = 14;
    public static final byte ST_OBJ_ARI_HURT1 = 15;
    public static final byte ST_OBJ_ARI_HURT2 = 16;
    public static final byte ST_OBJ_GRASPED_HURT1 = 17;
    public static final byte ST_OBJ_GRASPED_HURT2 = 18;
    public static final byte ST_OBJ_FIRE_HURT = 19;
    public static final byte ST_OBJ_CHUCKED = 20;
    public static final byte ST_OBJ_RISE = 22;
    public static final byte ST_OBJ_REST = 23;
    public static final byte ST_OBJ_SHOOT = 24;
    public static final byte ST_OBJ_DIE2 = 25;
    public static final byte ST_OBJ_26 = 26;
    public static final byte ST_OBJ_AIR_HURT2 = 27;
    public static final byte ST_OBJ_JU = 28;
    public static final byte ST_OBJ_JUZOU = 29;
    public static final byte ST_OBJ_JUZA = 30;
    public static final byte ST_OBJ_27 = 31;
    public static final byte ST_OBJ_28 = 32;
    public static final byte ST_OBJ_30 = 33;
    public static final byte ST_OBJ_31 = 34;

    /*
    *属性下标定义
    */
    public static final int PRO_OBJ_MAX_FALL_HP = 19;
    /**
     * Property slots 19 to 45 sit beside slots used here but not declared in this class, such as
     * PRO_OBJ_HP. PRO_LENGTH is the array size allocated in initProperty, so a new slot must stay
     * below it or PRO_LENGTH must grow.
     */
    public static final int PRO_OBJ_FALL_HP = 20;
    public static final int PRO_OBJ_SEE_WIDTH = 21;
    public static final int PRO_OBJ_SEE_HEIGHT = 22;
    /**
     * These are width and height pairs for the avoid, attack, jump, run and shoot rectangles.
     * getActionType centres each rectangle on the enemy, halving the width and height to get its
     * edges, and tests it against a 10 by 20 box above the hero's position. For example, an attack
     * width of 60 spans x-30 to x+30.
     */
    public static final int PRO_OBJ_AFOUL_WIDTH = 23;
    public static final int PRO_OBJ_AFOUL_HEIGHT = 24;
    public static final int PRO_OBJ_ATTACK_WIDTH = 25;
    public static final int PRO_OBJ_ATTACK_HEIGHT = 26;
    public static final int PRO_OBJ_JUMP_WIDTH = 27;
    public static final int PRO_OBJ_JUMP_HEIGHT = 28;
    public static final int PRO_OBJ_RUN_WIDTH = 29;
    public static final int PRO_OBJ_RUN_HEIGHT = 30;
    public static final int PRO_OBJ_SHOOT_WIDTH = 31;
    public static final int PRO_OBJ_SHOOT_HEIGHT = 32;
    /**
     * These rates are passed as the single argument of Tools.isHappened. Because of short-circuit
     * evaluation, getActionType rolls a rate only in a frame when the matching rectangle already
     * touches the hero's box.
     */
    public static final int PRO_OBJ_CHASE_PROBABILITY = 33;
    public static final int PRO_OBJ_JUMP_PROBABILITY = 34;
    public static final int PRO_OBJ_RUN_PROBABILITY = 35;
    public static final int PRO_OBJ_AFOUL_PROBABILITY = 36;
    public static final int PRO_OBJ_ATTACK_PROBABILITY = 37;
    public static final int PRO_OBJ_SHOOT_PROBABILITY = 38;
    /**
     * This slot is loaded from the move-type parameter, but doRecovery reads it as the chance,
     * through Tools.isHappened, of striking back when the recovery animation ends.
     */
    public static final int PRO_OBJ_MOVE_SPECIALLY = 39;
    /**
     * PRO_NOW_PATH is the current row of objPath. PRO_PATH_AGAIN is -1 for an endless loop and
     * otherwise the total number of passes. PRO_PATH_END is 0 while the path runs and 1
     * afterwards. PRO_PATH_INIT_STATE is the state entered when the path ends or when there is no
     * path.
     */
    public static final int PRO_NOW_PATH = 40;
    public static final int PRO_PATH_AGAIN = 41;
    public static final int PRO_PATH_END = 42;
    public static final int PRO_PATH_INIT_STATE = 43;
    /**
     * hurtBy uses these drop slots when HP reaches zero: a Tools.isHappened roll on the rate
     * decides whether the linked object is spawned at the enemy's position.
     */
    public static final int PRO_GOODS_LINKED = 44;
    public static final int PRO_GOODS_RATE = 45;
    public static final int PRO_LENGTH = 46;

    /**
     * There is one row per path point, with five columns: the point ID into CFlyerData.pathAtom,
     * how many times to run the point, how many runs are done, the current step index (starting at
     * 1), and the animation action shown while on that point.
     */
    protected short[][] objPath;

    /**
     * These are behaviour countdowns, and -1 means idle. When getActionType starts a behaviour it
     * loads that counter (chase 15, avoid 15, run 15, jump 5, shoot 5, attack 1 or 5, stand 2) and
     * clears the others. While the counter is above -1 and all others are idle, the same branch is
     * taken again without a new roll, counting down once per frame. A counter loaded with 15 holds
     * its branch for the starting frame plus 16 more, unless a sub-case inside the branch switches
     * to another counter.
     */
    public int isAfoul = -1;
    public int isChase = -1;
    public int isRun = -1;
    /**
     * hurtHero clears this flag at each attack key frame and sets it when the hero is hit. When it
     * stays false, action() adds getAttackFrameSkipNum() to asc[1] on key frames. In this class
     * only hurtHero writes it, so states that never call hurtHero keep its last value.
     */
    boolean hitLanded = false;
    /**
     * Counts frames since the enemy was last hit: action() counts it up and hurtBy zeroes it. A
     * gap of more than 5 frames lets hurtBy refill the fall HP before subtracting the new hit.
     */
    public int hurtTime = 0; //受伤时间
    /**
     * Counts the extra passes already made when PRO_PATH_AGAIN is not -1; doPathMove compares it
     * with PRO_PATH_AGAIN to decide whether to rerun the path.
     */
    int PathAgainNum = 0;   //路径群循环的次数
    /**
     * Set to 0 whenever an avoid countdown starts, and increased on each avoid-branch frame in
     * getActionType.
     */
    int afoulCount = 0;     //远离主角的计数
    byte dirAuto;
    /**
     * setState captures the direction here when entering GRASPED_HURT1, GRASPED_HURT2 or
     * STAND_HURT2, keeping the heading the throw started with.
     */
    int graspedHurtDir;       //被甩时自身的朝向

    /**
     * getActionType decides this afresh each frame, and the state handler that action() dispatches
     * consumes it in the same frame.
     */
    private int order;
    /**
     * This is an offset from ST_OBJ_STAND_ATTACK1, picked by Tools.getRandomInt(3) in
     * getActionType. doStand and doMove add it when entering an attack. setState clears it when
     * leaving stand, but only after the new state value has already been computed from it.
     */
    private int attackId = 0;
    /**
     * The flag is static, so all enemies share one flag. paint in this class only ever switches it
     * from true to false.
     */
    public static boolean SHOW_HP = true; //血条显示标志

    /**
     * Copies the per-actor parameters from baseInfo into a fresh property array; every slot not
     * assigned here starts at 0. In difficult mode (CGame.bDifOn), max HP and fall HP are doubled,
     * so 300 becomes 600. The (short) cast means a doubled value above 32767 wraps to a negative
     * number. Current HP and fall HP start equal to their maximums.
     */
    @Override
    public void initProperty() {
        property = new short[PRO_LENGTH];

        // Seeds for_dir and nextFace from the placed direction and face; doStand and doMove
        // compare for_dir with the current direction before deciding to turn.
        for_dir = baseInfo[INFO_OBJ_DIR];
        nextFace = baseInfo[INFO_OBJ_FACE];

        property[PRO_OBJ_PHYSICS_ATTACK] = baseInfo[dActorClass.Index_Param_E_1_PHYSICSATTACK];

        if (CGame.bDifOn) {
            property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = (short) (baseInfo[dActorClass.Index_Param_E_1_MAXHP] * 2);
            property[PRO_OBJ_FALL_HP] = property[PRO_OBJ_MAX_FALL_HP] = (short) (baseInfo[dActorClass.Index_Param_E_1_FALLHP] * 2);
        } else {
            property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = baseInfo[dActorClass.Index_Param_E_1_MAXHP];
            property[PRO_OBJ_FALL_HP] = property[PRO_OBJ_MAX_FALL_HP] = baseInfo[dActorClass.Index_Param_E_1_FALLHP];

        }
        property[PRO_OBJ_SEE_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_SEEW];
        property[PRO_OBJ_SEE_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_SEEH];

        property[PRO_OBJ_SEE_WIDTH] = 600;
        property[PRO_OBJ_SEE_HEIGHT] = 200;
        property[PRO_OBJ_AFOUL_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_AFOULW];
        property[PRO_OBJ_AFOUL_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_AFOULH];
        property[PRO_OBJ_ATTACK_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_ATTACKW];
        property[PRO_OBJ_ATTACK_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_ATTACKH];
        property[PRO_OBJ_JUMP_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_JUMPW];
        property[PRO_OBJ_JUMP_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_JUMPH];
        property[PRO_OBJ_RUN_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_RUNW];
        property[PRO_OBJ_RUN_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_RUNH];
        property[PRO_OBJ_SHOOT_WIDTH] = baseInfo[dActorClass.Index_Param_E_1_SHOOTW];
        property[PRO_OBJ_SHOOT_HEIGHT] = baseInfo[dActorClass.Index_Param_E_1_SHOOTH];

        property[PRO_OBJ_CHASE_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_CHASERATE];
        property[PRO_OBJ_AFOUL_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_AFOULRATE];
        property[PRO_OBJ_ATTACK_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_ATTACKRATE];
        property[PRO_OBJ_JUMP_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_JUMPRATE];
        property[PRO_OBJ_RUN_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_RUNRATE];
        property[PRO_OBJ_RECOVERY_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_DEFENCERATE];
        property[PRO_OBJ_SHOOT_PROBABILITY] = baseInfo[dActorClass.Index_Param_E_1_SHOOTRATE];

        property[PRO_OBJ_MOVE_SPECIALLY] = baseInfo[dActorClass.Index_Param_E_1_MOVETYPE];

        // initPath enters this state when there is no path, and doPathMove enters it when the path
        // finishes.
        property[PRO_PATH_INIT_STATE] = baseInfo[dActorClass.Index_Param_E_1_INITSTATE];
        // 怪物掉落
        property[PRO_GOODS_LINKED] = baseInfo[INFO_DROP_GOODS];
        // The drop object and rate are copied so hurtBy can roll the drop from property once HP
        // reaches zero.
        property[PRO_GOODS_RATE] = baseInfo[INFO_DROP_RATE];

        //初始化逻辑行为
        isAfoul = -1;
        // All countdowns start idle so the first getActionType call decides from scratch. isJump,
        // isAttack, isStand and isShoot are declared further down, next to getActionType.
        isChase = -1;
        isRun = -1;
        isJump = -1;
        isAttack = -1;
        isStand = -1;
        isShoot = -1;
        addCartoonControl(CGame.systemFaceAniID, (short) 31, 570, 35, 0, 0, false, (byte) 0, 100);
    }

    /**
     * super.init runs first so baseInfo is filled before initPath reads INFO_PATH_ID. initPath
     * also writes property[PRO_PATH_END], so property must already exist when super.init returns.
     */
    @Override
    public void init(short[] baseData) {
        //调用父类初始化
        super.init(baseData);
        initPath();
    }

    /**
     * Sets the animation to the first entry of the ACTION_ID_MAP row for the current state, except
     * in the auto-move state, whose animation is left as it is. Any exception from the table
     * lookup or the animation call is printed and swallowed, so the previous animation stays.
     */
    @Override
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
     * Runs once per frame and always returns false. The steps must stay in order: the path and
     * script checks can end the frame early; getActionType must set order before
     * updateFaceAndForDir reads it; key-frame movement runs before the state handler; and the
     * water check runs last, on the final position.
     */
    @Override
    public boolean action() {
        // 还在沿路径移动
        if (property[PRO_PATH_END] == 0) {
            // While a path runs, the AI, counters and state handlers are skipped entirely. hurtBy
            // and entering ST_OBJ_GRASPED set PRO_PATH_END to 1, which hands control back.
            doPathMove();
            return false;
        }

        // When scanScript returns true the frame ends here, before logicRunTime or hurtTime
        // advance.
        if (scanScript()) {
            return false;
        }

        // logicRunTime counts frames in the current state and setState zeroes it; handlers such as
        // doSit and doRest compare it with 40.
        logicRunTime++;
        hurtTime++;

        getActionType();
        updateFaceAndForDir();

        //处理跟随移动的一帧攻击距离
        if (isKeyFrame()) {
            if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_GRASPED_HURT1) {
                // 被甩时，做加威力处理
                moveAttackDistanceHurt();
            } else {
                moveAttackDistance();
            }
        }

        // Dispatches on the state. A state chosen by setState inside a handler is dispatched from
        // the next frame, but code after setState in the same handler already steps with the new
        // speed. States with no case, such as ST_OBJ_GIDDY, do nothing here.
        switch (baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_SIT: //坐在地上
                doSit();
                break;
            case ST_OBJ_STAND: //站起
                doStand();
                break;
            case ST_OBJ_MOVE: //走路
                doMove();
                break;
            case ST_OBJ_RUN: //跑步
                doRun();
                break;
            case ST_OBJ_STAND_ATTACK1: //攻击动画1
            case ST_OBJ_STAND_ATTACK2: //攻击动画2
            case ST_OBJ_STAND_ATTACK3: //攻击动画3
                doStandAttack();
                break;
            case ST_OBJ_RUN_ATTACK: //跑步攻击
                doRunAttack();
                break;
            case ST_OBJ_JUMP_ATTACK: //跳跃攻击
                doJumpAttack();
                break;
            case ST_OBJ_RECOVERY: //恢复
                doRecovery();
                break;
            case ST_OBJ_GRASPED: // 被抓住
                doGrasped();
                break;
            case ST_OBJ_DIE: //死亡0
            case ST_OBJ_DIE2: //死亡1
                doDie(); //死亡
                break;
            case ST_OBJ_STAND_HURT1: //站立受攻击动画
                doStandHurt1();
                break;

            case ST_OBJ_STAND_HURT2: //站立受攻击动画
                doStandHurt2();
                break;

            case ST_OBJ_ARI_HURT1: //空中受攻击动画
                doAriHurt1();
                break;

            case ST_OBJ_ARI_HURT2: //空中受攻击动画
                doAriHurt2();
                break;

            case ST_OBJ_GRASPED_HURT1: //被抓住    被甩
            case ST_OBJ_GRASPED_HURT2: //被抓住    被甩
                doGraspedHurt();
                break;
            case ST_OBJ_FIRE_HURT: //被火烧
                doFireHurt1();
                break;

            case ST_OBJ_CHUCKED: //飞行
                doChucked();
                break;
            case ST_OBJ_RISE: //起身
                doRise();
                break;
            case ST_OBJ_REST: //休息
                doRest();
                break;
            case ST_OBJ_SHOOT: //发射子弹
                doShoot();
                break;
            case ST_OBJ_AIR_HURT2:
                doAirHurt2();
                break;

            case ST_OBJ_JU:
                doObjJu();
                break;
            case ST_OBJ_JUZOU:
                doObjJuZou();
                break;
            case ST_OBJ_JUZA:
                doObjJuZa();
                break;
            case ST_OBJ_26:
                doObj26();
                break;
            case ST_OBJ_27:
                doObj27();
                break;
            case ST_OBJ_28:
                doObj28();
                break;
            case ST_OBJ_30:
                doObj30();
                break;
            case ST_OBJ_31:
                doObj31();
                break;
              // A state value of 100 runs doAutoMove.
              case 100: //自动移动
                doAutoMove();
                break;
            default:
                break;
        }
        //处理跟随移动的一帧攻击距离

        if (isKeyFrame()) {
            // If the last attack key frame did not hit the hero, asc[1] is advanced by
            // getAttackFrameSkipNum(); the (byte) cast wraps if the sum exceeds 127.
            if (!hitLanded) {
                asc[1] = (byte)(asc[1]+getAttackFrameSkipNum());
            }
        }

        // Tile type 3 of MAP_LAYER_DATA at the enemy's position starts the water effect.
        // isShowWater makes that update run once on entering such a tile rather than every frame.
        // Outside water the overlay is updated every frame with its last argument 0.
        int waterType = CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
        if (waterType == 3) {
            if (!isShowWater) {
                isWater = true;
                isShowWater = true;
                updateCartoonControl(0, CGame.systemFaceAniID, (short) 6, baseInfo[INFO_OBJ_X],
                                     baseInfo[INFO_OBJ_Y], false, (byte) - 1);
            }
        } else {
            isWater = false;
            isShowWater = false;
            updateCartoonControl(0, CGame.systemFaceAniID, (short) 6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                                 false, (byte) 0);
        }
        return false;
    }

    /**
     * Waits 40 logic frames, counted from the 0 that setState left in logicRunTime, then stands.
     */
    public void doSit() { //坐在地上
        if (logicRunTime > 40) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * From stand, ORDER_STAND waits 40 frames and then, through Tools.isHappened(70, 100), usually
     * starts walking and otherwise rests. A move order whose direction differs from the current
     * one first turns in place with setFace and setDir. It switches to ST_OBJ_MOVE only on a later
     * frame, once the directions agree. Run, jump, attack and shoot orders switch state at once.
     */
    public void doStand() { //站立
        switch (order) {
            case ORDER_STAND:
                if (logicRunTime > 40) {
                    if (Tools.isHappened(70, 100)) {
                        setState(ST_OBJ_MOVE);
                    } else {
                        setState(ST_OBJ_REST);
                    }
                }
                break;
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                } else {
                    setState(ST_OBJ_MOVE);
                }
                break;
            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                setState(ST_OBJ_RUN);
                break;
            case ORDER_JUMP_ATTACK:
                setState(ST_OBJ_JUMP_ATTACK);
                break;
            case ORDER_ATTACK:
                setState((short) (ST_OBJ_STAND_ATTACK1 + attackId));
                break;
            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
        }

    }

    // 初始化路径
    public void initPath() {
        // 是否有路径
        if (baseInfo[INFO_PATH_ID] != -1) {
            // Builds this enemy's own copy of the path group named by INFO_PATH_ID, so its
            // progress counters in columns 2 and 3 are kept apart from the shared CFlyerData
            // tables. Column 1 takes the repeat count and column 4 the action ID, from columns 1
            // and 2 of the source row. The first point's animation starts immediately. Without a
            // path, the path is marked done and the initial state is entered at once.
            objPath = new short[CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]].length][5];
            for (int i = 0; i < objPath.length; i++) {
                for (int j = 0; j < objPath[0].length; j++) {
                    objPath[i][0] = CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]][i][0];  //点ID
                    objPath[i][1] = CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]][i][1];  //点ID执行次数
                    objPath[i][2] = 0; //点ID已经执行的次数
                    objPath[i][3] = 1; //动作ID 中的第几个动作
                    objPath[i][4] = CFlyerData.pathGroupData[baseInfo[INFO_PATH_ID]][i][2]; //动作ID
                }
            }
            setAnimationAction(objPath[0][4]);
            property[PRO_PATH_END] = 0;
        } else {
            property[PRO_PATH_END] = 1;
            setState(property[PRO_PATH_INIT_STATE]);
        }
    }

    // 沿路径移动
    public void doPathMove() {
        // Moves one step per frame along the current point: step k adds the pair at indexes 2k and
        // 2k+1 of that point's pathAtom row to the position. A row of length 8 holds four pairs.
        // Since the step index starts at 1, steps 1, 2 and 3 are applied, and after the third the
        // index reaches 4, which equals 8 / 2, so one run of the point is complete.
        if (property[PRO_PATH_END] == 1) {
            // 已经走完了
            return;
        }

        // 代表路径的组
        short[][] path_base_data = CFlyerData.pathAtom;
        // 代表路径点ID
        int pathID = objPath[property[PRO_NOW_PATH]][0];
        // 点ID中的第几个动作
        int pathIndex = objPath[property[PRO_NOW_PATH]][3];
        //取得新的坐标    
        int newX = baseInfo[INFO_OBJ_X] + path_base_data[pathID][pathIndex << 1];
        int newY = baseInfo[INFO_OBJ_Y] + path_base_data[pathID][(pathIndex << 1) + 1];
        // 判断新的点是否越界
        if (newX <= 0) {
            // Positions on or beyond a map edge are pulled back to half a cell inside it. With a
            // cell width of 16, a new x of -3 becomes 8; with a map width of 640, an x of 650
            // becomes 632.
            newX = CGame.curMap.getCellWidth() >> 1;
        } else if (newX >= CGame.curMap.getMapWidth()) {
            newX = CGame.curMap.getMapWidth() - (CGame.curMap.getCellWidth() >> 1);
        }
        if (newY <= 0) {
            newY = CGame.curMap.getCellHeight() >> 1;
        } else if (newY >= CGame.curMap.getMapHeight()) {
            newY = CGame.curMap.getMapHeight() - (CGame.curMap.getCellHeight() >> 1);
        }
        setXY((short) newX, (short) newY);

        // The step index advances before the end check, so the comparison below sees the index of
        // the next step.
        objPath[property[PRO_NOW_PATH]][3]++;
        // 做完了这个点
        if (objPath[property[PRO_NOW_PATH]][3] >= (path_base_data[objPath[property[PRO_NOW_PATH]][0]].length / 2)) {
            objPath[property[PRO_NOW_PATH]][2]++;
            // Reruns the same point until its done count reaches column 1. A repeat count of 2
            // runs the point twice, and a count of 0 or 1 runs it once.
            if (objPath[property[PRO_NOW_PATH]][2] < objPath[property[PRO_NOW_PATH]][1]) {
                objPath[property[PRO_NOW_PATH]][3] = 1;
            } else {
                // Moving to the next point clears its done count and switches to its animation;
                // its step index is already 1, from initPath or the last loop reset.
                property[PRO_NOW_PATH]++;
                if (property[PRO_NOW_PATH] < objPath.length) {
                    objPath[property[PRO_NOW_PATH]][2] = 0;
                    setAnimationAction(objPath[property[PRO_NOW_PATH]][4]);
                } else {
                    // A value of -1 loops forever. The path restarts at the first point with every
                    // done count set to 0 and every step index set to 1, and PRO_PATH_END stays 0.
                    if (property[PRO_PATH_AGAIN] == -1) {
                        // 回到第一个点,循环
                        property[PRO_NOW_PATH] = 0;
                        // 重新设定所有路径点的执行次数为0和动作ID为1
                        for (int i = 0; i < objPath.length; i++) {
                            for (int j = 0; j < objPath[0].length; j++) {
                                objPath[i][2] = 0;
                                objPath[i][3] = 1;
                            }
                        }
                    } else {
                        // 按指定次数重复路径
                        if (property[PRO_PATH_AGAIN] > PathAgainNum + 1) {
                            // The path repeats while PRO_PATH_AGAIN exceeds PathAgainNum + 1. With
                            // a value of 3 the test passes at 0 and 1 and fails at 2, giving three
                            // passes in all; a value of 0 or 1 gives a single pass. The return
                            // skips the end-of-path handling below.
                            property[PRO_NOW_PATH] = 0;
                            for (int i = 0; i < objPath.length; i++) {
                                for (int j = 0; j < objPath[0].length; j++) {
                                    objPath[i][2] = 0;
                                    objPath[i][3] = 1;
                                }
                            }
                            PathAgainNum++;
                            return;
                        }
                        // After the last pass, the AI takes over from the next frame, starting in
                        // the configured initial state.
                        property[PRO_PATH_END] = 1;
                        // 设定状态
                        setState(property[PRO_PATH_INIT_STATE]);
                    }
                }
            }
        }
    }

    /**
     * Set when the direction wanted by the order is exactly opposite the current one. doMove and
     * doRun then drop to stand instead of reversing mid-stride, and doStand turns before walking
     * on.
     */
    private boolean haveAthwart = false;//对方与当前朝向是否有矛盾

    /**
     * Walks one step per frame at the speed setState stored for the state, turning first if the
     * order's direction differs. ORDER_STAND drops back to stand, which restarts doStand's
     * 40-frame wait.
     */
    @Override
    public void doMove() {
        if (haveAthwart) {
            setState(ST_OBJ_STAND);
            return;
        }

        switch (order) {
            case ORDER_STAND:
                setState(ST_OBJ_STAND);
                break;
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                setState(ST_OBJ_RUN);
                break;
            case ORDER_JUMP_ATTACK:
                setState(ST_OBJ_JUMP_ATTACK);
                break;
            case ORDER_ATTACK:
                setState((short) (ST_OBJ_STAND_ATTACK1 + attackId));
                break;
            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
        }
    }

    /**
     * Follows the same rules as doMove, except that walk orders keep the run state going and an
     * attack order becomes a running attack rather than a standing one.
     */
    public void doRun() { //跑步
        if (haveAthwart) {
            setState(ST_OBJ_STAND);
            return;
        }

        switch (order) {
            case ORDER_STAND:
                setState(ST_OBJ_STAND);
                break;
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_JUMP_ATTACK:
                setState(ST_OBJ_JUMP_ATTACK);
                break;
            case ORDER_ATTACK:
                setState(ST_OBJ_RUN_ATTACK);
                break;
            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
        }
    }

    /**
     * Each frame re-aims the direction from the current face, steps with the attack's own speed
     * and tries a hit on key frames. Walk, run, stand and attack orders change state only once the
     * animation ends, while jump and shoot orders interrupt it at once.
     */
    public void doStandAttack() {
        for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
        setDir();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if (isKeyFrame()) {
            hurtHero();
        }
        switch (order) {
            case ORDER_STAND:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if (isActionOver()) {
                    setState(ST_OBJ_MOVE);
                }
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }
                break;
            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                if (isActionOver()) {
                    setState(ST_OBJ_RUN);
                }
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }
                break;
            case ORDER_JUMP_ATTACK:
                setState(ST_OBJ_JUMP_ATTACK);
                break;
            case ORDER_ATTACK:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;

        }
    }

    /**
     * setState runs before the step, so on the frame the animation ends the move already uses the
     * speed that setState loaded for stand.
     */
    public void doRunAttack() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        //处理攻击
        if (isKeyFrame()) {
            hurtHero();
        }
    }

    /**
     * Follows the same flow as doRunAttack. The direction was aimed at the hero by getActionType
     * when the jump countdown began.
     */
    public void doJumpAttack() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        //处理攻击
        if (isKeyFrame()) {
            hurtHero();
        }
    }

    /**
     * Turns using the hero's direction, passed through getFaceWithDir and getOppositeDirWithFace;
     * it steps every frame, and hurtObjS lets it strike other enemies. When the animation ends, a
     * Tools.isHappened roll on PRO_OBJ_MOVE_SPECIALLY decides between striking back and standing.
     * A strike tries three 30-in-100 rolls in turn, for attack 1, attack 2 and jump attack, and
     * skips each one whose rate is 0. If all three fail, the state is left unchanged.
     */
    public void doRecovery() {
        for_dir = getOppositeDirWithFace(getFaceWithDir(getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                                                       CGame.curHero.baseInfo[INFO_OBJ_Y], 8)));
        setDir();
        if (isActionOver()) {
            if (Tools.isHappened(property[PRO_OBJ_MOVE_SPECIALLY])) {
                if (Tools.isHappened(30, 100) && property[PRO_OBJ_ATTACK_PROBABILITY] != 0) {
                    setState(ST_OBJ_STAND_ATTACK1);
                } else if (Tools.isHappened(30, 100) && property[PRO_OBJ_ATTACK_PROBABILITY] != 0) {
                    setState(ST_OBJ_STAND_ATTACK2);
                } else if (Tools.isHappened(30, 100) && property[PRO_OBJ_JUMP_PROBABILITY] != 0) {
                    setState(ST_OBJ_JUMP_ATTACK);
                }
            } else {
                setState(ST_OBJ_STAND);
            }
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        hurtObjS();
    }

    /**
     * Ends the hold after 30 frames, or as soon as the hero's seleEnemyId is -1, putting the enemy
     * in stand and the hero in state 0 together.
     */
    public void doGrasped() { //被抓住
        if (logicRunTime > 30 || CGame.curHero.seleEnemyId == -1) { // 超时或主角已放开，则双方都回到待机
            setState(ST_OBJ_STAND);
            setHeroState((short) 0);
        }
    }

    /**
     * Stands again once the giddy animation ends.
     */
    public void doGiddy() { //天旋地转
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * logicRunTime is raised here as well as in action(), so it climbs by 2 per frame in this
     * state, and the drop at value 2 happens on the first frame this handler runs. That drop
     * spawns the INFO_DROP_GOODS object with count INFO_DROP_RATE; separately, hurtBy may spawn
     * the PRO_GOODS_LINKED object. When the animation ends, the enemy is flagged dead, hidden and
     * taken out of logic.
     */
    @Override
    public void doDie() {
        logicRunTime++;

        if (logicRunTime == 2) { // 设置掉落物品
            XObject o = CGame.getObject(baseInfo[INFO_DROP_GOODS]);
            if (o instanceof Goods) {
                Goods goods = (Goods) CGame.createObject(o, false);
                // 设置掉落数目
                goods.setDropCount(baseInfo[INFO_DROP_RATE]);

                goods.setXY(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
            }
        }

        if (isActionOver()) {
            setFlag(FL_DEAD);
            clearFlag(FL_VISIBLE);
            clearFlag(FL_DO_LOGIC);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Returns to stand when the flinch animation ends; the step uses the speed setState gave the
     * hurt state.
     */
    public void doStandHurt1() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * A STAND_HURT2 hit chains into the GRASPED_HURT1 throw when its animation ends, and the enemy
     * moves only while that animation is still playing.
     */
    public void doStandHurt2() {
        if (isActionOver()) {
            setState(ST_OBJ_GRASPED_HURT1);
        } else {
            moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        }
    }

    /**
     * This is the knock-down flight: on attack key frames hurtObjS lets the flying body hit other
     * enemies, and the enemy rises when the animation ends.
     */
    public void doAriHurt1() {
        if (isActionOver()) {
            setState(ST_OBJ_RISE);
        }
        hurtObjS();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        ;
    }

    public void doAriHurt2() {// 动作结束后设置起立
        if (isActionOver()) {
            setState(ST_OBJ_RISE);
        }
        hurtObjS();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        ;
    }

    /**
     * At the end of the throw, the enemy dies (DIE2) if HP is 0 or less and otherwise gets up.
     * Only GRASPED_HURT2 moves here; GRASPED_HURT1 is moved by moveAttackDistanceHurt in action().
     */
    public void doGraspedHurt() {
        if (isActionOver()) {
            if (property[PRO_OBJ_HP] <= 0) {
                setState(ST_OBJ_DIE2);
                setFlag(FL_INTO_DIE);
            } else {
                setState(ST_OBJ_RISE);
            }
        } else {
            if (ST_OBJ_GRASPED_HURT2 == baseInfo[INFO_OBJ_STATE]) {
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
            }
        }
    }

    /**
     * This is the burn reaction: the enemy moves each frame and gets up when the animation ends.
     */
    public void doFireHurt1() { // 动作结束后设置起立
        if (isActionOver()) {
            setState(ST_OBJ_RISE);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if (isKeyFrame()) {
            getAttackFrameMoveDistance();
        }
    }

    /**
     * hurtBy does not switch a chucked enemy into ST_OBJ_DIE, so this end-of-animation check is
     * where a thrown enemy with HP of 0 or less dies.
     */
    public void doChucked() { // 动作结束后，血量<=0则死亡，否则起身
        if (isActionOver()) {
            if (property[PRO_OBJ_HP] <= 0) {
                setState(ST_OBJ_DIE2);
                setFlag(FL_INTO_DIE);
            } else {
                setState(ST_OBJ_RISE);
            }
        }
        if (logicRunTime == 6) {

        }
        hurtObjS();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    public void doRise() { // 动作结束后回到站立

        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Rest lasts 40 logic frames, then the enemy stands.
     */
    public void doRest() {
        if (logicRunTime > 40) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * On key frames, an enemy with a bullet ID of 0 or more fires a Bullet from the attack box's x
     * at its own y. It passes the distance between the attack box's second value and that y, and
     * whether the face is 0. With a negative ID the frame is a melee hit instead. The state ends
     * with the animation.
     */
    public void doShoot() {
        if (isKeyFrame()) {
            // 判断是否发射子弹
            if (baseInfo[INFO_BULLET_ID] >= 0) {
                // 发射子弹
                int x = getAttackBox()[0];
                int y = getAttackBox()[1];
                Bullet.add("Enemy " + baseInfo[INFO_OBJ_ACTOR_ID] + ": bulletID=" + baseInfo[INFO_BULLET_ID],
                           baseInfo[INFO_BULLET_ID],
                           (baseInfo[INFO_OBJ_FACE] == 0),
                           x, baseInfo[INFO_OBJ_Y], Math.abs(y - baseInfo[INFO_OBJ_Y]), this);
            } else {
                hurtHero();
            }
        }
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    @Override
    public void doAutoMove() {
        autoMove2();
    }

    /**
     * Walks toward (autoMoveEndX, autoMoveEndY), settling x first and then y; from (100, 50) to
     * (80, 70) it goes left until x is 80, then down. When already at the target, the default
     * right direction is used. Each failed moveAStepTowards counts toward a limit of 4, after
     * which the walk is given up. On arrival or give-up the enemy stands facing autoEndMoveDir,
     * and if a script started the walk it lowers the script's pending auto-move count.
     */
    public final void autoMove2() {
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
        if (dir != baseInfo[INFO_OBJ_DIR]) {
            setDirection(dir);
        }
        nextFace = getFaceWithDir(dir);
        setFace();
        if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0)) {
            autoMoveDirChangeCounter++;
        }
        // dstX and dstY are compared with the target, so a step that would pass it snaps the
        // position onto the target coordinate.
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
        if (autoMoveDirChangeCounter >= 4
            || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)) {
            setState(ST_OBJ_STAND);
            setDirection(autoEndMoveDir);
            nextFace = getFaceWithDir(autoEndMoveDir);
            setFace();
            if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
                clearFlag(FL_AUTOMOVE_IN_SCRIPT);
                autoMoveNumInScript--;
            }
        }
    }

    /**
     * Draws the current frame, mirrored when the face is 1. The hint, HP bar, face and task
     * overlays are drawn only while not dead, and the HP bar only for enemy or boss classes
     * outside ST_OBJ_DIE. Afterwards SHOW_HP is cleared for lighter enemies in a hurt, recovery or
     * death state. The cutoff is 2500 max HP, or 5000 in difficult mode, where initProperty
     * doubled HP, so an enemy with a base of 1200 HP qualifies in both modes.
     */
    @Override
    public void paint(Graphics g, int x, int y) {
        Animation anim = getAnimation();
        if (anim != null) {
            anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y, (baseInfo[INFO_OBJ_FACE] == 1));

            // 写提示信息
            if (!checkFlag(FL_DEAD)) {
                // 显示提示信息
                showHintInfo(g, x, y);

                // 写路人和怪物的血条信息
                if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE) {
                    if (checkClassFlag(FL_CLASS_IS_ENEMY)
                        || checkClassFlag(FL_CLASS_IS_BOSS)) {
                        showHPMPInfo(g, x, y);
                    }
                }

                // 写表情
                showFaceInfo(g, x, (y - 50));

                // 写任务情况标记
                showTaskInfo(g, x, (y - 55));
            }
            // 受击时关闭血条显示标志
            if ((property[PRO_OBJ_MAXHP] < 2500 && !CGame.bDifOn)
                || (property[PRO_OBJ_MAXHP] < 5000 && CGame.bDifOn)) {
                if ((baseInfo[INFO_OBJ_STATE] == ST_OBJ_CHUCKED)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ARI_HURT1)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ARI_HURT2)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_GRASPED_HURT1)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_GRASPED_HURT2)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_HURT1)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_STAND_HURT2)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_RECOVERY)
                    || (baseInfo[INFO_OBJ_STATE] == ST_OBJ_DIE)) {
                    if (SHOW_HP == true) {
                        SHOW_HP = !SHOW_HP;
                    }
                }
            }
        }
    }

    /**
     * Returns null, so this class adds nothing to saved data.
     */
    @Override
    public byte[][] getSaveInfo() {
        return null;
    }

    // 是否能被伤害
    @Override
    public boolean canBeHurt() {
        // HP of exactly -1, or state ST_OBJ_31, makes the enemy immune. Otherwise it must be
        // visible, running logic, not dead, not rising, dying or being thrown, and it must have a
        // collision box. In the two stand hurt states and the two air hurt states, it is immune
        // only on frames where isHurtFrame() is true.
        if (property != null
            && property[PRO_OBJ_HP] == -1) {
            return false;
        }
        if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_31) {
            return false;
        }

        return (checkFlag(FL_VISIBLE)
                && checkFlag(FL_DO_LOGIC)
                && !checkFlag(FL_DEAD)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT1
                    || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT2
                    || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT1
                    || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2
                    || !isHurtFrame())
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE2)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHUCKED)
                && getCollisionBox() != null); // 取碰撞块
    }

    // 是否能被抓住
    @Override
    public boolean canBeChucked() {
        // Grabbing follows the same visibility, logic and HP -1 rules, but it is blocked only
        // while dying, rising, or in ARI_HURT1 or ARI_HURT2.
        if (property != null
            && property[PRO_OBJ_HP] == -1) {
            return false;
        }
        return (checkFlag(FL_VISIBLE)
                && checkFlag(FL_DO_LOGIC)
                && !checkFlag(FL_DEAD)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT1)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2)
                && (baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE));
    }

    // 改变自己的朝向
    public void updateFaceAndForDir() {
        // Leaves face and direction alone in the attack 3, air hurt, throw and rise states.
        // Otherwise nextFace turns toward the hero, and for_dir follows the order's direction,
        // staying unchanged for orders that are not moves. haveAthwart is raised when for_dir is
        // exactly opposite the current direction, and each break leaves the outer switch after the
        // first match.
        switch (baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_STAND_ATTACK3: //攻击动画3
            case ST_OBJ_ARI_HURT1:
            case ST_OBJ_ARI_HURT2:
            case ST_OBJ_GRASPED_HURT1: //被抓  甩
            case ST_OBJ_GRASPED_HURT2: //被抓住
            case ST_OBJ_RISE: //起身
                break;
            default:
                haveAthwart = false;
                short dir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                           CGame.curHero.baseInfo[INFO_OBJ_Y], 8);
                nextFace = getFaceWithDirForEnemy(dir);
                switch (order) {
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
                }
                if (for_dir == DIR_UP && baseInfo[INFO_OBJ_DIR] == DIR_DOWN) {
                    haveAthwart = true;
                    break;
                }
                if (for_dir == DIR_DOWN && baseInfo[INFO_OBJ_DIR] == DIR_UP) {
                    haveAthwart = true;
                    break;
                }

                if (for_dir == DIR_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_RIGHT) {
                    haveAthwart = true;
                    break;
                }

                if (for_dir == DIR_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_LEFT) {
                    haveAthwart = true;
                    break;
                }

                if (for_dir == DIR_UP_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_DOWN_RIGHT) {
                    haveAthwart = true;
                    break;
                }

                if (for_dir == DIR_DOWN_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_UP_LEFT) {
                    haveAthwart = true;
                    break;
                }

                if (for_dir == DIR_UP_RIGHT && baseInfo[INFO_OBJ_DIR] == DIR_DOWN_LEFT) {
                    haveAthwart = true;
                    break;
                }

                if (for_dir == DIR_DOWN_LEFT && baseInfo[INFO_OBJ_DIR] == DIR_UP_RIGHT) {
                    haveAthwart = true;
                    break;
                }

        }
    }

    /**
     * Holds the run direction between frames; getActionType refreshes it toward the hero only
     * while isRun is above 10. A run started at 15 therefore re-aims on the start frame and the
     * next four (15 down to 11), then holds its heading for the rest of the countdown.
     */
    int dir = -1;
    public int isStand = -1;
    public int isJump = -1;
    public int isAttack = -1;
    public int isShoot = -1;

    /**
     * 分析怪物动作 分析动作，得到所有的动作列表，根据一定的优先程度，计算出当前是采用哪个动作
     */
    public void getActionType() {
        // Decides one order per frame. The on-screen branches are tried in a fixed priority:
        // chase, avoid, attack, jump, run, shoot, then standing next to the hero, then stand. A
        // branch is taken either because its own countdown is running while all the others are
        // idle, or because its rectangle touches the hero's box, its rate roll passes and all the
        // other countdowns are idle. Off screen, the enemy always chases.
        order = 0;
        // 到主角的距离=sqrt(|x-x0|^2+|y-y0|^2)
        int dis = Tools.sqrt(Math.abs( (baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X]) *
                                      (baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X]) +
                                      (baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y]) *
                                      (baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y])));
        // dis is the straight-line distance to the hero. A dis of 16 or less with a vertical gap
        // of 4 or less counts as standing next to the hero. For a gap of 10 across and 3 down, dis
        // is the square root of 109, about 10, so the test passes.
        int disX = Math.abs(baseInfo[INFO_OBJ_X] - CGame.curHero.baseInfo[INFO_OBJ_X]);
        int disY = Math.abs(baseInfo[INFO_OBJ_Y] - CGame.curHero.baseInfo[INFO_OBJ_Y]);

        // The enemy counts as on screen when its position lies in the camera box widened by 10 on
        // the left and the right.
        if (Tools.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                                new short[] {
                                    (short) (CGame.cameraBox[0] - 10),
                                    CGame.cameraBox[1],
                                    (short) (CGame.cameraBox[2] + 10),
                                    CGame.cameraBox[3]})) {
            if ( (isChase > -1 && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 &&
                  isStand <= -1) ||
                Tools.isRectIntersect(new short[] {(short) (CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                      (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                      (short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 5),
                                      (short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
                                      new short[] {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_SEE_WIDTH] / 2),
                                      (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_SEE_HEIGHT] / 2),
                                      (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_SEE_WIDTH] / 2),
                                      (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_SEE_HEIGHT] / 2)}) &&
                Tools.isHappened(property[PRO_OBJ_CHASE_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 && isJump <= -1 &&
                isAttack <= -1 && isShoot <= -1 && isStand <= -1) {
                // 在主角身边停下来
                if (dis <= 16 && disY <= 4) {
                    // Having reached the hero, the chase turns into an attack with a countdown of
                    // 1 and a random attack ID. That countdown sends the next frame through the
                    // attack branch, since every earlier branch needs isAttack to be idle.
                    isChase = -1;
                    isAfoul = -1;
                    isRun = -1;
                    isJump = -1;
                    isStand = -1;
                    isShoot = -1;
                    if (isAttack <= -1) {
                        isAttack = 1;
                    } else if (isAttack > -1) {
                        isAttack--;
                    }
                    order = ORDER_ATTACK;
                    attackId = Tools.getRandomInt(3);
                } else {
                    isAfoul = -1;
                    isRun = -1;
                    isJump = -1;
                    isAttack = -1;
                    isShoot = -1;
                    isStand = -1;
                    // Starts or continues the chase countdown and walks in the hero's eight-way
                    // direction; a direction of -1 leaves the order at stand.
                    if (isChase <= -1) {
                        isChase = 15;
                    } else if (isChase > -1) {
                        isChase--;
                    }
                    int heroDir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                                 CGame.curHero.baseInfo[INFO_OBJ_Y], 8);
                    switch (heroDir) {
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
                        case -1:
                            break;
                    }
                }
            } else if ( (isAfoul > -1 && isChase <= -1 && isRun <= -1 && isJump <= -1  && isAttack <= -1 &&
                         isShoot <= -1 && isStand <= -1) ||
              Tools.isRectIntersect(new short[] {(short) (CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
                                    new short[] {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_AFOUL_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_AFOUL_HEIGHT] / 2),
                                    (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_AFOUL_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_AFOUL_HEIGHT] / 2)}) &&
                Tools.isHappened(property[PRO_OBJ_AFOUL_PROBABILITY]) && isChase <= -1 && isRun <= -1 && isJump <= -1 &&
                isAttack <= -1 && isShoot <= -1 && isStand <= -1) {
                // 远离主角
                isChase = -1;
                // The retreat walks in the direction opposite the hero for as long as the avoid
                // countdown runs.
                isRun = -1;
                isJump = -1;
                isAttack = -1;
                isStand = -1;
                isShoot = -1;
                if (isAfoul <= -1) {
                    afoulCount = 0;
                    isAfoul = 15;
                } else if (isAfoul > -1) {
                    isAfoul--;
                }
                int backDir = getBackDirection(getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                                              CGame.curHero.baseInfo[INFO_OBJ_Y], 8));
                switch (backDir) {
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
                    case -1:
                        break;
                }
                afoulCount++;
            } else if ( (isAttack > -1 && isAfoul <= -1 && isRun <= -1 &&
                         isJump <= -1 && isChase <= -1 && isShoot <= -1 &&
                         isStand <= -1) ||
               Tools.isRectIntersect(new short[] {(short) (CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                     (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                     (short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 5),
                                     (short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
                                     new short[] {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_ATTACK_WIDTH] / 2),
                                     (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_ATTACK_HEIGHT] / 2),
                                     (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_ATTACK_WIDTH] / 2),
                                     (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_ATTACK_HEIGHT] / 2)}) &&
                Tools.isHappened(property[PRO_OBJ_ATTACK_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 &&
                isJump <= -1 && isChase <= -1 &&
                isShoot <= -1 && isStand <= -1) {
                // 在主角身边停下来
                if (dis <= 16 && disY <= 4) {
                    // Inside the attack branch, being right next to the hero starts a retreat
                    // countdown instead and leaves the order at stand for this frame. Farther
                    // away, the enemy attacks with a countdown of 5.
                    isChase = -1;
                    isRun = -1;
                    isJump = -1;
                    isAttack = -1;
                    isStand = -1;
                    isShoot = -1;
                    if (isAfoul <= -1) {
                        afoulCount = 0;
                        isAfoul = 15;
                    } else if (isAfoul > -1) {
                        isAfoul--;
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
                        isAttack--;
                    }
                    order = ORDER_ATTACK;
                    attackId = Tools.getRandomInt(3);
                }
            } else if ( (isJump > -1 && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1
                      && isShoot <= -1 && isStand <= -1) ||
              Tools.isRectIntersect(new short[] {(short) (CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
                                    new short[] {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_JUMP_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_JUMP_HEIGHT] / 2),
                                    (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_JUMP_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_JUMP_HEIGHT] / 2)}) &&
                Tools.isHappened(property[PRO_OBJ_JUMP_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 &&
                isAttack <= -1 && isChase <= -1 &&
                isShoot <= -1 && isStand <= -1) {
                // 跳跃攻击
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isAttack = -1;
                isStand = -1;
                isShoot = -1;
                //跳跃攻击的计时器
                if (isJump <= -1) {
                    // The jump is aimed at the hero only when its countdown starts; later frames
                    // of the jump keep that direction.
                    for_dir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                             CGame.curHero.baseInfo[INFO_OBJ_Y], 8);
                    isJump = 5;
                } else if (isJump > -1) {
                    isJump--;
                }

                order = ORDER_JUMP_ATTACK;
            } else if ( (isRun > -1 && isAfoul <= -1 && isJump <= -1 && isAttack <= -1 && isChase <= -1
                      && isShoot <= -1 && isStand <= -1) ||
              Tools.isRectIntersect(new short[] {(short) (CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
                                    new short[] {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_RUN_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_RUN_HEIGHT] / 2),
                                    (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_RUN_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_RUN_HEIGHT] / 2)}) &&
                Tools.isHappened(property[PRO_OBJ_RUN_PROBABILITY]) && isAfoul <= -1 && isJump <= -1 &&
                isAttack <= -1 && isChase <= -1 &&
                isShoot <= -1 && isStand <= -1) {
                // 在主角身边停下来
                if (dis <= 16 && disY <= 4) {
                    // When close enough, this switches to an attack countdown of 1, as the chase
                    // branch does. Otherwise the enemy runs, re-aiming only as the dir field
                    // describes.
                    isChase = -1;
                    isAfoul = -1;
                    isRun = -1;
                    isJump = -1;
                    isStand = -1;
                    isShoot = -1;
                    if (isAttack <= -1) {
                        isAttack = 1;
                    } else if (isAttack > -1) {
                        isAttack--;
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
                        isRun--;
                    }
                    if (isRun > 10) {
                        dir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                             CGame.curHero.baseInfo[INFO_OBJ_Y], 8);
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
                        case -1:
                            break;
                    }
                }
            } else if ( (isShoot > -1 && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1
                      && isJump <= -1 && isStand <= -1) ||
              Tools.isRectIntersect(new short[] {(short) (CGame.curHero.baseInfo[INFO_OBJ_X] - 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y] - 20),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_X] + 5),
                                    (short) (CGame.curHero.baseInfo[INFO_OBJ_Y])},
                                    new short[] {(short) (baseInfo[INFO_OBJ_X] - property[PRO_OBJ_SHOOT_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] - property[PRO_OBJ_SHOOT_HEIGHT] / 2),
                                    (short) (baseInfo[INFO_OBJ_X] + property[PRO_OBJ_SHOOT_WIDTH] / 2),
                                    (short) (baseInfo[INFO_OBJ_Y] + property[PRO_OBJ_SHOOT_HEIGHT] / 2)}) &&
                Tools.isHappened(property[PRO_OBJ_SHOOT_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 &&
                isAttack <= -1 && isChase <= -1 &&
                isJump <= -1 && isStand <= -1) {
                // 发射子弹
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isAttack = -1;
                isStand = -1;
                isJump = -1;
                // Shooting re-aims for_dir at the hero on every frame of its countdown.
                if (isShoot <= -1) {
                    isShoot = 5;
                } else if (isShoot > -1) {
                    isShoot--;
                }

                for_dir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                         CGame.curHero.baseInfo[INFO_OBJ_Y], 8);

                order = ORDER_SHOOT;
            } else if (dis <= 16 && disY <= 4) {
                // 在主角身边停下来
                isChase = -1;
                // Next to the hero with nothing else chosen, the enemy starts or continues a
                // retreat countdown and leaves the order at stand.
                isRun = -1;
                isJump = -1;
                isAttack = -1;
                isStand = -1;
                isShoot = -1;
                if (isAfoul <= -1) {
                    afoulCount = 0;
                    isAfoul = 15;
                } else if (isAfoul > -1) {
                    isAfoul--;
                }

            } else {
                // With no behaviour chosen, the enemy stands. A countdown of 2 blocks every other
                // branch except the next-to-hero one while it runs.
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isAttack = -1;
                isShoot = -1;
                isJump = -1;
                if (isStand <= -1) {
                    isStand = 2;
                } else if (isStand > -1) {
                    isStand--;
                }
                order = ORDER_STAND;
            }

        } else {
            // 不在屏幕内，追向主角
            isAfoul = -1;
            // Off screen the chase countdown runs and the order heads for the hero. If an
            // 80-in-100 roll passes, the enemy runs; otherwise a second 80-in-100 roll makes it
            // walk; otherwise it gets an attack order. That works out to roughly 80, 16 and 4 in
            // 100.
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isShoot = -1;
            isStand = -1;
            if (isChase <= -1) {
                isChase = 15;
            } else if (isChase > -1) {
                isChase--;
            }
            int heroDir = getDirFaceWith(CGame.curHero.baseInfo[INFO_OBJ_X],
                                         CGame.curHero.baseInfo[INFO_OBJ_Y], 8);
            if (Tools.isHappened(80, 100)) { //8 : 2
                if ( (CGame.curMap.isCollision(baseInfo[INFO_OBJ_X] + 16, baseInfo[INFO_OBJ_Y])
                      || CGame.curMap.isCollision(baseInfo[INFO_OBJ_X] - 16, baseInfo[INFO_OBJ_Y]))) {
                    order = ORDER_MOVE_DOWN;
                }
                switch (heroDir) {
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
                    case -1:
                        break;
                }
            } else if (Tools.isHappened(80, 100)) {
                switch (heroDir) {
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
                    case -1:
                        break;
                }
            } else {
                order = ORDER_ATTACK;
            }
        }
    }

    /**
     * 设置状态
     */
    @Override
    public void setState(short state) {
        // A stand hurt that arrives while the enemy is in ARI_HURT1 is turned into ARI_HURT1, so a
        // further hit does not stand a downed enemy up.
        if ( (state == ST_OBJ_STAND_HURT1 || state == ST_OBJ_STAND_HURT2)) {
            if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_ARI_HURT1) {
                state = ST_OBJ_ARI_HURT1;
            }
        }

        // logicRunTime restarts at 0 on every state change, including a change to the same state.
        preState = baseInfo[INFO_OBJ_STATE];
        baseInfo[INFO_OBJ_STATE] = state;
        logicRunTime = 0;

        setFace();
        setDir();
        // 从站立状态切换时清空连续技ID
        switch (preState) {
            // Only leaving stand clears attackId; the attack state passed in was already computed
            // from it.
            case ST_OBJ_STAND:
                attackId = 0;
                break;
        }
        // Hurt states play the hurt sound, recovery plays the defence sound, and being grabbed
        // ends any running path.
        switch (baseInfo[INFO_OBJ_STATE]) {
            case ST_OBJ_STAND_ATTACK3: //攻击动画3
            case ST_OBJ_STAND_HURT1: //站立受攻击
            case ST_OBJ_STAND_HURT2: //站立受攻击
            case ST_OBJ_ARI_HURT1: //空中受攻击
            case ST_OBJ_ARI_HURT2: //空中受攻击
            case ST_OBJ_GRASPED_HURT1: //抓住 被甩
            case ST_OBJ_GRASPED_HURT2: //抓住 被甩
            case ST_OBJ_FIRE_HURT: //被火烧
                CGame.soundInstance.PlaySound(SoundID.SOUND_HURT);
                break;
            case ST_OBJ_RECOVERY:
                CGame.soundInstance.PlaySound(SoundID.SOUND_DEFENCE);
                break;
            case ST_OBJ_GRASPED: // 被主角抓住,结束路径移动
                property[PRO_PATH_END] = 1;
                break;

        }
        // After the animation is switched, graspedHurtDir is recorded for the throw states and the
        // movement speed is reloaded from getActionVX; every handler steps by that speed.
        setAction(); //按照新状态指定相应动作
        if (state == ST_OBJ_GRASPED_HURT1 || state == ST_OBJ_GRASPED_HURT2 || state == ST_OBJ_STAND_HURT2) {
            graspedHurtDir = baseInfo[INFO_OBJ_DIR];
        }
        // 根据新状态移动速度正负及速度
        property[PRO_OBJ_MOVE_SPEED] = (short) getActionVX();
        // While the water effect is shown, the stand and move states use overlay action 6 and all
        // other states use action 7.
        if (isShowWater) {
            boolean standing = false;
            switch (baseInfo[INFO_OBJ_STATE]) {
                case ST_OBJ_STAND:
                case ST_OBJ_MOVE:
                    standing = true;
                    break;
            }
            if (standing) {
                updateCartoonControl(0, CGame.systemFaceAniID, (short) 6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                                               false, (byte) - 1);
            } else {
                updateCartoonControl(0, CGame.systemFaceAniID, (short) 7, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y],
                                               false, (byte) - 1);
            }
        }
    }

    /**
     * doGrasped calls this to release the hero by setting the hero's state.
     */
    public void setHeroState(short state) {
        CGame.curHero.setState(state);
    }

    /**
     * Hits other objects only on key frames that are also attack frames. Each on-screen object
     * other than this one that is on the same line, on the enemy team and hurtable, and whose
     * collision box meets the attack box, gets a left or right direction and this enemy's face and
     * enters the hurt state for this frame. The extra damage of -(attack - 5) cancels the
     * attacker's attack when the target uses hurtBy from this class: with an attack of 30 the HP
     * loss is 30 - 25 = 5, though fall HP still drops by the full 30.
     */
    public void hurtObjS() {
        if (!isKeyFrame()) {
            return;
        }
        XObject obj;

        if (!isAttackFrame()) {
            return;
        }
        for (int i = 0; i < CGame.pActorInScreen; i++) { //所有实体
            obj = CGame.objList[CGame.actorInScreen[i]];
            if (obj == null || obj == this) {
                continue;
            }
            if (!this.isSameLine(obj)) {
                continue;
            }
            if (!obj.isEnemyTeam() || !obj.canBeHurt()) {
                continue;
            }

            if (Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox())) {
                obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                obj.nextFace = baseInfo[INFO_OBJ_FACE];
                obj.setState((short) (getAttackFrameHurtID() + ST_OBJ_STAND_HURT1));
                obj.hurtBy(this, -(property[PRO_OBJ_PHYSICS_ATTACK] - 5));
            }
        }

        // 伤害中立怪物
        hurtMidObject();
    }

    //处理攻击中立怪物
    private void hurtMidObject() {
        // Neutral-team objects on the same line that can be hurt and overlap the attack box take a
        // hit with no extra damage; unlike hurtObjS, no hurt state is set here.
        XObject obj;
        for (int i = 0; i < CGame.pActorMidTeam; i++) {
            obj = CGame.objList[CGame.actorMidTeam[i]];
            if (obj == null) {
                continue;
            }
            if (!this.isSameLine(obj)) {
                continue;
            }
            if (obj.canBeHurt() && Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox())) {
                obj.hurtBy(this, 0);
            }
        }
    }

    /**
     * Hits the hero only on key attack frames. The frame's reserve value res from the animation
     * adds (res - 1) * 20 damage, so res 1 adds nothing, while res 3 adds 40 and also shakes the
     * screen. hitLanded records the result for action(), and neutral objects are tried whatever
     * happened to the hero.
     */
    public void hurtHero() {
        if (!isKeyFrame()) {
            return;
        }
        if (!isAttackFrame()) {
            return;
        }
        hitLanded = false;
        if (CGame.curHero != null &&
            CGame.curHero.canBeHurt() &&
            isSameLine(CGame.curHero) &&
            Tools.isRectIntersect(getAttackBox(), CGame.curHero.getCollisionBox())) {
            CGame.curHero.for_dir = getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X],
                                                   baseInfo[INFO_OBJ_X]);
            CGame.curHero.nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
            CGame.curHero.setState((short) (getAttackFrameHurtID() + XHero.ST_OBJ_STAND_HURT1));
            int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID],
                asc[0]);
            CGame.curHero.hurtBy(this, (res - 1) * 20);
            if (res > 2) {
                CGame.setSysShakeScreen(1, 400);
            }
            hitLanded = true;
        }

        hurtMidObject(); //中立怪物
    }

    //输入：攻击者、附加攻击力。
    //返回：是否受到伤害。
    //功能：被攻击者的攻击效果。
    @Override
    public boolean hurtBy(XObject hero, int addAtt) {
        // Takes a hit from any attacker. A dead enemy ignores it and returns false. Otherwise the
        // path stops, and HP drops by the attacker's attack plus addAtt, plus a fifteenth of max
        // HP while chucked (300 max HP adds 20). Reaching 0 or less updates the kill counts, rolls
        // the drop and enters ST_OBJ_DIE unless the enemy is chucked. The fall HP then refills if
        // more than 5 frames have passed since the last hit, and drops by the attacker's attack;
        // at 0 or less the enemy is knocked down.
        boolean result = true;
        if (checkFlag(FL_DEAD)) {
            return false;
        }
        if (property[PRO_PATH_END] == 0) {
            property[PRO_PATH_END] = 1;
        }

        if (ST_OBJ_CHUCKED == baseInfo[INFO_OBJ_STATE]) {
            property[PRO_OBJ_HP] -= (hero.property[PRO_OBJ_PHYSICS_ATTACK] +
                                 addAtt +
                                 property[PRO_OBJ_MAXHP] / 15);
        } else {
            property[PRO_OBJ_HP] -= (hero.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt);
        }
        // These static XHero flags and counters are shared by all enemies and set by every hit,
        // with the kill count raised on each kill.
        XHero.isLian = true;
        if (property[PRO_OBJ_HP] <= 0) {
            XHero.isZhan = true;
            XHero.dieNumber = XHero.dieNumber + 1;
            CGame.curLvKillEnemyCount++;
            CGame.curChalKillEnemyCount++;
            CGame.gameAllKillEnemy++;
            // 敌人倒下
            if (Tools.isHappened(property[PRO_GOODS_RATE])) {
                XObject o = CGame.getObject(property[PRO_GOODS_LINKED]);
                if (o instanceof Goods) {
                    Goods goods = (Goods) CGame.createObject(o, false);
                    goods.setXY(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
                }
            }
            if (ST_OBJ_CHUCKED != baseInfo[INFO_OBJ_STATE]) {
                setState(ST_OBJ_DIE);
                setFlag(FL_INTO_DIE);
            }
        }
        if (hurtTime > 5) {
            property[PRO_OBJ_FALL_HP] = property[PRO_OBJ_MAX_FALL_HP];
        }

        hurtTime = 0;
        // With a max fall HP of 50 and attacks of 20 landing within 5 frames of each other, the
        // fall HP goes to 30, then 10, then -10, and the third hit knocks the enemy down. A pause
        // of 6 frames refills it to 50 first. Dying, thrown and chucked enemies are not switched.
        property[PRO_OBJ_FALL_HP] -= hero.property[PRO_OBJ_PHYSICS_ATTACK];
        if (property[PRO_OBJ_FALL_HP] <= 0) {
            if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE &&
                baseInfo[INFO_OBJ_STATE] != ST_OBJ_GRASPED_HURT1 &&
                baseInfo[INFO_OBJ_STATE] != ST_OBJ_GRASPED_HURT2 &&
                baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHUCKED) {
                setState(ST_OBJ_ARI_HURT1); // 发生倒地动画
            }
        }

        // The blood bar shows the HP left after this hit against max HP.
        GameUI.showEnemyBloodBar(getBloodBarHeadImageID(), property[PRO_OBJ_HP], property[PRO_OBJ_MAXHP], 20);

        return result;
    }

    /**
     * Both overloads measure the offset from this enemy to the target and pass it to
     * getDirectionTo.
     */
    public final short getDirFaceWith(XObject obj, int type) {
        int dx = obj.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X];
        int dy = obj.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y];
        return getDirectionTo(dx, dy, type);
    }

    public final short getDirFaceWith(int x, int y, int type) {
        int dx = x - baseInfo[INFO_OBJ_X];
        int dy = y - baseInfo[INFO_OBJ_Y];
        return getDirectionTo(dx, dy, type);
    }

    public final byte getBackDirection(int dir) {
        return getCounterDirection((byte) dir);
    }

    /**
     * Only mode 8 is supported; any other mode gives -1. The angle from Tools.arcTan is split into
     * bands 32 wide, with upper bounds inclusive. For example, 100 falls in 80 to 112 and gives 6,
     * while 10 or 250 fall through to 1.
     */
    public static final short getDirectionTo(int x, int y, int dirMode) {
        int angle = Tools.arcTan(x, y);
        int retDir;

        switch (dirMode) {
            case 8:
                retDir = ( (16 < angle && angle <= 48) ? 7 :
                          (48 < angle && angle <= 80) ? 3 :
                          (80 < angle && angle <= 112) ? 6 :
                          (112 < angle && angle <= 144) ? 0 :
                          (144 < angle && angle <= 176) ? 4 :
                          (176 < angle && angle <= 208) ? 2 :
                          (208 < angle && angle <= 240) ? 5 :
                          1);
                break;
            default:
                retDir = -1;
                break;
        }

        return (short) retDir;

    }

    /**
     * Maps each of the eight directions to its opposite; any other value, including -1 from
     * getDirectionTo, gives -1.
     */
    public static final byte getCounterDirection(byte dir) {
        int retDir;

        switch (dir) {
            case DIR_LEFT:
                retDir = DIR_RIGHT;
                break;
            case DIR_RIGHT:
                retDir = DIR_LEFT;
                break;
            case DIR_UP:
                retDir = DIR_DOWN;
                break;
            case DIR_DOWN:
                retDir = DIR_UP;
                break;
            case DIR_UP_LEFT:
                retDir = DIR_DOWN_RIGHT;
                break;
            case DIR_UP_RIGHT:
                retDir = DIR_DOWN_LEFT;
                break;
            case DIR_DOWN_LEFT:
                retDir = DIR_UP_RIGHT;
                break;
            case DIR_DOWN_RIGHT:
                retDir = DIR_UP_LEFT;
                break;
            default:
                retDir = -1;
                break;
        }

        return (byte) retDir;
    }

    /**
     * The head image for the blood bar comes from the actor parameters.
     */
    @Override
    public short getBloodBarHeadImageID() {
        return baseInfo[dActorClass.Index_Param_E_1_IMAGEHEADID];
    }

    /**
     * Does nothing in this class, so an enemy dispatched in state 26 stays there until something
     * else calls setState.
     */
    public void doObj26() {
    }

    /**
     * Unlike doAriHurt1 and doAriHurt2, this handler returns straight to stand when its animation
     * ends, without rising.
     */
    public void doAirHurt2() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * This handler and the next two do nothing in this class; states 28 to 30 stay put until
     * setState is called from elsewhere.
     */
    public void doObjJu() {
    }

    public void doObjJuZou() {
    }

    public void doObjJuZa() {

    }

    /**
     * States 31 to 33 likewise do nothing here.
     */
    public void doObj27() {}

    public void doObj28() {}

    public void doObj30() {}

    /**
     * State 34 is also the state in which canBeHurt refuses every hit; the enemy steps each frame
     * and returns to stand when the animation ends.
     */
    public void doObj31() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }
}
