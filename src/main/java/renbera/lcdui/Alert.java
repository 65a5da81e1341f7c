/*
 * Declares an alert screen type that extends Screen but implements none of its behaviour: both
 * constructors and every accessor and command method throw a RuntimeException. Because every
 * subclass constructor must call one of these constructors, no Alert instance can be built. Only
 * the FOREVER constant and the static DISMISS_COMMAND field can be used. DISMISS_COMMAND is never
 * assigned in this class, so it stays null unless other code sets it.
 */
package renbera.lcdui;

public class Alert extends Screen
{
    /**
     * A compile-time constant, so code that reads it compiles and runs without touching any
     * throwing member.
     */
    public static final int FOREVER = -2;
    /**
     * Static and not final, so any code may assign it; until then it is null.
     */
    public static Command DISMISS_COMMAND;

    public Alert(String title)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public Alert(String title, String alertText, Image alertImage, AlertType alertType)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * These overrides replace the command handling inherited from Screen with a throw, so calling
     * them on an Alert can never reach Screen's version.
     */
    @Override
    public void addCommand(Command cmd)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    @Override
    public void removeCommand(Command cmd)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    @Override
    public void setCommandListener(CommandListener l)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getDefaultTimeout()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getTimeout()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setTimeout(int time)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public AlertType getType()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setType(AlertType type)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public String getString()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setString(String str)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public Image getImage()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setImage(Image img)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setIndicator(Gauge indicator)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public Gauge getIndicator()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }
}
