/*
 * Each test draws with the current translation and colour set, then checks single pixels against
 * opaque red, blue or the black that a new image starts with.
 */
package renbera.lcdui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Graphics drawing on a small off-screen image, read back pixel by pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int BLACK = 0xFF000000;

    private static int pixel(Image img, int x, int y) {
        return img.getBitmap().getPixel(x, y);
    }

    @Test
    public void fillPolygonTakesItsPointsAndLeavesOutlines() {
        Image img = Image.createImage(30, 30);
        Graphics g = img.getGraphics();
        g.setColor(0x0000FF);
        g.translate(10, 10);
        // points 1..4: a 6x6 square at the translated origin
        g.fillPolygon(new int[] {-50, 0, 6, 6, 0, -50}, 1, new int[] {-50, 0, 0, 6, 6, -50}, 1, 4,
                0xFFFF0000);
        assertEquals(RED, pixel(img, 13, 13));
        // Translated back to 0..8, the outline's left edge at 0,4 is blue, so the current colour
        // stays blue after the polygon; 4,4 inside the outline stays black.
        g.drawRect(-10, -10, 8, 8);
        assertEquals(BLUE, pixel(img, 0, 4));
        assertEquals(BLACK, pixel(img, 4, 4));
    }

    @Test
    public void clipIsReportedInTranslatedCoordinates() {
        Graphics g = Image.createImage(30, 30).getGraphics();
        g.translate(10, 5);
        g.clipRect(2, 3, 8, 8);
        // The clip is set at device 12,8, yet it reads back as 2,3 in translated terms.
        assertEquals(2, g.getClipX());
        assertEquals(3, g.getClipY());
    }

    @Test
    public void roundRectArcsAreDiameters() {
        Image img = Image.createImage(100, 50);
        Graphics g = img.getGraphics();
        g.setColor(0xFF0000);
        // arcs of 20 round the corners of these 40x40 boxes with a radius of 10
        g.fillRoundRect(0, 0, 40, 40, 20, 20);
        // With radius 10 the corner circle's centre is at 10,10, and 4,4 lies 8.5 from it, so it
        // is filled; a radius of 20 would put it 22.6 from 20,20, outside the shape.
        assertEquals(RED, pixel(img, 4, 4));
        g.drawRoundRect(50, 5, 40, 40, 20, 20);
        // With radius 10, the left edge runs straight from y 15 to 35, so 50,17 is on it.
        assertEquals(RED, pixel(img, 50, 17));
    }

    @Test
    public void drawRegion2MirrorsAndTurns() {
        Image src = Image.createRGBImage(new int[] {RED, BLUE}, 2, 1, false);
        Image img = Image.createImage(4, 4);
        Graphics g = img.getGraphics();
        // Transform 2 swaps the two pixels left to right, and the region lands at 0,0.
        g.drawRegion2(src, 0, 0, 2, 1, 2, 0, 0, 0);
        assertEquals(BLUE, pixel(img, 0, 0));
        assertEquals(RED, pixel(img, 1, 0));
        // a quarter turn clockwise: the left pixel on top
        g.drawRegion2(src, 0, 0, 2, 1, 5, 0, 2, 0);
        // The turned region is 1 wide and 2 tall, drawn from 0,2.
        assertEquals(RED, pixel(img, 0, 2));
        assertEquals(BLUE, pixel(img, 0, 3));
    }
}
