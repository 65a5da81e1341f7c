/*
 * Contract for a font renderer: draw text at an anchor or in a coloured area, measure strings and
 * substrings, and get or set the colour. The TYPE_ constants name font kinds.
 */
package game;

import renbera.lcdui.Graphics;

public interface CustomFont {
	byte TYPE_NORMAL = 0;
	byte TYPE_ART = 1;		
	byte TYPE_COMB = 2;
	byte TYPE_BG = 3;
	void drawCustomString(Graphics g, String str, int x, int y, int anchor);

	void drawCustomString(Graphics g, int color, String str, int x, int y,
			int area, int width, int height);
	
	int getHeight();

	int stringWidth(String str);

	int substringWidth(String str, int offset, int len);

	int getWidth();

	void setFontColor(int fontColor);

	int getFontColor();
}
