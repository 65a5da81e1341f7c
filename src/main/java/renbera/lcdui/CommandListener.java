package renbera.lcdui;

/**
 * Nothing in these files ever calls commandAction, because command-related methods throw before a
 * listener could be registered.
 */
public interface CommandListener
{
    /**
     * Called by a Displayable to indicate that a command has been invoked.
     *
     * @param c the {@link Command} that was actioned.
     * @param s the {@link Displayable} the command has been issued on.
     */
    public void commandAction(Command c, Displayable s);

}
