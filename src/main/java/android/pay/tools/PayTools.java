/*
 * Static drawing and asset helpers: screen size and its halves, fonts and their metrics, colour
 * and anchor constants, wrapped and outlined text, number-glyph slicing, asset streams and an
 * integer power. setWaHaFont must run before cls or any layout that reads S_WIDTH, because the
 * screen fields start at 0 and cls would then fill nothing. Text goes from breakLongMsg, which
 * splits a message into lines, to drawStringArray, which places them in a Rect and draws each
 * through afficheSmall. Rect reads the anchor constants, SF_DELTA_BASELINE and fillPolygon from
 * here, and Point uses power.
 */
package android.pay.tools;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import renbera.lcdui.DisplayImpl;
import renbera.lcdui.Font;
import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

public class PayTools {
	
	
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// 系统
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	//anchor
	public static final int ANCHOR_HT 						= 16 | 1;				//水平居中,垂直方向的顶部
	/**
	 * Each anchor is a bitwise OR of one vertical and one horizontal flag, and the switches in
	 * drawStringArray and Rect.getXY compare the whole combined value, so any other combination
	 * matches no case there.
	 */
	public static final int ANCHOR_LT 						= 16 | 4;				//水平方向的左边,垂直方向的顶部
	public static final int ANCHOR_RT 						= 16 | 8;				//水平方向的居右,垂直方向的顶部
	public static final int ANCHOR_HV 						= 2 | 1;				//水平垂直都居中
	public static final int ANCHOR_LV 						= 2 | 4;				//水平方向居左,垂直方向的中心
	public static final int ANCHOR_RV 						= 2 | 8;				//水平方向居右,垂直方向的中心
	public static final int ANCHOR_HB 						= 32 | 1;				//水平居中,垂直方向的底边
	public static final int ANCHOR_LB 						= 32 | 4;				//水平方向的居左,垂直方向的底边
	public static final int ANCHOR_RB	 				    = 32 | 8;				//水平方向居右,垂直方向的底边
	public static final int ANCHOR_HB_LINE					= 64 | 1;			    //水平居中,垂直方向按基线对齐
	
	/**
	 * Written only by setWidthAndHeight through setWaHaFont; they read 0 until then.
	 */
	public static int S_WIDTH, S_HEIGHT;
	public static int S_WIDTH_HALF, S_HEIGHT_HALF;
	
	public static final Font F_LARGE = Font.getFont(0, 0, 8);
	public static final Font F_MIDDLE = Font.getFont(0, 0, 0);
	public static final Font F_SMALL_DEFAULT = Font.getFont(0, 0, 16);
	/**
	 * One pixel less than the font height; drawStringArray uses it as the step between lines.
	 */
	public static final int SF_HEIGHT = F_SMALL_DEFAULT.getHeight()-1;
	public static final int SF_WIDTH = F_SMALL_DEFAULT.stringWidth("宽");
	private static final int SF_BASELINE_POS = F_SMALL_DEFAULT.getBaselinePosition();
	/**
	 * Offset from a line's vertical centre down to its baseline; with a font height of 17 and a
	 * baseline at 13, SF_HEIGHT is 16 and this is 13 - 8 = 5.
	 */
	public static final int SF_DELTA_BASELINE = SF_BASELINE_POS - (SF_HEIGHT >> 1);
	
	/**
	 * Null means no custom font: it is left null when custom is false or when loadFont reports
	 * failure.
	 */
	public static CustomFont defaultFont;

	public static final int COLOR_WHITE					= 0xffffff;
	public static final int COLOR_BLACK					= 0x000000;
	/**
	 * The high byte makes this value negative, so afficheSmall (which tests clrBg >= 0) draws no
	 * outline for it; Rect.showRect only skips its fill for -1, so it does not treat this value as
	 * no fill.
	 */
	public static final int COLOR_NONE 					= 0xFF000000;
	public static final int COLOR_RED				 	= 0xff0000;
	public static final int COLOR_DARKRED				= 0xa80000;
	public static final int COLOR_GREEN				    = 0x00ff00;
	public static final int COLOR_BLUE				    = 0x0000ff;
	public static final int COLOR_GRAY	    			= 0x552D10;
	public static final int COLOR_CYAN                  = 0xFFFF;
	public static final int COLOR_PURPLE                = 0xff00ff;
	public static final int COLOR_ORANGE				= 0xff658d;
	public static final int COLOR_YELLOW 			    = 0xFFFF00;
	public static final int DEFAULT_WATER_COLOR 		= 0x7E;
	
	// 装备
	public static final int COLOR_EQUIP_COMMON 		    = 0xF4932B;
	public static final int COLOR_EQUIP_1 			    = 0x111111;
	public static final int COLOR_EQUIP_2 			    = 0x00ff00;
	public static final int COLOR_EQUIP_3 			    = 0x9F00FB;
	public static final int COLOR_EQUIP_4 			    = 0xFF5400;
	public static final int COLOR_EQUIP_5 			    = 0xC39100;
	
