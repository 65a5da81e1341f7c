package game;

import android.pay.tools.PayTools;

import java.util.Random;

import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

/**
 * Game helpers: chance, boxes, angles and small drawing routines. Boxes are short[]
 * {x0, y0, x1, y1}; angles run 0..255 for a full turn, 0 pointing right and 64 down.
 */
public class Tools {
	private static final Random random = new Random();

	/**
	 * True with the given chance in percent.
	 */
	public static boolean isHappened(int percent) {
		// nextInt(100) gives 0..99, so 0 never happens and 100 or more always does.
		return random.nextInt(100) < percent;
	}

	/**
	 * True with the chance num out of den, e.g. (70, 100) is 70 %.
	 */
	public static boolean isHappened(int num, int den) {
		// den must be positive or nextInt throws; num >= den is always true.
		return random.nextInt(den) < num;
	}

	/**
	 * Uniform in [0, n); 0 when n is not positive.
	 */
	public static int getRandomInt(int n) {
		return n > 0 ? random.nextInt(n) : 0;
	}

	/**
	 * Edges count as touching. False if either box is null (XObject.getAttackBox returns null for
	 * a degenerate box).
	 */
	public static boolean isRectIntersect(short[] a, short[] b) {
		if (a == null || b == null) {
			return false;
		}
		// {0, 0, 10, 10} and {10, 5, 20, 8} touch only along x = 10 and still count as
		// intersecting.
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	/**
	 * Edges count as inside. False if the box is null (Goods passes a collision box that may be).
	 */
	public static boolean isPointInRect(int x, int y, short[] r) {
		if (r == null) {
			return false;
		}
		return x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
	}

	/**
	 * Moves the box by (x, y) in place.
	 */
	public static void translate2MapCoordinate(short[] box, int x, int y) {
		// The short casts keep only 16 bits, so coordinates past 32767 wrap around.
		box[0] = (short) (box[0] + x);
		box[1] = (short) (box[1] + y);
		box[2] = (short) (box[2] + x);
		box[3] = (short) (box[3] + y);
	}

	/**
	 * Angle of (dx, dy) with y pointing down: 0 right, 64 down, 128 left, 192 up; (0, 0) gives 0.
	 */
	public static int arcTan(int dx, int dy) {
		// atan2 gives -pi..pi, which scales to -128..128; & 0xFF folds negatives, so up (0, -1)
		// gives -64, which becomes 192, and left gives 128.
		return ((int) Math.round(Math.atan2(dy, dx) * 128 / Math.PI)) & 0xFF;
	}

	public static int lenCos(int len, int angle) {
		// angle * pi / 128 turns 0..255 into radians: lenCos(10, 64) is 0 and lenSin(10, 64) is
		// 10.
		return (int) Math.round(len * Math.cos(angle * Math.PI / 128));
	}

	public static int lenSin(int len, int angle) {
		return (int) Math.round(len * Math.sin(angle * Math.PI / 128));
	}

	/**
	 * Integer square root, rounded down; 0 for n <= 0.
	 */
	public static int sqrt(int n) {
		if (n <= 0) {
			return 0;
		}
		// Below 2^31 the double root of k*k-1 stays clearly under k, so the cast floors exactly.
		return (int) Math.sqrt(n);
	}

	/**
	 * Translucent rectangle in 0xAARRGGBB. Alpha 0 draws nothing: Graphics.setColor would take a
	 * zero top byte as opaque, and the title fades end at alpha 0.
	 */
	public static void fillPolygon(Graphics g, int x, int y, int w, int h, int argb) {
		// The unsigned shift reads alpha as 0..255 even when the top bit is set.
		if ((argb >>> 24) == 0) {
			return;
		}
		g.drawAlphaRect(x, y, w, h, argb);
	}

	/**
	 * The image asset name + ".tmx", or null when it cannot be loaded. b is not used.
	 */
	public static Image loadImage(String name, boolean b) {
		return PayTools.loadImage(name);
	}

	/**
	 * Draws s ('0'..'9', '+', '-') with glyphs cut from a strip of cw x ch cells in the order
	 * 0-9, +, -. block is {unused, x, y, w, h}: the text is centred horizontally on the block,
	 * its top at y.
	 */
	public static void drawImageNumber(Graphics g, Image strip, String s, int[] block, int cw, int ch) {
		// block[3] is the width, so x 100, w 60, "123" with cw 8 starts at 100 + 30 - 12 = 118.
		int left = block[1] + (block[3] >> 1) - (s.length() * cw >> 1);
		drawNumber(g, strip, s, left, block[2], cw, ch);
	}

	/**
	 * Digits only, centred in block {unused, x, y, w, h} both ways.
	 */
	public static void drawImageNumberCentred(Graphics g, Image strip, String digits, short[] block, int cw, int ch) {
		int left = block[1] + ((block[3] - digits.length() * cw) >> 1);
		// Centring uses (block - text) / 2 rounded down, so odd leftovers put the extra pixel
		// right or below.
		int top = block[2] + ((block[4] - ch) >> 1);
		drawNumber(g, strip, digits, left, top, cw, ch);
	}

	private static void drawNumber(Graphics g, Image strip, String s, int left, int top, int cw, int ch) {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// '+' and '-' map past the digits to cells 10 and 11, and the source x is cell * cw.
			int cell = c == '+' ? 10 : c == '-' ? 11 : c - '0';
			// drawRegion saves and restores the clip itself.
			g.drawRegion(strip, cell * cw, 0, cw, ch, 0, left + i * cw, top, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Text with a one-pixel outline: PayTools.afficheSmall draws it, in the small font.
	 */
	public static void drawArtFont(Graphics g, String s, int x, int y, int anchor, int color, int outlineColor) {
		PayTools.afficheSmall(g, s, x, y, anchor, color, outlineColor);
	}
}
