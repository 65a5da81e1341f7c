package android.pay.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import renbera.lcdui.DisplayImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CustomFontTest.ShortReads.class})
public class CustomFontTest {

    /** Asset streams that hand out at most 100 bytes a read, as any stream may. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class ShortReads {
        @RealObject
        AssetManager.AssetInputStream real;

        @Implementation
        protected int read(byte[] b, int off, int len) throws IOException {
            return reflector(Stream.class, real).read(b, off, Math.min(len, 100));
        }
    }

    @ForType(AssetManager.AssetInputStream.class)
    interface Stream {
        @Direct
        int read(byte[] b, int off, int len);
    }

    @Test
    public void loadBitmapFontKeepsEveryGlyph() throws Exception {
        DisplayImpl.res = RuntimeEnvironment.getApplication().getResources();
        assertTrue(CustomFont.loadBitmapFont());
        byte[] file = Files.readAllBytes(Paths.get("src/main/assets/uidata/15.awData"));
        int glyphs = ((file[1] & 0xff) << 8) | (file[2] & 0xff);
        Field data = CustomFont.class.getDeclaredField("fontByteData");
        data.setAccessible(true);
        assertArrayEquals(Arrays.copyOfRange(file, 3 + 2 * glyphs, file.length), (byte[]) data.get(null));
    }
}
