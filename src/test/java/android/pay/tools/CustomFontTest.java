/*
 * Checks that CustomFont.loadBitmapFont keeps every byte of the glyph data from "uidata/15.awData"
 * when it is loaded through the TrickleAssets shadow.
 */
package android.pay.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import harness.TrickleAssets;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renbera.lcdui.DisplayImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrickleAssets.class)
public class CustomFontTest {
    @After
    public void whole() {
        // Runs after each test, so the shadow's switch does not carry over into other tests.
        TrickleAssets.on = false;
    }

    @Test
    public void loadBitmapFontKeepsEveryGlyph() throws Exception {
        // DisplayImpl.res is given the test application's Resources before loading.
        DisplayImpl.res = RuntimeEnvironment.getApplication().getResources();
        TrickleAssets.on = true;
        assertTrue(CustomFont.loadBitmapFont());
        byte[] file = Files.readAllBytes(Paths.get("src/main/assets/uidata/15.awData"));
        // Bytes 1 and 2 form a big-endian glyph count. After these three header bytes come two
        // bytes per glyph, so with 100 glyphs the data starts at offset 203.
        int glyphs = ((file[1] & 0xff) << 8) | (file[2] & 0xff);
        Field data = CustomFont.class.getDeclaredField("fontByteData");
        data.setAccessible(true);
        assertArrayEquals(Arrays.copyOfRange(file, 3 + 2 * glyphs, file.length), (byte[]) data.get(null));
    }
}
