package renbera.lcdui;

/**
 * This interface is used by application developers who wish to be notified of interactions with <code>Command</code>
 * objects that have been added to particular <code>Items</code>.  It allows multiple <code>Items</code> to use the
 * same <code>Command</code> and the application to uniquely identify the <code>Item/Command</code> pair on which the
 * interaction took place. This is an interface to a single method.  The application implements it, creates an instance
 * of it and registers it with <code>Items</code>.
 */
public interface ItemCommandListener {
    /**
     * This method should be called when such an interaction occurs. It is not up to the user to call this method.
     */
    public void commandAction(Command c, Item item);
}
