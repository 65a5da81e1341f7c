package game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import harness.MediaStandIn;
import harness.ScreenSurfaceView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import renbera.lcdui.DisplayImpl;

/**
 * Starts the game as Android does (the activity, its DisplayImpl, CGame's own thread) on the
 * test-side screen, and drives it with touches in screen pixels (1200x720, twice the game's
 * 600x360) and keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScreenSurfaceView.class}, qualifiers = "land")
public abstract class GameTestBase {
    protected ActivityController<ZhaoYun_IGame> controller;
    private ShadowLooper looper;
    private long lastIdle;

    protected ZhaoYun_IGame start() {
        MediaStandIn.install();
        looper = shadowOf(Looper.getMainLooper());
        controller = Robolectric.buildActivity(ZhaoYun_IGame.class).setup();
        lastIdle = System.currentTimeMillis();
        return controller.get();
    }

    /** Starts the game and waits for the end of the title sequence. */
    protected ZhaoYun_IGame startAtMainMenu() {
        // The title sequence counts frames: run it at a faster frame rate.
        CGame.FPS_RATE = 10;
        ZhaoYun_IGame a = start();
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 60000);
        CGame.FPS_RATE = 50;
        run(200);
        return a;
    }

    @After
    public void stopGame() {
        if (controller != null) {
            controller.pause().stop().destroy();
            run(200);
        }
        // The game's statics live on in this class loader: start the next test from scratch.
        CMIDlet.display = null;
        CMIDlet.midlet = null;
        while (GameUI.doLogic() != -1 || CGame.gameState != CGame.GS_INIT) {
            GameUI.hideCurrent();
            CGame.gameState = CGame.GS_INIT;
        }
    }

    /**
     * Starts the game and, from the main menu, taps the story item as a player who has played the
     * tutorial would (no bought upgrades); waits until a story level is played.
     */
    protected ZhaoYun_IGame startInStory() {
        ZhaoYun_IGame a = startAtMainMenu();
        CGame.isStudyOver = true;
        CGame.fullHp = CGame.fullMp = CGame.fullSkillTime = false;
        short[] story = GameUI.mainMenuArea[0];
        tap(story[0] + story[2] / 2, story[1] + story[3] / 2);
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        return a;
    }

    /** The centre of block b of UI form f (UIdata), in game pixels. */
    protected static int[] centre(int f, int b) {
        short[] r = UIdata.getBlock(f, b);
        return new int[] {r[0] + r[2] / 2, r[1] + r[3] / 2};
    }

    /** Lets the game run for ms milliseconds while the main looper follows real time. */
    protected void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            pump();
            sleep(5);
        } while (System.currentTimeMillis() < end);
    }

    protected void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pump();
            sleep(5);
        }
    }

    private void pump() {
        long now = System.currentTimeMillis();
        looper.idleFor(Duration.ofMillis(Math.max(0, now - lastIdle)));
        lastIdle = now;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tap in the middle of a {x, y, w, h} block of the game screen. */
    protected void tap(short[] block) {
        tap(block[0] + block[2] / 2, block[1] + block[3] / 2);
    }

    /** A tap at a point of the 600x360 game screen, sent in screen pixels through DisplayImpl. */
    protected void tap(int gx, int gy) {
        touch(MotionEvent.ACTION_DOWN, gx, gy);
        run(120);
        touch(MotionEvent.ACTION_UP, gx, gy);
        run(150);
    }

    protected void touch(int action, int gx, int gy) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, gx * ScreenSurfaceView.width / 600f,
                gy * ScreenSurfaceView.height / 360f, 0);
        DisplayImpl.getInstance().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Presses and releases an Android key through the activity. */
    protected void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        run(120);
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        run(150);
    }
}