	// 文字
	public static final int COLOR_TEXT					= 0xFFE45F;
	public static final int COLOR_MP					= 0xFF81E6;
	public static final int COLOR_BORDER				= 0x95713C;
	public static final int COLOR_HP					= 0x00FF0C;
	public static final int COLOR_EXP					= 0xFFF600;
	public static final int COLOR_LINE					= 0xe78268;
	public static final int COLOR_LINE2					= 0x62272f;
	public static final int COLOR_LINE3					= 0xffC790;
	public static final int COLOR_TEXT_OUTER			= 0x444444;

	public static final int COLOR_RECT					= 0x647AC4F8;
	public static final int COLOR_RECT1					= 0xFF43556B;
	
	//对话框字体颜色
	public static final int DLG_TEXT_DEFAULT_COLOR		= 0xf5f7d0;
	public static final int DLG_TEXT_EDEGE_COLOR		= 0x62272f;
	public static final int[] SD_COLOR_TABLE			= new int[]{
																DLG_TEXT_DEFAULT_COLOR,
																0x000000,
																0x0000FF,
																0xFF00FF,
																0x808080, 
																0x008000,
																0x00FF00,
																0x800000, 
																0x000080,
																0x808000, 
																0x800080,
																0xFF0000,
																0xC0C0C0,
																0x008080, 
																0xFFFFFF, 
																0xFFFF00 
															  };
	
	public static final int CUSTOM_FONT_COLOR			= 0x84f68c;
	
	public static Vector stringTokenVector = new Vector(1);
	
	//------------------------------------------------------------------------------------------------------------------------------------------------
	//数字系统
	//------------------------------------------------------------------------------------------------------------------------------------------------
	public static Image numImg[] = null;
	/**
	 * Width of one glyph slice, set by loadImageNumber.
	 */
	public static int numImageWidth;
	private static final int NUM_IMAGE_LENGTH = 12;
	
	//--------------------------------------------------------------------------------------------------------------------------------------------------
	//设置界面-->重置系统
	//--------------------------------------------------------------------------------------------------------------------------------------------------
	private static void setWidthAndHeight(int w, int h){
		// Halves use a shift, so 240 x 320 gives 120 and 160, and an odd 241 gives 120.
		S_WIDTH = w;
		S_HEIGHT = h;
		S_WIDTH_HALF = S_WIDTH >> 1;
		S_HEIGHT_HALF = S_HEIGHT >> 1;
	}
	
	private static void setCustomFont(){
		defaultFont = new CustomFont();
		// A failed load resets the field to null so callers see no custom font rather than a
		// half-loaded one.
		if(!defaultFont.loadFont()){
			defaultFont = null;
		}
	}
	
	public static void setWaHaFont(int w, int h, boolean custom){
		setWidthAndHeight(w, h);
		if(custom){
			setCustomFont();
		}else{
			// Passing false discards any custom font loaded by an earlier call.
			defaultFont = null;
		}
	}
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	// 方法
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	public static void cls(Graphics g, int color)
	{
		g.setColor(color);
		// The clip is reset to the full screen first so the fill is not cut by an earlier clip,
		// and it stays full-screen after return.
		g.setClip(0, 0, S_WIDTH, S_HEIGHT);
		g.fillRect(0, 0, S_WIDTH, S_HEIGHT);
	}

	public static void afficheSmall(Graphics g,String str , int x,  int y, int anchor, int clr, int clrBg)
	{
		// -1 means centre: x becomes the left edge of the centred string, e.g. (240 - 60) / 2 =
		// 90; this only centres when the anchor is left-aligned, since the anchor is still applied
		// to x.
		if ( x == -1)
			x = (S_WIDTH - F_SMALL_DEFAULT.stringWidth(str)) / 2;
		g.setFont(F_SMALL_DEFAULT);
		// A negative clrBg skips the outline; otherwise four copies offset by one pixel are drawn
		// in clrBg, and the main text is drawn last so it sits on top of them.
		if (clrBg >= 0){
			g.setColor(clrBg);
			g.drawString(str, 	x+1, y, 		anchor);
			g.drawString(str, 	x-1, y, 		anchor);
			g.drawString(str, 	x,   y+1, 	anchor);
			g.drawString(str, 	x,   y-1, 	anchor);
		}
		g.setColor(clr);
		g.drawString(str,  	 x,   y,    	anchor);
	}
	
