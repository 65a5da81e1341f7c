/*
 * Draws " !" in both EngFont styles after PayTools.setWaHaFont(600, 360, false).
 */
package android.pay.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbera.lcdui.Graphics;

@RunWith(RobolectricTestRunner.class)
public class EngFontTest {

    @Test
    public void drawsPunctuationWithoutTheBitmapFont() {
        PayTools.setWaHaFont(600, 360, false);
        Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(600, 360, Bitmap.Config.ARGB_8888)));
        // The test has no asserts: it passes as long as neither drawEng call throws.
        EngFont.drawEng(" !", EngFont.FONT_NORMAL, 10, 10, g);
        EngFont.drawEng(" !", EngFont.FONT_TITLE, 10, 10, g);
    }
}
