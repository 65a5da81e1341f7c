/*
 * Draws text from a bitmap font read from one data file onto a renbera.lcdui Graphics.
 * loadBitmapFont fills static tables of sorted character codes and packed 1-bit glyphs. drawString
 * measures the string, shifts the position by the anchor, allocates a fresh ARGB buffer, has one
 * of four renderers set glyph pixels in it, and blits it with alpha. The font data, the buffer,
 * fontWidth and strLength are static and shared by every instance. The renderers read the
 * fontWidth and strLength that the public drawString sets, so they must only be reached through
 * it.
 */
package android.pay.tools;

import java.io.DataInputStream;
import java.io.IOException;

import renbera.lcdui.Graphics;

public class CustomFont
{

	/**
	 * 字体
	 */
	public static byte fontHeight;// 字体高度
	
	/**
	 * Glyphs are stored one after another in fontCode order, each fontHeight rows of fontOffset
	 * bytes, with the most significant bit leftmost.
	 */
	private static byte[] fontByteData;// 字体数据
	
	/**
	 * Must be sorted ascending for the binary search in getFontIndex.
	 */
	private static short fontCode[];// 字库编码索引
	
	/**
	 * Bytes per glyph row, which is the height rounded up to whole bytes; a height of 12 gives
	 * ((11 >> 3) + 1) = 2.
	 */
	public static byte fontOffset;
	
	private static int fontWidth;// 字体宽度
	
	/**
	 * Returns the width of the string last drawn by any instance, since fontWidth is static.
	 */
	public int getWidth()
	{
		return fontWidth;
	}
	
	public int getHeight()
	{
		return fontHeight;
	}
	
	private static int strLength;// 字符串长度
	
	/**
	 * 字体类型
	 */
	
	public static final byte TYPE_NORMAL = 0; //普通

	public static final byte TYPE_ART = 1; //立体

	public static final byte TYPE_COMB = 2; //彩色

	public static final byte TYPE_BG = 3; //带背景

	/**
	 * 参数
	 */
	
	private int anchor = 0; // 字符串对齐方式

	private byte type = TYPE_NORMAL; // 字体类型

	private int fontColor = 0xff0000;// 前景色

	private int bgColor = 0xffffff;// 背景色

	/**
	 * setFont reallocates this on every draw, so it starts all zero. Zero pixels are fully
	 * transparent when drawn with alpha, so untouched pixels show what lies behind.
	 */
	private static int[] fontRGBData;// 字体颜色数据

	/**
	 * Twelve colors for the color type, indexed by glyph row number.
	 */
	private static final int[] combeColor = new int[]{
			-4456704, -5570799, -6684894, -7798989, -8913084, -10027179, -11141274,
			-12255369, -13369464, -14483559, -15597654, -16711749
	};

	public void setFontColor(int pColor)
	{
		this.fontColor = pColor;
	}

	public int getFontColor()
	{
		return this.fontColor;
	}

	public void setBgCOlor(int pColor)
	{
		this.bgColor = pColor;
	}

	public int getBgColor()
	{
		return this.bgColor;
	}

	/**
	 * Static, so setting it on one instance changes alpha handling for all of them.
	 */
	private static boolean isAplaColor;

	public void setAplaColor(boolean isApla)
	{
		isAplaColor = isApla;
	}

	public boolean getAplaColor()
	{
		return isAplaColor;
	}

	public CustomFont()
	{
	}

	/**
	 * 设置对齐方式
	 * 
	 * @param pAnchor
	 *            对齐方式
	 */
	public void setAnchor(int pAnchor)
	{
		this.anchor = pAnchor;
	}

	public int getAnchor()
	{
		return this.anchor;
	}

	/**
	 * 设置字体类型
	 * 
	 * @param pType
	 *            字体类型
	 */
	public void setType(byte pType)
	{
		this.type = pType;
	}

	public byte getType()
	{
		return this.type;
	}
	
