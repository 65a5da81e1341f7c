/*
 * Each test enters a story level through startInStory, then drives the hero with down and up
 * touches on the blocks of form 5, the touch pad, while GameTestBase pumps the main looper in real
 * time. Assertions read CGame, XHero, Goods and Bullet statics directly, as the game thread
 * changes them. Purchases go through the shared confirmPurchase and closePurchaseNote helpers.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;

import com.tellabex.moqu005.YDJD.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A story level played through CGame's loop with the touch pad (form 5). */
public class LevelTest extends GameTestBase {
    /**
     * Block numbers within form 5, passed to centre to get a point in game pixels.
     */
    private static final int RIGHT = 4, ATTACK = 5, SKILL_2 = 7, SKILL_4 = 9;

    /**
     * Unlike tap, press and release send only one event, so a block stays held across run or
     * waitFor calls.
     */
    private void press(int block) {
        int[] c = centre(5, block);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
    }

    private void release(int block) {
        int[] c = centre(5, block);
        touch(MotionEvent.ACTION_UP, c[0], c[1]);
    }

    @Test
    public void killingEveryEnemyWinsTheLevelSavesProgressAndOkPlaysTheNext() {
        startInStory();
        int level = CGame.curLevelID;
        winLevel();
        assertEquals(CGame.GS_RESULT, CGame.gameState);
        assertEquals(XLevel.LR_WIN, XLevel.levelResult);
        assertEquals(3, CGame.curLvKillEnemyCount);
        // Clearing nowLevel before readLevel makes the assertion prove the value came back from
        // the saved record.
        CGame.nowLevel = -1;
        CGame.readLevel();
        assertEquals(level + 1, CGame.nowLevel);
        // level 2 asks for the activation first (pay id 0), bought here
        cn.cmgame.billing.api.GameInterface.setPaidForTest(true);
        // Captured first so confirmPurchase waits for a newer dialog, not one left from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        int[] ok = centre(6, 3);
        tap(ok[0], ok[1]);
        confirmPurchase(before);
        closePurchaseNote();
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 10000);
        assertEquals(level + 1, CGame.curLevelID);
    }

    @Test
    public void aHeroOutOfLivesWhoBuysNoReviveFailsTheLevel() {
        startInStory();
        // With upHpSpeed zero and HP at 1 the hero is one hit from death, which brings up the
        // revive offer the test waits for.
        CGame.upHpSpeed = 0;
        CGame.curHero.property[XObject.PRO_OBJ_HP] = 1;
        // the first soldier comes and strikes; the revive offer (pay id 2) is turned down
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 60000);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Close, not OK, declines the revive, so the level must end in LR_FAIL with the hero
        // flagged dead.
        offer.findViewById(R.id.close).performClick();
        waitFor(() -> CGame.gameState == CGame.GS_RESULT, 10000);
        assertEquals(XLevel.LR_FAIL, XLevel.levelResult);
        assertTrue(CGame.curHero.checkFlag(XObject.FL_DEAD));
    }

    @Test
    public void attackOnAGoldItemPicksItUpAndAddsItsGold() {
        startInStory();
        waitFor(() -> CGame.pGoods > 0, 2000);
        Goods coin = (Goods) CGame.getObject(CGame.goodsTable[0]);
        int gold = CGame.diamondCount;
        press(RIGHT);
        // RIGHT is held until the hero's baseInfo[8] reaches within 8 of the coin's, then released
        // so the attack is made in place.
        waitFor(() -> CGame.curHero.baseInfo[8] >= coin.baseInfo[8] - 8, 10000);
        release(RIGHT);
        press(ATTACK);
        waitFor(() -> CGame.diamondCount != gold, 5000);
        release(ATTACK);
        // The gain must be exactly the coin's drop count, and the coin is flagged dead once taken.
        assertEquals(gold + coin.getDropCount(), CGame.diamondCount);
        assertTrue(coin.checkFlag(XObject.FL_DEAD));
    }

    @Test
    public void aSkillCostsMpAndCannotBeUsedAgainUntilItHasCooledDown() {
        startInStory();
        XHero hero = CGame.curHero;
        int[] skill = centre(5, SKILL_2);
        int mp = hero.property[XObject.PRO_OBJ_MP];
        tap(skill[0], skill[1]);
        waitFor(() -> hero.property[XObject.PRO_OBJ_MP] < mp, 3000);
        // One use costs exactly 7 MP and starts slot 1 of curCollTime.
        assertEquals(mp - 7, hero.property[XObject.PRO_OBJ_MP]);
        assertTrue(CGame.curCollTime[1] > 0);

        // Waiting until the hero leaves ST_OBJ_SKILL4 means only the cooldown can refuse the
        // second tap.
        waitFor(() -> hero.baseInfo[3] != XHero.ST_OBJ_SKILL4, 3000);
        int cooling = CGame.curCollTime[1];
        int mp2 = hero.property[XObject.PRO_OBJ_MP];
        tap(skill[0], skill[1]);
        run(200);
        assertTrue(CGame.curCollTime[1] < cooling);
        // MP may rise over the 200 ms but must not fall: the refused tap spends nothing.
        assertTrue(hero.property[XObject.PRO_OBJ_MP] >= mp2);

        waitFor(() -> CGame.curCollTime[1] == 0, 15000);
        // Taps repeat until the timer restarts or 5 seconds pass, showing the skill works again
        // once cooled down.
        long end = System.currentTimeMillis() + 5000;
        while (CGame.curCollTime[1] == 0 && System.currentTimeMillis() < end) {
            tap(skill[0], skill[1]);
        }
        assertTrue(CGame.curCollTime[1] > 0);
    }

    @Test
    public void theSwordRainsBulletsEndOnTheirFuseAboveTheMapsBottom() {
        startInStory();
        XHero hero = CGame.curHero;
        int[] skill = centre(5, SKILL_4);
        tap(skill[0], skill[1]);
        // Waiting for the state to begin and then end means every bullet has been released before
        // the check.
        waitFor(() -> hero.baseInfo[3] == XHero.ST_OBJ_SKILL002, 3000);
        waitFor(() -> hero.baseInfo[3] != XHero.ST_OBJ_SKILL002, 5000);
        // at 12 pixels a tick a bullet that flew on would pass the 360-pixel map within 30 ticks
        run(40 * CGame.FPS_RATE);
        for (int i = 0; i < Bullet.bullets.length; i++) {
            // Every slot of the pool must read -1, the value of a bullet that has ended.
            assertEquals(-1, Bullet.bullets[i].property[Bullet.PRO_SHELL_ID]);
        }
    }
}
