package harness;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test-side stand-in for media playback. Robolectric's MediaPlayer throws from setDataSource
 * until media info is registered, and SoundManager then plays no music; so every run calls
 * install() before the game starts (Robolectric clears it after each test).
 */
public final class MediaStandIn {
    /**
     * Only static use; no instances.
     */
    private MediaStandIn() {
    }

    /**
     * Every data source gets the same info: 3600000 ms long, with 0 ms preparation delay.
     */
    public static void install() {
        // An hour long: Robolectric's looping player posts two completions for each one it handles,
        // so a short track floods the main looper within seconds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }
}
