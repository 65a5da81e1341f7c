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
import org.robolectric.shadows.ShadowDialog;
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
    // Wall-clock time up to which the main looper's clock has been advanced.
    private long lastIdle;

    protected ZhaoYun_IGame start() {
        MediaStandIn.install();
        looper = shadowOf(Looper.getMainLooper());
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(ZhaoYun_IGame.class).setup();
        // Set here so that the first pump advances the looper only by the time since the start.
        lastIdle = System.currentTimeMillis();
        return controller.get();
    }

    /** Starts the game and waits for the end of the title sequence. */
    protected ZhaoYun_IGame startAtMainMenu() {
        // The title sequence counts frames: run it at a faster frame rate.
        CGame.FPS_RATE = 10;
        ZhaoYun_IGame a = start();
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 60000);
        // Back to the normal rate before play. Tests time their waits by FPS_RATE.
        CGame.FPS_RATE = 50;
        run(200);
        return a;
    }

    @After
    public void stopGame() {
        // A static flag, so it would otherwise stay paid for every test that follows.
        cn.cmgame.billing.api.GameInterface.setPaidForTest(false);
        stopApp();
        // a purchase or note left open, and the saved records, would carry over to the next test
        android.pay.Pay_IGame.resetPayInfoVar();
        android.pay.Pay_Object.setPayResult(android.pay.PayManager.PR_NULL);
        java.io.File[] saved = new java.io.File(
                org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "rms").listFiles();
        // listFiles returns null when the rms directory does not exist yet.
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    private void stopApp() {
        if (controller != null) {
            // The lifecycle is ended in Android's order. run(200) then lets the game thread see
            // the end.
            controller.pause().stop().destroy();
            controller = null;
            run(200);
        }
        // The game's statics live on in this class loader: start the next test from scratch.
        // RecordStore keeps the stores it opened; the next start reads them from their files.
        try {
            java.lang.reflect.Field stores = renbera.rms.RecordStore.class.getDeclaredField("stores");
            stores.setAccessible(true);
            ((java.util.Map<?, ?>) stores.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Seven challenges, only the first open. These defaults must be restored here, or a
        // restart would show the last test's values instead of the saved ones.
        CGame.isCHOpen = new boolean[] {true, false, false, false, false, false, false};
        CGame.challengeKillEnemyCount = new int[7];
        CGame.challengeTime = new long[7];
        CGame.nowLevel = 0;
        // Cleared so that the next start builds a new display and midlet.
        CMIDlet.display = null;
        CMIDlet.midlet = null;
        // Hiding one screen may reveal another, so this repeats until GameUI has nothing left and
        // the state is GS_INIT.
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
        // Without these upgrades, HP, MP and skill times start at their base values.
        CGame.fullHp = CGame.fullMp = CGame.fullSkillTime = false;
        tap(GameUI.mainMenuArea[0]);
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        return a;
    }

    /** The centre of block b of UI form f (UIdata), in game pixels. */
    protected static int[] centre(int f, int b) {
        short[] r = UIdata.getBlock(f, b);
        // Integer halves, so the block {100, 200, 40, 20} gives {120, 210}.
        return new int[] {r[0] + r[2] / 2, r[1] + r[3] / 2};
    }

    /** Ends the app and starts it again (the record stores stay): back at the main menu. */
    protected ZhaoYun_IGame restartAtMainMenu() {
        stopApp();
        return startAtMainMenu();
    }

    /** Confirms the purchase dialog newer than before (SdkManager's aw_dialog). */
    protected void confirmPurchase(android.app.Dialog before) {
        // Compared by identity, so a dialog left over from earlier is never taken for the new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(com.tellabex.moqu005.YDJD.R.id.ok).performClick();
    }

    /** Waits for the purchase's note and closes it with its button. */
    protected void closePurchaseNote() {
        waitFor(() -> android.pay.Pay_Object.mShowCurstate == android.pay.Pay_Object.TYPE_SHOW_PAY_COMPLTE, 5000);
        android.pay.tools.Rect r = ((android.pay.Pay_Object) CGame.mPayManager).mTB_Info_Cancel.mRect;
        run(300);
        tap(r.getX() + r.getW() / 2, r.getY() + r.getH() / 2);
        // doLogic returning false means the pay manager has nothing left to show.
        waitFor(() -> !CGame.mPayManager.doLogic(), 3000);
    }

    // An enemy counts as near when it is visible, alive and within 70 of the hero in baseInfo[8].
    private static boolean enemyNear() {
        XHero hero = CGame.curHero;
        for (int i = 0; i < CGame.pActorEnemyTeam; i++) {
            XObject e = CGame.objList[CGame.actorEnemyTeam[i]];
            if (e.checkFlag(XObject.FL_VISIBLE) && !e.checkFlag(XObject.FL_DEAD)
                    && Math.abs(e.baseInfo[8] - hero.baseInfo[8]) < 70) {
                return true;
            }
        }
        return false;
    }

    /** Plays the level being played to its end: enemies at 1 HP, walking right, attacking near one. */
    protected void winLevel() {
        for (int i = 0; i < CGame.pActorEnemyTeam; i++) {
            // Enemies at 1 HP die from a single hit.
            CGame.objList[CGame.actorEnemyTeam[i]].property[XObject.PRO_OBJ_HP] = 1;
        }
        int[] right = centre(5, 4), attack = centre(5, 5);
        touch(MotionEvent.ACTION_DOWN, right[0], right[1]);
        boolean attacking = false;
        // The loop is capped at 90 s. It also ends as soon as the level stops running.
        long end = System.currentTimeMillis() + 90000;
        while (CGame.gameState == CGame.GS_RUNNING && System.currentTimeMillis() < end) {
            // The touch is sent only when nearness changes, so attack DOWN and UP always
            // alternate.
            if (enemyNear() != attacking) {
                attacking = !attacking;
                touch(attacking ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, attack[0], attack[1]);
            }
            run(50);
        }
        touch(MotionEvent.ACTION_UP, right[0], right[1]);
    }

    /** Lets the game run for ms milliseconds while the main looper follows real time. */
    protected void run(long ms) {
        // A do-while, so the looper is pumped at least once even when ms is 0.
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
                throw new AssertionError("timed out in state " + CGame.gameState + ", level " + CGame.curLevelID
                        + (CGame.mPayManager != null && CGame.mPayManager.doLogic() ? ", a purchase pending" : ""));
            }
            pump();
            sleep(5);
        }
    }

    private void pump() {
        long now = System.currentTimeMillis();
        // max(0, …) keeps the looper from moving backwards if the wall clock steps back.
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
        // Held for 120 ms, so the game thread sees the press before the release.
        run(120);
        touch(MotionEvent.ACTION_UP, gx, gy);
        run(150);
    }

    protected void touch(int action, int gx, int gy) {
        long now = SystemClock.uptimeMillis();
        // Scales game pixels to screen pixels. At a screen width of 1200, game x 300 becomes 600.
        MotionEvent e = MotionEvent.obtain(now, now, action, gx * ScreenSurfaceView.width / 600f,
                gy * ScreenSurfaceView.height / 360f, 0);
        DisplayImpl.getInstance().dispatchTouchEvent(e);
        // The event is taken from Android's pool and given back once it has been dispatched.
        e.recycle();
    }

    /** Presses and releases an Android key through the activity. */
    protected void key(int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same event time.
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        run(120);
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        run(150);
    }
}