	/**
	 * Measures beginIndex up to beginIndex + length with the same half-width rule as
	 * getFontOffset.
	 */
	public int substringWidth(String s, int beginIndex, int length)
	{
		String vTempString = s.substring(beginIndex, beginIndex + length);
		return getFontOffset(vTempString);
	}
	
	public int stringWidth(String s)
	{
		return getFontOffset(s);
	}

	public boolean loadFont()//加载字体
	{
		// fontRGBData becomes non-null only after the first draw, so once text has been drawn this
		// returns false without reading the file again.
		if (fontRGBData == null)
		{
			return loadBitmapFont();
		}
		return false;
	}

	/**
	 * 位图字体初始化
	 */
	public static final boolean loadBitmapFont()//加载字体
	{
		int i, j;
		DataInputStream dis = null;
		
		try
		{
			// File layout: one byte for the height, a short code count, that many shorts of codes,
			// then count glyphs of charLength bytes each.
			dis = PayTools.getDataInputStream("uidata/15.awData");// 从文件中读取
			fontHeight = dis.readByte();
			fontOffset = (byte)((((fontHeight - 1) >> 3) + 1));
			short CODELENGTH = dis.readShort(); // 读取编码表长度
			fontCode = new short[CODELENGTH];
			for (i = 0; i < CODELENGTH; i++)
				fontCode[i] = dis.readShort();
			// Example: a height of 12 gives 2 bytes per row times 12 rows, which is 24 bytes per
			// glyph.
			int charLength = (((fontHeight - 1) >> 3) + 1) * fontHeight;
			fontByteData = new byte[CODELENGTH * charLength];
			for (j = 0; j < CODELENGTH; j++)
			{
				dis.readFully(fontByteData, j * charLength, charLength);// 字符字库
			}
			return true;
		}
		catch (Exception ex)
		{
			// On any read error this returns false, and fields assigned before the failure keep
			// their partial values.
			System.out.println("字库初始化失败！");
			return false;
		}
		finally
		{
			if(dis != null)
				try
				{
					dis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
		}
	}

	public static final short getFontOffset(String s)
	{
		short offset = 0;
		// Characters below 0x7f count as half the font height and all others as the full height;
		// with height 12, "A中" measures 6 + 12 = 18.
		for (int i = s.length() - 1; i >= 0; i--)
		{
			if (s.charAt(i) < 0x007f)
			{
				offset += fontHeight >> 1;
			}
			else
			{
				offset += fontHeight;
			}
		}
		return offset;
	}

	private final int getARGBcolor(int color)
	{
		// Without alpha enabled, the top byte is forced to 0xff, so the color is opaque whatever
		// alpha the caller passed.
		if (!isAplaColor)
		{
			color = color & 0x00ffffff | 0xff000000;
		}
		return color;
	}

	/**
	 * Also overwrites this instance's fontColor and bgColor with the converted values, so a later
	 * drawCustomString without colors uses what the last draw passed, such as -1 after a normal or
	 * color draw.
	 */
	private final void setFont(int fontBytes, int fcolor, int bcolor)
	{
		fontRGBData = null;
		fontRGBData = new int[fontBytes];

		fontColor = getARGBcolor(fcolor);
		bgColor = getARGBcolor(bcolor);
	}

	private static final int getWidthoffset(int anchor, int width)
	{
		// Returns how far to shift left: half the width for HCENTER, the full width for RIGHT,
		// otherwise nothing.
		if ((anchor & Graphics.HCENTER) != 0)
		{
			width = width >> 1;
		}
		else if ((anchor & Graphics.RIGHT) == 0)
		{
			width = 0;
		}
		return width;
	}

	private static final int getHeightoffset(int anchor, int height)
	{
		// Returns how far to shift up: half the height for VCENTER or BASELINE, the full height
		// for BOTTOM, otherwise nothing.
		if ((anchor & Graphics.VCENTER) != 0)
		{
			height = height >> 1;
		}
		else if ((anchor & Graphics.BOTTOM) == 0)
		{
			if ((anchor & Graphics.BASELINE) != 0)
			{
				height = height >> 1;
			}
			else
			{
				height = 0;
			}
		}
		return height;
	}

	public final void drawString(Graphics g, String str, int x, int y,
			int anchor, int fcolor, int bcolor, byte type)
	{

		// Stores the length in the static strLength that the renderers loop over; an empty string
		// draws nothing.
		if ((strLength = str.length()) == 0)
		{
			return;
		}

		fontWidth = getFontOffset(str);
		x -= getWidthoffset(anchor, fontWidth);
		y -= getHeightoffset(anchor, fontHeight);

		switch (type)
		{
		case TYPE_NORMAL: // 普通
			setFont(fontWidth * fontHeight, fcolor, -1);
			drawString(g, str, x, y);
			break;
		case TYPE_ART: // 立体
			// The raised style needs two extra buffer rows for the outline above the top glyph row
			// and below the bottom one.
			setFont(fontWidth * (fontHeight + 2), fcolor, bcolor);
			drawArtString(g, str, x, y);
			break;
		case TYPE_COMB: // 彩色
			// The color style takes its colors from combeColor, so -1 is passed for both colors
			// here.
			setFont(fontWidth * fontHeight, -1, -1);
			drawCombString(g, str, x, y);
			break;
		case TYPE_BG: // 带背景
			setFont(fontWidth * fontHeight, fcolor, bcolor);
			drawBgColorString(g, str, x, y);
			break;
		// An unknown type allocates nothing and draws nothing.
		default:
			break;
		}
	}

	/**
	 * Binary search over fontCode for the glyph index of c. When c is absent it returns the last
	 * midpoint probed, so an unknown character draws a nearby glyph; an empty table gives -1.
	 */
	private static final int getFontIndex(short c)
	{
		// 二分法
		int s = 0, e = fontCode.length - 1, m = -1;
		while (s <= e)
		{
			m = (s + e) >> 1;
			if (fontCode[m] == c)
				return m;
			else if (fontCode[m] > c)
			{
				e = m - 1;
			}
			else if (fontCode[m] < c)
			{
				s = m + 1;
			}
		}
		return m;
	}

	private final void drawString(Graphics g, String str, int x, int y)
	{
		int k = 0;
		for (int i = 0; i < strLength; i++)
		{
			char windex = str.charAt(i);
			// Glyphs are placed k pixels along the buffer, k being the summed width of the earlier
			// characters.
			int fIndex = getFontIndex((short) windex);
			int charWidth = 0;
			if (windex < 0x007f)
				charWidth = (fontHeight >> 1);
			else
				charWidth = fontHeight;
			for (int row = fontHeight - 1; row >= 0; row--)
				for (int col = charWidth - 1; col >= 0; col--)
				{
					// Finds the byte that holds the pixel: the glyph start, plus row times bytes
					// per row, plus col / 8. The mask picks bit col mod 8 from the left, so col 10
					// reads byte 1 with mask 0x20.
					int offset = fontHeight * fontOffset * fIndex + fontOffset
							* row + (col >> 3);
					if ((fontByteData[offset] & (0x80 >> (col & 7))) != 0)
						fontRGBData[row * fontWidth + col + k] = fontColor;
				}
			k += charWidth;
		}
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	}

	private final void drawArtString(Graphics g, String str, int x, int y)
	{
		// Starting k at fontWidth moves the whole string down one buffer row, which leaves a free
		// row above for the outline.
		int k = fontWidth;
		for (int i = 0; i < strLength; i++)
		{
			char windex = str.charAt(i);
			int fIndex = getFontIndex((short) windex);
			int charWidth = 0;
			if (windex < 0x007f)
				charWidth = (fontHeight >> 1);
			else
				charWidth = fontHeight;
			for (int row = fontHeight - 1; row >= 0; row--)
				for (int col = charWidth - 1; col >= 0; col--)
				{
					int offset = fontHeight * fontOffset * fIndex + fontOffset
							* row + (col >> 3);
					if ((fontByteData[offset] & (0x80 >> (col & 7))) != 0)
					{
						int len = (row * fontWidth + col + k);
						fontRGBData[len] = fontColor;
						// Each set pixel paints its still-empty neighbours to the left, right,
						// above and below with bgColor. Left and right stay inside the character's
						// own cell. Outline pixels never cover glyph pixels already set, while
						// glyph pixels set later do cover outline pixels.
						if (col > 0 && fontRGBData[len - 1] == 0)
							fontRGBData[len - 1] = bgColor;
						if (col < charWidth - 1 && fontRGBData[len + 1] == 0)
							fontRGBData[len + 1] = bgColor;
						if (fontRGBData[len - fontWidth] == 0)
							fontRGBData[len - fontWidth] = bgColor;
						if (fontRGBData[len + fontWidth] == 0)
							fontRGBData[len + fontWidth] = bgColor;
					}
				}
			k += charWidth;
		}
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight + 2);
	}

