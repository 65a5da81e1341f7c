package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.tellabex.moqu005.YDJD.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The challenge choice (state 53): pages of small maps, locks, and the way back. */
public class ChallengeTest extends GameTestBase {
    @Test
    public void aLockedChallengeOffersThePurchaseAndStaysLockedWhenUnpaid() {
        startAtMainMenu();
        tap(GameUI.mainMenuArea[1]);
        waitFor(() -> CGame.gameState == CGame.GS_CHALLENGE, 3000);
        // At the start only the first challenge is open, as stopApp also resets it.
        assertTrue(CGame.isCHOpen[0]);

        // The second small map is challenge 2: a first tap selects it, a second one takes it.
        tap(UIdata.getBlock(1, 4));
        tap(UIdata.getBlock(1, 4));
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pay id 1 is the challenge unlock.
        assertEquals(1, android.pay.SdkManager.chargeSMSId);
        // OK is pressed without setPaidForTest, so the purchase fails and the challenge stays
        // locked.
        dialog.findViewById(R.id.ok).performClick();
        closePurchaseNote();
        assertFalse(CGame.isCHOpen[1]);
        assertEquals(CGame.GS_CHALLENGE, CGame.gameState);

        // The arrow turns to the page of challenges 5 to 7; back returns to the main menu.
        tap(UIdata.getBlock(1, 8));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        tap(UIdata.getBlock(1, 19));
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 3000);
    }

    @Test
    public void winningAChallengeOpensTheNextAndItsRecordsSurviveARestart() {
        startAtMainMenu();
        tap(GameUI.mainMenuArea[1]);
        waitFor(() -> CGame.gameState == CGame.GS_CHALLENGE, 3000);
        // Challenge 1 is already open and plays level 9.
        tap(UIdata.getBlock(1, 3));
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        assertEquals(9, CGame.curLevelID);
        winLevel();
        assertEquals(XLevel.LR_WIN, XLevel.levelResult);
        assertTrue(CGame.isCHOpen[1]);
        assertFalse(CGame.isCHOpen[2]);
        assertTrue(Achievement.getInstance().isChallengeOver[0]);
        // two kills earn the first achievement, which pops up
        assertTrue(Achievement.getInstance().haveAchieve[Achievement.TYPE_MODAO]);
        assertTrue(Achievement.getInstance().curAchieveType != -1);
        int kills = CGame.challengeKillEnemyCount[0];
        long time = CGame.challengeTime[0];
        // The three kills are asserted below to survive a restart, together with the time.
        assertEquals(3, kills);
        assertTrue(time > 0);
        // OK on the result goes back to the challenge screen
        tap(UIdata.getBlock(6, 3));
        waitFor(() -> CGame.gameState == CGame.GS_CHALLENGE, 5000);

        // stopApp resets these statics, so the values seen after the restart can only come from
        // the saved records.
        restartAtMainMenu();
        assertTrue(CGame.isCHOpen[1]);
        assertFalse(CGame.isCHOpen[2]);
        assertEquals(kills, CGame.challengeKillEnemyCount[0]);
        assertEquals(time, CGame.challengeTime[0]);
    }
}
