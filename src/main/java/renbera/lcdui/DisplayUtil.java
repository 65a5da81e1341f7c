package renbera.lcdui;

import android.view.KeyEvent;

/**
 * Turns Android key codes into the codes game.Key.GetKey reads: 1 up, 2 down, 3 left, 4 right,
 * 5 fire, 6 left soft key, 7 right soft key, -1 back, '0'..'9', '*', '#'; 0 for any other key.
 */
public class DisplayUtil
{
    private final int deviceId;

    public DisplayUtil(int deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * This is a pure mapping: a given key code always gives the same result, whatever the event or
     * canvas.
     */
    public int handleKey(int keyCode, KeyEvent event, Canvas canvas)
    {
        // Android's own KEYCODE_SOFT_LEFT and KEYCODE_SOFT_RIGHT are 1 and 2, so no key code is
        // passed through unmapped.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                return 1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 2;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 3;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 4;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            // Both the D-pad centre and Enter act as fire.
            case KeyEvent.KEYCODE_ENTER:
                return 5;
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SOFT_LEFT:
                return 6;
            case KeyEvent.KEYCODE_SOFT_RIGHT:
                return 7;
            case KeyEvent.KEYCODE_BACK:
                // Back is the only negative code, which keeps it apart from every game and digit
                // code.
                return -1;
            case KeyEvent.KEYCODE_STAR:
                return '*';
            case KeyEvent.KEYCODE_POUND:
                return '#';
            default:
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                {
                    // Android's digit codes are contiguous, so KEYCODE_7 gives '7' (55), J2ME's
                    // number-key code.
                    return '0' + keyCode - KeyEvent.KEYCODE_0;
                }
                return 0;
        }
    }
}
