/*
 * Drives the player's hero as a per-tick state machine on top of XObject. action() turns key input
 * into an order through getActionType and the ACTION_INFO/ACTION_ORDER tables, then dispatches on
 * the current ST_OBJ_ state to a do* handler that moves the hero, deals damage through hurtEnemyS
 * and picks the next state. Every state change in this class goes through setState, which charges
 * skill MP in deleteMP, refuses the change when MP is short, remaps states while jeep mode is on,
 * and picks the animation action through setAction. Frame, box and speed queries come from the
 * jeep animation, else the equipped weapon's animation, else XObject. Static fields such as the
 * jeep flag, wudiTime, point and myHeroLives are shared by every instance.
 */
package game;

import game.rms.Record;

import java.util.Random;
import java.util.Vector;

import renbera.lcdui.Graphics;

public class XHero extends XObject {

    /**
     * Maps each hero state value to the animation action that setAction plays. The row index is
     * the state and element 0 is the action, so ST_OBJ_SKILL1 (11) plays action 49 and
     * ST_OBJ_SKILL002 (44) plays 65. Rows 12 and 13 hold 13 and 12, so SKILL2 and SKILL3 trade
     * actions.
     */
    public static final short[][] ACTION_ID_MAP = {
        {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9},
        {10}, {49}, {13}, {12}, {14}, {15}, {16}, {17}, {18}, {19},
        {20}, {21}, {22}, {23}, {24}, {27}, {}, {}, {}, {31},
        {}, {}, {}, {34}, {34}, {}, {20}, {36}, {37}, {38}, {39}, {40}, {64}, {11}, {65}
    };
    /**
     * Hero state values stored in baseInfo[INFO_OBJ_STATE]. They are not in listed order:
     * STAND_HURT3 is 26, ARI_HURT2 is 25 and GRASPED is 28. canBeChucked compares by numeric
     * range, so the raw values matter, not the order written here.
     */
    public static final byte ST_OBJ_STAND = 0,
            ST_OBJ_MOVE = 1,
            ST_OBJ_RUN = 2,
            ST_OBJ_JUMP = 3,
            ST_OBJ_RUN_JUMP = 4,
            ST_OBJ_STAND_ATTACK1 = 5,
            ST_OBJ_STAND_ATTACK2 = 6,
            ST_OBJ_STAND_ATTACK3 = 7,
            ST_OBJ_STAND_JUMP_ATTACK = 8,
            ST_OBJ_RUN_STAND_ATTACK = 9,
            ST_OBJ_RUN_JUMP_ATTACK = 10,
            ST_OBJ_SKILL1 = 11,
            ST_OBJ_SKILL2 = 12,
            ST_OBJ_SKILL3 = 13,
            ST_OBJ_GRASP = 14,//擒拿
            ST_OBJ_GRASP_ATTACK1 = 15,
            ST_OBJ_GRASP_ATTACK2 = 16,
            ST_OBJ_GRASP_ATTACK3 = 17,
            ST_OBJ_CHUCK = 18,
            ST_OBJ_COLLECT = 19,
            ST_OBJ_WIN = 20, //胜利
            ST_OBJ_REST = 21, //休息
            ST_OBJ_RISE = 22,
            ST_OBJ_STAND_HURT1 = 23, //站立受伤1
            ST_OBJ_STAND_HURT2 = 24, //站立受伤2
            ST_OBJ_STAND_HURT3 = 26, //站立受伤3
            ST_OBJ_ARI_HURT1 = 27, //空中受伤1
            ST_OBJ_ARI_HURT2 = 25, //空中受伤2
            ST_OBJ_FIRE_HURT = 29, //火焰受伤
            ST_OBJ_GRASPED = 28, //被擒拿
            ST_OBJ_DIE1 = 33,
            ST_OBJ_DIE2 = 34,
            ST_OBJ_MIJI = 36, //使用秘技
            ST_OBJ_DRIVE = 37, //驾驶铁索车
            ST_OBJ_FUHUO = 38, //复活
            ST_OBJ_CHANGE = 39;//兵器切换

    /**
     * States 40 to 44 continue the numbering after ST_OBJ_CHANGE, and each has its own row at the
     * end of ACTION_ID_MAP.
     */
    public static final byte ST_OBJ_UP_HORSE = 40; //上马
    public static final byte ST_OBJ_DOWN_HORSE = 41; //下马
    public static final byte ST_OBJ_SKILL4 = 42; //必杀技4
    public static final byte ST_OBJ_SKILL003 = 43; //必杀技3
    public static final byte ST_OBJ_SKILL002 = 44; //必杀技2
    /**
     * Slots of the property array. initProperty allocates it with PRO_LENGTH (22) entries, so
     * slots 19 to 21 fit alongside the PRO_OBJ_ slots inherited from XObject.
     */
    public static final byte PRO_LENGTH = 22,
            PRO_OBJ_LIFT = 20,
            PRO_OBJ_ISDRIVE = 21,
            PRO_CARTRIDGE_CLIP = 19;//子弹箱
    /**
     * Order codes held in order for one tick. getActionType yields 0, or 1 to 4 from plain
     * direction keys. Through ACTION_INFO's ORDER_ID column it yields the diagonal moves 5 to 8,
     * the runs 9 to 12, ORDER_ATTACK 18 and ORDER_SKILL1 19. The do* handlers switch on these
     * values.
     */
    public static final int ORDER_STAND = 0,
            ORDER_MOVE_UP = 1,
            ORDER_MOVE_DOWN = 2,
            ORDER_MOVE_LEFT = 3,
            ORDER_MOVE_RIGHT = 4,
            ORDER_MOVE_UP_LEFT = 5,
            ORDER_MOVE_UP_RIGHT = 6,
            ORDER_MOVE_DOWN_LEFT = 7,
            ORDER_MOVE_DOWN_RIGHT = 8,
            ORDER_RUN_UP = 9,
            ORDER_RUN_DOWN = 10,
            ORDER_RUN_LEFT = 11,
            ORDER_RUN_RIGHT = 12,
            ORDER_RUN_UP_LEFT = 13,
            ORDER_RUN_UP_RIGHT = 14,
            ORDER_RUN_DOWN_LEFT = 15,
            ORDER_RUN_DOWN_RIGHT = 16,
            ORDER_JUMP = 17,
            ORDER_ATTACK = 18, //普通攻击
            ORDER_SKILL1 = 19,
            ORDER_SKILL2 = 20,
            ORDER_SKILL3 = 21,
            ORDER_SKILL4 = 22,
            ORDER_UP_ATTACK = 23, //上攻击
            ORDER_DOWN_ATTACK = 24, //下攻击
            ORDER_LEFT_ATTACK = 25, //左攻击
            ORDER_RIGHT_ATTACK = 26, //右攻击
            ORDER_CHANGE = 27, //兵器切换
            ORDER_UP_DOWN_HORSE = 28, //上下马
            ORDER_SKILL002 = 29, //杀技
            ORDER_SKILL003 = 30; //必杀技3
    /**
     * While the jeep is driven, picks which of the two jeep states the hero falls back to:
     * ST_OBJ_RUN_STAND_ATTACK when true, ST_OBJ_RUN when false. setState and doStandHurt both read
     * it.
     */
    public static boolean bRunAndFire = false;
    /**
     * Static jeep mode shared by all instances. When true, the frame, box, speed and animation
     * queries read anim_jeep, setFace pins the face to DIR_RIGHT, and setState remaps requested
     * states to three jeep states.
     */
    private static boolean bDriveJeep = false;
    private static boolean bRideHorse = false;
    private static Animation anim_jeep;
    private static Animation anim_horse;
    public static int time;
    /**
     * True while the weapon picker is open. In action() it makes left, right and attack orders
     * browse and confirm equipChangeMap entries instead of running the state handlers. Any
     * setState call closes it.
     */
    public static boolean isSelectingWeapon = false;
    public static Vector vTask = new Vector<>();
    /**
     * setState reads this when a skill state is requested again while already held: if set, the
     * SKILL1 sound plays once and the flag is cleared. Entering SKILL1 through setState sets it.
     */
    public static boolean replaySkill1Sound = false;
    byte dirAuto;
    /**
     * Order decided for the current tick by getActionType, or kept from the previous tick while
     * the 7 key is held. Every do* handler reads it.
     */
    private int order;
    /**
     * Hits landed in the current chain. hurtEnemyS raises it and stamps time_lastAttack, and
     * action() closes the chain once more than 1000 ms pass without a hit.
     */
    public int seriesAttack;
    public long time_lastAttack;
    /**
     * When non-null, its animation, at the hero's action id shifted by getActionIDBase(), replaces
     * the hero's own animation for frames, boxes, speeds and painting.
     */
    public Goods weapon;
    /**
     * Attack orders buffered during a standing swing. doStandAttack spends one per chained swing,
     * and setState zeroes it on entering each swing.
     */
    int attackNumber = 0;
    /**
     * After doSkill2 or doSkill3 runs, this equals isActionOver() for that tick.
     */
    public boolean isOver = true;
    // key sequence for each combined action, indexed like ACTION_INFO
    public int[][] ACTION_ORDER = {{}, {Key.GK_NUM1}, {Key.GK_NUM3}, {Key.GK_NUM7}, {Key.GK_NUM9}, {Key.KEY_UP, Key.KEY_UP}, {Key.KEY_DOWN, Key.KEY_DOWN}, {Key.KEY_LEFT, Key.KEY_LEFT},
            {Key.KEY_RIGHT, Key.KEY_RIGHT}, {Key.KEY_FIRE}, {Key.GK_NUM0}};
    // columns: INDEX, LEVEL, TIME, IS_CONT, ORDER_ID, KEY_DELAY
    public int[][] ACTION_INFO = {
            {-2, -1, 0, 1, 0, 1},
            {0, 2, 0, 1, 5, 1},
            {0, 2, 0, 1, 6, 1},
            {0, 2, 0, 1, 7, 1},
            {0, 2, 0, 1, 8, 1},
            {0, 1, 0, 0, 9, 6},
            {0, 1, 0, 0, 10, 6},
            {0, 1, 0, 0, 11, 6},
            {0, 1, 0, 0, 12, 6},
            {0, 2, 0, 0, 18, 1},
            {0, 5, 0, 0, 19, 5}
    };

    /**
     * Ids are stored as decimal strings and contains compares with equals, so adding 7 twice
     * stores "7" only once.
     */
    public static final void addTask(int taskId) {
        if (!vTask.contains(String.valueOf(taskId))) {
            vTask.addElement(String.valueOf(taskId));
        }
    }

    /**
     * Answers from whichever animation drives the hero: the jeep animation, else the weapon's
     * animation at the shifted action id, else XObject. The jeep and weapon branches pass asc[0]
     * as the frame and also require asc[1] to be 0, so a key frame reports only on ticks where
     * that counter is zero.
     */
    public boolean isKeyFrame() {
        if (bDriveJeep) {
            boolean isAF = anim_jeep.isAttackFrame(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            return asc[1] == 0 && isAF;
        }
        if (weapon != null) {
            boolean isAF = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].isAttackFrame(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);
            return asc[1] == 0 && isAF;
        }
        return super.isKeyFrame();
    }

