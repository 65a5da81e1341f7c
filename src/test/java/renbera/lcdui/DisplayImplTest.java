/*
 * Drives DisplayImpl against a SurfaceHolder built in the test, so locking, posting and touch
 * handling can be checked without a device. Screen records whether its surface is locked and which
 * buffer was last posted. Game fills the 4x4 buffer red and records the coordinates its pointer
 * callbacks receive. One test reaches the private draw method by reflection, and the touch test
 * sets the static CGame.gameState, then restores it.
 */
package renbera.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import game.CGame;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayImplTest {
    /** A surface that, as a device's, gives a new buffer at each lock and none while locked. */
    static class Screen extends DisplayImpl {
        private SurfaceHolder holder;
        /**
         * True from a lockCanvas that returned a canvas until the next unlockCanvasAndPost; a
         * second lock in that span gets null.
         */
        boolean locked;
        Bitmap buffer;
        Bitmap posted;

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public SurfaceHolder getHolder() {
            if (holder == null) {
                // Built once and cached, so every getHolder call shares one lock state; calls
                // other than the two handled answer null.
                holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                        new Class<?>[] {SurfaceHolder.class}, (p, m, a) -> {
                            if (m.getName().equals("lockCanvas")) {
                                if (locked) {
                                    return null;
                                }
                                locked = true;
                                buffer = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                                return new android.graphics.Canvas(buffer);
                            }
                            if (m.getName().equals("unlockCanvasAndPost")) {
                                locked = false;
                                posted = buffer;
                            }
                            return null;
                        });
            }
            return holder;
        }
    }

    static class Game extends Canvas {
        String pressed;
        String released;

        @Override
        protected void paint(Graphics g) {
            g.setColor(0xFF0000);
            g.fillRect(0, 0, 4, 4);
        }

        @Override
        protected void pointerPressed(int x, int y) {
            pressed = x + "," + y;
        }

        @Override
        protected void pointerReleased(int x, int y) {
            released = x + "," + y;
        }
    }

    @Test
    public void drawWithoutCanvasReleasesTheSurface() {
        Screen screen = new Screen();
        // Even with a null canvas, onDraw must leave the surface unlocked, or the next lockCanvas
        // would get null.
        screen.onDraw(null);
        assertFalse(screen.locked);
    }

    @Test
    public void repaintLoopPaintsEachLockedBuffer() throws Exception {
        Screen screen = new Screen();
        screen.setCurrent(new Game());
        Method draw = DisplayImpl.class.getDeclaredMethod("draw");
        draw.setAccessible(true);
        // The second pass gets a canvas only if the first one posted, and posted then holds the
        // second buffer, which Game.paint made red.
        draw.invoke(screen);
        draw.invoke(screen);
        assertEquals(0xFFFF0000, screen.posted.getPixel(1, 1));
    }

    @Test
    public void secondFingerInPlayReachesTheGame() {
        Screen screen = new Screen();
        Game game = new Game();
        screen.setCurrent(game);
        // gameState is static, so it is saved here and put back in the finally block.
        byte state = CGame.gameState;
        CGame.gameState = CGame.GS_RUNNING;
        try {
            // Both expectations are pointer 1's coordinates, not pointer 0's at 100,100, so the
            // handler must read the pointer that the action's index names.
            screen.onTouch(screen, twoFingers(MotionEvent.ACTION_POINTER_DOWN));
            assertEquals("500,300", game.pressed);
            screen.onTouch(screen, twoFingers(MotionEvent.ACTION_POINTER_UP));
            assertEquals("500,300", game.released);
        } finally {
            CGame.gameState = state;
        }
    }

    /** First finger at 100,100, the second (index 1, the one acting) at 500,300. */
    private static MotionEvent twoFingers(int action) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 : 500;
            coords[i].y = i == 0 ? 100 : 300;
        }
        long now = SystemClock.uptimeMillis();
        // Pointer index 1 goes into the bits above ACTION_POINTER_INDEX_SHIFT; for example,
        // ACTION_POINTER_DOWN (5) with a shift of 8 gives 5 | 256 = 261.
        return MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
