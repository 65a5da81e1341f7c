package renbera.lcdui;

import android.graphics.Bitmap;

/**
 * The one kind of Displayable that DisplayImpl shows. Painting is synchronous: the game thread
 * calls serviceRepaints(), which runs DisplayImpl.onDraw on that thread; repaint() does nothing.
 */
public abstract class Canvas extends Displayable
{
    /**
     * Owned by DisplayImpl, which creates it on the locked surface and re-points it every frame.
     */
    Graphics graphics;

    /**
     * Displayable keeps its own flag private with no setter, so the shown state lives here.
     */
    private boolean shown;

    /**
     * The surface-sized bitmap DisplayImpl hands over on every setCurrent; kept, not drawn to.
     */
    Bitmap bitmap;

    protected abstract void paint(Graphics g);

    /**
     * The hooks below do nothing by default; subclasses override only the events they use.
     */
    protected void keyPressed(int keyCode)
    {
    }

    protected void keyReleased(int keyCode)
    {
    }

    protected void keyRepeated(int keyCode)
    {
    }

    /**
     * Coordinates are surface pixels, not the 600x360 logical screen.
     */
    protected void pointerPressed(int x, int y)
    {
    }

    protected void pointerReleased(int x, int y)
    {
    }

    protected void pointerDragged(int x, int y)
    {
    }

    protected void pointerTwoPressed(int x, int y)
    {
    }

    protected void showNotify()
    {
    }

    protected void hideNotify()
    {
    }

    final void _showNotify()
    {
        // The flag is set before the hook runs, so isShown() already reports true inside
        // showNotify().
        shown = true;
        showNotify();
    }

    final void _hideNotify()
    {
        // The flag is cleared first, so hideNotify() already sees isShown() as false.
        shown = false;
        hideNotify();
    }

    @Override
    public boolean isShown()
    {
        // This stays false until the first _showNotify call.
        return shown;
    }

    void setBitmap(Bitmap b)
    {
        bitmap = b;
    }

    /**
     * Does nothing: the frame is painted by serviceRepaints, which the game thread calls right
     * after this. Painting here as well would draw every frame twice.
     */
    public void repaint()
    {
    }

    /**
     * Paints the current canvas now, on the calling thread, through DisplayImpl.onDraw (which
     * locks the surface, scales and double-buffers). Nothing happens before the DisplayImpl
     * exists or after it has been shut down.
     */
    public void serviceRepaints()
    {
        DisplayImpl displayImpl = DisplayImpl.getInstance();
        // getInstance is null before creation and after shutdown. The frame is then skipped, not
        // queued.
        if (displayImpl != null)
        {
            // onDraw ignores its argument and locks the surface itself.
            displayImpl.onDraw(null);
        }
    }
}
