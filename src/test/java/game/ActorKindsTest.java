package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/** The other kinds of actor, made by CGame from the level data of the levels that hold them. */
public class ActorKindsTest extends GameTestBase {

    /**
     * Returns the first object whose class is exactly kind, so subclasses do not match. Empty
     * slots are skipped. Fails the test if the level holds none.
     */
    private static XObject first(Class<?> kind) {
        for (XObject o : CGame.objList) {
            if (o != null && o.getClass() == kind) {
                return o;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Loads the level directly, without going through the menus. Loading may take up to 20 s.
     */
    private void play(int level) {
        startAtMainMenu();
        CGame.initLoad_newGame(level);
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
    }

    /**
     * Challenge i (0-based) from the challenge screen, as a player reaches it: locked, it is
     * opened by the purchase of pay id 1, with the billing stand-in set paid by this test.
     */
    private void playChallenge(int i) {
        startAtMainMenu();
        tap(GameUI.mainMenuArea[1]);
        waitFor(() -> CGame.gameState == CGame.GS_CHALLENGE, 3000);
        // Set before the taps so that the purchase they open succeeds. stopGame clears it again.
        cn.cmgame.billing.api.GameInterface.setPaidForTest(true);
        // Kept so that confirmPurchase waits for a dialog newer than this one.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Challenge i is block 3 + i of form 1. The first tap selects it and the second takes it.
        tap(UIdata.getBlock(1, 3 + i));
        tap(UIdata.getBlock(1, 3 + i));
        confirmPurchase(before);
        closePurchaseNote();
        assertTrue(CGame.isOpenChallengeLv);
        // Now unlocked, the same block starts the challenge.
        tap(UIdata.getBlock(1, 3 + i));
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        // Challenge i plays level 9 + i, so challenge 2 (i = 1) is level 10.
        assertEquals(9 + i, CGame.curLevelID);
    }

    /** Every animation of the level draws each step of each of its actions from its own MLG. */
    private static void everyAnimationDrawsItsFrames() {
        // An off-screen image of the game's own 600x360 size. Each frame is drawn near its middle.
        renbera.lcdui.Graphics g = renbera.lcdui.Image.createImage(600, 360).getGraphics();
        for (Animation a : CGame.animations) {
            // Animation slots may be empty. A frame that cannot be drawn throws and fails the
            // test.
            for (int act = 0; a != null && act < a.actionCount; act++) {
                for (int s = 0; s < a.getSquenceCount(act); s++) {
                    a.drawFrameWithNoSuit(g, act, s, 300, 200, false);
                }
            }
        }
    }

    @Test
    public void theTutorialHasAnNpcABirdThatFliesOffScrollingCloudsABikeACarAndABloodBarHead() throws Exception {
        play(0);
        assertEquals(48, CGame.animID_bloodBarHead);
        everyAnimationDrawsItsFrames();
        XObject npc = first(XNpc.class);
        XObject bird = first(XBird.class);
        XObject bike = first(XBmotor.class);
        XObject car = first(XCar.class);
        // Snapshot of the npc's tick count, to be compared after 500 ms.
        int npcTicks = npc.logicRunTime;
        int bx = bike.baseInfo[XObject.INFO_OBJ_X];
        int cx = car.baseInfo[XObject.INFO_OBJ_X];
        run(500);
        assertTrue("the npc stands and counts its ticks", npc.logicRunTime > npcTicks);
        // The bike must move more than 40 px to the right in 500 ms.
        assertTrue("the bike rides right", bike.baseInfo[XObject.INFO_OBJ_X] > bx + 40);
        assertEquals("the car is parked", cx, car.baseInfo[XObject.INFO_OBJ_X]);
        assertEquals(XBird.ST_OBJ_STAND, bird.baseInfo[XObject.INFO_OBJ_STATE]);
        // the hero walks into the bird's box: it takes off and flies away
        CGame.curHero.baseInfo[XObject.INFO_OBJ_X] = 420;
        waitFor(() -> bird.baseInfo[XObject.INFO_OBJ_STATE] == XBird.ST_OBJ_FLY, 5000);
        int x = bird.baseInfo[XObject.INFO_OBJ_X];
        run(300);
        assertNotEquals(x, bird.baseInfo[XObject.INFO_OBJ_X]);
        // the clouds (scroll layer 1) move on their own between two paints
        java.lang.reflect.Field f = ScrollBackground.class.getDeclaredField("v_sbgs");
        f.setAccessible(true);
        Object clouds = ((java.util.Vector<?>) f.get(null)).elementAt(0);
        java.lang.reflect.Field off = ScrollBackground.class.getDeclaredField("offset_x");
        off.setAccessible(true);
        int o0 = off.getInt(clouds);
        run(300);
        assertNotEquals(o0, off.getInt(clouds));
    }

    @Test
    public void theHeroDrivesTheJeepInChallengeThreeTheDriveLevel() {
        playChallenge(2);
        XObject jeep = first(XJeep.class);
        // The jeep object itself stays hidden while the hero plays the driving actions.
        assertTrue(!jeep.checkFlag(XObject.FL_VISIBLE));
        int x = CGame.curHero.baseInfo[XObject.INFO_OBJ_X];
        run(600);
        assertTrue("the jeep runs on by itself", CGame.curHero.baseInfo[XObject.INFO_OBJ_X] > x + 40);
        // the hero plays the jeep's driving action
        assertEquals(1, CGame.curHero.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
        // held, the attack button rams (the jeep's firing action) until no enemy lives
        int[] attack = centre(5, 5);
        touch(android.view.MotionEvent.ACTION_DOWN, attack[0], attack[1]);
        run(300);
        assertEquals(2, CGame.curHero.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
        // Allows up to 40 s for every enemy to die.
        waitFor(() -> CGame.gameState == CGame.GS_RESULT, 40000);
        assertEquals(XLevel.LR_WIN, XLevel.levelResult);
    }

    /**
     * Challenge 2: the dinosaur charges, the dragon swoops in along its path, the camera stops at
     * the lock while an enemy left of it lives, the helicopter keeps to the screen's edge and then
     * sweeps its path firing.
     */
    @Test
    public void challengeTwoHoldsTheDinosaurTheDragonTheCameraLockAndTheHelicopter() {
        playChallenge(1);
        everyAnimationDrawsItsFrames();
        XObject dino = first(XDinosuar.class);
        XObject dragon = first(XLong.class);
        XObject heli = first(XHelicopter.class);
        int dx = dino.baseInfo[XObject.INFO_OBJ_X];
        // PRO_PATH_END is 0 while the dragon is on its path and 1 once it reaches the end.
        assertEquals("the dragon is on its path", 0, dragon.property[XLong.PRO_PATH_END]);
        assertTrue(dragon.baseInfo[XObject.INFO_OBJ_Y] < 280);
        boolean attacked = false;
        // Samples 60 times, every 50 ms, for about 3 s in all, because the stand-attack state
        // lasts only briefly.
        for (int i = 0; i < 60; i++) {
            run(50);
            attacked |= dino.baseInfo[XObject.INFO_OBJ_STATE] == XDinosuar.ST_OBJ_STAND_ATTACK;
        }
        assertTrue("the dinosaur stops to attack now and then", attacked);
        assertTrue("it charges left, at the hero", dino.baseInfo[XObject.INFO_OBJ_X] < dx - 20);
        // the hero on its line, just left of it, strikes it with the touch pad's attack
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        int[] attack = centre(5, 5);
        try {
            // Places the hero 50 px left of the dinosaur, on the same y.
            CGame.curHero.baseInfo[XObject.INFO_OBJ_X] = (short) (dino.baseInfo[XObject.INFO_OBJ_X] - 50);
            CGame.curHero.baseInfo[XObject.INFO_OBJ_Y] = dino.baseInfo[XObject.INFO_OBJ_Y];
            touch(android.view.MotionEvent.ACTION_DOWN, attack[0], attack[1]);
            // HP dropping below 800 shows that a hit landed.
            waitFor(() -> dino.property[XObject.PRO_OBJ_HP] < 800, 5000);
            run(1000);
        } finally {
            // Released and restored in finally, so a failed wait does not leave the attack held or
            // stderr redirected.
            touch(android.view.MotionEvent.ACTION_UP, attack[0], attack[1]);
            System.setErr(stderr);
        }
        assertTrue("no exception from the game thread: " + err, !err.toString().contains("Exception"));
        waitFor(() -> dragon.property[XLong.PRO_PATH_END] == 1, 10000);
        // 40 steps of -8 and +4 give x = 1150 - 320 = 830 and y = 120 + 160 = 280.
        assertEquals("down to the ground, 40 steps of (-8, +4)", 1150 - 320, dragon.baseInfo[XObject.INFO_OBJ_X]);
        assertEquals(120 + 160, dragon.baseInfo[XObject.INFO_OBJ_Y]);

        // the hero goes right: the first soldier lives left of the lock column (18)
        CGame.curHero.baseInfo[XObject.INFO_OBJ_X] = 700;
        run(300);
        // Lock column 18 with 40 px cells puts the right edge at 720. The camera x is then 720 -
        // 600 = 120.
        assertEquals("the screen's right edge stays at the lock", 18 * 40 - 600, CGame.cameraTX);
        // the helicopter follows the screen's left edge onto the hero's line, then its path
        waitFor(() -> heli.baseInfo[XObject.INFO_OBJ_STATE] == XHelicopter.ST_GUN_SHOOT, 10000);
        assertEquals("the path's firing action", 3, heli.baseInfo[XObject.INFO_OBJ_ACTION_ID]);
        int hx = heli.baseInfo[XObject.INFO_OBJ_X];
        run(400);
        // The helicopter must move at least 30 px to the right in 400 ms.
        assertTrue("it sweeps right along the path", heli.baseInfo[XObject.INFO_OBJ_X] >= hx + 30);

        // Enemies left of x 720 are marked dead by flag, with no fight, to free the camera.
        for (int i = 0; i < CGame.pActorEnemyTeam; i++) {
            XObject e = CGame.objList[CGame.actorEnemyTeam[i]];
            if (e.baseInfo[XObject.INFO_OBJ_X] < 18 * 40) {
                e.setFlag(XObject.FL_DEAD);
            }
        }
        run(500);
        assertTrue("with them dead the camera goes on", CGame.cameraTX > 18 * 40 - 600);
    }
}
