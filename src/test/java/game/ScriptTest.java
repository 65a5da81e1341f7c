package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tutorial's script and cut-scene, and the screen effects CGame offers in a level. */
public class ScriptTest extends GameTestBase {

    @Test
    public void theTutorialScriptTalksGivesATaskAndPlaysItsCutSceneToTheEnd() {
        startAtMainMenu();
        // a fresh install: no tutorial passed, no story progress
        CGame.isStudyOver = false;
        // Saving 0 as the level record, with isStudyOver false, makes the story start at level 0,
        // the tutorial.
        game.rms.RecordNew r = game.rms.RecordNew.getInstance();
        r.startSaveData("SanGuo_Level");
        r.save(0);
        r.endSaveData();
        tap(GameUI.mainMenuArea[0]);
        waitFor(() -> CGame.gameState == CGame.GS_RUNNING, 20000);
        assertEquals(0, CGame.curLevelID);
        // Object 11 is the script object the tutorial runs.
        XObject script = CGame.getObject(11);
        XHero hero = CGame.curHero;

        // the hero stands in the script's box: its first dialog line holds the input
        waitFor(() -> CGame.dialogType == GameUI.DLG_TYPE_LEFT, 3000);
        assertTrue(script.isInScriptRunning);
        // baseInfo[8] is compared as the hero's x position throughout this test.
        int x = hero.baseInfo[8];
        int[] right = centre(5, 4);
        // Pressing right while the dialog shows must not move the hero.
        touch(android.view.MotionEvent.ACTION_DOWN, right[0], right[1]);
        run(500);
        assertEquals(x, hero.baseInfo[8]);
        assertEquals(GameUI.DLG_TYPE_LEFT, CGame.dialogType);
        // its board (GameUI.showDialogBoard) frames the speaker's head block at the left
        int board = harness.ScreenSurfaceView.lastFrame().getPixel(12, 500);
        assertTrue(Integer.toHexString(board), android.graphics.Color.red(board) < 60
                && android.graphics.Color.blue(board) > android.graphics.Color.red(board) + 20);
        // Releasing the touch moves the dialog on to its prompt.
        touch(android.view.MotionEvent.ACTION_UP, right[0], right[1]);
        waitFor(() -> CGame.dialogType == GameUI.DLG_TYPE_PROMPT, 2000);
        // Confirming the prompt hands out task 0 (state 1), shows the task icon and starts the
        // cut-scene camera.
        key(android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> CGame.m_currentTrailerCamera != null, 2000);
        assertEquals(1, CGame.systemTasks[0]);
        assertTrue(CGame.tubiao.checkFlag(XObject.FL_VISIBLE));

        // the cut-scene: subtitles, the hero walked by its timeline, then it ends
        waitFor(() -> CGame.trailerShowStrID >= 0, 2000);
        // task 0 moved on meanwhile: the next sub-script's condition does not hold
        CGame.systemTasks[0] = 5;
        XObject camera = CGame.m_currentTrailerCamera;
        // The camera is killed when the cut-scene ends, the subtitle is cleared (-1) and the
        // timeline has left the hero at x 260.
        waitFor(() -> CGame.m_currentTrailerCamera == null, 10000);
        assertTrue(camera.checkFlag(XObject.FL_DEAD));
        assertEquals(-1, CGame.trailerShowStrID);
        assertEquals(260, hero.baseInfo[8]);
        assertEquals(-1, hero.m_timelineIndex);
        run(500);
        // The script stops after sub-script 0 and does not run the next one, because task 0 is at
        // 5.
        assertEquals(1, script.scanStartSubScriptID);
        assertFalse(script.isInScriptRunning);
        assertEquals(0, script.curScriptConditions[0]);
        assertEquals(5, CGame.systemTasks[0]);
        // back at 1 it holds: the task is done
        CGame.systemTasks[0] = 1;
        // Task 0 at 1 makes the condition hold; the script sets it to 100 and moves on to
        // sub-script 2.
        waitFor(() -> CGame.systemTasks[0] == 100, 2000);
        assertEquals(2, script.scanStartSubScriptID);

        // play goes on: the hero walks again
        int x2 = hero.baseInfo[8];
        touch(android.view.MotionEvent.ACTION_DOWN, right[0], right[1]);
        // A margin of 20 separates real walking from small jitter.
        waitFor(() -> hero.baseInfo[8] > x2 + 20, 3000);
    }

    @Test
    public void screenEffectsStartAndStop() {
        startInStory();
        // Direction -1 fades in to alpha 255 and keeps its direction; direction 1 fades back to 0
        // and resets it.
        CGame.setSysFadeScreen(-1, 500, 0xffffff);
        waitFor(() -> CGame.fadeAlpha == 255, 2000);
        assertEquals(-1, CGame.fadeDir);
        CGame.setSysFadeScreen(1, 500, 0xffffff);
        waitFor(() -> CGame.fadeDir == 0, 2000);
        assertEquals(0, CGame.fadeAlpha);

        // 10000 keeps the grey effect on for the check; 0 stops it at once.
        CGame.setBlackWhite(10000);
        run(300);
        int p = harness.ScreenSurfaceView.lastFrame().getPixel(300, 200);
        // grey, within the rounding of the 565 back buffer
        assertTrue(Math.abs(((p >> 16) & 0xff) - (p & 0xff)) < 8 && Math.abs(((p >> 8) & 0xff) - (p & 0xff)) < 8);
        assertTrue(CGame.bwTicks > 0);
        CGame.setBlackWhite(0);
        assertEquals(0, CGame.bwTicks);

        CGame.openAllScreenEffect(CGame.systemFaceAniID, 33);
        assertTrue(CGame.effAnim >= 0);
        // The effect animation ends by itself, with effAnim back at -1.
        waitFor(() -> CGame.effAnim == -1, 2000);

        CGame.setSysShakeScreen(3, 500);
        // The shake must first move the screen and then settle back to (0, 0).
        waitFor(() -> CGame.sysSSXY[0] != 0, 1000);
        waitFor(() -> CGame.sysSSXY[0] == 0 && CGame.sysSSXY[1] == 0, 2000);
    }
}
