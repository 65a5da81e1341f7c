/*
 * A Robolectric shadow replaces SurfaceView so that what the game draws ends up in a bitmap that
 * tests can read. Each view owns one Holder: window attach and detach drive its create and
 * destroy, and lockCanvas and unlockCanvasAndPost pair around a ReentrantLock, so one thread draws
 * at a time. Each post copies the surface into the static posted bitmap under postLock, which
 * lastFrame and postCount read from other threads and reset clears between tests. The screen size
 * is read from the "screen" property once, at class load.
 */
package harness;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-side stand-in for the device screen: a SurfaceView whose holder draws into a Bitmap.
 * Attaching the view to its window creates the surface (surfaceCreated, then surfaceChanged with
 * the screen size); detaching destroys it (surfaceDestroyed). lockCanvas() returns a Canvas over
 * the surface bitmap (null while there is no surface), and unlockCanvasAndPost keeps a copy of
 * what was posted: lastFrame().
 */
@Implements(SurfaceView.class)
public class ScreenSurfaceView extends ShadowSurfaceView {
    /** Screen size in pixels; system property "screen" (WxH), 1200x720 by default. */
    public static int width = 1200;
    public static int height = 720;

    /**
     * Guards posted and postCount, which the drawing thread writes and test threads read.
     */
    private static final Object postLock = new Object();
    /**
     * Kept apart from the surface, so the game's next drawing cannot change a frame already
     * posted; it is reused while the size stays the same.
     */
    private static Bitmap posted;
    private static int postCount;

    private final Holder holder = new Holder();

    static {
        // Runs once at class load, before any holder builds its surface; a malformed number throws
        // from class initialisation.
        readScreenSize();
    }

    private static void readScreenSize() {
        String s = System.getProperty("screen", "");
        int x = s.indexOf('x');
        // x > 0 needs a width before the 'x': "1280x800" gives 1280 by 800, while an empty value
        // or one without an 'x' keeps 1200x720.
        if (x > 0) {
            width = Integer.parseInt(s.substring(0, x).trim());
            height = Integer.parseInt(s.substring(x + 1).trim());
        }
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        // create does nothing if a surface already exists, so a second attach does not run the
        // callbacks again.
        holder.create();
    }

    @Implementation
    protected void onDetachedFromWindow() {
        holder.destroy();
        // Callbacks see surfaceDestroyed first, then the real SurfaceView detach runs; the @Direct
        // reflector calls it without coming back into this shadow method.
        reflector(SurfaceViewReflector.class, realView).onDetachedFromWindow();
    }

    /** Copy of the last posted screen, or null if nothing was posted yet. */
    public static Bitmap lastFrame() {
        synchronized (postLock) {
            // A copy, so the caller can keep it while later posts overwrite posted.
            return posted == null ? null : posted.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /** How many frames were posted so far. */
    public static int postCount() {
        synchronized (postLock) {
            return postCount;
        }
    }

    /**
     * Robolectric calls this between tests, so one test's frames are not seen by the next.
     */
    @Resetter
    public static void reset() {
        synchronized (postLock) {
            posted = null;
            postCount = 0;
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }

    /** The surface: one bitmap, locked by one thread at a time, as on a device. */
    public static class Holder implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<Callback>();
        private final ReentrantLock lock = new ReentrantLock();
        private Bitmap surface;

        void create() {
            if (surface != null) {
                return;
            }
            surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Iterates a copy, so a callback may add or remove callbacks while it is being called.
            for (Callback c : new ArrayList<Callback>(callbacks)) {
                c.surfaceCreated(this);
            }
            // Every surfaceCreated call comes before any surfaceChanged call.
            for (Callback c : new ArrayList<Callback>(callbacks)) {
                c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }

        void destroy() {
            if (surface == null) {
                return;
            }
            for (Callback c : new ArrayList<Callback>(callbacks)) {
                c.surfaceDestroyed(this);
            }
            // Cleared only after the callbacks, so they can still lock the canvas while handling
            // surfaceDestroyed.
            surface = null;
        }

        @Override
        public void addCallback(Callback callback) {
            // Duplicates are ignored, so each callback gets each event once.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int w, int h) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int f) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        /** A new Canvas (fresh matrix and clip) over the surface bitmap; null without a surface. */
        @Override
        public Canvas lockCanvas() {
            // Read once into a local, so a concurrent destroy cannot null it between the check and
            // the Canvas.
            Bitmap s = surface;
            if (s == null) {
                return null;
            }
            // A thread already holding the lock does not take it again, so a single
            // unlockCanvasAndPost releases it.
            if (!lock.isHeldByCurrentThread()) {
                try {
                    // Waits at most 500 ms behind another drawing thread, then returns null just
                    // as when there is no surface.
                    if (!lock.tryLock(500, TimeUnit.MILLISECONDS)) {
                        return null;
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller, which only sees null.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return new Canvas(s);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (!lock.isHeldByCurrentThread()) {
                // Checked before the unlock, so a post without a lock fails with this message.
                throw new IllegalStateException("surface not locked by this thread");
            }
            try {
                Bitmap s = surface;
                // If the surface was destroyed after lockCanvas, the frame is dropped but the lock
                // is still released.
                if (s != null) {
                    synchronized (postLock) {
                        // Rebuilt only on the first post or when the surface size differs from the
                        // kept bitmap.
                        if (posted == null || posted.getWidth() != s.getWidth()
                                || posted.getHeight() != s.getHeight()) {
                            posted = Bitmap.createBitmap(s.getWidth(), s.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                        }
                        new Canvas(posted).drawBitmap(s, 0, 0, null);
                        postCount++;
                    }
                }
            } finally {
                // In finally, so the lock is released even if copying throws and the next
                // lockCanvas is not stuck.
                lock.unlock();
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            // Reports the static size, even while no surface exists.
            return new Rect(0, 0, width, height);
        }

        @Override
        public Surface getSurface() {
            // No real Surface backs this holder; drawing goes only through lockCanvas.
            return null;
        }
    }
}
