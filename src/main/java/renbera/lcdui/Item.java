package renbera.lcdui;

/**
 * The constants mirror the platform Item values so that application layout flags keep their bits.
 * Every method throws because high-level items are not implemented.
 */
public abstract class Item {
    /**
     * Appearance mode signifying ordinary appearance.
     */
    public static final int PLAIN = 0;

    /**
     * Appearance mode signifying that the item appears as a hyperlink.
     */
    public static final int HYPERLINK = 1;

    /**
     * Appearance mode signifying that this item appears as a button.
     */
    public static final int BUTTON = 2;

    /**
     * Layout directive constant specifying that this <code>Item</code>
     * should prefer to be placed at the left within the location it shares
     * with other <code>Item</code>s.
     */
    public static final int LAYOUT_LEFT = 1;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * prefer to be placed at the right within the location it shares with
     * other <code>Item</code>s.
     */
    public static final int LAYOUT_RIGHT = 2;

    /**
     * Layout directive constant specifying that this <code>Item</code>
     * should prefer to be placed at the center within the location it shares
     * with other <code>Item</code>s.
     */
    public static final int LAYOUT_CENTER = LAYOUT_LEFT | LAYOUT_RIGHT;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * prefer to be placed at the top of the column. This directive has no
     * effect on where the item lies horizontally.
     */
    public static final int LAYOUT_TOP = 0x10;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * prefer to be placed at the bottom of the column. This directive has no
     * effect on where the item lies horizontally
     */
    public static final int LAYOUT_BOTTOM = 0x20;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * prefer to be placed at the vertical center of the column. This directive
     * has no effect on where the item lies horizontally.
     */
    public static final int LAYOUT_VCENTER = LAYOUT_TOP | LAYOUT_BOTTOM;

    /**
     * Layout directive constant specifying that the default layout policy
     * should apply to this item.
     */
    public static final int LAYOUT_DEFAULT = 0;

    /**
     * LAYOUT_2 is 0x4000, a separate bit that sets none of the other layout bits, so it can be
     * combined with them using OR.
     */
    public static final int LAYOUT_2 = 16384;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * be placed horizontally on the next row where there is sufficient space.
     */
    public static final int LAYOUT_NEWLINE_BEFORE = 0x100;

    /**
     * Layout directive constant specifying that another <code>Item</code>
     * may not be placed horizontally on the same line following this <code>Item</code>.
     */
    public static final int LAYOUT_NEWLINE_AFTER = 0x200;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * horizontally shrink in width more aggressively than other <code>Item</code>s
     * within the <code>Form</code>. In the default policy (<code>LAYOUT_DEFAULT</code>)
     * horizontal shrink priority is established in the order field is placed
     * in left-to-right, top-to-bottom order; use of this directive overrides
     * this and gives the <code>Item</code> first priority during layout.
     */
    public static final int LAYOUT_SHRINK = 0x400;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * horizontally expand in width more aggressively than other <code>Item</code>s
     * within the <code>Form</code>. In the default policy (<code>LAYOUT_DEFAULT</code>)
     * horizontal expand priority is established in the order field is placed
     * in left-to-right, top-to-bottom order; use of this directive overrides
     * this and gives the <code>Item</code> first priority during layout.
     */
    public static final int LAYOUT_EXPAND = 0x800;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * vertically shrink in height more aggressively than other <code>Item</code>s
     * within the <code>Form</code>. In the default policy an <code>Item</code>s
     * vertical shrink priority is the same across each row; use of this directive
     * gives the <code>Item</code> explicit first vertical shrink priority.
     */
    public static final int LAYOUT_VSHRINK = 0x1000;

    /**
     * Layout directive constant specifying that the <code>Item</code> should
     * vertically expand in height more aggressively than other <code>Item</code>s
     * within the <code>Form</code>. In the default policy an <code>Item</code>s
     * vertical expand priority is the same across each row; use of this directive
     * gives the <code>Item</code> explicit first vertical expansion priority.
     */
    public static final int LAYOUT_VEXPAND = 0x2000;

    /**
     * Every accessor and mutator below throws RuntimeException, including the getters, so callers
     * cannot probe an Item for its state.
     */
    public void setLabel(String label) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public String getLabel() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getLayout() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setLayout(int layout) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void addCommand(Command cmd) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void removeCommand(Command cmd) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setPreferredSize(int width, int height) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getMinimumWidth() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getMinimumHeight() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setDefaultCommand(Command cmd) {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getPreferredWidth() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public int getPreferredHeight() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void notifyStateChanged() {
        throw new RuntimeException("NO implement high-level user interface.");
    }

    public void setItemCommandListener(ItemCommandListener l) {
        throw new RuntimeException("NO implement high-level user interface.");
    }
}
