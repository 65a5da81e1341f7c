/*
 * Tracks game keys as bit masks. GetKey turns a device key code into one GK_ bit, and UpdateKey,
 * called once per logic tick, takes the next state from a small ring queue or, when that is empty,
 * from m_fastCurrentKey. From the old and new states it derives the keys pressed and released in
 * this update and flags a double press when the same keys go down again within the combo interval.
 * The Is... queries then test those masks against a GK_ bit or a KEY_ combination, and a separate
 * counter driven by updatePressContinue tracks a short hold window.
 */
package game;

public class Key
{
    //按键定义

    public static final int GK_UP = 1 << 0;
    /**
     * Each game key owns one bit, so a state is the OR of every key down, and combinations test
     * several keys at once.
     */
    public static final int GK_DOWN = 1 << 1;
    public static final int GK_LEFT = 1 << 2;
    public static final int GK_RIGHT = 1 << 3;

    public static final int GK_NUM0 = 1 << 4;
    public static final int GK_NUM1 = 1 << 5;
    public static final int GK_NUM2 = 1 << 6;
    public static final int GK_NUM3 = 1 << 7;
    public static final int GK_NUM4 = 1 << 8;
    public static final int GK_NUM5 = 1 << 9;
    public static final int GK_NUM6 = 1 << 10;
    public static final int GK_NUM7 = 1 << 11;
    public static final int GK_NUM8 = 1 << 12;
    public static final int GK_NUM9 = 1 << 13;
    public static final int GK_STAR = 1 << 14;
    public static final int GK_POUND = 1 << 15;

    public static final int GK_SOFT_LEFT = 1 << 16;
    public static final int GK_SOFT_RIGHT = 1 << 17;

    public static final int GK_MIDDLE = 1 << 18;
    public static final int GK_RETURN = 1 << 19;
    public static final int GK_TOUCH = 1 << 20;

    public static final int GK_NONE = 0;

    /**
     * Device key codes handled by GetKey alongside the ASCII digit, star and pound codes.
     */
    private static final int PHY_KEY_RETURN = -1;

    private static final int PHY_KEY_UP = 1;
    private static final int PHY_KEY_DOWN = 2;
    private static final int PHY_KEY_LEFT = 3;
    private static final int PHY_KEY_RIGHT = 4;
    private static final int PHY_KEY_MID = 5;
    private static final int PHY_KEY_SOFT_LEFT = 6;
    private static final int PHY_KEY_SOFT_RIGHT = 7;


    //经常使用的组合键定义
    public static final int KEY_LEFT = GK_LEFT | GK_NUM4;
    public static final int KEY_RIGHT = GK_RIGHT | GK_NUM6;
    public static final int KEY_UP = GK_UP | GK_NUM2;
    public static final int KEY_DOWN = GK_DOWN | GK_NUM8;

    /**
     * KEY_OK and KEY_CALL_SYSTEM_MENU both contain GK_SOFT_LEFT, so one soft-left press satisfies
     * both tests.
     */
    public static final int KEY_OK = GK_MIDDLE | GK_SOFT_LEFT | GK_NUM5;
    public static final int KEY_CANCEL = GK_SOFT_RIGHT;
    public static final int KEY_CALL_SYSTEM_MENU = GK_SOFT_LEFT;
    public static final int KEY_FIRE = GK_MIDDLE | GK_NUM5;

    /**
     * Live key state that UpdateKey uses whenever the queue is empty.
     */
    public static int m_fastCurrentKey = 0;
    private static final byte GAMEKEY_QUEUE_SIZE = 6;
    /**
     * A repeat press counts as a double only if it comes at most two updates after the previous
     * press.
     */
    private static final int GAMEKEY_COMBO_INTERVAL = 3; // 连击判断的间隔tick数

    private static int m_keyCurrent; // 当前状态
    private static int m_keyPressed; // 按下
    private static int m_keyReleased; // 刚松开
    private static int m_keyDblPressed; // 双击
    private static int m_keyTick; // 上一次按键状态持续的时间
    private static int m_lastPressed; // 上一次的按键状态

    // 循环队列
    private static int m_queueStart;
    private static int m_queueEnd;
    private static int[] m_gkQueue = new int[GAMEKEY_QUEUE_SIZE];

    public static void InitKey()
    {
        // 重置
        m_keyCurrent = 0;
        m_keyPressed = 0;
        m_keyReleased = 0;
        m_keyDblPressed = 0;
        m_lastPressed = 0;
        m_keyTick = 0;

        m_fastCurrentKey = 0;
        for (int i = 0; i < GAMEKEY_QUEUE_SIZE; ++i)
        {
            m_gkQueue[i] = 0;
        }
        m_queueStart = m_queueEnd = 0;
    }

    /**
     * 加入按键队列
     */
    private static boolean PushQueue(int key)
    {
        // One more key would make the indexes equal, which reads as empty, so the key is dropped
        // and false returned.
        if (((m_queueStart + 1) % GAMEKEY_QUEUE_SIZE) == m_queueEnd)
        {
            // 队列满，按键丢弃
            return false;
        }
        else
        {
            // 加入队列
            m_gkQueue[m_queueStart] = key;
            m_queueStart = (m_queueStart + 1) % GAMEKEY_QUEUE_SIZE;
            return true;
        }
    }

