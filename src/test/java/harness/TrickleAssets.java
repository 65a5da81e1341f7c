package harness;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetInputStream;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-side asset stream that, while {@link #on} is set, returns at most one byte for each read
 * and skip call, as an InputStream may; used with @Config(shadows = TrickleAssets.class).
 */
@Implements(AssetManager.AssetInputStream.class)
public class TrickleAssets extends ShadowArscAssetInputStream {
    /**
     * This is static, so it stays set for later tests in the same process until one of them clears
     * it.
     */
    public static boolean on;

    @RealObject
    private AssetManager.AssetInputStream real;

    @Implementation
    public int read(byte[] b, int off, int len) {
        // @Direct runs the real read, not this shadow, so there is no recursion; a len of 0 still
        // passes as 0.
        return reflector(Stream.class, real).read(b, off, on ? Math.min(len, 1) : len);
    }

    @Implementation
    public long skip(long n) {
        return reflector(Stream.class, real).skip(on ? Math.min(n, 1) : n);
    }

    @ForType(AssetManager.AssetInputStream.class)
    private interface Stream {
        @Direct
        int read(byte[] b, int off, int len);

        @Direct
        long skip(long n);
    }
}
