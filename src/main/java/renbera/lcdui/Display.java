package renbera.lcdui;

import com.tellabex.moqu005.YDJD.MIDlet;

import renbera.lcdui.game.GameCanvas;

public class Display
{
    /**
     * <code>Color</code> specifier.
     **/
    public static final int COLOR_BACKGROUND = 0;

    /**
     * <code>Color</code> specifier.
     **/
    public static final int COLOR_FOREGROUND = 1;

    /**
     * <code>Color</code> specifier.
     **/
    public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;

    /**
     * <code>Color</code> specifier.
     **/
    public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;

    /**
     * <code>Color</code> specifier.
     **/
    public static final int COLOR_BORDER = 4;

    /**
     * <code>Color</code> specifier.
     **/
    public static final int COLOR_HIGHLIGHTED_BORDER = 5;

    /**
     * List element type.
     **/
    public static final int LIST_ELEMENT = 1;

    /**
     * <code>ChoiceGroup</code> element type.
     **/
    public static final int CHOICE_GROUP_ELEMENT = 2;

    /**
     * Alert element type.
     **/
    public static final int ALERT = 3;

    /**
     * A single shared Display; it is cleared only by shutdown(), after which getDisplay builds a
     * new one.
     */
    private static Display instance;

    private DisplayImpl displayImpl;
    protected final MIDlet midlet;

    // The current Displayable.
    protected Displayable currentDisplayable;

    /**
     * Retrieves the display for a given MIDlet
     * @param m the <code>MIDlet</code>
     * @return The <code>Display</code> instance.
     */
    public static Display getDisplay(MIDlet m)
    {
        // Ensure only ever one Display exists.
        if (instance == null)
        {
            // The DisplayImpl is fetched first because the Display keeps it for its whole
            // lifetime; it is also a singleton, so repeated calls share one surface.
            DisplayImpl displayImpl = DisplayImpl.getDisplay(m);
            // Not synchronized: two threads calling getDisplay at the same time while instance is
            // null could each create a Display.
            instance = new Display(m, displayImpl);
        }
        // The MIDlet argument is ignored once an instance exists, so later calls with another
        // MIDlet get the first one's Display.
        return instance;
    }

    private Display(MIDlet m, DisplayImpl displayImpl)
    {
        this.midlet = m;
        this.displayImpl = displayImpl;
    }

    /**
     * Return the color for the specifed <code>colorSpecifier</code>.
     *
     * @param colorSpecifier One of the color specifiers.
     * @return An RGB value as an int.
     */
    public int getColor(int colorSpecifier)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * Return the border style (solid or patterned) for the specifed
     * <code>isHighlighted</code> value.
     *
     * @param isHighlighted if <code>true</code>, return the border style for
     *                      highlighted; if <code>false</code> return the border style for unhighlighted.
     * @return {@link Graphics#DOTTED <code>Graphics.DOTTED</code>} or {@link Graphics#SOLID <code>Graphics.SOLID</code>}.
     */
    public int getBorderStyle(boolean isHighlighted)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * Indicates whether a color display is available.
     *
     * @return <code>true</code> if this object represents a color display.
     */
    public boolean isColor()
    {
        // Fixed answers that do not query the device.
        return true;
    }

    /**
     * Returns the number of colors this display supports.
     *
     * @return the number of color levels (at least 2).
     */
    public int numColors()
    {
        return 32000;
    }

    /**
     * Returns the number of alpha levels this display supports.
     *
     * @return the number of alpha levels (at least 2)
     */
    public int numAlphaLevels()
    {
        return 64;
    }

    /**
     * Returns the current <code>Displayable</code> object chosen for this
     * <code>Display</code>.
     *
     * @return the current <code>Displayable</code>.
     */
    public Displayable getCurrent()
    {
        return currentDisplayable;
    }

    /**
     * Requests that a different <code>Displayable</code> object be made visible
     * on the display. Only <code>Canvas</code> instances are shown.
     *
     * @param nextDisplayable the <code>Displayable</code> object to be made visible.
     */
    public void setCurrent(Displayable nextDisplayable)
    {
        // Displayables other than Canvas are silently ignored, and getCurrent keeps returning its
        // earlier value.
        if(nextDisplayable != null && nextDisplayable instanceof Canvas)
        {
            currentDisplayable = nextDisplayable;
            displayImpl.setCurrent((Canvas) nextDisplayable);
        }
    }

    /**
     * Requests that a different <code>Displayable</code> object be made visible
     * on the display.
     *
     * @param nextDisplayable the <code>Displayable</code> object to be made visible.
     */
    public void setCurrent(GameCanvas nextDisplayable)
    {
        // The cast sends the call to the Displayable overload; without it this method would call
        // itself forever.
        setCurrent((Displayable) nextDisplayable);
    }

    /**
     * Not supported; always throws.
     *
     * @param item the <code>Item</code> to be made visible.
     */
    public void setCurrentItem(Item item)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * Queue a runnable to be run to update the display, in a serial fashion.
     *
     * @param r the <code>Runnable</code> whose <code>run</code> method will be
     *          executed.
     */
    public void callSerially(Runnable r)
    {
        // Runnables are only queued in DisplayImpl; nothing shown here ever removes or runs them.
        displayImpl.callSerially(r);
    }

    /**
     * Request that the display flashes the backlight.  This is disabled on android.
     *
     * @param duration the requested duration in milliseconds
     * @return always <code>false</code>
     */
    public boolean flashBacklight(int duration)
    {
        // Disable this
        return false;
    }

    /**
     * Request that the display vibrates. This fakes vibrate on android with an error return value.
     *
     * @param duration the requested duration in milliseconds
     * @return always <code>false</code>
     */
    public boolean vibrate(int duration)
    {
        // Fake a vibration call, this should return 'false'.
        return false;
    }

    /**
     * Return the best image width for a given element type.
     *
     * @param imageType one of the element types.
     * @return always 0.
     */
    public int getBestImageWidth(int imageType)
    {
        // Disable this
        return 0;
    }

    /**
     * Return the best image height for a given element type.
     *
     * @param imageType one of the element types.
     * @return always 0.
     */
    public int getBestImageHeight(int imageType)
    {
        // Disable this
        return 0;
    }

    /**
     * Direct access to the Android surface for code that needs more than the MIDP-style API.
     */
    public DisplayImpl getDisplayImpl()
    {
        return displayImpl;
    }

    /**
     * May return null before the first getDisplay call or after shutdown().
     */
    public static Display getInstance()
    {
        return instance;
    }

    public void shutdown()
    {
        // Only the static reference is dropped; the DisplayImpl singleton is reset separately in
        // DisplayImpl.shutdown().
        instance = null;
    }
}
