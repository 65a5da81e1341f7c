/*
 * Checks that a Display made through its non-public (MIDlet, DisplayImpl) constructor returns from
 * getCurrent the same Canvas that was given to setCurrent.
 */
package renbera.lcdui;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;

import com.tellabex.moqu005.YDJD.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {
    @Test
    public void currentIsTheCanvasSet() throws Exception {
        // built directly, so the shared Display and DisplayImpl of the game stay as they are
        Constructor<Display> c = Display.class.getDeclaredConstructor(MIDlet.class, DisplayImpl.class);
        c.setAccessible(true);
        // It gets a null MIDlet and a new DisplayImpl on the test application; only setCurrent and
        // getCurrent are used.
        Display display = c.newInstance(null, new DisplayImpl(RuntimeEnvironment.getApplication()));
        Canvas canvas = new Canvas() {
            @Override
            protected void paint(Graphics g) {
            }
        };
        display.setCurrent(canvas);
        assertSame(canvas, display.getCurrent());
    }
}
