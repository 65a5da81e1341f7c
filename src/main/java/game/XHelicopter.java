/*
 * An enemy helicopter that, on each tick not taken over by a script, drifts toward the camera's
 * target x and the hero's y and hits the hero on attack key frames. When it lines up with the hero
 * it may roll for one of four configured paths, then follow that path in the gun-shoot state.
 * initProperty copies level data from baseInfo into property and aiPaths, and every state change
 * goes through setState, which resets logicRunTime and usually the animation. It only takes damage
 * while flying, and only from attacks whose hurt id is 9.
 */
package game;

import renbera.lcdui.Graphics;

public class XHelicopter extends XEnemy
{
    public static final byte ST_FLY = 0;
    public static final byte ST_OPEN_DOOR = 1;
    public static final byte ST_FLY_AND_OPEN_DOOR = 2;
    public static final byte ST_GUN_SHOOT = 3;
    public static final byte ST_ROCKET_LAUNCH = 4;
    public static final byte ST_HURT = 5;
    public static final byte ST_DIE = 6;
    public static final int PRO_MACHINE_GUN_RATE = 20;
    public static final int PRO_MACHINE_GUN_POWER = 21;
    public static final int PRO_REDRESS_SPEED = 19;
    public static final int PRO_MACHINE_ROCKET_RATE = 22;
    public static final int PRO_MACHINE_ROCKET_POWER = 23;
    public static final int PRO_LENGTH = 51;
    /**
     * Animation action per state, indexed by the ST_ constants: for example ST_HURT (5) plays
     * action 10 and ST_DIE (6) plays action 11.
     */
    public static final short ACTION_ID_MAP[][] = {
        {
            2
        }, {
            1
        }, {
            2
        }, {
            3
        }, {
            5
        }, {
            10
        }, {
            11
        }
    };
    /**
     * Four pairs of (path id, chance percent-style roll value passed to Tools.isHappened), read
     * from consecutive baseInfo slots starting at Index_Param_HELICOPTER_PATH_1.
     */
    private int aiPaths[] = new int[8];
    /**
     * Set only by hurtHero: true when the last attack key frame hit the hero, false otherwise.
     */
    boolean hitLanded;

    public XHelicopter()
    {
        hitLanded = false;
    }

    public void initProperty()
    {
        // The property array is sized by PRO_LENGTH (51), so every PRO_ index used in this class
        // must stay below 51.
        property = new short[PRO_LENGTH];
        baseInfo[INFO_OBJ_STATE] = ST_FLY;
        property[PRO_REDRESS_SPEED] = baseInfo[dActorClass.Index_Param_HELICOPTER_REDRESS_SPEED];
        property[PRO_MACHINE_GUN_RATE] = baseInfo[dActorClass.Index_Param_HELICOPTER_MACHINEGUN_RATE];
        property[PRO_MACHINE_GUN_POWER] = baseInfo[dActorClass.Index_Param_HELICOPTER_MACHINEGUN_POWER];
        property[PRO_MACHINE_ROCKET_POWER] = baseInfo[dActorClass.Index_Param_HELICOPTER_ROCKET_POWER];
        property[PRO_MACHINE_ROCKET_RATE] = baseInfo[dActorClass.Index_Param_HELICOPTER_ROCKET_RATE];
        property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = baseInfo[dActorClass.Index_Param_HELICOPTER_MAX_HP];
        // Steps by two so that each iteration copies one (path id, chance) pair, for example slots
        // PATH_1 and PATH_1+1 into aiPaths[0] and aiPaths[1].
        for(int i = 0; i < aiPaths.length; i += 2)
        {
            aiPaths[i] = baseInfo[i + dActorClass.Index_Param_HELICOPTER_PATH_1];
            aiPaths[i + 1] = baseInfo[i + dActorClass.Index_Param_HELICOPTER_PATH_1 + 1];
        }

    }

    public void initPath()
    {
    }

