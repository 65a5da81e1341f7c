package harness;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test-side stand-in for media playback. Robolectric's MediaPlayer throws from setDataSource
 * until media info is registered, and SoundManager then spins forever; so every run calls
 * install() before the game starts (Robolectric clears it after each test).
 */
public final class MediaStandIn {
    private MediaStandIn() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }
}
