/*
 * Renders text from a bitmap font: loadBitmapFont reads glyph codes and bit rows once into static
 * arrays, and each drawString call sizes a static ARGB pixel buffer to the string, rasterizes
 * every glyph into it and blits it with drawRGB. The public drawString stores strLength and
 * fontWidth in static fields before choosing one of four private renderers by type, and those
 * renderers read them, so they only work when reached through it. Colours and alpha belong to each
 * instance, while glyph data and the pixel buffer are shared by all instances.
 */
package game;

import java.io.DataInputStream;

import renbera.lcdui.Graphics;

/**
 * 功能说明：点阵字体显示
 * 
 */
public class LatticeFontEx implements CustomFont {
	
	private int anchor;
	
	private byte type;
	
	private int fontColor;
	
	private int bgColor;
	
	/**
	 * Alpha byte, 0 to 255, which getARGBcolor puts in the top byte of fontColor and bgColor.
	 */
	private int mTransparentNum;
	
	/**
	 * Pixels of the string being drawn, fontWidth per row; setFont reallocates it, zeroed, on
	 * every draw.
	 */
	private static int[] fontRGBData;
	
	private static final String FONT_BIN = "uidata/15.awData";
	
	/**
	 * Character codes in ascending signed-short order, one per glyph; getFontIndex binary-searches
	 * it, so the file must store them sorted.
	 */
	private static short[] fontCode;
	
	/**
	 * Glyph bitmaps: per glyph, fontHeight rows of fontOffset bytes each, with the most
	 * significant bit leftmost.
	 */
	private static byte[] fontByteData;
	
	/** 字符串长度 */
	private static int strLength;
	
	/** 字体高度 */
	public static byte fontHeight;
	
	/**
	 * Bytes per glyph row, ceil(fontHeight / 8): for fontHeight 12, ((12 - 1) >> 3) + 1 = 2.
	 */
	public static byte fontOffset;
	
	/**
	 * Pixel width of the string being drawn, set by the public drawString and used as the buffer
	 * row length.
	 */
	private static int fontWidth;
	
	public int getFontColor() {
		return fontColor;
	}
	
	public void setFontColor(int pColor) {
		fontColor = pColor;
	}
	
	public int getBgColor() {
		return bgColor;
	}
	
	public void setBgColor(int pColor) {
		bgColor = pColor;
	}
	
	@Override
	public int getWidth() {
		// A full-width glyph cell is square, so its width equals fontHeight.
		return fontHeight;
	}
	
	@Override
	public int getHeight() {
		return fontHeight;
	}
	
	public void setAnchor(int pAnchor) {
		anchor = pAnchor;
	}
	
	public int getAnchor() {
		return anchor;
	}
	
	public void setType(byte pType) {
		type = pType;
	}
	
	public byte getType() {
		return type;
	}
	
	public void SetTransparentNum(int pTransparentNum) {
		mTransparentNum = pTransparentNum & 0xff;
	}
	
	public int GetTransparentNum() {
		return mTransparentNum;
	}
	
	public int substringWidth(String s, int offset, int len) {
		return getFontOffset(s.substring(offset, offset + len));
	}
	
	public int stringWidth(String s) {
		return getFontOffset(s);
	}
	
	public LatticeFontEx() {
		// loadBitmapFont never sets fontRGBData; only setFont does, so each instance created
		// before the first draw loads the font again.
		if (fontRGBData == null) {
			loadBitmapFont();
		}
		anchor = 0;
		type = 0;
		fontColor = 0xff0000;
		bgColor = 0xffffff;
		mTransparentNum = 0xff;
	}
	
	public static final void loadBitmapFont() {
		// On a read failure the message is printed and the arrays keep whatever was assigned so
		// far, possibly null.
		try {
			DataInputStream datainputstream = CGame
					.getFileStream(FONT_BIN);
			fontHeight = datainputstream.readByte();
			fontOffset = (byte) (((fontHeight - 1) >> 3) + 1);
			short count = datainputstream.readShort();
			fontCode = new short[count];
			for (int i = 0; i < count; i++) {
				fontCode[i] = datainputstream.readShort();
			}
			int fontbytes = fontHeight * (((fontHeight - 1) >> 3) + 1);
			fontByteData = new byte[count * fontbytes];
			for (int j = 0; j < count; j++) {
				datainputstream.readFully(fontByteData, j * fontbytes, fontbytes);
			}
			datainputstream.close();
		} catch (Exception _ex) {
			System.out.println("字库初始化失败！");
		}
	}
	
	/**
	 * Each char below 127 counts half of fontHeight and any other char counts the full fontHeight;
	 * for fontHeight 12, "A" plus one CJK char gives 6 + 12 = 18. The short result wraps for very
	 * long strings.
	 */
	public static final short getFontOffset(String s) {
		short offset = 0;
		for (int l = s.length() - 1; l >= 0; l--) {
			if (s.charAt(l) < 127)
				offset = (short) ((fontHeight >> 1) + offset);
			else
				offset = (short) (fontHeight + offset);
		}
		
		return offset;
	}
	