    /**
     * Builds objPath from CFlyerData.pathGroupData; a path id of -1 means no path and switches to
     * the path's initial state instead.
     */
    public void initPath(short pathID)
    {
        baseInfo[INFO_PATH_ID] = pathID;
        if(baseInfo[INFO_PATH_ID] != -1)
        {
            short[][][] obj_path_data = CFlyerData.pathGroupData;
            // Each source row holds three values. Each destination row holds five: the first two
            // source values, then 0 and 1, then the source's third value, which is the animation
            // action for that point.
            objPath = new short[obj_path_data[baseInfo[INFO_PATH_ID]].length][5];
            for(int i = 0; i < objPath.length; i++)
            {
                for(int j = 0; j < objPath[0].length; j++)
                {
                    objPath[i][0] = obj_path_data[baseInfo[INFO_PATH_ID]][i][0];
                    objPath[i][1] = obj_path_data[baseInfo[INFO_PATH_ID]][i][1];
                    objPath[i][2] = 0;
                    objPath[i][3] = 1;
                    objPath[i][4] = obj_path_data[baseInfo[INFO_PATH_ID]][i][2];
                }

            }

            // The first point's action is applied here, so setState(ST_GUN_SHOOT), which skips
            // setAction, keeps this animation.
            setAnimationAction(objPath[0][4]);
            property[PRO_PATH_END] = 0;
        } else
        {
            property[PRO_PATH_END] = 1;
            setState(property[PRO_PATH_INIT_STATE]);
        }
        // Whatever branch ran, the path bookkeeping restarts at point 0 with the end and repeat
        // markers cleared.
        property[PRO_PATH_END] = 0;
        property[PRO_PATH_AGAIN] = 0;
        property[PRO_NOW_PATH] = 0;
    }

    public boolean action()
    {
        boolean result = false;
        // While scanScript reports a script in control, none of the helicopter's own logic runs
        // and false is returned.
        if(!scanScript())
        {
            logicRunTime++;
            if(isKeyFrame())
                moveAttackDistance();
            // The horizontal speed comes from the current animation action and is applied every
            // tick before the state logic, so the state handlers only add corrections on top of
            // it.
            short vx = (short)getActionVX();
            moveAStepTowards(-1, vx, 0);
            hurtHero();
            switch(baseInfo[INFO_OBJ_STATE])
            {
            case ST_FLY:
                doFly();
                break;

            case ST_OPEN_DOOR:
                doOpenDoor();
                break;

            case ST_FLY_AND_OPEN_DOOR:
                doFlyAndOpenDoor();
                break;

            case ST_GUN_SHOOT:
                doGunShoot();
                break;

            case ST_ROCKET_LAUNCH:
                break;

            case ST_HURT:
                doHurt();
                break;

            // ST_DIE and any unlisted state land here and report true to the caller.
            default:
                result = true;
                break;
            }
            return result;
        } else
        {
            return result;
        }
    }

    public void setState(short state)
    {
        // Only the five listed states are accepted; for any other value the call leaves the state,
        // preState and logicRunTime untouched.
        switch(state)
        {
        default:
            break;

        case ST_FLY:
        case ST_FLY_AND_OPEN_DOOR:
        case ST_GUN_SHOOT:
        case ST_HURT:
        case ST_DIE:
            preState = baseInfo[INFO_OBJ_STATE];
            baseInfo[INFO_OBJ_STATE] = state;
            logicRunTime = 0;
            // Gun shooting keeps the animation chosen by initPath from the path's first point.
            if(state != ST_GUN_SHOOT)
                setAction();
            break;
        }
    }

