package renbera.lcdui;

import android.graphics.Paint;

public class Gauge extends Item {
    /**
     * This field is private and never read in this class.
     */
    private static int ANIMATION_MODE_BACKANDFORTH = 1;

    /**
     * INDEFINITE (-1) and the four idle and running values 0 to 3 exist only as constants; no
     * Gauge method here reads them.
     */
    public static final int INDEFINITE = -1;

    /**
     * Value for <code>value</code> signifying that the <code>Gauge</code>
     * is non-interactive and represents the passing of time with the
     * <code>Gauge</code> in its continuous "idle" state.
     */
    public static final int CONTINUOUS_IDLE = 0;

    /**
     * Value for <code>value</code> signifying that the <code>Gauge</code>
     * is non-interactive and represents the passing of time with the
     * <code>Gauge</code> in its "idle" state.
     */
    public static final int INCREMENTAL_IDLE = 1;

    /**
     * Value for <code>value</code> signifying that the <code>Gauge</code>
     * is non-interactive and represents the passing of time with the
     * <code>Gauge</code> in its "running" (animated) state.
     */
    public static final int CONTINUOUS_RUNNING = 2;

    /**
     * Value for <code>value</code> signifying that the <code>Gauge</code>
     * is non-interactive and represents the passing of time with the
     * <code>Gauge</code> in its "updating" (animated) state.
     */
    public static final int INCREMENTAL_UPDATING = 3;

    /**
     * Both constructors throw, so no Gauge can ever be created and the value, maximum and
     * interactive methods below can never run.
     */
    public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    /**
     * The style argument is an Android Paint.Style, which the platform's own Gauge signature does
     * not have.
     */
    public Gauge(String label, boolean interactive, int maxValue, int initialValue, Paint.Style style) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setValue(int value) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getValue() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setMaxValue(int maxValue) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getMaxValue() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public boolean isInteractive() {
        throw new RuntimeException("NO implement high-level user interface.");
    }
}
