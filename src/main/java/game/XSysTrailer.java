/*
 * A trailer camera trigger that takes over as CGame's current trailer camera when the hero's
 * position falls inside its activate box, or after active() has been called. Taking over retires
 * the previous camera, which is marked dead, hidden and removed from logic with its timeline index
 * set to -1. It then records its own actor id and the matching trailer id in CGame. Once it is the
 * current camera, each later action call returns false.
 */
package game;

public class XSysTrailer extends XObject
{
    /**
     * Set only by active(); once true, the next action takes over regardless of the hero's
     * position, and nothing here resets it.
     */
    private boolean bActivated;

    public XSysTrailer()
    {
    }

    public void initProperty()
    {
    }

    public void setAction()
    {
    }

    public boolean action()
    {
        // The current camera does nothing on its own ticks.
        if(CGame.m_currentTrailerCamera != this)
        {
            XHero hero = CGame.curHero;
            short activeBox[] = getActivateBox();
            if(bActivated || Tools.isPointInRect(hero.baseInfo[INFO_OBJ_X], hero.baseInfo[INFO_OBJ_Y], activeBox))
            {
                if(CGame.m_currentTrailerCamera != null && CGame.m_currentTrailerCamera != this)
                {
                    CGame.m_currentTrailerCamera.m_timelineIndex = -1;
                    CGame.m_currentTrailerCamera.setFlag(FL_DEAD);
                    CGame.m_currentTrailerCamera.clearFlag(FL_DO_LOGIC);
                    CGame.m_currentTrailerCamera.clearFlag(FL_VISIBLE);
                }
                CGame.m_currentTrailerID = CGame.getTrailerIDByCameraID(baseInfo[INFO_OBJ_ACTOR_ID]);
                CGame.m_currentTrailerCameraActorID = baseInfo[INFO_OBJ_ACTOR_ID];
                CGame.m_currentTrailerCamera = this;
                // True is returned only on the tick this object becomes the current camera.
                return true;
            }
        }
        return false;
    }

    public boolean canBeHurt()
    {
        return false;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public byte[][] getSaveInfo()
    {
        // Save data is the default info block followed by an empty array.
        return (new byte[][] {
            SAVED_INFO_DEFAULT, new byte[0]
        });
    }

    public void active()
    {
        bActivated = true;
    }
}
