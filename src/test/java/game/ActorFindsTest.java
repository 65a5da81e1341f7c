package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Bullets, auto-moves, the hero's exact box and the dragon warrior's choices, each stepped by
 * direct calls while the level stands still under its pause menu.
 */
public class ActorFindsTest extends GameTestBase {

    /** Plays level id (0..15) and opens its pause menu: the level's logic stands still. */
    private void playPaused(int level) {
        startAtMainMenu();
        CGame.isStudyOver = true;
        CGame.initLoad_newGame(level);
        // Loading a level may take a while, so up to 20 seconds is allowed before it must be
        // running.
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        run(500);
        // Taps the rectangle of UI form 4, block 1; the wait below requires the game menu to open
        // after it.
        tap(UIdata.getBlock(4, 1));
        waitFor(() -> CGame.gameState == CGame.GS_GAME_MENU, 3000);
        run(200);
    }

    private static XObject firstEnemy() {
        return CGame.objList[CGame.actorEnemyTeam[0]];
    }

    @Test
    public void bulletsFlyAtTheirSpeedKeepTheirHurtIdAndALandingOneLightsItsFuseOnLanding() {
        playPaused(1);
        XHero hero = CGame.curHero;
        int x = hero.baseInfo[XObject.INFO_OBJ_X], y = hero.baseInfo[XObject.INFO_OBJ_Y];
        // definition 1 flies right at 12 a tick
        Bullet b = Bullet.add("b", 1, true, x, y, 0, hero);
        for (int t = 1; t <= 3; t++) {
            Bullet.action();
            // It moves exactly 12 per action() call: x + 12, x + 24, x + 36.
            assertEquals(x + 12 * t, b.property[Bullet.PRO_X]);
        }
        Bullet.destroyAll();

        // definition 3 (fuse 0) bounces once, lands again, and only then its fuse ends it
        Bullet g = Bullet.add("g", 3, true, x, y, 0, hero);
        int ticks = 0;
        while (g.property[Bullet.PRO_STATE] == Bullet.ST_MOVE && ticks < 100) {
            Bullet.action();
            ticks++;
        }
        // It takes five ticks from launch to the landing that ends it.
        assertEquals(5, ticks);
        Bullet.destroyAll();

        // a bullet of definition 0 (hurt id 2) strikes an enemy after one of definition 1
        // (hurt id 0) was fired: the enemy takes definition 0's hurt state
        XObject e = firstEnemy();
        // The HP is high so that the hit cannot kill it.
        e.property[XObject.PRO_OBJ_HP] = 10000;
        e.baseInfo[XObject.INFO_OBJ_X] = (short) (x + 200);
        e.baseInfo[XObject.INFO_OBJ_Y] = (short) y;
        e.setState(XEnemy.ST_OBJ_STAND);
        CGame.actorInScreen[0] = CGame.actorEnemyTeam[0];
        CGame.pActorInScreen = 1;
        // The first bullet is spawned on the enemy; the second starts 200 short of it.
        Bullet.add("first", 0, true, x + 200, y, 0, hero);
        Bullet.add("second", 1, true, x, y, 0, hero);
        Bullet.action();
        // Hurt state = STAND_HURT1 + hurt id, so id 2 gives STAND_HURT1 + 2.
        assertEquals(XEnemy.ST_OBJ_STAND_HURT1 + 2, e.baseInfo[XObject.INFO_OBJ_STATE]);
    }

    @Test
    public void anAutoMoveBlockedAtTheMapEdgeEndsAndReleasesTheScript() {
        playPaused(1);
        XObject e = firstEnemy();
        int before = XObject.autoMoveNumInScript;
        // Target x -100 lies past the left map edge, so the move can never arrive.
        e.setAutoMove(-100, e.baseInfo[XObject.INFO_OBJ_Y], XObject.DIR_LEFT, true);
        // The 2000-step cap makes a move that never ends fail the assertion instead of hanging the
        // test.
        for (int i = 0; i < 2000 && e.baseInfo[XObject.INFO_OBJ_STATE] == XObject.ST_OBJ_AUTOMOVE; i++) {
            e.doAutoMove();
        }
        assertEquals(XEnemy.ST_OBJ_STAND, e.baseInfo[XObject.INFO_OBJ_STATE]);
        // The script's count of running auto-moves must return to its old value once the move
        // ends.
        assertEquals(before, XObject.autoMoveNumInScript);
    }

    @Test
    public void aStepOutOfTheCameraBoxLeavesTheHerosExactBoxWhereItWas() {
        playPaused(1);
        XHero hero = CGame.curHero;
        // Forces exact collision for the hero's class so the step is checked against moveECBox.
        CGame.classFlags[hero.baseInfo[XObject.INFO_OBJ_CLASS_IDX]] |= XObject.FL_CLASS_NEED_EXACT_COLLISION;
        hero.property[XObject.PRO_OBJ_MOVE_SPEED] = 8;
        // With a speed of 8, the next step from cameraBox[2] - 2 goes past that bound.
        hero.baseInfo[XObject.INFO_OBJ_X] = (short) (CGame.cameraBox[2] - 2);
        // This copy lets the assertion compare against the box as it was before the refused step.
        short[] box = hero.moveECBox.clone();
        assertFalse(hero.moveAStepTowards(XObject.DIR_RIGHT, 0, 0));
        assertArrayEquals(box, hero.moveECBox);
    }

    @Test
    public void theDragonWarriorChasesTheHeroAndBacksAwayFromHim() throws Exception {
        playPaused(10);
        XLong dragon = null;
        // If several XLong objects exist, the last one found is used.
        for (XObject o : CGame.objList) {
            if (o instanceof XLong) {
                dragon = (XLong) o;
            }
        }
        java.lang.reflect.Field order = XLong.class.getDeclaredField("order");
        order.setAccessible(true);
        XHero hero = CGame.curHero;
        dragon.baseInfo[XObject.INFO_OBJ_X] = (short) (hero.baseInfo[XObject.INFO_OBJ_X] + 100);
        dragon.baseInfo[XObject.INFO_OBJ_Y] = hero.baseInfo[XObject.INFO_OBJ_Y];
        // Every choice flag is set to -1 so that only the property values below steer
        // getActionType.
        dragon.isAfoul = dragon.isChase = dragon.isRun = dragon.isJump = -1;
        dragon.isAttack = dragon.isShoot = dragon.isStand = -1;
        // the hero in its sight, the chase roll sure to pass: it moves left, at him
        dragon.property[21] = dragon.property[22] = 400;
        dragon.property[33] = 100;
        dragon.getActionType();
        assertEquals(XLong.ORDER_MOVE_LEFT, order.getInt(dragon));

        // no chase, the afoul roll sure: the hero down and left of it, it backs away up and right
        dragon.isChase = -1;
        // A chase chance of 0 means the chase branch cannot be taken this time.
        dragon.property[33] = 0;
        dragon.property[23] = dragon.property[24] = 400;
        dragon.property[36] = 100;
        dragon.baseInfo[XObject.INFO_OBJ_Y] = (short) (hero.baseInfo[XObject.INFO_OBJ_Y] - 100);
        dragon.getActionType();
        assertEquals(XLong.ORDER_MOVE_UP_RIGHT, order.getInt(dragon));
    }
}
