package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tellabex.moqu005.YDJD.R;
import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import renbera.lcdui.DisplayImpl;

/**
 * The start command (not a test): starts the game as Android would, feeds it the input given in
 * the system property "input" and writes what the screen shows to PNG files, one every
 * "interval" ms, into "out" (target/frames): frame_0001.png, frame_0002.png, ...
 * The run lasts until the input is done and at least "frames" frames are written.
 *
 * Input steps, separated by spaces or ';':
 *   tap:X,Y                 touch down and up at screen pixel X,Y (the screen is "screen", 1200x720)
 *   down:X,Y move:X,Y up:X,Y  single touch events (drag)
 *   key:NAME                key down and up through the activity: back, up, down, left, right,
 *                           fire (centre), 0..9, star, pound, or any KeyEvent name without KEYCODE_
 *   wait:MS                 let the game run MS milliseconds
 *   dialog:ok dialog:cancel press a button of the Android dialog showing on top (the purchase
 *                           prompt's ok / close, an AlertDialog's positive / negative); the run
 *                           stops if none shows. A dialog's title and message go to the log when
 *                           it shows.
 *
 * With the system property "keep" (a folder), the game's saved records (files/rms) are copied in
 * from it before the game starts and back to it after each step and at the end.
 *
 * mvn -q test -Pstart -Dinput="wait:3000 tap:600,360 wait:2000" -Dframes=10 -Dinterval=500
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScreenSurfaceView.class}, qualifiers = "land")
public class StartGame {
    // Time the game runs between the down and up of a tap or key.
    private static final int PRESS_MS = 80;

    private ZhaoYun_IGame activity;
    private ShadowLooper mainLooper;
    private File out;
    private int interval;
    private int frameNo;
    private long lastIdle;
    private long nextFrame;
    private long downTime;
    private long startTime;
    private Dialog shownDialog;
    private File keep;
    private File rms;

    @Test
    public void start() throws Exception {
        String input = System.getProperty("input", "");
        int frames = Integer.parseInt(System.getProperty("frames", "10").trim());
        interval = Integer.parseInt(System.getProperty("interval", "500").trim());
        out = new File(System.getProperty("out", "target/frames"));
        // Old frames are deleted, so the folder holds only this run's numbered frames.
        out.mkdirs();
        File[] old = out.listFiles((dir, name) -> name.startsWith("frame_") && name.endsWith(".png"));
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }

        String keepDir = System.getProperty("keep", "").trim();
        if (!keepDir.isEmpty()) {
            keep = new File(keepDir);
            // Copied in before the activity is built, so the game starts from these records.
            rms = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rms");
            copy(keep, rms);
        }
        // Before the activity is built, so the game's first music loads.
        MediaStandIn.install();
        mainLooper = shadowOf(Looper.getMainLooper());
        // setup() also makes the activity visible, which attaches the view and creates the
        // surface.
        activity = Robolectric.buildActivity(ZhaoYun_IGame.class).setup().get();
        // The main looper's clock is moved on from here by the real time that passes.
        lastIdle = startTime = System.currentTimeMillis();
        nextFrame = lastIdle + interval;

        // Runs of spaces and ';' separate steps; empty input splits to one empty step, which is
        // skipped.
        for (String step : input.trim().split("[\\s;]+")) {
            if (!step.isEmpty()) {
                step(step);
            }
        }
        // After the input, the game runs on only until the frame count is reached.
        while (frameNo < frames) {
            runFor(10);
        }
        if (keep != null) {
            copy(rms, keep);
        }
        System.out.println("StartGame: " + frameNo + " frames in " + out.getPath() + ", "
                + ScreenSurfaceView.postCount() + " posted by the game");
    }

    private void step(String step) throws Exception {
        int colon = step.indexOf(':');
        // The command is case-insensitive; the argument keeps its case.
        String cmd = (colon < 0 ? step : step.substring(0, colon)).toLowerCase(Locale.ROOT);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        System.out.println("StartGame: " + (System.currentTimeMillis() - startTime) + " ms: " + step);
        switch (cmd) {
            case "wait":
                runFor(Long.parseLong(arg.trim()));
                break;
            case "tap":
                touch(MotionEvent.ACTION_DOWN, arg);
                runFor(PRESS_MS);
                touch(MotionEvent.ACTION_UP, arg);
                break;
            case "down":
                touch(MotionEvent.ACTION_DOWN, arg);
                break;
            case "move":
                touch(MotionEvent.ACTION_MOVE, arg);
                break;
            case "up":
                touch(MotionEvent.ACTION_UP, arg);
                break;
            case "key":
                int code = keyCode(arg.trim());
                key(KeyEvent.ACTION_DOWN, code);
                runFor(PRESS_MS);
                key(KeyEvent.ACTION_UP, code);
                break;
            case "dialog":
                // Only ok and cancel are accepted, in any case.
                boolean ok = arg.trim().equalsIgnoreCase("ok");
                if (!ok && !arg.trim().equalsIgnoreCase("cancel")) {
                    throw new IllegalArgumentException("unknown input step: " + step);
                }
                Dialog d = ShadowDialog.getLatestDialog();
                if (d == null || !d.isShowing()) {
                    throw new IllegalStateException(step + ": no dialog is showing");
                }
                // AlertDialogs use their positive and negative buttons; any other dialog is taken
                // as the purchase prompt with its ok and close views.
                if (d instanceof AlertDialog) {
                    ((AlertDialog) d).getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                            .performClick();
                } else {
                    d.findViewById(ok ? R.id.ok : R.id.close).performClick();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown input step: " + step);
        }
        // Whatever the step posted runs before the records are copied back.
        pump();
        if (keep != null) {
            copy(rms, keep);
        }
    }

    /** Copies the record files in folder from to folder to (made if missing). */
    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        // .tmp files are skipped. A missing folder lists as null, and nothing is copied.
        File[] files = from.listFiles((dir, name) -> !name.endsWith(".tmp"));
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A touch on the game's view, through DisplayImpl's onTouch listener. */
    private void touch(int action, String xy) {
        // The argument must be "X,Y"; without a comma this throws.
        String[] p = xy.split(",");
        float x = Float.parseFloat(p[0].trim());
        float y = Float.parseFloat(p[1].trim());
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            // A move or up reuses the last down time, so the events form one gesture.
            downTime = now;
        }
        MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
        // Sent to DisplayImpl's view directly, not through the activity.
        DisplayImpl.getInstance().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A key through the activity, as the window would send it. */
    private void key(int action, int code) {
        long now = SystemClock.uptimeMillis();
        if (action == KeyEvent.ACTION_DOWN) {
            downTime = now;
        }
        activity.dispatchKeyEvent(new KeyEvent(downTime, now, action, code, 0));
    }

    static int keyCode(String name) {
        String n = name.toUpperCase(Locale.ROOT);
        switch (n) {
            case "UP":
                return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN":
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT":
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT":
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "FIRE":
            case "CENTER":
            case "CENTRE":
                return KeyEvent.KEYCODE_DPAD_CENTER;
            default:
                break;
        }
        // One digit maps onto the consecutive digit codes: "7" gives KEYCODE_0 + 7, KEYCODE_7.
        if (n.length() == 1 && Character.isDigit(n.charAt(0))) {
            return KeyEvent.KEYCODE_0 + (n.charAt(0) - '0');
        }
        // Any other name, with or without KEYCODE_: "enter" gives KEYCODE_ENTER.
        int code = KeyEvent.keyCodeFromString(n.startsWith("KEYCODE_") ? n : "KEYCODE_" + n);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key: " + name);
        }
        return code;
    }

    /** Lets the game run for ms milliseconds, keeping the main looper going. */
    private void runFor(long ms) throws Exception {
        // Wall-clock time: the looper is driven by real time here.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            pump();
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            // At most 10 ms per sleep, so the looper and frame saving run about every 10 ms.
            Thread.sleep(Math.min(10, left));
        }
    }

    /** Runs what is due on the main looper (its clock follows real time) and saves due frames. */
    private void pump() throws Exception {
        long now = System.currentTimeMillis();
        // The looper clock is advanced by the real time elapsed, so delayed messages fire on time.
        // When no time has passed, only what is due runs.
        if (now > lastIdle) {
            mainLooper.idleFor(Duration.ofMillis(now - lastIdle));
            lastIdle = now;
        } else {
            mainLooper.idle();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // Each dialog is logged once, when first seen showing.
        if (d != null && d != shownDialog && d.isShowing()) {
            shownDialog = d;
            CharSequence title;
            CharSequence message;
            if (d instanceof AlertDialog) {
                ShadowAlertDialog s = shadowOf((AlertDialog) d);
                title = s.getTitle();
                message = s.getMessage();
            } else {
                // The purchase prompt's title and text views.
                title = ((TextView) d.findViewById(R.id.title)).getText();
                message = ((TextView) d.findViewById(R.id.content)).getText();
            }
            System.out.println("StartGame: " + (System.currentTimeMillis() - startTime) + " ms: dialog shows: "
                    + (title == null || title.length() == 0 ? "" : title + " / ") + message);
        }
        if (System.currentTimeMillis() >= nextFrame) {
            saveFrame();
            // Slots missed while the main thread was busy are skipped, not made up in a burst.
            while (nextFrame <= System.currentTimeMillis()) {
                // With interval 500, nextFrame at 1000 and now 2300, nextFrame goes 1500, 2000,
                // 2500: one frame is saved, not three.
                nextFrame += interval;
            }
        }
    }

    private void saveFrame() throws Exception {
        Bitmap b = ScreenSurfaceView.lastFrame();
        // Before anything is posted, a black frame of screen size is saved.
        int w = b == null ? ScreenSurfaceView.width : b.getWidth();
        int h = b == null ? ScreenSurfaceView.height : b.getHeight();
        // TYPE_INT_RGB drops the alpha of the posted pixels.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        if (b != null) {
            int[] px = new int[w * h];
            b.getPixels(px, 0, w, 0, 0, w, h);
            img.setRGB(0, 0, w, h, px, 0, w);
        }
        frameNo++;
        System.out.println("StartGame: " + (System.currentTimeMillis() - startTime) + " ms: frame " + frameNo);
        // Four digits from 1: frame_0001.png.
        ImageIO.write(img, "png", new File(out, String.format("frame_%04d.png", frameNo)));
    }
}
