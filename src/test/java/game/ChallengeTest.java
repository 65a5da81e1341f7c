package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.pay.PayManager;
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
        assertTrue(CGame.isCHOpen[0]);

        // The second small map is challenge 2: a first tap selects it, a second one takes it.
        tap(UIdata.getBlock(1, 4));
        tap(UIdata.getBlock(1, 4));
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, android.pay.SdkManager.chargeSMSId);
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> CGame.mPayManager.getPayResult() != PayManager.PR_COMPLTE
                && !CGame.mPayManager.doLogic(), 3000);
        assertFalse(CGame.isCHOpen[1]);
        assertEquals(CGame.GS_CHALLENGE, CGame.gameState);

        // The arrow turns to the page of challenges 5 to 7; back returns to the main menu.
        tap(UIdata.getBlock(1, 8));
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        tap(UIdata.getBlock(1, 19));
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 3000);
    }
}
