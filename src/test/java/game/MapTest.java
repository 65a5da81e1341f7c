/*
 * Loads map 0 from the assets with and without TrickleAssets and requires both copies to agree on
 * size and on every layer of every cell, then checks that the shared scroll buffer is rebuilt to
 * the height of the map being loaded. The setup fills in the CGame and Map statics that loadMap
 * reads, since no game is started.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import harness.TrickleAssets;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renbera.lcdui.DisplayImpl;
import renbera.lcdui.Image;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrickleAssets.class)
public class MapTest {
    @Before
    public void level() throws Exception {
        DisplayImpl.res = RuntimeEnvironment.getApplication().getResources();
        // Only the first short of the file is read: the count of map MLGs, used to size
        // Map.mapMLGs.
        DataInputStream dis = new DataInputStream(DisplayImpl.res.getAssets().open("uidata/8.awData"));
        CGame.mapMLGCount = dis.readShort();
        dis.close();
        Map.mapMLGs = new ContractionMLG[CGame.mapMLGCount];
        // A 600x360 graphics, the game screen's size, stands where the running game would put its
        // own.
        CGame.g = Image.createImage(600, 360).getGraphics();
    }

    @After
    public void whole() {
        TrickleAssets.on = false;
    }

    @Test
    public void aMapReadOneByteAtATimeIsTheSameMap() {
        Map whole = Map.loadMap(0);
        TrickleAssets.on = true;
        Map trickled = Map.loadMap(0);
        assertNotNull(trickled);
        assertEquals(whole.getMapWidth(), trickled.getMapWidth());
        assertEquals(whole.getMapHeight(), trickled.getMapHeight());
        // Stepping by cell size visits one point per cell, and each layer from MAP_LAYER_GROUND to
        // MAP_LAYER_DATA inclusive is compared there.
        for (int y = 0; y < whole.getMapHeight(); y += whole.getCellHeight()) {
            for (int x = 0; x < whole.getMapWidth(); x += whole.getCellWidth()) {
                for (byte layer = Map.MAP_LAYER_GROUND; layer <= Map.MAP_LAYER_DATA; layer++) {
                    assertEquals(whole.getLayerData(layer, x, y), trickled.getLayerData(layer, x, y));
                }
            }
        }
    }

    @Test
    public void aMapAfterOneWhoseCellsDifferedInHeightOnlyGetsABufferOfItsOwnHeight() {
        Map.loadMap(0);
        int height = Map.bufferHeight;
        // as a map of the same cell width but another cell height leaves it
        Map.bufferHeight = height + 16;
        Map.buffer = Image.createImage(Map.bufferWidth, Map.bufferHeight);
        Map.loadMap(0);
        assertEquals(height, Map.buffer.getHeight());
    }
}
