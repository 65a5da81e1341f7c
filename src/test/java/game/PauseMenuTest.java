/*
 * Three tests of pausing a running story level, each started with startInStory, driven by taps or
 * keys, and checked by polling static CGame state with waitFor under a time limit. The menu icon,
 * the back key and a ringing phone each bring the game to GS_GAME_MENU. The first test also checks
 * that the level clock stops while paused, that music can be switched off, and that resume brings
 * the clock back. The second returns to the main menu and checks the level is released while the
 * activity keeps running.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.Test;

/** The pause menu of a level (state 6, form 4): opened by the menu icon, back or the phone. */
public class PauseMenuTest extends GameTestBase {
    @Test
    public void theMenuIconPausesTheLevelSoundTurnsOffAndResumeGoesOn() {
        startInStory();
        tap(UIdata.getBlock(4, 1));
        waitFor(() -> CGame.gameState == CGame.GS_GAME_MENU, 3000);
        // Sampled once the menu shows; the 500 ms run must leave it unchanged, which shows the
        // level clock stops while paused.
        int time = CGame.levelTime;
        run(500);
        assertEquals(time, CGame.levelTime);

        // Block (4,6) switches the music off; the wait passes only once mIsMusicOn goes false.
        tap(UIdata.getBlock(4, 6));
        waitFor(() -> !CGame.soundInstance.mIsMusicOn, 3000);
        tap(UIdata.getBlock(4, 4));
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 3000);
        run(300);
        // Strictly greater: 300 ms of running after resume must move the clock past the paused
        // value.
        assertTrue(CGame.levelTime > time);
    }

    @Test
    public void backThenReturnToTheMainMenuReleasesTheLevelAndTheStoryStartsAgain() {
        startInStory();
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> CGame.gameState == CGame.GS_GAME_MENU, 3000);
        // Block (4,7) opens a confirmation dialog (GameUI.isInDialog), and its block (2,2)
        // confirms the return.
        tap(UIdata.getBlock(4, 7));
        waitFor(() -> GameUI.isInDialog, 3000);
        tap(UIdata.getBlock(2, 2));
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 3000);
        // A null curMap shows the level was released; the activity must still be running, so
        // leaving a level does not finish the app.
        assertNull(CGame.curMap);
        assertFalse(controller.get().isFinishing());

        tap(GameUI.mainMenuArea[0]);
        // 20 s allows time for the level to load again.
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
    }

    @Test
    public void aRingingPhonePausesTheLevel() {
        startInStory();
        TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        // Robolectric's shadow TelephonyManager reports the ringing call to the game's listener,
        // and the level must pause within 3 s.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        waitFor(() -> CGame.gameState == CGame.GS_GAME_MENU, 3000);
    }
}
