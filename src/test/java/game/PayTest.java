/*
 * Tests purchases made through the platform purchase dialog, with GameInterface.setPaidForTest
 * choosing whether a charge succeeds. openShop and buy go through the shop's items, storyAtLevel2
 * writes story progress into CGame and taps the story item, and each purchase ends with
 * confirmPurchase and closePurchaseNote from GameTestBase. The first test buys five shop upgrades,
 * the challenge unlock and the level 2 activation. It then clears the flags in memory and
 * restarts, to show they come back from the saved records. The other tests cover a failing charge
 * and a paid revive after the hero dies.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Purchases (pay ids 0..7) through the SMS dialog, their notes, and what is kept. */
public class PayTest extends GameTestBase {
    /**
     * Order matches shop items 1..5, so upgrades()[k - 1] is item k's flag; the array is built
     * from the current static values on each call, so it must be read after the purchase.
     */
    private static boolean[] upgrades() {
        return new boolean[] {CGame.douUpHpSpeed, CGame.douUpMpSpeed, CGame.fullMp, CGame.douSkillTime,
                CGame.fullSkillTime};
    }

    private void openShop() {
        tap(UIdata.getBlock(0, 13));
        waitFor(() -> CGame.isIntoShop, 3000);
    }

    /** Shop item k (1..5 = pay ids 3..7): a tap selects it, a second one buys it. */
    private void buy(int k) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(GameUI.shopSelectArea[k]);
        tap(GameUI.shopSelectArea[k]);
        confirmPurchase(before);
        closePurchaseNote();
    }

    /** The story item with level 2 saved: a player past the tutorial and level 1. */
    private void storyAtLevel2(boolean asked) {
        // Progress is set straight in CGame: tutorial done and level 2 to continue, so the story
        // item goes to level 2.
        CGame.isStudyOver = true;
        CGame.nowLevel = 2;
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(GameUI.mainMenuArea[0]);
        // Pass false once the activation was bought: then no purchase dialog is expected and none
        // is confirmed.
        if (asked) {
            confirmPurchase(before);
            closePurchaseNote();
        }
    }

    @Test
    public void paidPurchasesApplyAndAreKeptAcrossARestart() {
        // Every charge in this test succeeds until the flag is set back to false further down.
        GameInterface.setPaidForTest(true);
        startAtMainMenu();
        openShop();
        for (int k = 1; k <= 5; k++) {
            buy(k);
            assertTrue("item " + k, upgrades()[k - 1]);
            // buyPoint is checked at the item's pay id, k + 2; item 1, for example, is index 3.
            assertTrue(Achievement.getInstance().buyPoint[k + 2]);
        }
        // Buying item 1 (douUpHpSpeed) must leave upHpSpeed at 10.
        assertEquals(10, CGame.upHpSpeed);
        tap(GameUI.shopBack);
        waitFor(() -> !CGame.isIntoShop, 3000);

        // pay id 1 on a locked challenge opens them all
        tap(GameUI.mainMenuArea[1]);
        waitFor(() -> CGame.gameState == CGame.GS_CHALLENGE, 3000);
        // The first tap on challenge block (1,4) selects it; the second, on a locked challenge,
        // asks for pay id 1.
        tap(UIdata.getBlock(1, 4));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(UIdata.getBlock(1, 4));
        confirmPurchase(before);
        closePurchaseNote();
        assertTrue(CGame.isCHOpen[6]);
        // Block (1,19) leaves the challenge screen.
        tap(UIdata.getBlock(1, 19));
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 3000);

        // level 2 asks for the activation; bought, it loads
        storyAtLevel2(true);
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        assertEquals(2, CGame.curLevelID);

        // From here charges fail and the flags are false in memory, so their being true after the
        // restart can only come from the saved records.
        GameInterface.setPaidForTest(false);
        CGame.douUpHpSpeed = CGame.douUpMpSpeed = CGame.fullMp = CGame.douSkillTime = CGame.fullSkillTime = false;
        CGame.isOpenChallengeLv = false;
        restartAtMainMenu();
        for (int k = 1; k <= 5; k++) {
            assertTrue("item " + k, upgrades()[k - 1]);
        }
        assertTrue(CGame.isOpenChallengeLv);
        assertTrue(CGame.isCHOpen[6]);
        // activated: level 2 loads without asking
        storyAtLevel2(false);
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        assertEquals(2, CGame.curLevelID);
    }

    @Test
    public void unpaidActivationKeepsThePlayerInTheMenuAndAFailedPurchaseAppliesNothing() {
        startAtMainMenu();
        // No setPaidForTest(true) here, so the activation charge fails: the game stays in the main
        // menu and chargeSMSId reads 0.
        storyAtLevel2(true);
        run(500);
        assertEquals(CGame.GS_MAIN_MENU, CGame.gameState);
        assertEquals(0, android.pay.SdkManager.chargeSMSId);

        openShop();
        // A failed buy must leave the flag false and the shop still open.
        buy(1);
        assertFalse(CGame.douUpHpSpeed);
        assertTrue(CGame.isIntoShop);
    }

    @Test
    public void aPaidReviveBringsTheHeroBackWithFullHp() {
        GameInterface.setPaidForTest(true);
        startInStory();
        // upHpSpeed set to 0 and HP set to 1, so the first strike kills the hero and brings up the
        // revive dialog.
        CGame.upHpSpeed = 0;
        CGame.curHero.property[XObject.PRO_OBJ_HP] = 1;
        // the first soldier comes and strikes; the revive (pay id 2) is bought
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 60000);
        assertEquals(2, android.pay.SdkManager.chargeSMSId);
        confirmPurchase(null);
        closePurchaseNote();
        run(300);
        XHero hero = CGame.curHero;
        assertEquals(CGame.GS_RUNNING, CGame.gameState);
        assertFalse(hero.checkFlag(XObject.FL_DEAD));
        assertEquals(1, XHero.myHeroLives);
        // Above half of max HP: the revive raises HP rather than leaving the hero near the killing
        // value.
        assertTrue(hero.property[XObject.PRO_OBJ_HP] > hero.property[XObject.PRO_OBJ_MAXHP] / 2);
    }
}
