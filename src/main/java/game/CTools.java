package game;

import android.pay.tools.PayTools;

import renbera.lcdui.Font;
import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

/**
 * UI helpers; UI areas are short[] {x, y, w, h} in the 600x360 screen.
 */
public class CTools {
	/**
	 * True if (x, y) lies in area {x, y, w, h}, edges included; false for a null area.
	 */
	public static boolean isContaining(short[] area, int x, int y) {
		if (area == null) {
			return false;
		}
		// Both far edges count, so a w-wide area accepts w + 1 columns: {10, 20, 30, 40} takes x
		// from 10 to 40.
		return x >= area[0] && x <= area[0] + area[2] && y >= area[1] && y <= area[1] + area[3];
	}

	public static Image loadImage(String name) {
		return PayTools.loadImage(name);
	}

	public static int power(int base, int exp) {
		return PayTools.power(base, exp);
	}

	public static String[] breakLongMsg(String msg, Font f, int maxWidth) {
		return PayTools.breakLongMsg(msg, f, maxWidth);
	}

	/**
	 * Draws lines from breakLongMsg (null: nothing) one under the other, dConfig.SF_HEIGHT apart,
	 * in the small font they were broken with. style as in GameUI.drawScrollStringH: 0 plain,
	 * 1 with a shadow 2 px down-right, 2 outlined.
	 */
	public static void drawStringArray(Graphics g, String[] lines, int x, int y, int color,
			int outlineColor, int anchor, int style) {
		if (lines == null) {
			return;
		}
		// The font is set once before the loop because style 2 also draws in the small font, so
		// all styles space lines alike.
		g.setFont(dConfig.F_SMALL_DEFAULT);
		for (int i = 0; i < lines.length; i++) {
			// Line i sits i * SF_HEIGHT below y, so a three-line message takes three line heights.
			int ly = y + i * dConfig.SF_HEIGHT;
			switch (style) {
			case 1:
				// The shadow is drawn first so the main text lands on top of it.
				g.setColor(outlineColor);
				g.drawString(lines[i], x + 2, ly + 2, anchor);
				g.setColor(color);
				g.drawString(lines[i], x, ly, anchor);
				break;
			case 2:
				Tools.drawArtFont(g, lines[i], x, ly, anchor, color, outlineColor);
				break;
			default:
				g.setColor(color);
				g.drawString(lines[i], x, ly, anchor);
				break;
			}
		}
	}
}
