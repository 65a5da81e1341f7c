/*
 * A non-combat character that cannot be hurt or chucked and only reacts to scripts. In its fifteen
 * standing states it just counts logic ticks, and in the auto-move state it walks toward a target
 * point. It moves along x first and then y, snaps onto the target, and gives up after four blocked
 * steps. Painting flips the frame when the face is 1, and only live NPCs get hint, HP, face and
 * task overlays.
 */
package game;

import renbera.lcdui.Graphics;

public class XNpc extends XObject
{
    public static final byte ST_OBJ_1 = 0;
    public static final byte ST_OBJ_2 = 1;
    public static final byte ST_OBJ_3 = 2;
    public static final byte ST_OBJ_4 = 3;
    public static final byte ST_OBJ_5 = 4;
    public static final byte ST_OBJ_6 = 5;
    public static final byte ST_OBJ_7 = 6;
    public static final byte ST_OBJ_8 = 7;
    public static final byte ST_OBJ_9 = 8;
    public static final byte ST_OBJ_10 = 9;
    public static final byte ST_OBJ_11 = 10;
    public static final byte ST_OBJ_12 = 11;
    public static final byte ST_OBJ_13 = 12;
    public static final byte ST_OBJ_14 = 13;
    public static final byte ST_OBJ_15 = 14;
    public static final short ACTION_ID_MAP[][] = {
        new short[1], {
            1
        }, {
            2
        }, {
            3
        }, {
            4
        }, {
            5
        }, {
            6
        }, {
            7
        }, {
            8
        }, {
            10
        }, {
            11
        }, {
            12
        }, {
            13
        }, {
            14
        }, {
            15
        }
    };
    byte dirAuto;
    public static final byte PRO_LENGTH = 19;

    public XNpc()
    {
    }

    public void initProperty()
    {
        property = new short[PRO_LENGTH];
        // The starting move speed is the current action's horizontal speed.
        property[PRO_OBJ_MOVE_SPEED] = (short)getActionVX();
    }

    public boolean action()
    {
        updateFaceAndForDir();
        // On a key frame with a nonzero move distance, that distance replaces the move speed used
        // by later steps.
        if(isKeyFrame() && getAttackFrameMoveDistance() != 0)
            property[PRO_OBJ_MOVE_SPEED] = (short)getAttackFrameMoveDistance();
        // Script control takes priority; the state switch only runs when scanScript reports
        // nothing to do.
        if(!scanScript())
            switch(baseInfo[INFO_OBJ_STATE])
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                doStop();
                break;

            case ST_OBJ_AUTOMOVE:
                doAutoMove();
                break;
            }
        // The result is false in every case.
        return false;
    }

    public void setAction()
    {
        // The animation follows whatever action id is already stored in baseInfo, not a per-state
        // table.
        super.setAnimationAction(baseInfo[INFO_OBJ_ACTION_ID]);
    }

    public boolean hurtBy(XObject hero, int addAtt)
    {
        return false;
    }

    public void doStop()
    {
        logicRunTime++;
    }

    private boolean hurtObject()
    {
        return false;
    }

    public boolean canBeHurt()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        return null;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public void updateFaceAndForDir()
    {
        // Diagonal directions collapse to their horizontal side, and pure up or down leave the
        // current face as it is.
        switch(baseInfo[INFO_OBJ_DIR])
        {
        case DIR_LEFT:
        case DIR_UP_LEFT:
        case DIR_DOWN_LEFT:
            baseInfo[INFO_OBJ_FACE] = DIR_LEFT;
            break;

        case DIR_RIGHT:
        case DIR_UP_RIGHT:
        case DIR_DOWN_RIGHT:
            baseInfo[INFO_OBJ_FACE] = DIR_RIGHT;
            break;

        case DIR_UP:
        case DIR_DOWN:
        }
    }

    public void paint(Graphics g, int x, int y)
    {
        // The frame is drawn mirrored only when the face value is 1.
        boolean flip = true;
        Animation anim = getAnimation();
        if(anim != null)
        {
            // Hero-class objects are drawn with their suit data; every other class is drawn
            // without it.
            if(checkClassFlag(FL_CLASS_IS_HERO))
                anim.drawFrame(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y, baseInfo[INFO_OBJ_FACE] != 1 ? false : flip, suitInfo);
            else
                anim.drawFrameWithNoSuit(g, baseInfo[INFO_OBJ_ACTION_ID], asc[0], x, y, baseInfo[INFO_OBJ_FACE] != 1 ? false : flip);
            if(!checkFlag(FL_DEAD))
            {
                showHintInfo(g, x, y);
                // HP is shown for enemy or boss classes except in state 8.
                if(baseInfo[INFO_OBJ_STATE] != 8 && (checkClassFlag(FL_CLASS_IS_ENEMY) || checkClassFlag(FL_CLASS_IS_BOSS)))
                    showHPMPInfo(g, x, y);
                showFaceInfo(g, x, y - 50);
                showTaskInfo(g, x, y - 55);
            }
        }
    }

    public void doAutoMove()
    {
        autoMove2();
    }

    public final void autoMove2()
    {
        // The x axis is settled first: y is only considered once x equals autoMoveEndX. When both
        // already match, the right-facing default is kept and the end test below finishes the
        // move.
        byte dir = DIR_RIGHT;
        if(baseInfo[INFO_OBJ_X] < autoMoveEndX)
            dir = DIR_RIGHT;
        else
        if(baseInfo[INFO_OBJ_X] > autoMoveEndX)
            dir = DIR_LEFT;
        else
        if(baseInfo[INFO_OBJ_Y] < autoMoveEndY)
            dir = DIR_DOWN;
        else
        if(baseInfo[INFO_OBJ_Y] > autoMoveEndY)
            dir = DIR_UP;
        if(dir != baseInfo[INFO_OBJ_DIR])
            setDirection(dir);
        nextFace = getFaceWithDir(dir);
        setFace();
        // A step that fails to move counts toward giving up.
        if(!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0))
            autoMoveDirChangeCounter++;
        // snap to the end point once the step has passed it
        switch(baseInfo[INFO_OBJ_DIR])
        {
            case DIR_LEFT:
            if(dstX < autoMoveEndX)
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            break;
            case DIR_RIGHT:
            if(dstX > autoMoveEndX)
                baseInfo[INFO_OBJ_X] = autoMoveEndX;
            break;
            case DIR_UP:
            if(dstY < autoMoveEndY)
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            break;
            case DIR_DOWN:
            if(dstY > autoMoveEndY)
                baseInfo[INFO_OBJ_Y] = autoMoveEndY;
            break;
        }
        // Four failed steps end the move just as reaching the target does, so a blocked NPC does
        // not walk forever.
        if(autoMoveDirChangeCounter >= 4 || baseInfo[INFO_OBJ_X] == autoMoveEndX && baseInfo[INFO_OBJ_Y] == autoMoveEndY)
        {
            setState((short)0);
            setDirection(autoEndMoveDir);
            nextFace = getFaceWithDir(autoEndMoveDir);
            setFace();
            // Clearing the flag ensures the script's pending auto-move count drops only once per
            // move.
            if(checkFlag(FL_AUTOMOVE_IN_SCRIPT))
            {
                clearFlag(FL_AUTOMOVE_IN_SCRIPT);
                autoMoveNumInScript--;
            }
        }
    }

    /**
     * Unlike the enemy classes, a state change here does not touch the animation; it only resets
     * the tick counter.
     */
    public void setState(short state)
    {
        baseInfo[INFO_OBJ_STATE] = state;
        logicRunTime = 0;
    }
}
