/*
 * Checks how TextBoxEx splits text into lines and pages when it uses the bitmap font, with each
 * box built the same way by the box helper.
 */
package android.pay.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextBoxExTest {

    /** A bitmap-font box of 60x36: 12-pixel lines, so three lines a page. */
    private static TextBoxEx box() {
        // fontHeight is a static on CustomFont, so every box built afterwards measures its lines
        // at 12 pixels.
        CustomFont.fontHeight = 12;
        TextBoxEx b = new TextBoxEx();
        b.mFont = new CustomFont();
        b.useSystemFont = false;
        b.useCustom = true;
        b.mRect = new Rect(0, 0, 60, 36);
        return b;
    }

    /**
     * Gives n pieces joined by '|': lines(3) is "0|1|2". The tests expect each piece to become one
     * line.
     */
    private static String lines(int n) {
        StringBuilder s = new StringBuilder("0");
        for (int i = 1; i < n; i++) {
            s.append('|').append(i % 10);
        }
        return s.toString();
    }

    @Test
    public void longTextKeepsEveryLine() {
        TextBoxEx plain = box();
        plain.SetText(lines(20));
        assertEquals(20, plain.mParseCount);
        // The 20th piece is 19 % 10, which is "9".
        assertEquals("9", plain.mParsedString[19]);

        // another box going back to single pages before the multi-page box gets its text
        TextBoxEx paged = box();
        paged.SetMultiPage(true);
        // This call goes to a third, separate box, so paged must still split all 40 lines
        // afterwards.
        box().setUnParse(false);
        paged.SetText(lines(40));
        assertEquals(40, paged.mParseCount);
    }

    @Test
    public void pagesHoldWhatFitsTheRect() {
        TextBoxEx b = box();
        b.SetMultiPage(true);
        b.SetText(lines(5));
        // 36 pixels of height divided by 12-pixel lines gives 3 lines a page.
        assertEquals(3, b.mMaxLineNum);
        // Five lines at three a page need 2 pages, and setting new text recomputes this: 2 lines
        // fit on 1 page.
        assertEquals(2, b.mMaxPageNum);
        b.SetText(lines(2));
        assertEquals(1, b.mMaxPageNum);
        TextBoxEx one = box();
        one.SetMultiPage(true);
        one.SetText(lines(3));
        // Exactly three lines fill one page and do not start a second.
        assertEquals(1, one.mMaxPageNum);
    }
}
