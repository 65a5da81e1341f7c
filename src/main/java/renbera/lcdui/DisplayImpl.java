/*
 * Android SurfaceView that holds one current game Canvas, paints it onto the surface and forwards
 * key and touch input to it. getDisplay builds a single shared instance from the MIDlet's bridge
 * context. setCurrent swaps the Canvas, sends it hide and show notifications and hands it the
 * current bitmap. onDraw, or the run/draw loop, locks the holder's canvas and points the Canvas's
 * Graphics at it. It can scale from the game's logical size to the surface size, then paints
 * through an off-screen image or straight onto the surface. Surface callbacks show the Canvas
 * again on creation, rebuild the bitmap on resize and, when the game's stop flag is set, clear
 * both singletons on destruction.
 */
package renbera.lcdui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tellabex.moqu005.YDJD.MIDlet;
import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import game.CGame;

import java.util.ArrayList;

/**
 * The constructor registers this object as its own holder callback and touch listener, so one
 * object receives surface lifecycle, key and touch events.
 */
public class DisplayImpl extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener
{
    public static final int COLOR_BACKGROUND = 0;

    public static final int COLOR_FOREGROUND = 1;

    public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;

    public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;

    public static final int COLOR_BORDER = 4;

    public static final int COLOR_HIGHLIGHTED_BORDER = 5;

    public static final int LIST_ELEMENT = 1;

    public static final int CHOICE_GROUP_ELEMENT = 2;

    public static final int ALERT = 3;

    /**
     * Created lazily by getDisplay and reset to null by shutdown, after which the next getDisplay
     * call builds a new view.
     */
    private static DisplayImpl instance;

    /**
     * Set by each constructor from the view's resources and static, so other code can reach it
     * without a reference to the view; a newer instance overwrites it.
     */
    public static Resources res;

    /**
     * When true, onDraw scales the surface canvas from the game's logical size to the surface size
     * before painting.
     */
    public static boolean isScaleScreen = true;

    /**
     * When true, onDraw paints into the off-screen sMainBackImage and then copies it to the
     * surface; when false, it paints straight onto the surface.
     */
    public static boolean isBuffer = true;

    /**
     * The current game Canvas; null until setCurrent is called, and every input handler checks it
     * before delegating.
     */
    private Canvas canvas;
    /**
     * Surface canvas from the latest lockCanvas, shared by draw and onDraw; it is only valid
     * between the lock and the matching unlockCanvasAndPost.
     */
    public android.graphics.Canvas mCanvas;

    /**
     * Created by the first key event, using that event's device id, and reused for all later keys.
     */
    DisplayUtil util;

    /**
     * Starts at 320x455 until surfaceChanged replaces it with one of the surface's size;
     * setCurrent passes whichever bitmap is current at that moment to the Canvas.
     */
    Bitmap bitmap = Bitmap.createBitmap(320, 455, Bitmap.Config.ARGB_8888);