    private static int PopQueue()
    {
        int key = m_fastCurrentKey;
        // With nothing queued the live state is used, so a held key keeps being reported every
        // tick.
        if (m_queueStart == m_queueEnd)
        {
            return m_fastCurrentKey;
        }
        else
        {
            key = m_gkQueue[m_queueEnd];
            m_queueEnd = (m_queueEnd + 1) % GAMEKEY_QUEUE_SIZE;
            return key;
        }
    }

    public static void UpdateKey()
    {
        int currentKey = PopQueue();
        // For an old state of UP|LEFT (0b0101) and a new one of UP|DOWN (0b0011), pressed is DOWN
        // (0b0010) and released is LEFT (0b0100).
        m_keyPressed = (~m_keyCurrent) & currentKey;
        m_keyReleased = (m_keyCurrent) & (~currentKey);
        m_keyCurrent = currentKey;

        m_keyTick++;

        // The whole pressed mask must match the previous one, so two keys pressed together only
        // form a double with the same pair.
        if (0 != m_keyPressed)
        {
            // 连击判断
            if ((0 != m_lastPressed)
                    && (m_keyTick < GAMEKEY_COMBO_INTERVAL)
                    && (m_lastPressed == m_keyPressed))
            {
                // 标识连击
                m_keyDblPressed = m_keyPressed;
                // Clearing the last press stops a third quick press from counting as another
                // double.
                m_lastPressed = 0;
            }
            else
            {
                m_keyDblPressed = 0;
                // Touch presses do not reset the tick, but the assignment after the if still records
                // them as the last press.
                if (m_keyPressed != GK_TOUCH) {
                    m_lastPressed = m_keyPressed;
                    m_keyTick = 0;
                }
                m_lastPressed = m_keyPressed;
            }
        }
        else
        {
            // A double press is reported for one update only.
            if (0 != m_keyDblPressed)
            {
                m_keyDblPressed = 0;
            }
        }
    }

    public static boolean IsKeyHold(int gameKey)
    {
        return (0 != (m_keyCurrent & gameKey));
    }

    public static boolean IsAnyKeyPressed()
    {
        return (0 != m_keyPressed);
    }

    public static boolean IsKeyDblPressed(int gameKey)
    {
        return (0 != (m_keyDblPressed & gameKey));
    }

    // 增加对0的支持——查询0且当前没有按下任何键时返回true。

    public static boolean IsKeyPressed(int gKey)
    {
        // Querying 0 asks whether nothing went down in this update; any other mask is true if any
        // of its bits did.
        return ((0 == gKey) && (0 == m_keyPressed))
                || (0 != (m_keyPressed & gKey));
    }

    public static int GetKey(int keyCode)
    {
        int key = GK_NONE;
        // Unknown codes give GK_NONE.
        switch (keyCode)
        {
            case PHY_KEY_UP:
            case 50: // '2'
                key = GK_UP;
                break;
            case PHY_KEY_DOWN:
            case 56: // '8'
                key = GK_DOWN;
                break;
            case PHY_KEY_LEFT:
            case 52: // '4'
                key = GK_LEFT;
                break;
            case PHY_KEY_RIGHT:
            case 54: // '6'
                key = GK_RIGHT;
                break;
            case PHY_KEY_RETURN:
                key = GK_RETURN;
                break;
            case PHY_KEY_MID:
                key = GK_MIDDLE;
                break;
            case PHY_KEY_SOFT_LEFT:
                key = GK_SOFT_LEFT;
                break;
            case PHY_KEY_SOFT_RIGHT:
                key = GK_SOFT_RIGHT;
                break;
            case 48: // '0'
                key = GK_NUM0;
                break;
            case 49: // '1'
                key = GK_NUM1;
                break;
            case 51: // '3'
                key = GK_NUM3;
                break;
            case 53: // '5'
                key = GK_NUM5;
                break;
            case 55: // '7'
                key = GK_NUM7;
                break;
            case 57: // '9'
                key = GK_NUM9;
                break;
            case 42: // '*'
                key = GK_STAR;
                break;
            case 35: // '#'
                key = GK_POUND;
                break;
            default:
                key = GK_NONE;
                break;

        }

        return key;
    }


    //长按检测
    public static int pressContinueCount;
    public static boolean isPressed;
    public static int curPressDir;
    public static void updatePressContinue()
    {
        // While isPressed, the counter runs for seven calls from 0 and then clears the whole hold
        // state.
        if (isPressed)
        {
            pressContinueCount++;
            if (pressContinueCount > 6)
            {
                pressContinueCount = 0;
                curPressDir = 0;
                isPressed = false;
            }
        }
    }

    public static void initPressContinue()
    {
        isPressed = false;
        pressContinueCount = 0;
        curPressDir = 0;
    }

    public static boolean isPressContinue()
    {
        // True from the first updatePressContinue call after a press until that reset.
        return isPressed && pressContinueCount > 0;
    }

    public static int temp_fastCurrentKey;
}