	/**
	 * 把字符串按指定宽度断行, '|' 处强制换行; 没有任何行时返回 null
	 */
	public static String[] breakLongMsg(String msg, Font font, int maxLineLen) {
		Vector lines = new Vector(10, 5);
		StringBuffer sbuf = new StringBuffer();
		int i;
		int msgLen = msg.length();
		// Greedy wrap, one char at a time: the whole current buffer is measured again on each char
		// and the char goes to a new line when it would pass maxLineLen.
		for ( i = 0; i < msgLen; i++) {
			char c = msg.charAt(i);
			// '|' ends the line even when the buffer is empty, so "a||b" gives "a", "", "b"; a
			// trailing '|' adds no empty line after it.
			if (c == '|') {
				lines.addElement(sbuf.toString());
				sbuf.delete(0, sbuf.length());
				continue;
			}
			int len = font.stringWidth(sbuf.toString());
			int width = font.charWidth(c);
			// With chars 10 wide and maxLineLen 30, "abcd" gives "abc" then "d"; a char wider than
			// maxLineLen on an empty buffer first adds an empty line.
			if (len + width > maxLineLen) {
				lines.addElement(sbuf.toString());
				sbuf.delete(0, sbuf.length());
			}
			sbuf.append(c);
		}
		if (i == msgLen && sbuf.length() > 0) {
			lines.addElement(sbuf.toString());
		}
		int size = lines.size();
		if (size > 0) {
			String[] ss = new String[size];
			for (i = 0; i < size; i++) {
				ss[i] = (String) lines.elementAt(i);
			}
			return ss;
		}
		return null;
	}

	/**
	 * 在矩形内按锚点逐行绘制字符串数组
	 */
	public static void drawStringArray(Graphics g, String[] string, Rect rect, int col, int colbg, int anchor) {
		int x = 0;
		int y = 0;
		// Maps the anchor to a point in rect, with 0 treated as left-top; ANCHOR_LV, ANCHOR_RV,
		// ANCHOR_HB_LINE and any other value leave x and y at 0, the screen origin.
		switch (anchor) {
		case ANCHOR_HT:
			x = rect.getX() + rect.getW() / 2;
			y = rect.getY();
			break;
		case ANCHOR_LT:
		case 0:
			x = rect.getX();
			y = rect.getY();
			break;
		case ANCHOR_RT:
			x = rect.getX() + rect.getW();
			y = rect.getY();
			break;
		case ANCHOR_HV:
			x = rect.getX() + rect.getW() / 2;
			y = rect.getY() + rect.getH() / 2;
			break;
		case ANCHOR_LB:
			x = rect.getX();
			y = rect.getY() + rect.getH();
			break;
		case ANCHOR_HB:
			x = rect.getX() + rect.getW() / 2;
			y = rect.getY() + rect.getH();
			break;
		case ANCHOR_RB:
			x = rect.getX() + rect.getW();
			y = rect.getY() + rect.getH();
			break;
		default:
			break;
		}
		// Lines always step down by SF_HEIGHT from y, whatever the vertical anchor, so with a
		// bottom anchor the first line sits on the bottom edge and later ones fall below the rect.
		for (int i = 0; i < string.length; i++) {
			afficheSmall(g, string[i], x, y + SF_HEIGHT * i, anchor, col, colbg);
		}
	}
	
	public static final void loadImageNumber() {
		// numImg is assigned before the image loads; if loadImage returns null, getWidth throws
		// and later calls skip loading because numImg is no longer null.
		if (numImg == null) {
			numImg = new Image[NUM_IMAGE_LENGTH];
			Image temp = loadImage("num");
			// Slices the strip into 12 equal cells; a 120-pixel strip gives 10-pixel cells, cell i
			// starting at i * 10, and any remainder pixels on the right are dropped.
			int width = temp.getWidth() / NUM_IMAGE_LENGTH;
			numImageWidth = width;
			int height = temp.getHeight();
			for (int i = 0; i < NUM_IMAGE_LENGTH; i++) {
				numImg[i] = Image.createImage(temp, i * width, 0, width, height, 0);
			}
		}
	}

	public static final Image loadImage(String pictureName) {
		Image img = null;
		try {
			// ".tmx" is appended to the name; any failure is printed and null is returned.
			img = Image.createImage(pictureName + ".tmx");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}
	
	public static DataInputStream getDataInputStream(String pFileName) throws IOException{
		return new DataInputStream(getInputStream(pFileName));
	}
	public static InputStream getInputStream(String pFileName) throws IOException{
		
		// The caller owns the returned stream and must close it; getDataInputStream only wraps it.
		return DisplayImpl.res.getAssets().open(pFileName);
	}
	
	
	
	/**
	 * Multiplies num by itself vnum-1 times: power(3,2)=9, power(3,3)=27.
	 */
	public static int power(int num,int vnum) {
		int base = num;
		// vnum of 1 or less leaves num unchanged, so power(5, 0) returns 5; overflow wraps
		// silently.
		for(int i = 0; i<vnum-1; i++) {
			num = num * base;
		}
		return num;
	}
	
	public static final void fillPolygon(Graphics g ,int x,int y,int w,int h,int alphaColor) {
		// alphaColor is passed through unchanged, high byte included.
		g.drawAlphaRect(x, y, w, h, alphaColor);
	}
}
