package renbera.lcdui;

/**
 * Only width, height and title are kept here; every command and ticker method throws, so
 * subclasses can rely only on size, title and shown state.
 */
public abstract class Displayable {
	private int width;
	private int height;
	private String title;
	private boolean shown;

    public String getTitle() {
        return title;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setTicker(Ticker ticker) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public boolean isShown() {
        return shown;
    }

    public void addCommand(Command cmd) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void removeCommand(Command cmd) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setCommandListener(CommandListener l) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * This method returns actual width in pixels of the drawable area of the
     * screen.
     */
    public int getWidth() {
        return width;
    }

    /**
     * This method returns actual height in pixels of the drawable area of the
     * screen.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Width and height stay 0 until this is called, so getWidth and getHeight return 0 before the
     * first size change.
     */
    protected void sizeChanged(int w, int h) {
        width = w;
        height = h;
    }
}