	private static final void drawCombString(Graphics g, String str, int x, int y)
	{
		int k = 0;
		for (int i = 0; i < strLength; i++)
		{
			char windex = str.charAt(i);
			int fIndex = getFontIndex((short) windex);
			int charWidth = 0;
			if (windex < 0x007f)
				charWidth = (fontHeight >> 1);
			else
				charWidth = fontHeight;
			for (int row = fontHeight - 1; row >= 0; row--)
				for (int col = charWidth - 1; col >= 0; col--)
				{
					int offset = fontHeight * fontOffset * fIndex + fontOffset
							* row + (col >> 3);
					if ((fontByteData[offset] & (0x80 >> (col & 7))) != 0)
					{
						// fontColor is not used here; each row gets its own color.
						fontRGBData[row * fontWidth + col + k] = combeColor[row];
					}
				}
			k += charWidth;
		}
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	}

	private final void drawBgColorString(Graphics g, String str, int x, int y)
	{
		int k = 0;
		for (int i = 0; i < strLength; i++)
		{
			char windex = str.charAt(i);
			int fIndex = getFontIndex((short) windex);
			int charWidth = 0;
			if (windex < 0x007f)
				charWidth = (fontHeight >> 1);
			else
				charWidth = fontHeight;
			for (int row = fontHeight - 1; row >= 0; row--)
				for (int col = charWidth - 1; col >= 0; col--)
				{
					int offset = fontHeight * fontOffset * fIndex + fontOffset
							* row + (col >> 3);
					if ((fontByteData[offset] & (0x80 >> (col & 7))) != 0)
					{
						// Every pixel of each cell is written, so the background fills the whole
						// text rectangle.
						fontRGBData[row * fontWidth + col + k] = fontColor;
					}
					else
					{
						fontRGBData[row * fontWidth + col + k] = bgColor;
					}
				}
			k += charWidth;
		}
		drawRGBString(g, fontRGBData, 0, fontWidth, x, y, fontWidth, fontHeight);
	}

	private static final void drawRGBString(Graphics g, int[] rgb, int offset,
			int scan, int x, int y, int w, int h)
	{
		// The final true makes drawRGB use each pixel's alpha, so zero pixels stay transparent.
		g.drawRGB(rgb, offset, scan, x, y, w, h, true);
	}

	public void drawCustomString(Graphics g, int type, String str, int x, int y,
			int fcolor, int bcolor, int anchor)
	{
		// Stores the colors on this instance before drawing; setFont then replaces them with their
		// opaque forms unless alpha is enabled.
		fontColor = fcolor;
		bgColor = bcolor;
		drawString(g, str, x, y, anchor, fontColor, bgColor, (byte) type);
	}
	
	public void drawCustomString(Graphics g, String str, int x, int y,
			int anchor)
	{
		// Draws with the anchor passed here but with the colors and type held by this instance.
		drawString(g, str, x, y, anchor, fontColor, bgColor, type);
	}
}