    public void setAction()
    {
        // ACTION_ID_MAP only has rows for states 0 to 6, so the auto-move state is excluded from
        // the table lookup.
        if(baseInfo[INFO_OBJ_STATE] != ST_OBJ_AUTOMOVE)
            try
            {
                super.setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
    }

    public void hurtHero()
    {
        // Damage is dealt once per attack key frame, not on every tick the attack box overlaps.
        if(isKeyFrame() && isAttackFrame())
        {
            hitLanded = false;
            if(CGame.curHero != null && CGame.curHero.canBeHurt() && isSameLine(CGame.curHero) && Tools.isRectIntersect(getAttackBox(), CGame.curHero.getCollisionBox()))
            {
                // The hero is knocked away from the helicopter's x and turned to face it; the hurt
                // state is the frame's hurt id offset from XHero.ST_OBJ_STAND_HURT1.
                CGame.curHero.for_dir = getLeftOrRight(CGame.curHero.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                CGame.curHero.nextFace = getOppositeFace(baseInfo[INFO_OBJ_FACE]);
                CGame.curHero.setState((short)(getAttackFrameHurtID() + XHero.ST_OBJ_STAND_HURT1));
                // The attack frame's reserve value scales the bonus damage as (res - 1) * 20: res
                // 1 adds 0, res 3 adds 40 and also shakes the screen (1, 400).
                int res = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
                CGame.curHero.hurtBy(this, (res - 1) * 20);
                if(res > 2)
                    CGame.setSysShakeScreen(1, 400);
                hitLanded = true;
            }
            // Mid-team objects are checked on every attack key frame, whether or not the hero was
            // hit.
            hurtMidObject();
        }
    }

    private void hurtMidObject()
    {
        // Every mid-team object that is hurtable, on the same line and overlapped by the attack
        // box gets hurtBy with no extra damage.
        for(int i = 0; i < CGame.pActorMidTeam; i++)
        {
            XObject obj = CGame.objList[CGame.actorMidTeam[i]];
            if(obj != null && isSameLine(obj) && obj.canBeHurt() && Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox()))
                obj.hurtBy(this, 0);
        }

    }

    /**
     * Hits other enemy-team objects currently on screen, itself excluded, then the mid team.
     */
    public void hurtObjS()
    {
        if(isKeyFrame() && isAttackFrame())
        {
            for(int i = 0; i < CGame.pActorInScreen; i++)
            {
                XObject obj = CGame.objList[CGame.actorInScreen[i]];
                if(obj == null || obj == this || !isSameLine(obj) || !obj.isEnemyTeam() || !obj.canBeHurt() || !Tools.isRectIntersect(getAttackBox(), obj.getCollisionBox()))
                    continue;
                obj.for_dir = getLeftOrRight(obj.baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_X]);
                // Unlike the hero, a hit enemy is turned to the helicopter's own facing rather
                // than the opposite one.
                obj.nextFace = baseInfo[INFO_OBJ_FACE];
                obj.setState((short)(getAttackFrameHurtID() + XEnemy.ST_OBJ_STAND_HURT1));
                // The extra damage is -(attack - 5): with a physics attack of 12 this passes -7.
                obj.hurtBy(this, -(property[PRO_OBJ_PHYSICS_ATTACK] - 5));
            }

            hurtMidObject();
            return;
        } else
        {
            return;
        }
    }

    public short getBloodBarHeadImageID()
    {
        return -1;
    }

    public boolean hurtBy(XObject hero, int addAtt)
    {
        boolean hit = false;
        // Only attacks whose frame hurt id is 9 register, and nothing happens once the helicopter
        // is flagged dead.
        if(hero.getAttackFrameHurtID() == 9 && !checkFlag(FL_DEAD))
        {
            if(property[PRO_PATH_END] == 0)
                property[PRO_PATH_END] = 1;
            // Damage is the attacker's physics attack plus addAtt: with HP 30, attack 10 and
            // addAtt 5, HP drops to 15 and the state becomes ST_HURT.
            property[PRO_OBJ_HP] -= hero.property[PRO_OBJ_PHYSICS_ATTACK] + addAtt;
            XHero.isLian = true;
            // At zero or below the kill is counted on XHero and the death flag is set alongside
            // ST_DIE.
            if(property[PRO_OBJ_HP] <= 0)
            {
                XHero.isZhan = true;
                XHero.dieNumber++;
                setState(ST_DIE);
                setFlag(FL_INTO_DIE);
            } else
            {
                setState(ST_HURT);
            }
            hit = true;
        }
        return hit;
    }

