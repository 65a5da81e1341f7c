/*
 * An invisible actor whose whole per-tick job is to run its script through scanScript; it always
 * returns false, can't be hurt or chucked, and saves nothing.
 */
package game;

public class XSysScript extends XObject
{

    public XSysScript()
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
        scanScript();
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
        return null;
    }
}
