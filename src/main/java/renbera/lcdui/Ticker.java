package renbera.lcdui;

/**
 * An implementation of a ticker-tape that runs (scrolls) continuously across the available width on the display.
 * Different <code>Screen</code>s have different areas of the display set aside for a ticker-tape.
 *
 * @see Screen#setTicker
 */
public class Ticker {
    /**
     * The constructor always throws, so no Ticker can exist, and Displayable.setTicker throws as
     * well.
     */
    public Ticker(String str) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public String getString() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setString(String str) {
        throw new RuntimeException("NO implement high-level user interface.");
    }
}
