/*
 * Starts the game from nothing and checks that the current display is the game's, that it opens on
 * the title sequence, and that within 60 s it reaches the main menu with the first item's plate
 * drawn.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import harness.ScreenSurfaceView;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void theTitleSequencePlaysAndLeadsToTheMainMenu() {
        start();
        assertSame(CMIDlet.display, renbera.lcdui.DisplayImpl.getInstance().getCurrent());
        assertEquals(CGame.GS_TITLE_CG, CGame.gameState);
        waitFor(() -> CGame.gameState == CGame.GS_MAIN_MENU, 60000);
        run(300);
        Bitmap screen = ScreenSurfaceView.lastFrame();
        assertNotNull(screen);
        // The main menu's first item plate is drawn where its hit area is (GameUI.mainMenuArea).
        short[] story = GameUI.mainMenuArea[0];
        // Hit areas are x, y, width and height at half the screen pixel scale, so this samples the
        // plate's horizontal centre, 4 units below its top.
        int px = screen.getPixel((story[0] + story[2] / 2) * 2, (story[1] + 4) * 2);
        assertEquals(0xff000000, px & 0xff000000);
        // The sample must differ from the corner pixel, so something is drawn there, not just
        // background.
        assertEquals(true, px != screen.getPixel(2, 2));
    }
}