    private ArrayList<Runnable> seriallyRunnables = new ArrayList<Runnable>();

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        System.out.println("onRestoreInstanceState");
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        System.out.println("onSaveInstanceState");
        // Returning null saves no view state; onRestoreInstanceState only logs.
        return null;
    }

    public DisplayImpl(Context context)
    {
        super(context);
        res = getResources();
        // register as Callback to receive Events about the Surface
        getHolder().addCallback(this);
        // register as listener for touch events
        setOnTouchListener(this);
        // make surface focusable
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Repaints about every 100 ms and never returns, so the caller's thread is taken over for
     * good; an interrupt is only printed and the loop keeps going.
     */
    public void run()
    {
        while (true)
        {
            draw();
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {

                e.printStackTrace();
            }
        }
    }

    private void draw()
    {
        // lockCanvas can return null while the surface is not ready; that frame is then skipped
        // and there is nothing to unlock.
        mCanvas = getHolder().lockCanvas();
        if (mCanvas != null)
        {
            if (this.canvas != null)
            {
                // The Graphics is made once and afterwards only retargeted to each newly locked
                // canvas, so the same Graphics object is reused across frames.
                if (this.canvas.graphics == null)
                {
                    this.canvas.graphics = new Graphics(mCanvas);
                }
                else
                {
                    this.canvas.graphics.canvas = mCanvas;
                }
                try
                {
                    // A paint failure is logged rather than rethrown, so the unlockCanvasAndPost
                    // below still runs.
                    this.canvas.paint(this.canvas.graphics);
                }
                catch (final Exception e)
                {
                    System.out.println("XXXWarning: unable to paint screen: " + this.canvas
                            + ", dimension=" + this.canvas.getWidth() + "x"
                            + this.canvas.getHeight() + ", isShown="
                            + this.canvas.isShown() + e);
                }
            }
            getHolder().unlockCanvasAndPost(mCanvas);
        }
    }

    /**
     * Off-screen image at the game's logical size, created on the first buffered paint.
     */
    public Image sMainBackImage = null;

    public Graphics sMainBackGraphics = null;

    public void createBuffScreen()
    {
        if (sMainBackImage == null)
        {

            // Built only once, so a later change to the logical width or height does not resize
            // it.
            sMainBackImage = Image.createImage(ZhaoYun_IGame.j2meCanvasWidth,
                    ZhaoYun_IGame.j2meCanvasHeight);

            sMainBackGraphics = sMainBackImage.getGraphics();
        }
    }

    public void scaleCanvas(android.graphics.Canvas canvas)
    {
        // Bitmap filtering and anti-aliasing smooth what is drawn through the scaled canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
                | Paint.ANTI_ALIAS_FLAG));
        // The float cast avoids integer division: a 480-pixel surface over a 320 logical width
        // gives 1.5 rather than 1. The x and y ratios are computed apart, so the picture is
        // stretched when the surface aspect differs from the logical one.
        float scalex = (float) ZhaoYun_IGame.canvasWidth / ZhaoYun_IGame.j2meCanvasWidth;
        float scaley = (float) ZhaoYun_IGame.canvasHeight / ZhaoYun_IGame.j2meCanvasHeight;
        canvas.scale(scalex, scaley);
    }

    /**
     * Zero-length array used only as a monitor for the short wait in onTouch.
     */
    byte[] mLock = new byte[0];

    @Override
    protected void onDraw(android.graphics.Canvas canvas)
    {
        // The Canvas argument is ignored; this method locks and posts the holder's canvas itself.
        mCanvas = getHolder().lockCanvas();
        // With no canvas to paint, a successful lock is still released.
        if (mCanvas == null || this.canvas == null)
        {
            if (mCanvas != null)
                getHolder().unlockCanvasAndPost(mCanvas);
            return;
        }
        if (this.canvas.graphics == null)
        {
            this.canvas.graphics = new Graphics(mCanvas);
        }
        else
        {
            this.canvas.graphics.canvas = mCanvas;
        }
        try
        {
            if (isScaleScreen)
            {
                // The scale is applied before painting, so the logical-size buffer drawn at 0,0
                // below fills the whole surface.
                scaleCanvas(mCanvas);
            }
            if (isBuffer)
            {
                // double buffer
                createBuffScreen();
                // The game paints into the back buffer and the result reaches the surface in one
                // drawBitmap; the single-buffer path paints through the Graphics that wraps the
                // surface canvas.
                this.canvas.paint(sMainBackGraphics);
                mCanvas.drawBitmap(sMainBackImage.getBitmap(), 0, 0, null);
            }
            else
            {
                // single buffer
                this.canvas.paint(this.canvas.graphics);
            }
        }
        catch (final Exception e)
        {
            System.out.println("XXXWarning: unable to paint screen: " + this.canvas
                    + ", dimension=" + this.canvas.getWidth() + "x" + this.canvas.getHeight()
                    + ", isShown=" + this.canvas.isShown() + e);
        }
        finally
        {
            if (mCanvas != null)
            {
                // Runs even when paint throws, so the surface is never left locked.
                getHolder().unlockCanvasAndPost(mCanvas);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        System.out.println("AndroidDisplay.onKeyDown: keyCode=" + keyCode + ", flags="
                + event.getFlags() + ", action=" + event.getAction() + ", isFromSoftKeyBoard="
                + ((event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) == KeyEvent.FLAG_SOFT_KEYBOARD));

        // True is returned only when a Canvas exists; false leaves the key for Android's default
        // handling.
        boolean mReturnValue = false;
        if (canvas == null)
        {
            // the canvas is not set yet
        }
        else
        {
            // initialize the KeyCode Util if necessary
            if (this.util == null)
            {
                this.util = new DisplayUtil(event.getDeviceId());
            }

            // delegate to the handler
            int key = util.handleKey(keyCode, event, this.canvas);
            System.out.println("onKeyDown:converted android key code '" + keyCode
                    + "' to ME code '" + key + "'");
            // The Canvas receives the code converted by DisplayUtil.handleKey, not the raw Android
            // keyCode.
            this.canvas.keyPressed(key);

            // set the return value
            mReturnValue = true;
        }

        return mReturnValue;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean mReturnValue = false;

        if (canvas == null)
        {
            // the canvas is not set yet
        }
        else
        {
            // initialize the KeyCode Util if necessary
            if (this.util == null)
            {
                this.util = new DisplayUtil(event.getDeviceId());
            }

            // delegate to the handler
            int key = util.handleKey(keyCode, event, this.canvas);
            System.out.println("onKeyUp:converted android key code '" + keyCode + "' to ME code '"
                    + key + "'");
            // Same path as onKeyDown, ending in keyReleased instead of keyPressed.
            this.canvas.keyReleased(key);

            // set the return value
            mReturnValue = true;
        }

        return mReturnValue;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        System.out.println("onMultiple: key event: characters=[" + event.getCharacters() + "]"
                + ", number=[" + event.getNumber() + "]"
                + ", unicode/meta=[" + event.getUnicodeChar(event.getMetaState()) + "]"
                + ", isSystem=" + event.isSystem()
                + ",  keyCode=[" + keyCode + "/" + event.getKeyCode() + "]"
                + ", action=" + event.getAction()
                + ", repeat=" + repeatCount + ", metaState=" + event.getMetaState()
                + ", describeContents=" + event.describeContents()
                + ", flags=" + event.getFlags());

        boolean mReturnValue = false;
        if (canvas == null)
        {
            // the canvas is not set yet
        }
        else
        {
            // initialize the KeyCode Util if necessary
            if (this.util == null)
            {
                this.util = new DisplayUtil(event.getDeviceId());
            }

            // delegate to the handler
            int key = util.handleKey(keyCode, event, this.canvas);
            // A repeated key becomes keyRepeated; a first occurrence becomes an immediate
            // press-and-release pair.
            if (repeatCount > 0)
            {
                // delegate key event to canvas
                this.canvas.keyRepeated(key);
            }
            else
            {
                // A zero from handleKey is replaced by the sum of the event's character codes; for
                // example "ab" gives 97 + 98 = 195, and null or empty text leaves 0.
                if (key == 0)
                {
                    // an invalid key, so we need to get the key code from the
                    // character
                    String characters = event.getCharacters();
                    if (characters != null)
                    {
                        // add together the Unicode code of each character
                        for (int i = 0; i < characters.length(); i++)
                        {
                            key += characters.charAt(i);
                        }
                    }
                }
                // pass the key events to the canvas
                this.canvas.keyPressed(key);
                this.canvas.keyReleased(key);
            }

            // set the return value
            mReturnValue = true;
        }

        return mReturnValue;
    }

    private void onPointerPressed(float x, float y)
    {
        System.out.println("onPointerPressed.x=" + x + ".y=" + y);

        if (this.canvas == null)
        {
            // the canvas is null
        }
        else
        {
            // The float view coordinates are truncated (12.7 becomes 12) and not rescaled, so the
            // Canvas receives view pixels, not logical-size coordinates.
            this.canvas.pointerPressed((int) x, (int) y);
        }
    }

    private void onPointerReleased(float x, float y)
    {
        System.out.println("onPointerReleased.x=" + x + ".y=" + y);

        if (this.canvas == null)
        {
            // the canvas is null
        }
        else
        {
            this.canvas.pointerReleased((int) x, (int) y);
        }
    }

    private void onPointerDragged(float x, float y)
    {
        System.out.println("onPointerDragged.x=" + x + ".y=" + y);
        if (this.canvas == null)
        {
            // the canvas is null
        }
        else
        {
            this.canvas.pointerDragged((int) x, (int) y);
        }
    }

    public void shutdown()
    {
        // Acts only when the game's mIsCallStop flag is set; otherwise surface destruction leaves
        // the Canvas and both singletons as they are.
        if (ZhaoYun_IGame.instance.mIsCallStop)
        {
            if (this.canvas != null)
            {
                this.canvas._hideNotify();
            }

            Display display = Display.getInstance();
            if (display != null)
            {
                display.shutdown();
            }

            // Display's singleton is cleared before this one, so the next getDisplay calls rebuild
            // both.
            instance = null;
        }
    }

    public void refresh()
    {
        // force a screen refresh
        if (this.canvas != null)
        {
            // Passing the same Canvas skips the hide notification but reassigns the bitmap, sends
            // showNotify again and requests a redraw.
            setCurrent(this.canvas);
        }
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event)
    {
        // The masked action drops the pointer index, and x and y come from the pointer at
        // getActionIndex, which for pointer down or up is the finger that changed.
        int action = event.getActionMasked();
        float x = event.getX(event.getActionIndex());
        float y = event.getY(event.getActionIndex());
        System.out.println("onTouchEvent: action=" + action + ", x=" + x + ", y=" + y);
        boolean mReturnValue = false;
        // In game state 5, secondary-finger down and up are also handled, at the coordinates of the
        // finger that went down or up. Elsewhere, only single-touch actions are handled.
        if (CGame.gameState == CGame.GS_RUNNING)
        {
            // secondary pointers are treated like the primary one
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                // A second finger is reported as a plain press, so pointerPressed can arrive twice
                // with no release in between.
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    onPointerPressed(x, y);
                    mReturnValue = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    onPointerDragged(x, y);
                    mReturnValue = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                {
                    onPointerReleased(x, y);
                    mReturnValue = true;
                    break;
                }
            }
        }
        else
        {
            // Outside the running state, multi-touch and other actions such as cancel are not
            // delegated and return false.
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                {
                    onPointerPressed(x, y);
                    mReturnValue = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    onPointerDragged(x, y);
                    mReturnValue = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    onPointerReleased(x, y);
                    mReturnValue = true;
                    break;
                }
            }
        }

        // Each touch event holds the UI thread for up to 30 ms. Nothing in this class notifies
        // mLock, so the wait normally runs its full length and limits how fast events are taken
        // in.
        synchronized (mLock)
        {
            try
            {
                mLock.wait(30);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return mReturnValue;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // The current Canvas keeps the old bitmap until setCurrent runs again.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        if (this.canvas != null)
        {
            System.out.println("onSizeChanged with width '" + width + "' and height '" + height
                    + "'");
            this.canvas.sizeChanged(width, height);
        }
        // Called on every size change, even when no Canvas is set.
        ZhaoYun_IGame.instance.onSizeChanged(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Shows the existing Canvas again on the new surface; with no Canvas it only requests a
        // redraw.
        setCurrent(this.canvas);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        shutdown();
    }

    public static DisplayImpl getDisplay(MIDlet m)
    {
        if (m == null)
        {
            // The MIDlet supplies the Context through _getMidletBridge, so it must not be null.
            throw new NullPointerException("The first parameter is null but it must reference an object.");
        }

        // Ensure only ever one DisplayImpl exists.
        if (instance == null)
        {
            // Later calls ignore m and return the instance already built.
            instance = new DisplayImpl(m._getMidletBridge());
        }
        return instance;
    }

    public static DisplayImpl getInstance()
    {
        return instance;
    }

    public Canvas getCurrent()
    {
        return this.canvas;
    }

    public void setCurrent(Canvas nextDisplayable)
    {
        // hideNotify goes only to a Canvas being replaced by a different one; setting the same
        // Canvas again skips it but still sends showNotify.
        if (this.canvas != null && this.canvas != nextDisplayable)
        {
            this.canvas._hideNotify();
        }

        System.out.println("Setting currentCanvas to '" + nextDisplayable + "'");
        this.canvas = nextDisplayable;

        if (this.canvas != null)
        {
            this.canvas.setBitmap(bitmap);
            this.canvas._showNotify();
        }
        postInvalidate();
    }

    public void callSerially(Runnable r)
    {
        this.seriallyRunnables.add(r);
    }

    private void onPointerTwoPressed(float x, float y)
    {
        System.out.println("onPointerPressed.x=" + x + ".y=" + y);

        if (this.canvas == null)
        {
            // the canvas is null
        }
        else
        {
            this.canvas.pointerTwoPressed((int) x, (int) y);
        }
    }
}