	/**
	 * Whichever branch runs, the result keeps the low 24 RGB bits and puts mTransparentNum in the
	 * alpha byte; with alpha 0xff, 0xff0000 becomes 0xffff0000 and -1 becomes opaque white.
	 */
	private final int getARGBcolor(int color) {
		int i = color & 0xffffff;
		if (((mTransparentNum << 24) & i) != 0) {
			i |= mTransparentNum << 24;
		} else {
			i |= mTransparentNum << 24;
		}
		return i;
	}
	
	private final void setFont(int fontBytes, int color, int colorBg) {
		// Zero pixels are fully transparent under drawRGB with alpha processing, so only the
		// pixels a renderer writes show. The colour fields are overwritten with their ARGB values,
		// which later drawCustomString calls reuse.
		fontRGBData = null;
		fontRGBData = new int[fontBytes];
		fontColor = getARGBcolor(color);
		bgColor = getARGBcolor(colorBg);
	}
	
	/**
	 * Bit 1 shifts the text left by half its width, bit 8 by its whole width, and anything else by
	 * nothing; for anchor 1 and width 18, x moves back by 9.
	 */
	private static final int getWidthoffset(int anchor, int offset) {
		if ((anchor & 1) != 0) {
			offset >>= 1;
		} else if ((anchor & 8) == 0) {
			offset = 0;
		}
		return offset;
	}
	
	/**
	 * Bit 2, or bit 0x40 without bit 0x20, shifts the text up by half its height; bit 0x20 shifts
	 * it by the full height; otherwise there is no shift.
	 */
	private static final int getHeightoffset(int anchor, int offset) {
		if ((anchor & 2) != 0) {
			offset >>= 1;
		} else if ((anchor & 0x20) == 0) {
			if ((anchor & 0x40) != 0) {
				offset >>= 1;
			} else {
				offset = 0;
			}
		}
		return offset;
	}
	
	/**
	 * 功能说明：点阵字体显示
	 * 
	 * @param g
	 *            Graphics
	 * @param str
	 *            String 显示字符串
	 * @param x
	 *            int 显示x坐标
	 * @param y
	 *            int 显示y坐标
	 * @param anchor
	 *            int 参考点
	 * @param color
	 *            int 显示颜色
	 * @param bgColor
	 *            int 描边颜色
	 * @param type
	 *            byte 显示类型
	 */
	public final void drawString(Graphics g, String str, int x, int y,
			int anchor, int color, int bgColor, byte type) {
		// Empty text returns before any shared state changes.
		if ((strLength = str.length()) == 0)
			return;
		fontWidth = getFontOffset(str);
		int drawX = x - getWidthoffset(anchor, fontWidth);
		int drawY = y - getHeightoffset(anchor, fontHeight);
		// Type 1 reserves two extra rows above and below for the outline; an unknown type draws
		// nothing.
		switch (type) {
		default:
			break;
		case 0:
			setFont(fontWidth * fontHeight, color, -1);
			drawString(g, str, drawX, drawY);
			break;
		case 1:
			setFont(fontWidth * (fontHeight + 2), color, bgColor);
			drawArtString(g, str, drawX, drawY);
			break;
		case 2:
			setFont(fontWidth * fontHeight, -1, -1);
			drawCombString(g, str, drawX, drawY);
			break;
		case 3:
			setFont(fontWidth * fontHeight, color, bgColor);
			drawBgColorString(g, str, drawX, drawY);
			break;
		}
	}
	
	/**
	 * When the code is absent, this returns the last midpoint probed rather than -1, so that char
	 * renders whichever glyph sits there; it returns -1 only when fontCode is empty.
	 */
	private static final int getFontIndex(short charCode) {
		int low = 0;
		int high = fontCode.length - 1;
		int index = -1;
		while (low <= high) {
			index = (low + high) >> 1;
			if (fontCode[index] == charCode)
				break;
			if (fontCode[index] > charCode)
				high = index - 1;
			else if (fontCode[index] < charCode)
				low = index + 1;
		}
		return index;
	}
	
	private final void drawString(Graphics g, String str, int x, int y) {
		int count = 0;
		for (int i = 0; i < strLength; i++) {
			char fontChar = str.charAt(i);
			int index = getFontIndex((short) fontChar);
			int height;
			if (fontChar < 127)
				height = fontHeight >> 1;
			else
				height = fontHeight;
			for (int j = fontHeight - 1; j >= 0; j--) {
				for (int k = height - 1; k >= 0; k--) {
					// The glyph start uses a stride of 2 * fontHeight bytes, which equals the
					// fontHeight * fontOffset bytes stored per glyph only when fontOffset is 2,
					// that is, for fontHeight 9 to 16; count is this glyph's x offset in the
					// buffer.
					int mask = (fontHeight << 1) * index + fontOffset * j
							+ (k >> 3);
					if ((fontByteData[mask] & (128 >> (k & 7))) != 0) {
						fontRGBData[fontWidth * j + k + count] = fontColor;
					}
				}
			}
			count += height;
		}
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	}
	