    /**
     * Looks up the reserve value of the current frame and stores it through setRes even when the
     * result is false. Only 1 to 7 count: a reserve of 3 on a tick with asc[1] at 0 is an attack
     * frame, while 0 or 8 never is.
     */
    public boolean isAttackFrame() {
        if (bDriveJeep) {
            int res = anim_jeep.getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            setRes(res);
            return asc[1] == 0 && res > 0 && res < 8;
        }
        if (weapon != null) {
            int res = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);

            setRes(res);
            return asc[1] == 0 && res > 0 && res < 8;
        }
        return super.isAttackFrame();
    }

    /**
     * Uses the same three-way source choice as isKeyFrame, without the asc[1] test.
     */
    public int getAttackFrameMoveDistance() {
        if (bDriveJeep) {
            return anim_jeep.getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        }
        if (weapon != null) {
            return CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);
        }
        return super.getAttackFrameMoveDistance();
    }

    /**
     * Reads box type 2 for the current frame, mirrors it when the hero faces 1, then shifts it to
     * map coordinates at the hero's position. Elements 0 and 2 are the horizontal edges: a box
     * from -10 to 30 becomes -30 to 10 when facing 1, and then both edges gain
     * baseInfo[INFO_OBJ_X].
     */
    public short[] getAttackBox() {
        short[] boxesInfo;
        if (bDriveJeep) {
            boxesInfo = anim_jeep.getBoxesInfo((byte) 2, baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            // The mirror is skipped only when both edges are 0, where negating and swapping would
            // change nothing.
            if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2]) && baseInfo[INFO_OBJ_FACE] == 1) {
                int temp = boxesInfo[0];
                boxesInfo[0] = (short) -boxesInfo[2];
                boxesInfo[2] = (short) -temp;
            }
            Tools.translate2MapCoordinate(boxesInfo, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
        } else if (weapon != null) {
            boxesInfo = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo(
                    (byte) 2,
                    baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(),
                    asc[0]);
            if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2]) && baseInfo[INFO_OBJ_FACE] == 1) {
                int temp = boxesInfo[0];
                boxesInfo[0] = (short) -boxesInfo[2];
                boxesInfo[2] = (short) -temp;
            }
            Tools.translate2MapCoordinate(boxesInfo, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
        } else {
            boxesInfo = super.getAttackBox();
        }
        return boxesInfo;
    }

    /**
     * Same as getAttackBox but with box type 1. hurtEnemyS and getCanHurtOneEnemy test the hero's
     * attack box against a target's collision box.
     */
    public short[] getCollisionBox() {
        short[] boxesInfo;
        if (bDriveJeep) {
            boxesInfo = anim_jeep.getBoxesInfo((byte) 1, baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2]) && baseInfo[INFO_OBJ_FACE] == 1) {
                int temp = boxesInfo[0];
                boxesInfo[0] = (short) -boxesInfo[2];
                boxesInfo[2] = (short) -temp;
            }
            Tools.translate2MapCoordinate(boxesInfo, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
        } else if (weapon != null) {
            boxesInfo = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo(
                    (byte) 1,
                    baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(),
                    asc[0]);
            if ((boxesInfo[0] != 0 || boxesInfo[0] != boxesInfo[2]) && baseInfo[INFO_OBJ_FACE] == 1) {
                int temp = boxesInfo[0];
                boxesInfo[0] = (short) -boxesInfo[2];
                boxesInfo[2] = (short) -temp;
            }
            Tools.translate2MapCoordinate(boxesInfo, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
        } else {
            boxesInfo = super.getCollisionBox();
        }

        return boxesInfo;
    }

    /**
     * Advances asc along the action of the animation in use. The weapon branch passes the shifted
     * action id, and it skips the update when the weapon animation id is not positive, the shifted
     * id is negative, or no animation is loaded in that slot.
     */
    public void updateAnimation() {
        if (bDriveJeep) {
            anim_jeep.updateActionSquenceController(baseInfo[INFO_OBJ_ACTION_ID], asc);
        } else if (weapon != null) {
            short animationID = weapon.baseInfo[INFO_OBJ_ANIMATION_ID];
            short actionID = (short) (baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase());
            if (animationID > 0 && actionID >= 0) {
                Animation anim = CGame.animations[animationID];
                if (anim != null) {
                    anim.updateActionSquenceController(actionID, asc);
                }
            }
        } else {
            super.updateAnimation();
        }
    }

    /**
     * Per-action horizontal speed from the active animation. setState copies it into
     * PRO_OBJ_MOVE_SPEED on every state change.
     */
    public int getActionVX() {
        if (bDriveJeep) {
            return anim_jeep.getActionVX(baseInfo[INFO_OBJ_ACTION_ID]);
        }
        if (weapon != null) {
            return CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getActionVX(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase());
        }
        return super.getActionVX();
    }

    /**
     * Unlike getActionAX, neither the jeep branch nor the weapon branch flips the sign for facing.
     */
    public int getActionVY() {
        if (bDriveJeep) {
            return anim_jeep.getActionVY(baseInfo[INFO_OBJ_ACTION_ID]);
        }
        if (weapon != null) {
            return CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getActionVY(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase());
        }
        return super.getActionVY();
    }

    /**
     * In the jeep and weapon branches the acceleration is negated when the hero faces 1, so an AX
     * of 4 becomes -4.
     */
    public int getActionAX() {
        int rv;
        if (bDriveJeep) {
            rv = anim_jeep.getActionAX(baseInfo[INFO_OBJ_ACTION_ID]);
            if (baseInfo[INFO_OBJ_FACE] == 1) {
                rv = -rv;
            }
        } else if (weapon != null) {

            rv = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getActionAX(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase());

            if (baseInfo[INFO_OBJ_FACE] == 1) {
                rv = -rv;
            }
        } else {
            rv = super.getActionAX();
        }

        return rv;
    }

    public int getActionAY() {
        if (bDriveJeep) {
            return anim_jeep.getActionAY(baseInfo[INFO_OBJ_ACTION_ID]);
        }
        if (weapon != null) {
            return CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getActionAY(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase());
        }
        return super.getActionAY();
    }

    /**
     * Hurt id of the current frame. hurtEnemyS and doGraspAttack add it to
     * XEnemy.ST_OBJ_STAND_HURT1 to choose the target's hurt state, and the attack handlers treat
     * id 10 as a frame that deals no damage. Without jeep or weapon, it reads the hero's own
     * animation slot directly instead of calling XObject.
     */
    public final int getAttackFrameHurtID() {
        int id;
        if (bDriveJeep) {
            id = anim_jeep.getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        } else if (weapon != null) {
            id = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);
        } else {
            id = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        }
        return id;
    }
    /**
     * Set by updateFaceAndForDir when the requested direction is the exact opposite of the current
     * one. doMove and doRun then drop to ST_OBJ_STAND for that tick instead of stepping.
     */
    private boolean haveAthwart = false;
    /**
     * Step of the standing or grasp combo, 0 to 2. The step after 2 resets it to 0 and returns the
     * hero to standing.
     */
    private int attackId = 0;
    /**
     * A tick counter that also records hit chains. action() adds 1 per tick, and hurtEnemyS adds
     * HURTBASETIME per hit and rounds down to a multiple of 20, so hurtNumber / 20 counts the hits
     * in the current chain.
     */
    public int hurtNumber = 0;
    /**
     * Extra damage per reserve point above 1: a frame reserve of res gives (res - 1) * 20, so res
     * 4 adds 60.
     */
    public final int HURTBASETIME = 20;
    public final int SHOW_HURTNUMBER_BASE = 2;
    public static int dieNumber = 0;
    /**
     * Static score shared by all heroes. addPoint raises it, and action() advances meedIndex each
     * time it passes the next multiple of MEEDBASE.
     */
    public static int point = 0;
    public static int meedIndex = 0;
    public final int MEEDBASE = 60000;
    /**
     * Counts down once per action() tick while it is 0 or more; -1 means off. setState sets it to
     * 40 on WIN, DIE1 and DIE2. While it is above 0, canBeHurt is false and paint skips the odd
     * values, so the sprite blinks.
     */
    public static int wudiTime = -1;

    /**
     * Resets the shared per-life statics (meedIndex, point, wudiTime) and builds a fresh property
     * array. Attack and the drive flag come from the role parameters in baseInfo, and HP and MP
     * start full at 1000. for_dir and nextFace copy the current direction and face, so the first
     * setFace and setDir keep them.
     */
    public void initProperty() {
        XHero.meedIndex = 0;
        this.property = new short[XHero.PRO_LENGTH];
        for_dir = baseInfo[INFO_OBJ_DIR];
        nextFace = baseInfo[INFO_OBJ_FACE];
        this.property[PRO_OBJ_PHYSICS_ATTACK] = baseInfo[dActorClass.Index_Param_ROLE_PHYSICSATTACK];
        this.property[PRO_OBJ_HP] = this.property[PRO_OBJ_MAXHP] = 1000;
        this.property[PRO_OBJ_MP] = this.property[PRO_OBJ_MAXMP] = 1000;
        this.property[XHero.PRO_OBJ_ISDRIVE] = baseInfo[dActorClass.Index_Param_ROLE_DRIVE];
        point = 0;
        wudiTime = -1;
        seleIndex = 0;
        changeIndex = 0;
        isUp = false;
        // Nine identical cartoon controls are registered. action() and paint later address
        // cartoonControl slot 8 for the water effect.
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        addCartoonControl(
                CGame.systemFaceAniID,
                (short) 31,
                570,
                35,
                0,
                0,
                false,
                (byte) 0,
                100);
        // In jeep mode the hero starts in ST_OBJ_RUN, the same state getInitState reports. This
        // call also passes through deleteMP and the jeep remap in setState.
        if (XHero.bDriveJeep) {
            setState(XHero.ST_OBJ_RUN);
        }

    }

    /**
     * Chooses the animation action for the current state. In jeep mode only STAND, RUN,
     * RUN_STAND_ATTACK and STAND_HURT1 have actions (1, 1, 2 and 3), and any other state keeps the
     * running action. Otherwise the state indexes ACTION_ID_MAP, except ST_OBJ_AUTOMOVE, which
     * keeps whatever action is playing.
     */
    public void setAction() {
        if (XHero.bDriveJeep) {
            switch (baseInfo[INFO_OBJ_STATE]) {
                case ST_OBJ_STAND:
                    setAnimationAction((short) 1);
                    break;
                case ST_OBJ_RUN:
                    setAnimationAction((short) 1);
                    break;
                case ST_OBJ_RUN_STAND_ATTACK:
                    setAnimationAction((short) 2);
                    break;
                case ST_OBJ_STAND_HURT1:
                    setAnimationAction((short) 3);
                    break;
            }
        } else {
            if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_AUTOMOVE) {
                return;
            }
            super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
        }
    }
    /**
     * Age counters and on flags of the four timed buffs. Each check* call ages its buff by one and
     * ends it at 150. The setCheck* methods turn one buff on and clear its partner: Dunpai pairs
     * with Xuanfeng, and Dajian with Xiezi.
     */
    public int dajianTime;
    public int dunpaiTime;
    public int xuanfengTime;
    public int xieziTime;
    boolean isDunpai;
    boolean isDajian;
    boolean isXiezi;
    boolean isXuanfeng;

    /**
     * One logic tick of the hero; it returns false in every path. The work runs in order: passive
     * MP recovery, skill cooldowns, closing a timed-out hit chain, reading input into order and
     * facing, and the chain record in hurtNumber. Then comes either the meed step, which skips
     * everything else this tick, or movement, weapon picking, horse toggling and the per-state
     * handler, followed by frame skipping and the water check.
     */
    public boolean action() {

        // MP recovers only while CGame.curHero is outside the four MP-draining skill states. This
        // test reads curHero, not this object.
        if (CGame.curHero.baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL002 && CGame.curHero.baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL003 && CGame.curHero.baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL1 && CGame.curHero.baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL4) {
            recoverMP();
        }
        // Each skill cooldown set by deleteMP counts down by one per tick and stops at 0.
        for (int i = 0; i < CGame.curCollTime.length; i++) {
            if (CGame.curCollTime[i] > 0) {
                CGame.curCollTime[i]--;
            }
        }

        // A chain ends when more than 1000 ms pass since the last hit. Its length raises each
        // best-chain record that is lower and adds to the level, challenge and PK totals. The game
        // record is saved only when the all-game best rises: 12 hits against a stored best of 9
        // set it to 12 and save once.
        if (seriesAttack > 0 && System.currentTimeMillis() - time_lastAttack > 1000) {
            Achievement.getInstance().bestHitNum = seriesAttack;
            if (CGame.bestDouHit < seriesAttack) {
                CGame.bestDouHit = seriesAttack;
            }
            if (CGame.curChalBestDouHit < seriesAttack) {
                CGame.curChalBestDouHit = seriesAttack;
            }
            if (CGame.curPKBestDouHit < seriesAttack) {
                CGame.curPKBestDouHit = seriesAttack;
            }
            if (CGame.gameBestDouHit < seriesAttack) {
                CGame.gameBestDouHit = seriesAttack;
                Record.saveGameRecord();
            }
            CGame.curLvDouHitCount += seriesAttack;
            CGame.curChalDouHitCount += seriesAttack;
            CGame.curPKDouHitCount += seriesAttack;
            seriesAttack = 0;
            GameUI.showSeriesAttackNumber(seriesAttack);
        }
        // The flag is cleared just before the test, so the input block runs on every tick.
        CGame.isTouchSkill = false;
        if (!CGame.isTouchSkill) {
            // While the 7 key is down, getActionType is not called, so the combo tables neither
            // advance nor time out and order keeps the previous tick's value. The exception is a
            // hero already in ST_OBJ_SKILL1, who gets ORDER_SKILL1, which doSkill1 takes as the
            // signal to end the skill.
            if (Key.IsKeyHold(Key.GK_NUM7) || Key.IsKeyPressed(Key.GK_NUM7)) {
                if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_SKILL1) {
                    order = ORDER_SKILL1;
                }
            } else {
                getActionType();
            }
            updateFaceAndForDir();

        }

        // hurtNumber grows by one per tick, except during ST_OBJ_WIN or while SLEEP2_OPEN is set.
        if (baseInfo[INFO_OBJ_STATE] != ST_OBJ_WIN && !SLEEP2_OPEN) {
            hurtNumber++;
        }
        // When the counter reaches 19 modulo 20, hurtNumber / 20 is the number of hits in the
        // chain, and it becomes the level record if larger. Example: a hit at 7 gives 27, rounded
        // to 20; a second hit at 30 gives 50, rounded to 40; at 59 a chain of 2 is recorded and
        // the counter restarts at 0.
        if (hurtNumber % 20 == 19) {

            if ((hurtNumber / 20) > CGame.levelLXNumber) {

                CGame.levelLXNumber = (hurtNumber / 20);
            }
            hurtNumber = 0;
        }
        // Each time point reaches (meedIndex + 1) * 60000 and the current action has finished,
        // meedIndex rises by one and message 1 is shown, and the rest of the tick is skipped. With
        // point at 125000 and meedIndex at 0, this happens on two consecutive ticks and ends at 2.
        if (XHero.point >= (meedIndex + 1) * MEEDBASE && isActionOver()) {
            XHero.meedIndex++;
            if (baseInfo[INFO_OBJ_STATE] == ST_OBJ_DRIVE) {
            }
            CGame.intGetMessage(1, ":1", 16579514, 6369797);
        } else {
            // Key frames apply the frame's move distance before any state logic runs.
            if (isKeyFrame()) {
                moveAttackDistance();
            }
            if (wudiTime >= 0) {
                wudiTime--;
            }
            // Weapon picking opens only when the level offers more than one equipment entry and MP
            // is full. Opening it moves the selection one step forward.
            if (order == ORDER_CHANGE) {
                if (isCanChange()) {
                    if (property[PRO_OBJ_MP] < property[PRO_OBJ_MAXMP]) {
                        CGame.intGetMessage(8, "", 16579514, 6369797);
                    } else {
                        XHero.isSelectingWeapon = true;
                        nextChange();
                    }
                } else {
                    CGame.intGetMessage(6, "", 16579514, 6369797);
                }
            }
            // Horse toggling returns at once, so the state handler does not run on that tick.
            // Mounting switches the animation through upHorse before the mount state is set, while
            // dismounting switches back only when the dismount action ends.
            if (!XHero.isSelectingWeapon && order == ORDER_UP_DOWN_HORSE) {
                if (isCanHorse()) {
                    if (isUp) {
                        setState(ST_OBJ_DOWN_HORSE);
                        return false;
                    }
                    upHorse();
                    setState(ST_OBJ_UP_HORSE);
                    return false;
                }
                CGame.intGetMessage(5, "", 16579514, 6369797);
            }
            // While picking, the state handler does not run. Left and right move the selection
            // with wrap-around. Attack either applies a different choice, spending all MP, or
            // closes the picker when the choice is unchanged.
            if (XHero.isSelectingWeapon) {
                if (order == ORDER_MOVE_LEFT || order == ORDER_RUN_LEFT) {
                    preChange();
                }
                if (order == ORDER_MOVE_RIGHT || order == ORDER_RUN_RIGHT) {
                    nextChange();
                }
                if (order == ORDER_ATTACK) {
                    // The setState call that follows also closes the picker and copies seleIndex
                    // back into changeIndex.
                    if (upChange()) {
                        property[PRO_OBJ_MP] = 0;
                        setState(ST_OBJ_CHANGE);
                        isUp = false;
                    } else {
                        XHero.isSelectingWeapon = false;
                    }
                }
            } else {
                // A state with no case here runs no per-state logic on this tick.
                switch (baseInfo[INFO_OBJ_STATE]) {
                    case ST_OBJ_STAND:
                        recoverHP();
                        doStand();
                        break;
                    case ST_OBJ_MOVE:
                        doMove();
                        break;
                    case ST_OBJ_RUN:
                        doRun();
                        break;
                    case ST_OBJ_GRASP:
                        doGrasp();
                        break;
                    case ST_OBJ_COLLECT:
                        doCollect();
                        break;
                    case ST_OBJ_STAND_ATTACK1:
                        doStandAttack();
                        break;
                    case ST_OBJ_STAND_ATTACK2:
                        doStandAttack();
                        break;
                    case ST_OBJ_STAND_ATTACK3:
                        doStandAttack();
                        break;
                    case ST_OBJ_RISE:

                        doRise();
                        break;
                    case ST_OBJ_RUN_STAND_ATTACK:
                        doRunStandAttack();
                        break;
                    case ST_OBJ_CHUCK:
                        doChuck();
                        break;
                    case ST_OBJ_WIN:

                        doWin();
                        break;
                    case ST_OBJ_REST:
                        doRest();
                        break;
                    case ST_OBJ_SKILL1:
                        doSkill1();
                        break;
                    case ST_OBJ_STAND_HURT1:
                    case ST_OBJ_STAND_HURT2:
                        doStandHurt();
                        break;
                    case ST_OBJ_ARI_HURT2:
                        doAriHurt();
                        break;
                    case ST_OBJ_FIRE_HURT:
                        doFireHurt();
                        break;
                    case ST_OBJ_DIE1:
                    case ST_OBJ_DIE2:
                        doDie();
                        break;
                    case ST_OBJ_MIJI:
                        doMiji();
                        break;
                    case ST_OBJ_DRIVE:
                        doDrive();
                        break;
                    case ST_OBJ_SKILL002:
                        doSkill2();
                        break;
                    case ST_OBJ_SKILL003:
                        doSkill3();
                        break;
                    case ST_OBJ_SKILL4:
                        doSkill4();
                        break;
                    case ST_OBJ_FUHUO:
                        doFuhuo();
                        break;
                    case ST_OBJ_CHANGE:
                        doChange();
                        break;
                    case ST_OBJ_UP_HORSE:
                        doUphorse();
                        break;
                    case ST_OBJ_DOWN_HORSE:
                        doDownhorse();
                        break;
                    case ST_OBJ_AUTOMOVE:
                        doAutoMove();
                        break;

                }
                // On a key frame where the last attack check hit nothing, asc[1] advances by the
                // frame's skip count. hitLanded is cleared only on attack key frames in hurtEnemyS
                // and is set by a hit there or in hurtMidObject, so it can hold an earlier frame's
                // result.
                if (isKeyFrame()) {
                    if (!hitLanded) {
                        asc[1] += getAttackFrameSkipNum(); //动画跳帧
                    }

                }
                //游泳
                if (CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]) == 3) {
                    // A map data value of 3 under the hero marks water. The effect in cartoon slot
                    // 8 starts once, on entry, with mode -1.
                    if (!isShowWater) {
                        isWater = true;
                        isShowWater = true;
                        updateCartoonControl(8, CGame.systemFaceAniID, (short) 6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte) -1);
                    }

                } else {
                    // Every tick off water resets both flags and sends slot 8 mode 0.
                    isWater = false;
                    isShowWater = false;
                    updateCartoonControl(8, CGame.systemFaceAniID, (short) 6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte) 0);
                }
            }
        }

        return false;

    }

    /**
     * Idle handler. In jeep mode only up and down orders move the hero, through moveAStepTowards
     * with speeds 0 and 1. Otherwise idle ticks add up in logicRunTime, which setState resets, and
     * on the 41st idle tick the hero rests. Any move, run, jump, attack or skill order starts the
     * matching state.
     */
    public void doStand() {
        if (XHero.bDriveJeep) {
            switch (order) {
                case ORDER_MOVE_UP:
                    moveAStepTowards(DIR_UP, 0, 1);
                    break;
                case ORDER_MOVE_DOWN:
                    moveAStepTowards(DIR_DOWN, 0, 1);
                    break;
            }
        } else {
            switch (order) {
                case ORDER_STAND:
                    logicRunTime++;
                    if (logicRunTime > 40) {
                        setState(ST_OBJ_REST);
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
                    // A direction change is applied with setFace and setDir before entering
                    // ST_OBJ_MOVE; both branches end in the same state.
                    if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                        setFace();
                        setDir();
                        setState(ST_OBJ_MOVE);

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
                case ORDER_JUMP:
                    setState(ST_OBJ_JUMP);
                    break;
                // Attack first looks for the first goods item this hero can pick up. Picking it
                // up, credited to CGame.curHero, replaces the attack with ST_OBJ_COLLECT.
                case ORDER_ATTACK:
                    boolean haveGoods = false;
                    for (int i = 0; i < CGame.pGoods; i++) {
                        Goods goods = (Goods) CGame.getObject(CGame.goodsTable[i]);
                        if (goods != null && goods.canBePickup(this)) {
                            goods.pickup(CGame.curHero);
                            haveGoods = true;
                            break;
                        }
                    }
                    if (!haveGoods) {
                        setState(ST_OBJ_STAND_ATTACK1);
                    } else {
                        setState(ST_OBJ_COLLECT);
                    }
                    break;
                case ORDER_SKILL1:
                    setState(ST_OBJ_SKILL1);
                    break;
                case ORDER_SKILL2:
                    setState(ST_OBJ_SKILL2);
                    break;
                case ORDER_SKILL3:
                    setState(ST_OBJ_SKILL3);
                    break;
                case ORDER_SKILL4:
                    setState(ST_OBJ_SKILL4);
                    break;
                case ORDER_SKILL002:
                    setState(ST_OBJ_SKILL002);
                    break;

                case ORDER_SKILL003:
                    setState(ST_OBJ_SKILL003);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Walking handler. On a key frame with no enemy held, the first on-screen enemy that can be
     * chucked and whose collision box meets the attack box is grabbed. Otherwise a reversed
     * direction stops the hero, and the order picks the next state or a step. Run orders reach the
     * default case and leave the hero walking.
     */
    public void doMove() {
        // seleEnemyId has to be tested before getCanHurtOneEnemy, because that call overwrites it
        // with the found enemy or -1.
        if (isKeyFrame() && seleEnemyId == -1 && getCanHurtOneEnemy(1)) {
            // The grabbed enemy turns to face the hero. It is placed 1 unit off the hero's x, on
            // the side given by the hero's face, and 1 unit up, and then the hero enters
            // ST_OBJ_GRASP.
            CGame.objList[seleEnemyId].nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
            CGame.objList[seleEnemyId].setState(XEnemy.ST_OBJ_GRASPED);
            if (baseInfo[INFO_OBJ_FACE] == 0) {
                CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_X] = (short) (baseInfo[INFO_OBJ_X] - 1);
            } else {
                CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_X] = (short) (baseInfo[INFO_OBJ_X] + 1);
            }
            CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_Y] = (short) (baseInfo[INFO_OBJ_Y] - 1);
            setState(ST_OBJ_GRASP);
        } else {
            if (haveAthwart) {
                setState(ST_OBJ_STAND);
            } else {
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
                        // Both axes step at PRO_OBJ_MOVE_SPEED, which setState loaded from the
                        // walk action's VX.
                        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED],
                                property[PRO_OBJ_MOVE_SPEED]);
                        break;
                    case ORDER_JUMP:
                        setState(ST_OBJ_JUMP);
                        break;
                    case ORDER_ATTACK:
                        //检测是否有可拾取物品，无则进行普攻，有则拾取
                        boolean haveGoods = false;
                        for (int i = 0; i < CGame.pGoods; i++) {
                            Goods goods = (Goods) CGame.getObject(CGame.goodsTable[i]);
                            if (goods != null && goods.canBePickup(this)) {
                                goods.pickup(CGame.curHero);
                                haveGoods = true;
                                break;
                            }
                        }
                        if (!haveGoods) {
                            setState(ST_OBJ_STAND_ATTACK1);
                        } else {
                            setState(ST_OBJ_COLLECT);
                        }
                        break;
                    case ORDER_SKILL1:
                        setState(ST_OBJ_SKILL1);
                        break;
                    case ORDER_SKILL2:
                        setState(ST_OBJ_SKILL2);
                        break;
                    case ORDER_SKILL3:
                        setState(ST_OBJ_SKILL3);
                        break;
                    case ORDER_SKILL4:
                        setState(ST_OBJ_SKILL4);
                        break;
                    case ORDER_SKILL002:
                        setState(XHero.ST_OBJ_SKILL002);
                        break;

                    case ORDER_SKILL003:
                        setState(ST_OBJ_SKILL003);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Running handler. hurtEnemyS runs first, so running frames that carry an attack box can hit.
     */
    public void doRun() {
        hurtEnemyS();
        // In jeep mode each order adds an explicit offset at half the move speed (direction -1),
        // and every tick also takes a second step toward DIR_RIGHT at full speed. With speed 8, an
        // up-left order steps by -4 and -4, then right by 8. Integer division makes speed 7 give 3
        // in either sign.
        if (XHero.bDriveJeep) {
            switch (order) {
                case ORDER_MOVE_UP:
                    moveAStepTowards(-1, 0, -property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_DOWN:
                    moveAStepTowards(-1, 0, property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_LEFT:
                    moveAStepTowards(-1, -property[PRO_OBJ_MOVE_SPEED] / 2, 0);
                    break;
                case ORDER_MOVE_RIGHT:
                    moveAStepTowards(-1, property[PRO_OBJ_MOVE_SPEED] / 2, 0);
                    break;
                case ORDER_MOVE_UP_LEFT:
                    moveAStepTowards(-1, -property[PRO_OBJ_MOVE_SPEED] / 2, -property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_UP_RIGHT:
                    moveAStepTowards(-1, property[PRO_OBJ_MOVE_SPEED] / 2, -property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_DOWN_LEFT:
                    moveAStepTowards(-1, -property[PRO_OBJ_MOVE_SPEED] / 2, property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_DOWN_RIGHT:
                    moveAStepTowards(-1, property[PRO_OBJ_MOVE_SPEED] / 2, property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
            }
            moveAStepTowards(DIR_RIGHT, property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        } else {
            if (haveAthwart) {
                setState(ST_OBJ_STAND);
            } else {
                switch (order) {
                    case ORDER_STAND:
                        // Releasing the keys does not stop the run at once. logicRunTime (0 after
                        // setState, or reset to -1 if positive) falls by one per idle tick while
                        // the hero keeps stepping; below -5 the hero stands, so starting from 0
                        // the sixth idle tick stops the run. Move orders do not restore the count,
                        // so idle ticks add up over the run.
                        if (logicRunTime > 0) {
                            logicRunTime = -1;
                        } else {
                            logicRunTime--;
                        }
                        if (logicRunTime < -5) {
                            setState(ST_OBJ_STAND);
                        }
                        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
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
                    case ORDER_JUMP:
                        setState(ST_OBJ_RUN_JUMP);
                        break;
                    case ORDER_ATTACK:
                        setState(ST_OBJ_RUN_STAND_ATTACK);
                        // count is zeroed here and again inside setState.
                        count = 0;
                        break;
                    case ORDER_SKILL1:
                        setState(ST_OBJ_SKILL1);
                        break;
                    case ORDER_SKILL2:
                        setState(ST_OBJ_SKILL2);
                        break;
                    case ORDER_SKILL3:
                        setState(ST_OBJ_SKILL3);
                        break;
                    case ORDER_SKILL4:
                        setState(ST_OBJ_SKILL4);
                        break;
                    case ORDER_SKILL002:
                        setState(XHero.ST_OBJ_SKILL002);
                        break;

                    case ORDER_SKILL003:
                        setState(ST_OBJ_SKILL003);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Jump handler. Vertical and diagonal moves or runs steer during the jump and land into
     * walking or running when the action ends. A horizontal order or side attack on a key frame
     * turns the hero that way and launches ST_OBJ_SKILL3. Attack on a key frame becomes the
     * standing jump attack toward the current face.
     */
    public void doJump() {
        switch (order) {
            case ORDER_STAND:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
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
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_MOVE_LEFT:
            case ORDER_RUN_LEFT:
            case ORDER_LEFT_ATTACK:
                if (isKeyFrame()) {
                    nextFace = DIR_LEFT;
                    for_dir = DIR_LEFT;
                    setFace();
                    setDir();
                    setState(ST_OBJ_SKILL3);
                }
                break;
            case ORDER_MOVE_RIGHT:
            case ORDER_RUN_RIGHT:
            case ORDER_RIGHT_ATTACK:
                if (isKeyFrame()) {
                    nextFace = DIR_RIGHT;
                    for_dir = DIR_RIGHT;
                    setFace();
                    setDir();
                    setState(ST_OBJ_SKILL3);
                }
                break;
            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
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
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_JUMP:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_ATTACK:
                if (isKeyFrame()) {
                    // getDirWithFace turns the face into a direction, so the attack keeps the side
                    // the hero faces.
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    setState(ST_OBJ_STAND_JUMP_ATTACK);
                }
                break;
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL2:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            // This order switches at once, without waiting for the jump to end.
            case ORDER_SKILL3:
                setState(ST_OBJ_SKILL3);
                break;
            default:
                break;
        }
    }

    /**
     * Running jump. Unlike doJump, stand, move and run orders keep the hero stepping along its
     * direction with no steering, and it lands into running. Attack on a key frame becomes
     * ST_OBJ_RUN_JUMP_ATTACK.
     */
    public void doRunJump() {
        switch (order) {
            case ORDER_STAND:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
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
                    setState(ST_OBJ_RUN);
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
                if (isActionOver()) {
                    setState(ST_OBJ_RUN);
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_JUMP:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_ATTACK:
                if (isKeyFrame()) {
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    setState(ST_OBJ_RUN_JUMP_ATTACK);
                }
                break;
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL2:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL3:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Standing combo of up to three swings. On a key frame, hurt id 10 deals no damage; a weapon
     * with a bullet id of 0 or more fires on attack frames; otherwise melee damage goes through
     * hurtEnemyS. The order switch then decides whether to chain the next swing, leave for walking
     * or running once the swing ends, jump, or cancel into a skill at once.
     */
    public void doStandAttack() {
        if (isKeyFrame()) {
            // For hurt id 10, only the reserve lookup runs and no target is checked.
            if (getAttackFrameHurtID() == 10) {
                CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                        baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            } else {
                // A shot starts at the attack box's left edge, at the hero's y. The last argument
                // is the distance from the hero's y to element 1 of the attack box: with the hero
                // at y 200 and element 1 at 140, that is 60. Every weapon type takes the same
                // default case.
                if (weapon != null && weapon.property[Goods.PI_BULLET_ID] >= 0) {
                    if (weapon != null) {
                        if (isAttackFrame()) {
                            switch (weapon.baseInfo[dActorClass.Index_Param_ROLE1_WEAPON_TYPE]) {
                                default:
                                    int x = getAttackBox()[0];
                                    int y = getAttackBox()[1];
                                    weapon.attack(baseInfo[INFO_OBJ_FACE] == 1, x,
                                            baseInfo[INFO_OBJ_Y], Math.abs(y - baseInfo[INFO_OBJ_Y]));
                            }
                        }
                    }
                } else {
                    hurtEnemyS();
                }
                // After a key frame the moving direction is realigned with the face.
                for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                setDir();
            }
        }
        switch (order) {
            // With no order, a swing that ends spends one buffered press to move to the next step,
            // so presses made during swing 1 carry the hero into swing 2. After step 2 the combo
            // resets to standing.
            case ORDER_STAND:
                if (isActionOver()) {
                    if (attackNumber > 0) {
                        attackNumber--;
                        attackId++;
                        if (attackId <= 2) {
                            setState((short) (attackId + ST_OBJ_STAND_ATTACK1));
                        } else if (attackId > 2) {
                            attackId = 0;
                            setState(ST_OBJ_STAND);
                        }
                    } else {
                        setState(ST_OBJ_STAND);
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
            case ORDER_JUMP:
                // A jump order cancels the swing at once.
                setState(ST_OBJ_JUMP);
                break;
            // Each tick with ORDER_ATTACK buffers one press, so the check below always finds one,
            // and a finished swing goes to the next step: ATTACK1, ATTACK2, ATTACK3, then attackId
            // 3 resets to 0 and the hero stands. Entering each swing through setState zeroes
            // attackNumber and sets attackId to that swing's step.
            case ORDER_ATTACK:
                attackNumber++;
                if (isActionOver()) {
                    if (attackNumber > 0) {
                        attackNumber--;
                        attackId++;
                    } else {
                        attackId = 0;
                    }
                    if (attackId <= 2) {
                        setState((short) (attackId + ST_OBJ_STAND_ATTACK1));
                    } else if (attackId > 2) {
                        attackId = 0;
                        setState(ST_OBJ_STAND);
                    }
                }
                break;
            // Skill orders cancel the swing at once, but setState can still refuse them when MP is
            // short.
            case ORDER_SKILL1:
                setState(ST_OBJ_SKILL1);
                break;
            case ORDER_SKILL2:
                setState(ST_OBJ_SKILL2);
                break;
            case ORDER_SKILL3:
                setState(ST_OBJ_SKILL3);
                break;
            case ORDER_SKILL4:
                setState(ST_OBJ_SKILL4);
                break;
            case ORDER_SKILL002:
                setState(XHero.ST_OBJ_SKILL002);
                break;

            case ORDER_SKILL003:
                setState(ST_OBJ_SKILL003);
                break;
            default:
                break;
        }
    }

    /**
     * hurtEnemyS runs every tick and acts only on attack key frames. Every order waits for the
     * action to end, then lands into standing, walking or running.
     */
    public void doStandJumpAttack() {
        hurtEnemyS();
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
                break;
            case ORDER_JUMP:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_ATTACK:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL2:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL3:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Running attack. Damage is skipped on hurt id 10 frames. In jeep mode steering matches doRun,
     * including the rightward step, and this handler never leaves the state. Otherwise the hero
     * keeps moving along its direction and returns to running or standing when the action ends.
     */
    public void doRunStandAttack() {
        if (getAttackFrameHurtID() == 10) {
            CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                    baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        } else {
            hurtEnemyS();
        }
        if (XHero.bDriveJeep) {
            switch (order) {
                case ORDER_MOVE_UP:
                    moveAStepTowards(-1, 0, -property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_DOWN:
                    moveAStepTowards(-1, 0, property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_LEFT:
                    moveAStepTowards(-1, -property[PRO_OBJ_MOVE_SPEED] / 2, 0);
                    break;
                case ORDER_MOVE_RIGHT:
                    moveAStepTowards(-1, property[PRO_OBJ_MOVE_SPEED] / 2, 0);
                    break;
                case ORDER_MOVE_UP_LEFT:
                    moveAStepTowards(-1, -property[PRO_OBJ_MOVE_SPEED] / 2, -property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_UP_RIGHT:
                    moveAStepTowards(-1, property[PRO_OBJ_MOVE_SPEED] / 2, -property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_DOWN_LEFT:
                    moveAStepTowards(-1, -property[PRO_OBJ_MOVE_SPEED] / 2, property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
                case ORDER_MOVE_DOWN_RIGHT:
                    moveAStepTowards(-1, property[PRO_OBJ_MOVE_SPEED] / 2, property[PRO_OBJ_MOVE_SPEED] / 2);
                    break;
            }
            moveAStepTowards(DIR_RIGHT, property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        } else {
            switch (order) {
                case ORDER_STAND:
                    if (isActionOver()) {
                        setState(ST_OBJ_STAND);
                    }
                    moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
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
                        setState(ST_OBJ_RUN);
                    }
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
                    if (isActionOver()) {
                        setState(ST_OBJ_RUN);
                    }
                    if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                        setFace();
                        setDir();
                    }
                    moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                    break;
                case ORDER_JUMP:
                    if (isActionOver()) {
                        setState(ST_OBJ_STAND);
                    }
                    break;
                case ORDER_ATTACK:
                    if (isActionOver()) {
                        setState(ST_OBJ_STAND);
                    }
                    break;
                case ORDER_SKILL1:
                    if (isActionOver()) {
                        setState(ST_OBJ_STAND);
                    }
                    break;
                case ORDER_SKILL2:
                    if (isActionOver()) {
                        setState(ST_OBJ_STAND);
                    }
                    break;
                case ORDER_SKILL3:
                    if (isActionOver()) {
                        setState(ST_OBJ_STAND);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same flow as doRunJump, except that damage is checked every tick and an attack order only
     * waits for landing.
     */
    public void doRunJumpAttack() {
        hurtEnemyS();
        switch (order) {
            case ORDER_STAND:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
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
                    setState(ST_OBJ_RUN);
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
                if (isActionOver()) {
                    setState(ST_OBJ_RUN);
                }
                moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;
            case ORDER_JUMP:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_ATTACK:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL2:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            case ORDER_SKILL3:
                if (isActionOver()) {
                    setState(ST_OBJ_STAND);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A held skill that drains MP each tick. Cardinal moves steer it through the two-argument
     * moveAStepTowards at 10; ORDER_SKILL1 ends it; any other order sets the direction to -1. Each
     * loop end asks for the same state again, and once MP falls to 20 or below the hero stands.
     * From 1000 MP, with no recovery in this state, that takes 49 ticks (1000 - 49 * 20 = 20).
     */
    public void doSkill1() {

        logicRunTime++;
        // CGame.controlSkill1 forces an immediate stand, and setState clears that flag as it makes
        // the change.
        if (CGame.controlSkill1) {
            setState(ST_OBJ_STAND);
        } else {
            switch (order) {
                case ORDER_MOVE_UP:
                case ORDER_MOVE_DOWN:
                case ORDER_MOVE_LEFT:
                case ORDER_MOVE_RIGHT:
                    if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                        setFace();
                        setDir();
                    }
                    moveAStepTowards(baseInfo[INFO_OBJ_DIR], 10);
                    break;
                case ORDER_SKILL1:
                    replaySkill1Sound = false;
                    setState(ST_OBJ_STAND);
                    break;
                default:
                    baseInfo[INFO_OBJ_DIR] = -1;
                    break;
            }
            if (getAttackFrameHurtID() == 10) {
                CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                        baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            } else {
                hurtEnemyS();
            }
            // replaySkill1Sound set before setState(SKILL1) lets the loop restart and replay its sound
            // once, instead of being dropped as a repeated state.
            if (isActionOver()) {
                replaySkill1Sound = true;
                setState(ST_OBJ_SKILL1);
            }
            // The drain runs on every tick of the skill, including the tick that ends it.
            addMP(-20);

            // The flag set here is consumed by the setState call right after it, which clears it
            // again while switching to ST_OBJ_STAND.
            if (property[PRO_OBJ_MP] <= 20) {
                CGame.controlSkill1 = true;
                setState(ST_OBJ_STAND);
            }
        }
    }
    /**
     * Tick counter for the bullet pattern in doSkill2. setState zeroes it on every call, including
     * calls that return early for a repeated skill state.
     */
    public int count = 0;

    /**
     * Handler for ST_OBJ_SKILL002. It deals no direct damage; instead it spawns bullets in a
     * repeating five-tick pattern across four 120-unit columns measured from the camera, and ends
     * in standing when the action finishes.
     */
    public void doSkill2() {
        // After these two steps, isOver equals isActionOver() for this tick.
        if (isOver) {
            isOver = false;
        }
        if (isActionOver()) {
            isOver = true;
        }
        logicRunTime++;
        switch (order) {
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }
                break;
            // Skill orders restart a skill only on the tick the action ends. A request for the
            // state already held returns early from setState, apart from zeroing count.
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL1);
                }
                break;
            case ORDER_SKILL002:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL002);
                }
                break;
            case ORDER_SKILL003:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL003);
                }
                break;
            case ORDER_SKILL4:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL4);
                }
                break;
            default:
                break;
        }

        if (getAttackFrameHurtID() == 10) {
            CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                    baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        }
        int x, y;
        // count cycles 1, 2, 3, 4, 0, one step per tick, with 5 wrapping to 0. The tick with count
        // 0 spawns nothing.
        count++;
        if (count % 5 == 0) {
            count = 0;
        }
        int[] pos1 = {1, 2};
        int[] pos2 = {1, 2};
        if (count == 1) {
            pos1 = getTwoRandomValues(4);
            // x = (slot - 1) * 120, plus a random 0 to 59, plus cameraTX; y = a random 0 to 149,
            // plus 30, plus cameraTY. Example: slot 3 gives x from 240 to 299 past the camera. The
            // count-2 spawns add 60, so slot 3 then gives 300 to 359.
            x = (pos1[0] - 1) * 120 + 0 + Math.abs(random.nextInt() % 60) + CGame.cameraTX;
            y = Math.abs(random.nextInt() % 150) + 30 + CGame.cameraTY;
            Bullet.add("剑雨", 6, baseInfo[INFO_OBJ_FACE] == 0, x, y, 0, this);
            x = (pos1[1] - 1) * 120 + 0 + Math.abs(random.nextInt() % 60) + CGame.cameraTX;
            y = Math.abs(random.nextInt() % 150) + 30 + CGame.cameraTY;
            Bullet.add("剑雨", 6, baseInfo[INFO_OBJ_FACE] == 0, x, y, 0, this);
        } else if (count == 2) {
            pos2 = getTwoRandomValues(4);
            x = (pos2[0] - 1) * 120 + 60 + Math.abs(random.nextInt() % 60) + CGame.cameraTX;
            y = Math.abs(random.nextInt() % 150) + 30 + CGame.cameraTY;
            Bullet.add("剑雨", 6, baseInfo[INFO_OBJ_FACE] == 0, x, y, 0, this);
            x = (pos2[1] - 1) * 120 + 60 + Math.abs(random.nextInt() % 60) + CGame.cameraTX;
            y = Math.abs(random.nextInt() % 150) + 30 + CGame.cameraTY;
            Bullet.add("剑雨", 6, baseInfo[INFO_OBJ_FACE] == 0, x, y, 0, this);

        } else if (count == 3) {
            // Slots not named in pos1 get one bullet each at the left-half offset.
            for (int slot = 1; slot <= 4; slot++) {
                if (slot == pos1[0] || slot == pos1[1]) {
                    continue;
                }
                x = (slot - 1) * 120 + 0 + Math.abs(random.nextInt() % 60) + CGame.cameraTX;
                y = Math.abs(random.nextInt() % 150) + 30 + CGame.cameraTY;
                Bullet.add("剑雨", 6, baseInfo[INFO_OBJ_FACE] == 0, x, y, 0, this);
            }
        } else if (count == 4) {

            for (int slot = 1; slot <= 4; slot++) {
                if (slot == pos2[0] || slot == pos2[1]) {
                    continue;
                }
                x = (slot - 1) * 120 + 0 + Math.abs(random.nextInt() % 60) + CGame.cameraTX;
                y = Math.abs(random.nextInt() % 150) + 30 + CGame.cameraTY;
                Bullet.add("剑雨", 6, baseInfo[INFO_OBJ_FACE] == 0, x, y, 0, this);
            }

        }

        // Called only for the setRes side effect; the result is not used.
        isAttackFrame();

        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }

    }
    /**
     * Shared generator for doSkill2's bullet positions and for getTwoRandomValues.
     */
    public static Random random = new Random();

    /**
     * Returns two different values from 1 to m. The second value is redrawn until it differs from
     * the first, so m must be at least 2 or the loop never ends. With m at 4, a draw of {3, 3} is
     * redrawn until, for instance, {3, 1}.
     */
    public static int[] getTwoRandomValues(int m) {
        int[] pos = {Math.abs(random.nextInt() % m) + 1, Math.abs(random.nextInt() % m) + 1};

        while (pos[0] == pos[1]) {
            pos[1] = Math.abs(random.nextInt() % m) + 1;
        }
        return pos;
    }

    /**
     * Handler for ST_OBJ_SKILL003. It deals melee damage except on hurt id 10 frames, steps along
     * the current direction every tick at the speed taken from the skill action, and returns to
     * standing when the action ends.
     */
    public void doSkill3() {
        if (isOver) {
            isOver = false;
        }
        if (isActionOver()) {
            isOver = true;
        }
        logicRunTime++;

        switch (order) {
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }

                break;
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL1);
                }
                break;
            case ORDER_SKILL002:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL002);
                }
                break;
            case ORDER_SKILL003:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL003);
                }
                break;
            case ORDER_SKILL4:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL4);
                }
                break;
            default:
                break;
        }
        if (getAttackFrameHurtID() == 10) {
            CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                    baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        } else {
            hurtEnemyS();
        }

        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        // The step also happens on the tick that switched to standing, at the speed that switch
        // loaded.
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Same as doSkill3, for ST_OBJ_SKILL4, but without the isOver update.
     */
    public void doSkill4() {

        logicRunTime++;
        switch (order) {
            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
                if (baseInfo[INFO_OBJ_DIR] != for_dir) {
                    setFace();
                    setDir();
                }

                break;
            case ORDER_SKILL1:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL1);
                }
                break;
            case ORDER_SKILL002:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL002);
                }
                break;
            case ORDER_SKILL003:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL003);
                }
                break;
            case ORDER_SKILL4:
                if (isActionOver()) {
                    setState(ST_OBJ_SKILL4);
                }
                break;
            default:
                break;
        }
        if (getAttackFrameHurtID() == 10) {
            CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                    baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
        } else {
            hurtEnemyS();
        }

        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Holding a grabbed enemy. A left or right order throws it that way only after more than 3
     * ticks in the state, so from the 4th tick on. Attack throws at once toward the current face,
     * and side attacks turn first and then throw at once.
     */
    public void doGrasp() {
        logicRunTime++;
        switch (order) {
            case ORDER_MOVE_LEFT:
            case ORDER_RUN_LEFT:
                if (logicRunTime > 3) {
                    nextFace = DIR_LEFT;
                    for_dir = DIR_LEFT;
                    setFace();
                    setDir();
                    setState(ST_OBJ_CHUCK);
                }
                break;
            case ORDER_MOVE_RIGHT:
            case ORDER_RUN_RIGHT:
                if (logicRunTime > 3) {
                    nextFace = DIR_RIGHT;
                    for_dir = DIR_RIGHT;
                    setFace();
                    setDir();
                    setState(ST_OBJ_CHUCK);
                }
                break;
            case ORDER_ATTACK:
                setState(ST_OBJ_CHUCK);
                break;
            case ORDER_LEFT_ATTACK:
                nextFace = DIR_LEFT;
                for_dir = DIR_LEFT;
                setFace();
                setDir();
                setState(ST_OBJ_CHUCK);
                break;
            case ORDER_RIGHT_ATTACK:
                nextFace = DIR_RIGHT;
                for_dir = DIR_RIGHT;
                setFace();
                setDir();
                setState(ST_OBJ_CHUCK);
                break;
        }
    }

    /**
     * On a key frame, pushes the held enemy into the hurt state given by this frame's hurt id,
     * with no extra damage. At each action end the combo step advances: steps 1 and 2 return to
     * ST_OBJ_GRASP and the third resets to standing. A held enemy that has died is released.
     */
    public void doGraspAttack() {
        for_dir = baseInfo[INFO_OBJ_DIR];
        nextFace = baseInfo[INFO_OBJ_FACE];
        if (isKeyFrame() && seleEnemyId != -1) {
            CGame.objList[seleEnemyId].for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
            CGame.objList[seleEnemyId].nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
            CGame.objList[seleEnemyId].setState((byte) (getAttackFrameHurtID() + XEnemy.ST_OBJ_STAND_HURT1));
            CGame.objList[seleEnemyId].hurtBy(this, 0);
        }
        if (isActionOver()) {

            attackId++;
            if (attackId > 2) {
                attackId = 0;
                setState(ST_OBJ_STAND);
            } else {
                setState(ST_OBJ_GRASP);
            }

            if (CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_STATE] == XEnemy.ST_OBJ_DIE) {
                seleEnemyId = -1;
                setState(ST_OBJ_STAND);
            }

        }
    }

    public void doCollect() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Throw. On a key frame the held enemy gets the hero's face and direction and is placed 1 unit
     * beside and 1 unit above the hero. It is set to the state value of ST_OBJ_WIN and hurt with
     * (reserve - 1) * 20 extra, so a reserve of 4 gives 60. ORDER_SKILL2 switches into
     * ST_OBJ_SKILL2 on any tick, even after the stand set at action end.
     */
    public void doChuck() {
        if (isKeyFrame() && seleEnemyId != -1) {
            CGame.objList[seleEnemyId].for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
            CGame.objList[seleEnemyId].nextFace = baseInfo[INFO_OBJ_FACE];
            if (baseInfo[INFO_OBJ_FACE] == 0) {
                CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_X] = (short) (baseInfo[INFO_OBJ_X] - 1);
            } else {
                CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_X] = (short) (baseInfo[INFO_OBJ_X] + 1);
            }
            CGame.objList[seleEnemyId].baseInfo[INFO_OBJ_Y] = (short) (baseInfo[INFO_OBJ_Y] - 1);
            CGame.objList[seleEnemyId].setState(ST_OBJ_WIN);
            int res;
            if (weapon == null) {
                res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
            } else {
                res = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);
            }
            CGame.objList[seleEnemyId].hurtBy(this, (res - 1) * HURTBASETIME);
        }
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        switch (order) {
            case ORDER_SKILL2:
                setState(ST_OBJ_SKILL2);
                break;
        }
    }

    /**
     * The winning pose still deals damage on attack key frames; setState gave 40 ticks of wudiTime
     * on entry.
     */
    public void doWin() {
        hurtEnemyS();
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Getting up still deals damage on attack key frames and drifts along the direction at the
     * rise action's speed.
     */
    public void doRise() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        hurtEnemyS();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Rest ends when its action finishes or on any nonzero order.
     */
    public void doRest() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
        if (order > 0) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Knock-back: the hero keeps stepping at the hurt action's speed. When the action ends, jeep
     * mode returns to the jeep state chosen by bRunAndFire, and otherwise the hero stands.
     */
    public void doStandHurt() {
        if (isActionOver()) {
            if (XHero.bDriveJeep) {
                if (XHero.bRunAndFire) {
                    setState(ST_OBJ_RUN_STAND_ATTACK);
                } else {
                    setState(ST_OBJ_RUN);
                }
            } else {
                setState(ST_OBJ_STAND);
            }
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Air and fire hurt end in ST_OBJ_RISE instead of standing.
     */
    public void doAriHurt() {
        if (isActionOver()) {
            setState(ST_OBJ_RISE);
        }

        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    public void doFireHurt() {
        if (isActionOver()) {
            setState(ST_OBJ_RISE);
        }
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * When the dying action ends, one life is spent. With lives left, HP is refilled and the
     * revive state begins, so 2 lives become 1. On the last life the death is counted in the
     * achievements. Then, if a pay manager exists, CGame.pay(2) runs and the method returns before
     * stepping; otherwise FL_DEAD is set and FL_VISIBLE and FL_DO_LOGIC are cleared.
     */
    public void doDie() {
        if (isActionOver()) {
            XHero.myHeroLives--;
            if (XHero.myHeroLives <= 0) {
                // Deaths at level id 9 or above count toward the challenge totals; deaths below 9
                // count toward the story total.
                if (CGame.curLevelID >= 9) {
                    Achievement.getInstance().dieInChallenge++;
                    CGame.curChalDie++;
                }
                if (CGame.curLevelID < 9) {
                    Achievement.getInstance().dieInStory++;
                }
                Achievement.getInstance().dieNum++;
                if (CGame.mPayManager != null) {
                    CGame.pay((byte) 2);
                    return;
                } else {
                    setFlag(FL_DEAD);
                    clearFlag(FL_VISIBLE);
                    clearFlag(FL_DO_LOGIC);
                }
            } else {
                property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
                setState(ST_OBJ_FUHUO);
            }
        }

        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * While this state lasts, physics attack is recomputed each tick as the role's base attack
     * plus 5000, cast to short, and lives are pinned at 1.
     */
    public void doMiji() {
        property[PRO_OBJ_PHYSICS_ATTACK] = (short) (baseInfo[dActorClass.Index_Param_ROLE_PHYSICSATTACK] + 5000);
        XHero.myHeroLives = 1;
        hurtEnemyS();
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Driving: each listed order sets the move speed to 12 and a direction that heads right,
     * either straight, up-right or down-right. Leftward orders map to the matching rightward
     * direction. Damage and a step follow on every tick.
     */
    public void doDrive() {
        switch (order) {
            case ORDER_STAND:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_RIGHT;
                setDir();
                break;
            case ORDER_MOVE_UP:
            case ORDER_RUN_UP:
            case ORDER_RUN_UP_LEFT:
            case ORDER_MOVE_UP_LEFT:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_UP_RIGHT;
                setDir();
                break;
            case ORDER_MOVE_DOWN:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_DOWN_RIGHT:
            case ORDER_MOVE_DOWN_RIGHT:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_DOWN_RIGHT;
                setDir();
                break;
            case ORDER_MOVE_LEFT:
            case ORDER_RUN_LEFT:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_RIGHT;
                setDir();
                break;
            case ORDER_MOVE_RIGHT:
            case ORDER_RUN_RIGHT:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_RIGHT;
                setDir();
                break;
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_RUN_UP_RIGHT:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_UP_RIGHT;
                setDir();
                break;
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_RUN_DOWN_LEFT:
                property[PRO_OBJ_MOVE_SPEED] = 12;
                for_dir = DIR_DOWN_RIGHT;
                setDir();
                break;
        }
        hurtEnemyS();
        moveAStepTowards(baseInfo[INFO_OBJ_DIR], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Revive: MP is refilled every tick. Unless the map data 300 units right of the camera's x, at
     * the hero's y, is 1, the hero is moved to that x. The hero can still hit targets but cannot
     * be hurt, because canBeHurt excludes this state.
     */
    public void doFuhuo() {
        property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
        if (CGame.curMap.getLayerData(Map.MAP_LAYER_DATA, CGame.cameraTX + 300,
                baseInfo[INFO_OBJ_Y]) != 1) {
            baseInfo[INFO_OBJ_X] = (short) (CGame.cameraTX + 300);
        }
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }

        hurtEnemyS();
    }

    public void doChange() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    public void doUphorse() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * The animation returns to the equipment entry only after the dismount action ends.
     */
    public void doDownhorse() {
        if (isActionOver()) {
            setState(ST_OBJ_STAND);
            downHorse();
        }
    }

    public void doAutoMove() {
        autoMove2();
    }

    /**
     * Walks toward (autoMoveEndX, autoMoveEndY), closing x first and y only once x matches. Failed
     * steps are counted; after 4 failures or on arrival, the hero stands, turns to autoEndMoveDir,
     * and a script-driven move lowers autoMoveNumInScript. Example: at x 100 heading for 130 with
     * y already equal, the hero goes right.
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
        //方向改变了，角色的当前朝向也需要改变。
        if (dir != baseInfo[INFO_OBJ_DIR]) {
            setDirection(dir);
        }
        nextFace = getFaceWithDir(dir);
        setFace();
        // A false result from moveAStepTowards counts as one failed step toward the limit of 4.
        if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0)) {
            autoMoveDirChangeCounter++;
        }
        // When dstX or dstY lies past the end point on the axis of travel, that coordinate is set
        // to the end point: with end x 130 and dstX 136 while moving right, x becomes 130.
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
        if (autoMoveDirChangeCounter >= 4 || (baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)) {
            setState(ST_OBJ_STAND);
            //baseInfo[15]和nextFace应该根据触发者给定的方位来决定。否则当角色不能达到终点的时候会导致方向的错误。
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
     * Draws the hero's own animation, or the jeep animation in jeep mode; with a weapon, it draws
     * the weapon animation at the shifted action and then the weapon itself. A missing own
     * animation returns before any overlay. While wudiTime is above 0 only even values draw: 40
     * draws, 39 does not, and 0 does not either. Overlays, the slot 8 water effect and active
     * buffs follow.
     */
    public void paint(Graphics g, int x, int y) {
        if (weapon == null) {
            Animation anim = getAnimation();
            if (bDriveJeep) {
                anim = anim_jeep;
            }
            if (anim == null) {
                return;
            }

            // Hero-class objects draw with suitInfo; other objects draw without it.
            if (checkClassFlag(FL_CLASS_IS_HERO)) {
                if (wudiTime < 0 || (wudiTime > 0 && wudiTime % 2 == 0)) {
                    anim.drawFrame(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y,
                            baseInfo[INFO_OBJ_FACE] == 1, suitInfo);
                }
            } else {
                if (wudiTime < 0 || (wudiTime > 0 && wudiTime % 2 == 0)) {
                    anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y,
                            baseInfo[INFO_OBJ_FACE] == 1);
                }
            }
        }
        if (weapon != null) {
            if (wudiTime < 0 || (wudiTime > 0 && wudiTime % 2 == 0)) {
                Animation animation = weapon.getAnimation();
                animation.drawFrameWithNoSuit(g, weapon.getActionIDBase() + baseInfo[INFO_OBJ_ACTION_ID],
                        asc[0], x, y, baseInfo[INFO_OBJ_FACE] == 1);
            }
            weapon.paint(g, x, y);
        }
        // Hints, face info (50 units above y) and task info (55 above) are shown only while
        // FL_DEAD is clear.
        if (!checkFlag(FL_DEAD)) {
            showHintInfo(g, x, y);
            // HP and MP bars appear only for enemy or boss class flags, and never in state 8.
            if (baseInfo[INFO_OBJ_STATE] != 8) {
                if (checkClassFlag(FL_CLASS_IS_ENEMY)
                        || checkClassFlag(FL_CLASS_IS_BOSS)) {
                    showHPMPInfo(g, x, y);
                }
            }
            showFaceInfo(g, x, y - 50);
            showTaskInfo(g, x, y - 55);
        }
        cartoonControl[8].paint(g, x, y, 100);

        // Each check* call here ages its buff by one, so buffs count painted frames: a buff
        // started at 0 draws on 149 calls and ends on the 150th.
        if (checkDunpai()) {
            drawBuff_DunPai(g);
        }
        if (checkDajian()) {
            drawBuff_Dajian(g);
        }
        if (checkXiezi()) {
            drawBuff_Xiezi(g);
        }
        if (checkXuanfeng()) {
            drawBuff_Xuanfeng(g);
        }
    }

    public byte[][] getSaveInfo() {
        return null;
    }
    /**
     * Index in CGame.objList of the enemy being grabbed or held, or -1. getCanHurtOneEnemy
     * rewrites it on every call, and hurtBy sends the held enemy back to XEnemy.ST_OBJ_STAND.
     */
    int seleEnemyId = -1;

    /**
     * The hero can be hit only when visible, active and not dead, with HP not -1. Its state must
     * be outside the listed death, hurt, skill, ride, change and revive states, wudiTime must be 0
     * or below, and a collision box must exist. SKILL1 and SKILL002 also block hits.
     */
    public boolean canBeHurt() {
        return (this.property == null || this.property[PRO_OBJ_HP] != -1)
                && checkFlag(FL_VISIBLE)
                && checkFlag(FL_DO_LOGIC)
                && !checkFlag(FL_DEAD)
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE1
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_WIN
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DIE2
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_STAND_HURT1
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_ARI_HURT2
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL1
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_SKILL002
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_RISE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DRIVE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_CHANGE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_UP_HORSE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_DOWN_HORSE
                && baseInfo[INFO_OBJ_STATE] != ST_OBJ_FUHUO
                && XHero.wudiTime <= 0
                && getCollisionBox() != null;
    }

    /**
     * Excludes states 22 to 34 by numeric range, from RISE through DIE2, which covers the hurt,
     * grasped, fire and die values. A state such as ST_OBJ_MIJI (36) can still be grabbed.
     */
    public boolean canBeChucked() {
        return (this.property == null || this.property[PRO_OBJ_HP] != -1)
                && checkFlag(FL_VISIBLE)
                && checkFlag(FL_DO_LOGIC)
                && !checkFlag(FL_DEAD)
                && (baseInfo[INFO_OBJ_STATE] < ST_OBJ_RISE
                || baseInfo[INFO_OBJ_STATE] > ST_OBJ_DIE2);
    }

    /**
     * Turns the order into the next face (left or right orders only) and the wanted direction
     * for_dir; other orders keep the previous for_dir. haveAthwart is then set when for_dir is the
     * exact opposite of the current direction, such as for_dir DIR_LEFT while moving DIR_RIGHT.
     */
    public void updateFaceAndForDir() {
        haveAthwart = false;
        switch (order) {
            case ORDER_MOVE_LEFT:
            case ORDER_RUN_LEFT:
                nextFace = DIR_LEFT;
                break;
            case ORDER_MOVE_RIGHT:
            case ORDER_RUN_RIGHT:
                nextFace = DIR_RIGHT;
                break;
        }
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
        // Only exact reversals count; a quarter turn, such as UP while moving LEFT, does not.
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
    }
    /**
     * Ticks during which getActionType produces no order; each call spends one.
     */
    public static int doubleDelay = 0;
    /**
     * Column indexes into ACTION_INFO rows. INDEX is the next expected key in the row's
     * ACTION_ORDER sequence: -1 once the sequence is complete, and -2 for a row that never takes
     * part. LEVEL is the priority, TIME counts ticks since the last key, IS_CONT lets a complete
     * sequence repeat while its last key is held, ORDER_ID is the order produced, and KEY_DELAY is
     * the tick limit before a partial sequence resets.
     */
    static public int INDEX = 0;
    static public int LEVEL = 1;
    static public int TIME = 2;
    static public int IS_CONT = 3;
    static public int ORDER_ID = 4;
    static public int KEY_DELAY = 5;

    /**
     * Turns the held keys into a single order for this tick. Plain directions are read first. Then
     * every combo in ACTION_INFO whose key sequence is complete (INDEX == -1) competes, and a
     * higher LEVEL replaces a lower one. Combos still in progress time out after KEY_DELAY ticks.
     * While doubleDelay is positive, order stays 0 and the key tables are left untouched.
     */
    public void getActionType() {

        // oldorderIndex 0 is the locked row with LEVEL -1, so any complete combo outranks a plain
        // direction read below. Resetting that row is a no-op, because its INDEX is -2.
        int oldorderIndex = 0;
        order = 0;
        if (doubleDelay > 0) {
            doubleDelay--;
        } else {
            // a plain direction is taken only when no two crossing directions are held
            if (!((Key.IsKeyHold(Key.KEY_UP) && Key.IsKeyHold(Key.KEY_LEFT))
                    || (Key.IsKeyHold(Key.KEY_UP) && Key.IsKeyHold(Key.KEY_RIGHT))
                    || (Key.IsKeyHold(Key.KEY_DOWN) && Key.IsKeyHold(Key.KEY_LEFT))
                    || (Key.IsKeyHold(Key.KEY_DOWN) && Key.IsKeyHold(Key.KEY_RIGHT)))) {

                // Among single keys, up wins over down, down over left, and left over right.
                if (Key.IsKeyHold(Key.KEY_UP)) {
                    order = ORDER_MOVE_UP;
                } else if (Key.IsKeyHold(Key.KEY_DOWN)) {
                    order = ORDER_MOVE_DOWN;
                } else if (Key.IsKeyHold(Key.KEY_LEFT)) {
                    order = ORDER_MOVE_LEFT;
                } else if (Key.IsKeyHold(Key.KEY_RIGHT)) {
                    order = ORDER_MOVE_RIGHT;
                }
            }
            for (int i = 0; i < ACTION_INFO.length; i++) {

                //该操作未被锁定
                if (ACTION_INFO[i][INDEX] == -1) {
                    // When no direction was read, the first complete combo wins. Unless the row is
                    // continuous and its last key is still held, it resets at once, so a single
                    // press yields its order for one tick. Holding the 1 key keeps row 1 complete
                    // and repeats ORDER_MOVE_UP_LEFT.
                    if (order == 0) {
                        order = ACTION_INFO[i][ORDER_ID];
                        oldorderIndex = i;
                        //判断是否连续激活该操作
                        if ((ACTION_INFO[i][IS_CONT] != 1 || !Key.IsKeyHold(ACTION_ORDER[i][ACTION_ORDER[i].length - 1]))) {
                            initActionOrder(i);

                        }
                    } else if (ACTION_INFO[i][LEVEL] > ACTION_INFO[oldorderIndex][LEVEL]) {
                        // A higher LEVEL replaces the earlier pick and resets that pick's row.
                        // With equal levels the earlier row stays, and the later complete row
                        // remains at -1 for a later tick. Example: with UP held, a complete double
                        // UP (row 5, LEVEL 1) beats the plain ORDER_MOVE_UP and yields
                        // ORDER_RUN_UP. Here a row whose last key reads as double-pressed is also
                        // kept.
                        initActionOrder(oldorderIndex);
                        order = ACTION_INFO[i][ORDER_ID];
                        oldorderIndex = i;
                        //判断是否连续激活该操作
                        if ((ACTION_INFO[i][IS_CONT] != 1 || !Key.IsKeyHold(ACTION_ORDER[i][ACTION_ORDER[i].length - 1]))
                                && (Key.IsKeyDblPressed(ACTION_ORDER[i][ACTION_ORDER[i].length - 1]) == false)) {

                            initActionOrder(i);

                        }

                    }
                } else if (ACTION_INFO[i][INDEX] >= 0) {
                    // Partial sequences age one tick per call and reset when TIME reaches a
                    // multiple of KEY_DELAY. With delay 6, a second UP must arrive before six
                    // calls pass after the first. Rows waiting at INDEX 0 age too, which only
                    // resets them to 0 again.
                    ACTION_INFO[i][TIME]++;
                    if (ACTION_INFO[i][TIME] % ACTION_INFO[i][KEY_DELAY] == 0) {

                        initActionOrder(i);
                    }
                }
            }
        }
    }

    /**
     * Returns one row, or every row when given -1, to INDEX 0 and TIME 0. Rows marked -2 are never
     * changed.
     */
    public void initActionOrder(int type) {
        if (type == -1) {
            for (int i = 0; i < ACTION_INFO.length; i++) {
                if (ACTION_INFO[i][INDEX] != -2) {
                    ACTION_INFO[i][INDEX] = 0;
                    ACTION_INFO[i][TIME] = 0;
                }
            }
        } else {
            if (ACTION_INFO[type][INDEX] != -2) {
                ACTION_INFO[type][INDEX] = 0;
                ACTION_INFO[type][TIME] = 0;
            }
        }
        return;
    }

    /**
     * Feeds key presses into the combo rows. A row waiting at index k advances when the k-th key
     * of its sequence is pressed, restarting its timeout, and resets when that key is not pressed.
     * Rows at -1 or -2 are skipped, so row 0's empty key list is never read. Example: row 8 at
     * index 1 with RIGHT pressed reaches 2, its sequence length, and becomes complete.
     */
    public void updateActionOrder() {
        for (int i = 0; i < ACTION_INFO.length; i++) {
            int index = ACTION_INFO[i][INDEX];
            if (index >= 0) {
                if (Key.IsKeyPressed(ACTION_ORDER[i][index])) {
                    ACTION_INFO[i][INDEX]++;
                    ACTION_INFO[i][TIME] = 0;
                    if (ACTION_INFO[i][INDEX] >= ACTION_ORDER[i].length) {
                        // whole key sequence entered
                        ACTION_INFO[i][INDEX] = -1;
                    }
                } else {
                    initActionOrder(i);
                }
            }
        }
    }

    /**
     * MP gate for skill states, run by setState before any change; it sets CGame.isMPEnough, which
     * setState checks. SKILL4 costs 7, and SKILL003 and SKILL002 cost 5 each, all deducted; SKILL1
     * needs 10 but deducts nothing; CGame.fullMp makes every cost 0. A passing skill starts its
     * cooldown in curCollTime slot 0 to 3. A short one shows message 10, plays the error sound and
     * cancels the change: 4 MP asking for SKILL003 leaves the state as it was.
     */
    public void deleteMP(short state) {
        CGame.isMPEnough = true;
        int delete;
        switch (state) {
            case ST_OBJ_SKILL1:
                if (CGame.fullMp) {
                    delete = 0;
                } else {
                    delete = 10;
                }
                if (property[PRO_OBJ_MP] >= delete) {
                    CGame.curCollTime[0] = CGame.skillTime[0];
                } else {
                    CGame.isMPEnough = false;
                    CGame.intGetMessage(10, "元气不足，无法释放此技能",
                            16579514, 6369797);
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ERROR);
                }
                break;
            case ST_OBJ_SKILL4:
                if (CGame.fullMp) {
                    delete = 0;
                } else {
                    int percent = property[PRO_OBJ_MAXMP] * 30 / 100;
                    delete = 7;
                }
                if (property[PRO_OBJ_MP] >= delete) {
                    CGame.curCollTime[1] = CGame.skillTime[1];
                    addMP(-delete);
                } else {
                    CGame.isMPEnough = false;
                    CGame.intGetMessage(10, "元气不足，无法释放此技能",
                            16579514, 6369797);
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ERROR);
                }
                break;
            case ST_OBJ_SKILL003:
                if (CGame.fullMp) {
                    delete = 0;
                } else {
                    int percent = property[PRO_OBJ_MAXMP] * 20 / 100;
                    delete = 5;
                }
                if (property[PRO_OBJ_MP] >= delete) {
                    CGame.curCollTime[2] = CGame.skillTime[2];
                    addMP(-delete);
                } else {
                    CGame.isMPEnough = false;
                    CGame.intGetMessage(10, "元气不足，无法释放此技能",
                            16579514, 6369797);
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ERROR);
                }
                break;
            case ST_OBJ_SKILL002:
                if (CGame.fullMp) {
                    delete = 0;
                } else {
                    int percent = property[PRO_OBJ_MAXMP] * 50 / 100;
                    delete = 5;
                }
                if (property[PRO_OBJ_MP] >= delete) {
                    CGame.curCollTime[3] = CGame.skillTime[3];
                    addMP(-delete);
                } else {
                    CGame.isMPEnough = false;
                    CGame.intGetMessage(10, "元气不足，无法释放此技能",
                            16579514, 6369797);
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ERROR);
                }
                break;
        }
    }

    /**
     * Central state change. While CGame.controlSkill1 is false, asking again for a skill state the
     * hero already holds does not restart it: it only plays the sword sound once if replaySkill1Sound is
     * set, then returns. When controlSkill1 is true, that flag is cleared and the state change
     * always goes ahead.
     */
    public void setState(short state) {
        // count is zeroed before the repeat guard, so even a call that returns early for a held
        // skill state restarts doSkill2's bullet cycle.
        count = 0;
        if (!CGame.controlSkill1) {
            if (state == baseInfo[INFO_OBJ_STATE]) {
                if (state == ST_OBJ_SKILL1 || state == ST_OBJ_SKILL002 || state == ST_OBJ_SKILL003 || state == ST_OBJ_SKILL4) {
                    if (replaySkill1Sound) {
                        if (state == ST_OBJ_SKILL1) {
                            CGame.soundInstance.PlaySound(7); //刀光剑影
                        }
                        replaySkill1Sound = false;
                    }
                    return;
                }
            }
        } else {
            CGame.controlSkill1 = false;
        }
        // deleteMP runs before the jeep remap, so it charges for the requested state, not the
        // remapped one.
        deleteMP(state);
        if (CGame.isMPEnough) {
            // In jeep mode every request becomes one of three states: hurt states become
            // ST_OBJ_STAND_HURT1, and everything else becomes ST_OBJ_RUN_STAND_ATTACK or
            // ST_OBJ_RUN according to bRunAndFire.
            if (XHero.bDriveJeep) {
                switch (state) {
                    case ST_OBJ_MOVE:
                    case ST_OBJ_STAND_ATTACK1:
                    case ST_OBJ_STAND_ATTACK2:
                    case ST_OBJ_STAND_ATTACK3:
                    case ST_OBJ_SKILL1:
                    case ST_OBJ_SKILL2:
                    case ST_OBJ_SKILL3:
                        if (XHero.bRunAndFire) {
                            state = ST_OBJ_RUN_STAND_ATTACK;
                        } else {
                            state = ST_OBJ_RUN;
                        }
                        break;
                    case ST_OBJ_ARI_HURT2:
                    case ST_OBJ_ARI_HURT1:
                    case ST_OBJ_FIRE_HURT:
                    case ST_OBJ_STAND_HURT1:
                    case ST_OBJ_STAND_HURT2:
                    case ST_OBJ_STAND_HURT3:
                        state = ST_OBJ_STAND_HURT1;
                        break;
                    default:
                        if (XHero.bRunAndFire) {
                            state = ST_OBJ_RUN_STAND_ATTACK;
                        } else {
                            state = ST_OBJ_RUN;
                        }
                        break;
                }
                if (state == 0) {
                    System.out.println("stand");
                }

            }
            closeAll();
            // Any state change closes the weapon picker and drops an unconfirmed selection by
            // copying seleIndex back into changeIndex.
            XHero.isSelectingWeapon = false;
            changeIndex = seleIndex;

            preState = baseInfo[INFO_OBJ_STATE];
            baseInfo[INFO_OBJ_STATE] = state;
            // logicRunTime restarts at 0 for each new state; the stand, run, grasp and skill
            // handlers count from there.
            logicRunTime = 0;
            setFace();
            setDir();


            // Leaving ST_OBJ_STAND always restarts the combo at step 0.
            switch (preState) {
                case ST_OBJ_STAND:
                    attackId = 0;
                    break;

            }
            // Entry effects per new state. Walking releases the held enemy reference; each of the
            // three swings clears the buffer and sets attackId to its step; WIN and both deaths
            // grant 40 ticks of wudiTime; running and skill states align the direction with the
            // face, and the skills play their sounds.
            switch (baseInfo[INFO_OBJ_STATE]) {
                case ST_OBJ_MOVE:
                    seleEnemyId = -1;
                    break;
                case ST_OBJ_WIN:
                    wudiTime = 40;
                    break;
                case ST_OBJ_RUN:
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    break;
                case ST_OBJ_STAND_ATTACK1:
                    attackNumber = 0;
                    attackId = 0;
                    seleEnemyId = -1;
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ATTACK);
                    break;
                case ST_OBJ_STAND_ATTACK2:
                    attackNumber = 0;
                    attackId = 1;
                    seleEnemyId = -1;
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ATTACK);
                    break;
                case ST_OBJ_STAND_ATTACK3:
                    attackNumber = 0;
                    attackId = 2;
                    seleEnemyId = -1;
                    CGame.soundInstance.PlaySound(SoundID.SOUND_ATTACK);
                    break;
                case ST_OBJ_RUN_STAND_ATTACK:
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    break;
                case ST_OBJ_SKILL1:
                    replaySkill1Sound = true;
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    CGame.soundInstance.PlaySound(7); // 刀光剑影

                    break;
                case ST_OBJ_SKILL2:
                case ST_OBJ_SKILL3:
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    CGame.soundInstance.PlaySound(6); // 剑雨
                    break;
                case ST_OBJ_SKILL4:
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    CGame.soundInstance.PlaySound(6);
                    break;
                case ST_OBJ_SKILL003:
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    CGame.soundInstance.PlaySound(9); // HỎA CÔNG
                    break;
                case ST_OBJ_SKILL002:
                    for_dir = getDirWithFace(baseInfo[INFO_OBJ_FACE]);
                    setDir();
                    CGame.soundInstance.PlaySound(8); //威震四方
                    break;
                case ST_OBJ_ARI_HURT2:
                    if (weapon != null) {
                        weapon.hurt();
                    }
                    CGame.soundInstance.PlaySound(SoundID.SOUND_HURT);
                    break;
                case ST_OBJ_STAND_HURT1:
                    CGame.soundInstance.PlaySound(SoundID.SOUND_HURT);

                    break;
                case ST_OBJ_DIE1:
                    wudiTime = 40;
                    break;
                case ST_OBJ_DIE2:
                    wudiTime = 40;
                    break;
            }

            // The new action's VX becomes the move speed, so every handler that steps with
            // PRO_OBJ_MOVE_SPEED moves at the speed stored in the animation data for that state.
            setAction();
            property[PRO_OBJ_MOVE_SPEED] = (short) getActionVX();

            // On water, slot 8 shows animation 6 for standing and walking, and animation 7 for any
            // other state.
            if (isShowWater) {
                boolean calmWater = false;
                switch (baseInfo[INFO_OBJ_STATE]) {
                    case ST_OBJ_STAND:
                        calmWater = true;
                        break;
                    case ST_OBJ_MOVE:
                        calmWater = true;
                        break;
                }
                if (calmWater) {
                    updateCartoonControl(8, CGame.systemFaceAniID, (short) 6, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte) -1);
                } else {
                    updateCartoonControl(8, CGame.systemFaceAniID, (short) 7, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], false, (byte) -1);
                }
            }
        }
    }

    /**
     * Finds the first on-screen enemy on the same line whose collision box meets the hero's attack
     * box and that can be hurt (type 0) or chucked (type 1). It stores that enemy's index in
     * seleEnemyId and returns true; any other type, or no match, leaves seleEnemyId at -1.
     */
    public boolean getCanHurtOneEnemy(int type) {
        seleEnemyId = -1;
        switch (type) {
            case 0:
                for (int i = 0; i < CGame.pActorInScreen; i++) {
                    if (CGame.objList[CGame.actorInScreen[i]] != null && //是否为空
                            isSameLine(CGame.objList[CGame.actorInScreen[i]]) && //是否在同一方向
                            CGame.objList[CGame.actorInScreen[i]].isEnemyTeam() && //是否敌方
                            CGame.objList[CGame.actorInScreen[i]].canBeHurt() &&
                            Tools.isRectIntersect(getAttackBox(),
                            CGame.objList[CGame.actorInScreen[i]].getCollisionBox())) {
                        seleEnemyId = CGame.actorInScreen[i];
                        return true;
                    }
                }
                break;
            case 1:
                for (int i = 0; i < CGame.pActorInScreen; i++) {
                    if (CGame.objList[CGame.actorInScreen[i]] != null
                            && isSameLine(CGame.objList[CGame.actorInScreen[i]])
                            && CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
                            && CGame.objList[CGame.actorInScreen[i]].canBeChucked()
                            && Tools.isRectIntersect(getAttackBox(),
                            CGame.objList[CGame.actorInScreen[i]].getCollisionBox())) {
                        seleEnemyId = CGame.actorInScreen[i];
                        return true;
                    }
                }
                break;
        }
        return false;
    }
    static boolean isZhan = false;
    static boolean isLian = false;
    /**
     * Whether the last attack check hit something. action() reads it to decide frame skipping.
     */
    boolean hitLanded;

    /**
     * Melee hit check, active only on a key frame that is also an attack frame. Every on-screen
     * enemy whose collision box meets the attack box is processed; it must be on the same line
     * unless ALL_SCREEN is set. Each one either dodges or turns toward the hero's side, enters a
     * hurt or chuck state and takes damage from the frame's reserve. Mid-team objects are checked
     * afterwards through hurtMidObject.
     */
    public void hurtEnemyS() {

        if (isKeyFrame() && isAttackFrame()) {

            hitLanded = false;

            for (int i = 0; i < CGame.pActorInScreen; i++) {

                XObject obj = CGame.objList[CGame.actorInScreen[i]];

                if (obj != null
                        && ((isSameLine(obj) && !ALL_SCREEN) || ALL_SCREEN)
                        && obj.isEnemyTeam()
                        && obj.canBeHurt()
                        && Tools.isRectIntersect(getAttackBox(),
                        obj.getCollisionBox())) {

                    // A target in XEnemy.ST_OBJ_STAND dodges with its PRO_OBJ_RECOVERY_PROBABILITY
                    // chance out of 100 and takes no damage.
                    if (obj.baseInfo[INFO_OBJ_STATE] == XEnemy.ST_OBJ_STAND && Tools.isHappened(obj.property[PRO_OBJ_RECOVERY_PROBABILITY], 100)) { //闪避
                        obj.setState(XEnemy.ST_OBJ_RECOVERY);
                    } else {
                        obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                        // Targets whose state holds the values of GRASP, CHUCK or GRASP_ATTACK3
                        // get the CHUCK value; others get XEnemy.ST_OBJ_STAND_HURT1 plus the
                        // frame's hurt id.
                        if (obj.baseInfo[INFO_OBJ_STATE] == XHero.ST_OBJ_GRASP
                                || obj.baseInfo[INFO_OBJ_STATE] == XHero.ST_OBJ_CHUCK
                                || obj.baseInfo[INFO_OBJ_STATE] == XHero.ST_OBJ_GRASP_ATTACK3) {
                            obj.setState(XHero.ST_OBJ_CHUCK);
                        } else {
                            obj.setState((short) (getAttackFrameHurtID() + XEnemy.ST_OBJ_STAND_HURT1));
                        }
                        int res;
                        if (weapon == null) {
                            res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
                        } else {
                            res = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);
                        }
                        // The buffs' flags are read here: only their painting ages them.
                        if (isDajian) {
                            // Dajian makes the extra equal to the attack plus twice the normal
                            // extra, so attack plus extra doubles. Xiezi makes attack plus extra
                            // 5/4 of normal. Example with attack 100 and reserve 3: the normal
                            // extra is 40, Dajian gives 180 (100 + 180 = 2 * 140), and Xiezi gives
                            // 140 * 5 / 4 - 100 = 75.
                            int attack = property[PRO_OBJ_PHYSICS_ATTACK] + (res - 1) * HURTBASETIME * 2;
                            obj.hurtBy(this, attack);
                        } else if (isXiezi) {
                            int attack = (property[PRO_OBJ_PHYSICS_ATTACK] + (res - 1) * HURTBASETIME) * 5 / 4 - property[PRO_OBJ_PHYSICS_ATTACK];
                            obj.hurtBy(this, attack);
                        } else {
                            obj.hurtBy(this, (res - 1) * HURTBASETIME);
                        }
                        // Only frames with a reserve of 4 or more shake the screen.
                        if (res > 3) {
                            CGame.setSysShakeScreen(2, 400);
                        }
                        hitLanded = true;
                        // Hits made from the jeep do not extend the hit chain or its timestamp.
                        if (!XHero.bDriveJeep) {
                            seriesAttack++;

                            time_lastAttack = System.currentTimeMillis();
                            GameUI.showSeriesAttackNumber(seriesAttack);
                        }
                        // Adding 20 and rounding down to a multiple of 20 records one hit in
                        // hurtNumber's twenties and drops the tick remainder: 33 becomes 40.
                        hurtNumber += HURTBASETIME;
                        hurtNumber = (hurtNumber / HURTBASETIME) * HURTBASETIME;

                        if (hurtNumber / 20 / 10 > 0
                                && hurtNumber / 20 % 10 == 0) {

                        }
                    }
                }
            }
            hurtMidObject();
            if (!XHero.bDriveJeep) {
                Tools.getRandomInt(2);
            }
        }
    }

    /**
     * Takes a hit from attacker; it returns false only when the hero is already dead. The jeep
     * forces direction and face right. Unless CGame.fullHp is set, HP drops by the attacker's
     * physics attack plus addAtt, halved under Dunpai or cut to 3/4 under Xuanfeng: attack 80 with
     * extra 40 costs 120, 60 or 90. HP at or below 0 counts a death, saves the record and enters
     * ST_OBJ_DIE1.
     */
    public boolean hurtBy(XObject attacker, int addAtt) {

        if (checkFlag(FL_DEAD)) {
            return false;
        }

        if (XHero.bDriveJeep) {
            for_dir = DIR_RIGHT;
            nextFace = DIR_RIGHT;
            setDirection(DIR_RIGHT);
            setFace();
            setDir();
        }
        if (!CGame.fullHp) {
            // checkDunpai and checkXuanfeng also age those buffs by one here, so every hit
            // shortens them. checkXuanfeng is reached only when Dunpai is off.
            if (checkDunpai()) {
                this.property[PRO_OBJ_HP] -= (attacker.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt) / 2;
            } else if (checkXuanfeng()) {
                this.property[PRO_OBJ_HP] -= (attacker.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt) * 3 / 4;
            } else {
                this.property[PRO_OBJ_HP] -= attacker.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt;
            }
        }
        if (this.property[PRO_OBJ_HP] <= 0) {
            CGame.gameHeroDie++;
            Record.saveGameRecord();
            setState(ST_OBJ_DIE1);
            setFlag(FL_INTO_DIE);
        }
        // A held enemy is let go on every hit, including a hit that does no damage.
        if (seleEnemyId != -1) {
            CGame.objList[seleEnemyId].setState(XEnemy.ST_OBJ_STAND);
            seleEnemyId = -1;
        }
        return true;
    }

    /**
     * Direct damage with no attacker. The weapon is notified, and HP and the level and PK damage
     * totals change unless fullHp is set. HP at 0 or below enters ST_OBJ_DIE1 without the death
     * counter and save that hurtBy performs.
     */
    public void hurt(int attack) {
        if (!checkFlag(FL_DEAD)) {
            if (weapon != null) {
                weapon.hurt();
            }
            if (!CGame.fullHp) {
                this.property[PRO_OBJ_HP] -= attack;
                CGame.curLvHurtCount += attack;
                CGame.curPKBeHurtCount += attack;
            }
            if (this.property[PRO_OBJ_HP] <= 0) {
                setState(ST_OBJ_DIE1);
                setFlag(FL_INTO_DIE);
            }
        }
    }

    /**
     * Mid-team objects on the same line are hit with no team test and with (reserve - 1) * 20
     * extra. They never dodge or change state here, and these hits do not extend the hit chain.
     */
    private void hurtMidObject() {
        for (int i = 0; i < CGame.pActorMidTeam; i++) {

            XObject obj = CGame.objList[CGame.actorMidTeam[i]];
            if (obj != null && isSameLine(obj) && obj.canBeHurt()
                    && Tools.isRectIntersect(getAttackBox(),
                    obj.getCollisionBox())) {

                int res;
                if (weapon == null) {
                    res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                            baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
                } else {
                    res = CGame.animations[weapon.baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
                            baseInfo[INFO_OBJ_ACTION_ID] + weapon.getActionIDBase(), asc[0]);
                }
                obj.hurtBy(this, (res - 1) * HURTBASETIME);
                hitLanded = true;
            }
        }
    }

    public void setSpeed(short speed) {
        this.property[PRO_OBJ_MOVE_SPEED] = speed;
    }

    public void addPoint(int points) {
        point += points;
    }

    /**
     * Needs a row in equipChangeMap for CGame.curLevelID; only a row with two or more entries
     * allows switching.
     */
    public boolean isCanChange() {
        if (equipChangeMap[CGame.curLevelID].length > 1) {
            return true;
        }
        return false;
    }

    /**
     * Cycles the selection forward with wrap-around: with 3 entries it goes 0, 1, 2, 0.
     */
    public void nextChange() {
        if (changeIndex < (equipChangeMap[CGame.curLevelID]).length) {
            changeIndex++;
        }
        if (changeIndex >= (equipChangeMap[CGame.curLevelID]).length) {
            changeIndex = 0;
        }
    }

    /**
     * Backward counterpart of nextChange: from 0 it wraps to the last entry.
     */
    public void preChange() {
        if (changeIndex > 0) {
            changeIndex--;
        } else {
            changeIndex = (equipChangeMap[CGame.curLevelID]).length - 1;
        }
    }

    /**
     * Applies the chosen entry as the hero's animation only when it differs from the one in use.
     * For an unchanged choice it returns false, so action() closes the picker.
     */
    public boolean upChange() {
        if (seleIndex != changeIndex) {
            seleIndex = changeIndex;
            baseInfo[INFO_OBJ_ANIMATION_ID] = equipChangeMap[CGame.curLevelID][changeIndex];
            return true;
        }
        return false;
    }

    public boolean isCanHorse() {

        if (horseChangeMap[CGame.curLevelID].length != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same changeIndex in horseChangeMap, so the mount animation matches the selected
     * equipment entry.
     */
    public void upHorse() {
        baseInfo[INFO_OBJ_ANIMATION_ID] = horseChangeMap[CGame.curLevelID][changeIndex];
        isUp = true;
    }

    public void downHorse() {
        baseInfo[INFO_OBJ_ANIMATION_ID] = equipChangeMap[CGame.curLevelID][changeIndex];
        isUp = false;
    }
    /**
     * Per-level animation ids, one row per level id. Both tables start empty here, so the change
     * and horse methods need a row for the current level to be filled in first.
     */
    short[][] equipChangeMap = {};
    short[][] horseChangeMap = {};
    /**
     * changeIndex is the entry under the picker and seleIndex the entry in use. setState copies
     * seleIndex back into changeIndex, which drops unconfirmed moves.
     */
    int changeIndex = 0;
    int seleIndex = 0;
    boolean isUp = false;

    /**
     * Static switch into jeep mode, with the animation that every jeep query and jeep painting
     * will use. driveJeepOff leaves the stored animation in place.
     */
    public static void driveJeepOn(Animation anim) {
        XHero.bDriveJeep = true;
        anim_jeep = anim;
    }

    public static void driveJeepOff() {
        XHero.bDriveJeep = false;
    }

    /**
     * Records the horse flag and animation statically, in the same way as the jeep switch.
     */
    public static void rideHorseOn(Animation anim) {
        XHero.bRideHorse = true;
        anim_horse = anim;
    }

    public static void rideHorseOff() {
        XHero.bRideHorse = false;
    }

    public static short getInitState() {
        return (short) (XHero.bDriveJeep ? ST_OBJ_RUN : ST_OBJ_STAND);
    }

    /**
     * Applies nextFace, except that jeep mode always faces DIR_RIGHT. The handlers set nextFace
     * and for_dir first and then call setFace and setDir.
     */
    public void setFace() {
        if (XHero.bDriveJeep) {
            baseInfo[INFO_OBJ_FACE] = DIR_RIGHT;
        } else {
            baseInfo[INFO_OBJ_FACE] = nextFace;
        }
    }
    int recoverHpCount = 0;
    int recoverMpCount = 0;

    /**
     * Called only from the ST_OBJ_STAND case of action(). It adds CGame.upHpSpeed on every sixth
     * call, since the count has to exceed 5.
     */
    public void recoverHP() {
        recoverHpCount++;
        if (recoverHpCount > 5) {
            addHP(CGame.upHpSpeed);
            recoverHpCount = 0;
        }
    }

    /**
     * Adds CGame.upMpSpeed on every fifth call; action() skips the call during MP-draining skills.
     */
    public void recoverMP() {
        recoverMpCount++;
        if (recoverMpCount > 4) {
            addMP(CGame.upMpSpeed);
            recoverMpCount = 0;
        }
    }

    /**
     * Draws at the current hero's map position minus the camera, not at the x and y passed to
     * paint. It uses action 0 of animation buffAniID and this buff's own sequence controller, so
     * each buff animates on its own; the other three use actions 1 to 3.
     */
    public void drawBuff_DunPai(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[0], asc_dunpai,
                CGame.curHero.baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                CGame.curHero.baseInfo[INFO_OBJ_Y] - CGame.cameraTY, false);
    }

    public void drawBuff_Dajian(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[1], asc_dajian,
                CGame.curHero.baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                CGame.curHero.baseInfo[INFO_OBJ_Y] - CGame.cameraTY, false);
    }

    public void drawBuff_Xiezi(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[2], asc_XieZi,
                CGame.curHero.baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                CGame.curHero.baseInfo[INFO_OBJ_Y] - CGame.cameraTY, false);
    }

    public void drawBuff_Xuanfeng(Graphics g) {
        Animation buffani = CGame.animations[buffAniID];
        buffani.drawAction(g, buffActionID[3], asc_Xuanfeng,
                CGame.curHero.baseInfo[INFO_OBJ_X] - CGame.cameraTX,
                CGame.curHero.baseInfo[INFO_OBJ_Y] - CGame.cameraTY, false);
    }
    public static int countJian = 0; //连续刀光剑影次数
    /**
     * Static life count shared by all heroes. doDie spends one per death, and doMiji pins it to 1.
     */
    public static int myHeroLives = 1; //角色生命个数

    /**
     * Slot in CGame.animations used for all four buff overlays. buffActionID gives the action for
     * each buff, in the order Dunpai, Dajian, Xiezi, Xuanfeng.
     */
    public static int buffAniID = 70;
    public static int[] buffActionID = {0, 1, 2, 3};
    public short[] asc_dunpai = new short[2];
    public short[] asc_dajian = new short[2];
    public short[] asc_XieZi = new short[2];
    public short[] asc_Xuanfeng = new short[2];

    /**
     * Turns off all four buffs and zeroes their age counters.
     */
    public void clear() {
        isDunpai = false;
        isDajian = false;
        isXiezi = false;
        isXuanfeng = false;
        dunpaiTime = 0;
        dajianTime = 0;
        xieziTime = 0;
        xuanfengTime = 0;
    }

    /**
     * Starts or restarts Dunpai at age 0 and turns off Xuanfeng, so at most one of the two damage
     * reductions applies. The other setters pair Dajian with Xiezi the same way.
     */
    public void setCheckDunpai() {
        isDunpai = true;
        dunpaiTime = 0;
        isXuanfeng = false;
    }

    public void setCheckDajian() {
        isDajian = true;
        dajianTime = 0;
        isXiezi = false;
    }

    public void setCheckXiezi() {
        isXiezi = true;
        xieziTime = 0;
        isDajian = false;
    }

    public void setCheckXuanfeng() {
        isXuanfeng = true;
        xuanfengTime = 0;
        isDunpai = false;
    }

    /**
     * Ages the buff by one per call and reports it active for ages 1 to 149. The call that reaches
     * 150 turns it off.
     */
    public boolean checkDunpai() {
        boolean result = false;

        if (isDunpai) {
            dunpaiTime++;
            if (dunpaiTime < 150) {
                result = true;
            } else {
                isDunpai = false;
            }
        }

        return result;
    }

    public boolean checkDajian() {
        boolean result = false;
        if (isDajian) {
            dajianTime++;
            if (dajianTime < 150) {
                result = true;
            } else {
                isDajian = false;
            }
        }

        return result;
    }

    public boolean checkXiezi() {
        boolean result = false;
        if (isXiezi) {
            xieziTime++;
            if (xieziTime < 150) {
                result = true;
            } else {
                isXiezi = false;
            }
        }

        return result;
    }

    public boolean checkXuanfeng() {
        boolean result = false;

        if (isXuanfeng) {
            xuanfengTime++;
            if (xuanfengTime < 150) {
                result = true;
            } else {
                isXuanfeng = false;
            }
        }

        return result;
    }
}
