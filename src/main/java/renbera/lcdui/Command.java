package renbera.lcdui;

/**
 * High-level user interface commands are not supported; every constructor
 * and accessor throws a <code>RuntimeException</code>.
 */
public class Command
{
    /**
     * Indicates a command to 'go back'.
     */
    public final static int BACK = 2;

    /**
     * Indicates a command to 'cancel' the current operation.
     */
    public final static int CANCEL = 3;
    /**
     * Indicates a command to 'exit' the current operation.
     */
    public final static int EXIT = 7;
    /**
     * Indicates a command to 'help'.
     */
    public final static int HELP = 5;
    /**
     * Indicates a command to the user interface 'item'.
     */
    public final static int ITEM = 8;
    /**
     * Indicates a command to 'ok'.
     */
    public final static int OK = 4;
    /**
     * Indicates a command to 'screen'.
     */
    public final static int SCREEN = 1;

    /**
     * Indicates a command to 'stop'.
     */
    public final static int STOP = 6;

    /**
     * Both constructors throw, so no Command instance can exist and the type constants can only be
     * compared, never attached.
     */
    public Command(String label, int commandType, int priority)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public Command(String shortLabel, String longLabel, int commandType, int priority)
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * Unreachable in practice because no instance can be built, but each accessor throws as well.
     */
    public String getLabel()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public String getLongLabel()
    {
        throw new RuntimeException("NO implement high-level user interface.");

    }

    public int getCommandType()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getPriority()
    {
        throw new RuntimeException("NO implement high-level user interface.");
    }

}
