/*
 * A jeep object with four animation states that does no logic of its own each tick, can be hurt
 * but not chucked, and has no save data.
 */
package game;

public class XJeep extends XObject
{

    public static final int ST_OBJ_STOP = 0;
    public static final int ST_OBJ_RUN = 1;
    public static final int ST_OBJ_RUN_ATTACK = 2;
    public static final int ST_OBJ_HURT = 3;
    /**
     * State 0 maps to action 0 through the zero-filled one-element row, and states 1 to 3 map to
     * actions 1 to 3.
     */
    public static final short ACTION_ID_MAP[][] = {
        new short[1], {
            1
        }, {
            2
        }, {
            3
        }
    };

    public XJeep()
    {
    }

    public void initProperty()
    {
    }

    public void setAction()
    {
        setAnimationAction(ACTION_ID_MAP[baseInfo[INFO_OBJ_STATE]][0]);
    }

    public boolean action()
    {
        return false;
    }

    public boolean canBeHurt()
    {
        return true;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        return null;
    }
}
