/*
 * Robolectric tests of SoundManager without a running game. The first test runs each loading call
 * on a daemon thread joined for 10 s, so a call that blocks fails the test instead of stalling the
 * run. The second test installs MediaStandIn so players load, then checks that switching tracks
 * and pausing leave the previous MediaPlayer released.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import harness.MediaStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import renbera.lcdui.DisplayImpl;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    @Before
    public void assets() {
        // No activity is built in these tests, so the resources DisplayImpl holds are set here
        // from the Robolectric application.
        DisplayImpl.res = RuntimeEnvironment.getApplication().getResources();
    }

    /**
     * True if r finishes within 10 s; being a daemon, a thread that stays blocked does not keep
     * the JVM alive.
     */
    private static boolean returns(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        t.join(10000);
        return !t.isAlive();
    }

    @Test
    public void musicOrAnEffectThatFailsToLoadDoesNotHang() throws Exception {
        // no media info registered: the music's setDataSource throws
        SoundManager sm = new SoundManager();
        assertTrue("PlaySound hangs", returns(() -> sm.PlaySound(SoundID.MUSIC_MENU)));
        assertTrue("SoundStruct hangs",
                returns(() -> sm.new SoundStruct(sm, 99, SoundManager.TYPE_SOUND, "music/none.wav")));
    }

    @Test
    public void switchedAndPausedMusicPlayersAreReleased() {
        MediaStandIn.install();
        SoundManager sm = new SoundManager();
        sm.PlaySound(SoundID.MUSIC_MENU);
        MediaPlayer menu = sm.mPlayerMusic;
        sm.PlaySound(SoundID.MUSIC_S_SENLING);
        // END is the state Robolectric's shadow gives a player after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu).getState());
        MediaPlayer scene = sm.mPlayerMusic;
        sm.PauseMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(scene).getState());
    }
}