	private final void drawArtString(Graphics g, String str, int x, int y) {
		// Starting at fontWidth, one whole buffer row, shifts every glyph down by a row, so rows 0
		// and fontHeight + 1 can hold the outline.
		int count = fontWidth;
		for (int charIdx = 0; charIdx < strLength; charIdx++) {
			char fontchar = str.charAt(charIdx);
			int index = getFontIndex((short) fontchar);
			int height;
			if (fontchar < 127)
				height = fontHeight >> 1;
			else
				height = fontHeight;
			for (int i = fontHeight - 1; i >= 0; i--) {
				for (int j = height - 1; j >= 0; j--) {
					int mask = (fontHeight << 1) * index + fontOffset * i
							+ (j >> 3);
					if ((fontByteData[mask] & (128 >> (j & 7))) != 0) {
						mask = fontWidth * i + j + count;
						fontRGBData[mask] = fontColor;
						// Outline colour goes only on pixels still empty, so it never covers a
						// glyph pixel already written, while glyph pixels written later cover the
						// outline; left and right neighbours stay inside this glyph's cell.
						if (j > 0 && fontRGBData[mask - 1] == 0)
							fontRGBData[mask - 1] = bgColor;
						if (j < height - 1 && fontRGBData[mask + 1] == 0)
							fontRGBData[mask + 1] = bgColor;
						if (fontRGBData[mask - fontWidth] == 0)
							fontRGBData[mask - fontWidth] = bgColor;
						if (fontRGBData[fontWidth + mask] == 0)
							fontRGBData[fontWidth + mask] = bgColor;
					}
				}
			}
			count += height;
		}
		
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth,
				fontHeight + 2);
	}
	
	/**
	 * Being static, this ignores the instance colours and alpha: each set pixel takes its row's
	 * combColor entry as it is, without getARGBcolor.
	 */
	private static final void drawCombString(Graphics g, String str, int x, int y) {
		int xOffset = 0;
		for (int k = 0; k < strLength; k++) {
			char fontChar = str.charAt(k);
			int index = getFontIndex((short) fontChar);
			int height;
			if (fontChar < 127)
				height = fontHeight >> 1;
			else
				height = fontHeight;
			for (int i = fontHeight - 1; i >= 0; i--) {
				for (int j = height - 1; j >= 0; j--) {
					int mask = (fontHeight << 1) * index + fontOffset * i
							+ (j >> 3);
					if ((fontByteData[mask] & (128 >> (j & 7))) != 0) {
						// Each row takes its own gradient colour. combColor has 12 entries, so
						// fontHeight must not exceed 12.
						fontRGBData[fontWidth * i + j + xOffset] = combColor[i];
					}
				}
			}
			xOffset += height;
		}
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	}
	
	private final void drawBgColorString(Graphics g, String str, int x, int y) {
		int count = 0;
		for (int k = 0; k < strLength; k++) {
			char fontChar = str.charAt(k);
			int offset = getFontIndex((short) fontChar);
			int height;
			if (fontChar < 127)
				height = fontHeight >> 1;
			else
				height = fontHeight;
			for (int i = fontHeight - 1; i >= 0; i--) {
				for (int j = height - 1; j >= 0; j--) {
					int mask = (fontHeight << 1) * offset + fontOffset * i
							+ (j >> 3);
					if ((fontByteData[mask] & (128 >> (j & 7))) != 0) {
						// Every pixel of each cell is written, so the text sits on a solid bgColor
						// block whose alpha comes from mTransparentNum.
						fontRGBData[fontWidth * i + j + count] = fontColor;
					} else {
						fontRGBData[fontWidth * i + j + count] = bgColor;
					}
				}
			}
			
			count += height;
		}
		
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	}
	
	private static final void drawRGBString(Graphics g, int[] rgb, int offset,
			int scanLength, int x, int y, int width, int height) {
		// processAlpha is true, so the alpha byte of each pixel is honoured.
		g.drawRGB(rgb, offset, scanLength, x, y, width, height, true);
	}
	
	private static final int[] combColor = { -4456704, -5570799, -6684894,
			-7798989, -8913084, -10027179, -11141274, -12255369, -13369464,
			-14483559, -15597654, -16711749 };
	
	public void drawCustomString(Graphics g, String str, int x, int y,
			int anchor) {
		// Uses the colours and type stored on this instance; after a draw those colours already
		// carry alpha, which getARGBcolor masks off and replaces.
		drawString(g, str, x, y, anchor, fontColor, bgColor, type);
	}
	
	public void drawCustomString(Graphics g, int type, String str, int x,
			int y, int color, int bgColor, int anchor) {
		drawString(g, str, x, y, anchor, color, bgColor, (byte) type);
	}
	
}
