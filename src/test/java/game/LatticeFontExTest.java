/*
 * Loads the bitmap font twice, once plainly and once with TrickleAssets switched on, and requires
 * the bytes left in LatticeFontEx's private fontByteData to match, so the glyph data must not
 * depend on how the asset stream delivers its bytes.
 */
package game;

import static org.junit.Assert.assertArrayEquals;

import harness.TrickleAssets;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renbera.lcdui.DisplayImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrickleAssets.class)
public class LatticeFontExTest {
    @After
    public void whole() {
        // The switch is static and would otherwise carry into later tests.
        TrickleAssets.on = false;
    }

    /**
     * The field is read after each load, so each call returns what that load left there.
     */
    private static byte[] glyphs() throws Exception {
        LatticeFontEx.loadBitmapFont();
        Field f = LatticeFontEx.class.getDeclaredField("fontByteData");
        f.setAccessible(true);
        return (byte[]) f.get(null);
    }

    @Test
    public void aFontReadOneByteAtATimeHasTheSameGlyphs() throws Exception {
        // No activity is started here, so the resources are set by hand before the first load.
        DisplayImpl.res = RuntimeEnvironment.getApplication().getResources();
        byte[] whole = glyphs();
        TrickleAssets.on = true;
        assertArrayEquals(whole, glyphs());
    }
}