    public boolean canBeHurt()
    {
        // Only the flying state is vulnerable, so the hurt and gun-shoot states give immunity
        // until the helicopter returns to ST_FLY.
        return getCollisionBox() != null && baseInfo[INFO_OBJ_STATE] == ST_FLY;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public void doFly()
    {
        // delta_x is taken before this tick's corrections. With redress speed 2 and the helicopter
        // 10 units right of the camera target, it moves 2 units left.
        int delta_x = baseInfo[INFO_OBJ_X] - CGame.cameraTX;
        if(delta_x > 0)
            moveAStepTowards(-1, -property[PRO_REDRESS_SPEED], 0);
        else
        if(delta_x < 0)
            moveAStepTowards(-1, property[PRO_REDRESS_SPEED], 0);
        int delta_y = baseInfo[INFO_OBJ_Y] - (CGame.curHero).baseInfo[INFO_OBJ_Y];
        // A dead zone of 5 units around the hero's y stops the helicopter from jittering up and
        // down once roughly level.
        if(Math.abs(delta_y) > 5)
            if(delta_y > 0)
                moveAStepTowards(-1, 0, -property[PRO_REDRESS_SPEED]);
            else
                moveAStepTowards(-1, 0, property[PRO_REDRESS_SPEED]);
        // Path rolls only happen when the helicopter is on the hero's line and within 2 units of
        // the camera target x.
        if(isSameLine(CGame.curHero) && Math.abs(delta_x) < 3)
        {
            // Pairs are rolled in order and the first success wins, so later paths are only tried
            // when all earlier rolls fail.
            for(int i = 0; i < aiPaths.length; i += 2)
            {
                if(Tools.isHappened(aiPaths[i + 1]))
                {
                    initPath((short)aiPaths[i]);
                    setState(ST_GUN_SHOOT);
                    return;
                }
            }

            return;
        } else
        {
            return;
        }
    }

    public void doOpenDoor()
    {
        // Waits for the door animation to finish. It then rolls the machine-gun rate first, and
        // rolls the rocket rate only if the gun roll fails.
        if(isActionOver())
            if(Tools.isHappened(property[PRO_MACHINE_GUN_RATE]))
                setState(ST_GUN_SHOOT);
            else
            if(Tools.isHappened(property[PRO_MACHINE_ROCKET_RATE]))
                setState(ST_ROCKET_LAUNCH);
    }

    public void doFlyAndOpenDoor()
    {
    }

    public void doGunShoot()
    {
        // Gun shooting is just following the objPath set up by initPath before the state change.
        doPathMove();
    }

    public void doRocketLaunch()
    {
        if(isKeyFrame())
            hurtHero();
        if(isActionOver())
            setState(ST_FLY);
    }

    public void doHurt()
    {
        // The hurt animation must finish before the helicopter becomes vulnerable again in ST_FLY.
        if(isActionOver())
            setState(ST_FLY);
    }

    public void doDie()
    {
        logicRunTime++;
        // When the death animation ends the object is marked dead, hidden and removed from logic
        // updates.
        if(isActionOver())
        {
            setFlag(FL_DEAD);
            clearFlag(FL_VISIBLE);
            clearFlag(FL_DO_LOGIC);
        }
        // The body keeps moving by the move speed on both axes for every call, including the final
        // one.
        moveAStepTowards(baseInfo[INFO_OBJ_DIR],property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    public byte[][] getSaveInfo()
    {
        return null;
    }

    public void paint(Graphics g, int x, int y)
    {
        super.paint(g, x, y);
    }
}
