/*
 * Drives Key's double-press detection by setting raw key codes and calling Key.UpdateKey once per
 * simulated tick, with no game running.
 */
package game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeyTest {
    private static void tick(int key) {
        Key.m_fastCurrentKey = key;
        Key.UpdateKey();
    }

    @Test
    public void aKeyPressedTwiceWithinTheComboIntervalIsADoublePress() {
        Key.InitKey();
        tick(Key.GK_LEFT);
        // The zero tick releases the key, so the next tick is a fresh press.
        tick(0);
        tick(Key.GK_LEFT);
        assertTrue(Key.IsKeyDblPressed(Key.GK_LEFT));
    }
}
