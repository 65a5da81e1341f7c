/*
 * Each test reaches the main menu through startAtMainMenu, works one menu item with taps on GameUI
 * or UIdata blocks or with Android key events sent through the activity, and waits on the CGame
 * and GameUI statics the game thread changes. GameTestBase resets those statics and the saved
 * records after every test, so each starts from the same menu.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each main-menu item, driven through CGame's own touch and key handling. */
public class MainMenuTest extends GameTestBase {
    private static final short[] STORY = GameUI.mainMenuArea[0];
    private static final short[] SOUND = GameUI.mainMenuArea[6];

    @Test
    public void storyStartsLoading() {
        startAtMainMenu();
        tap(STORY);
        waitFor(() -> CGame.gameState == CGame.GS_LOADING, 5000);
    }

    @Test
    public void rightThenOkEntersTheChallengeChoice() {
        startAtMainMenu();
        // Navigation wraps: from index 0, right gives 1, two lefts give 7, and two rights from
        // there bring it back to 1, the challenge item OK then enters.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, GameUI.mainMenu_curIndex);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(7, GameUI.mainMenu_curIndex);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> CGame.gameState == CGame.GS_CHALLENGE, 3000);
    }

    @Test
    public void soundTurnsOffAndOn() {
        startAtMainMenu();
        // Music starts on; one tap turns music and sound off, the next turns music back on and
        // restarts the menu track.
        assertTrue(CGame.soundInstance.mIsMusicOn);
        tap(SOUND);
        waitFor(() -> !CGame.soundInstance.mIsMusicOn, 3000);
        assertFalse(CGame.soundInstance.mIsSoundOn);
        tap(SOUND);
        waitFor(() -> CGame.soundInstance.mIsMusicOn, 3000);
        assertEquals(SoundID.MUSIC_MENU, CGame.soundInstance.mCurMusicId);
    }

    @Test
    public void helpClosesWithItsBackButtonAndAboutWithTheRightSoftKey() {
        startAtMainMenu();
        tap(GameUI.mainMenuArea[3]);
        waitFor(() -> GameUI.bShowHelp, 3000);
        // Until GameUI.timerhelp runs out, the back button does not react.
        tap(UIdata.getBlock(3, 5));
        assertTrue(GameUI.bShowHelp);
        waitFor(() -> GameUI.timerhelp == 0, 3000);
        tap(UIdata.getBlock(3, 5));
        waitFor(() -> !GameUI.bShowHelp, 3000);

        tap(GameUI.mainMenuArea[4]);
        waitFor(() -> GameUI.bShowAbout, 3000);
        // The right soft key, sent as an Android key through the activity, closes About.
        key(KeyEvent.KEYCODE_SOFT_RIGHT);
        waitFor(() -> !GameUI.bShowAbout, 3000);
    }

    @Test
    public void exitOpensTheBillingSdkExitDialogAndCancelReturnsToTheMenu() {
        startAtMainMenu();
        tap(GameUI.mainMenuArea[5]);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the exit: the game must stay in the main menu and the
        // activity must not be finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(300);
        assertFalse(dialog.isShowing());
        assertEquals(CGame.GS_MAIN_MENU, CGame.gameState);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void moreGamesReachesTheBillingSdk() {
        startAtMainMenu();
        tap(UIdata.getBlock(0, 11));
        // Success is only that something is logged under the GameInterface tag, showing the tap
        // reached the billing call.
        waitFor(() -> !ShadowLog.getLogsForTag("GameInterface").isEmpty(), 3000);
    }

    @Test
    public void achievementListOpensAndClosesWithItsBackButton() {
        startAtMainMenu();
        tap(UIdata.getBlock(0, 14));
        waitFor(() -> CGame.isIntoAchieveList, 3000);
        // Block 14 of form 0 opens the list with selectOtherIndex at 2; block 13 of form 7 closes
        // it.
        assertEquals(2, CGame.selectOtherIndex);
        tap(UIdata.getBlock(7, 13));
        waitFor(() -> !CGame.isIntoAchieveList, 3000);
    }

    @Test
    public void shopShowsItsItemsAndClosesWithItsBackButton() {
        startAtMainMenu();
        tap(UIdata.getBlock(0, 13));
        waitFor(() -> CGame.isIntoShop, 3000);
        // The shop image is loaded on entry and set back to null on leaving, which the last
        // assertion checks.
        assertNotNull(GameUI.shop_bgImg);
        tap(GameUI.shopSelectArea[2]);
        waitFor(() -> GameUI.shop_index == 2, 3000);
        tap(GameUI.shopBack);
        waitFor(() -> !CGame.isIntoShop, 3000);
        assertEquals(null, GameUI.shop_bgImg);
    }
}
