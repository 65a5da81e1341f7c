/*
 * Checks that createImage with a region and a transform turns a red-then-blue 2x1 strip into a 1x2
 * column, red on top for 5 and blue on top for 6.
 */
package renbera.lcdui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    @Test
    public void regionTurnsClockwiseFor90AndBackFor270() {
        Image src = Image.createRGBImage(new int[] {RED, BLUE}, 2, 1, false);
        Image turned = Image.createImage(src, 0, 0, 2, 1, 5);
        assertEquals(RED, turned.getBitmap().getPixel(0, 0));
        assertEquals(BLUE, turned.getBitmap().getPixel(0, 1));
        // Transform 6 turns the other way, so the column's order reverses.
        turned = Image.createImage(src, 0, 0, 2, 1, 6);
        assertEquals(BLUE, turned.getBitmap().getPixel(0, 0));
        assertEquals(RED, turned.getBitmap().getPixel(0, 1));
    }
}
