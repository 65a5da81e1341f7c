package renbera.lcdui;

/**
 * The Class <code>Screen</code> is the superclass of all high-level user interface screen classes.
 */
public abstract class Screen extends Displayable {
}
