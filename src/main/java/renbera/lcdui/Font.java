package renbera.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * J2ME font backed by an android.graphics.Paint that holds only the text attributes. Needs no
 * Context, so fonts can be created in static initialisers.
 */
public final class Font
{
    /**
     * These values are MIDP's own, so game code passes them through unchanged.
     */
    public static final int FACE_SYSTEM = 0;
    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;

    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_UNDERLINED = 4;

    public static final int SIZE_SMALL = 8;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_LARGE = 16;

    /**
     * Text sizes in pixels of the 600x360 logical screen.
     */
    private static final int PIXELS_SMALL = 16;
    private static final int PIXELS_MEDIUM = 20;
    private static final int PIXELS_LARGE = 24;

    /**
     * One Font per (face, style, size), so callers may compare fonts by reference.
     */
    private static final Hashtable<Integer, Font> fonts = new Hashtable<Integer, Font>();

    private final Paint paint;

    private Font(int face, int style, int size)
    {
        // The system and proportional faces both get the default typeface; only monospace differs.
        Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
        paint = new Paint();
        // The masked bits pass straight through because J2ME bold and italic (1, 2) equal
        // Android's Typeface.BOLD and ITALIC. Underline is a Paint flag instead.
        paint.setTypeface(Typeface.create(base, style & (STYLE_BOLD | STYLE_ITALIC)));
        paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
        // Any size other than small or large, including unknown values, gets the medium size.
        paint.setTextSize(size == SIZE_SMALL ? PIXELS_SMALL
                : size == SIZE_LARGE ? PIXELS_LARGE : PIXELS_MEDIUM);
    }

    /**
     * Synchronized so that two threads asking for the same font still get one instance.
     */
    public static synchronized Font getFont(int face, int style, int size)
    {
        // Face goes in bits 16 and up, style in bits 8 to 15, size in bits 0 to 7. Monospace bold
        // small gives 32<<16 | 1<<8 | 8 = 0x200108.
        Integer key = Integer.valueOf((face << 16) | (style << 8) | size);
        Font font = fonts.get(key);
        if (font == null)
        {
            font = new Font(face, style, size);
            fonts.put(key, font);
        }
        return font;
    }

    public static Font getDefaultFont()
    {
        return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
    }

    /**
     * Copies the text attributes only; colour, alpha, style and antialias stay as Graphics set
     * them.
     */
    void initPaint(Paint p)
    {
        p.setTypeface(paint.getTypeface());
        p.setTextSize(paint.getTextSize());
        p.setUnderlineText(paint.isUnderlineText());
    }

    public int getHeight()
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This is rounded up: ascent -14.2 and descent 3.5 give ceil(17.7) = 18.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Distance from the top of a line to its baseline.
     */
    public int getBaselinePosition()
    {
        // Android's ascent is negative, hence the sign flip.
        return (int) Math.ceil(-paint.getFontMetrics().ascent);
    }

    public int stringWidth(String str)
    {
        // This is rounded up, so 40.2 pixels report 41.
        return (int) Math.ceil(paint.measureText(str));
    }

    public int charWidth(char ch)
    {
        // Each char is measured and rounded alone, so the sum of charWidth values may differ from
        // stringWidth of the same text.
        return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
    }
}
