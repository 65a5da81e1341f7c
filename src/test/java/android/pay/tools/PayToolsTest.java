/*
 * Checks PayTools.power against two known powers.
 */
package android.pay.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayToolsTest {

    @Test
    public void powerMultipliesTheBase() {
        // 3 to the power 3 is 27, and 2 to the power 10 is 1024.
        assertEquals(27, PayTools.power(3, 3));
        assertEquals(1024, PayTools.power(2, 10));
    }
}
