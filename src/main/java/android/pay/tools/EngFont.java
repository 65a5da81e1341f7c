/*
 * Draws English letters from image strips, and hands digits and other characters to PayTools.
 * loadImg cuts three 26-letter strips into one image per letter. drawEng, which needs loadImg to
 * run first, walks the string left to right and advances x by each glyph's width. Any type other
 * than FONT_TITLE uses the small letters.
 */
package android.pay.tools;

import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

public class EngFont {
	public static final byte FONT_TITLE = 0;//大的英文
	public static final byte FONT_NORMAL = 1; //小的英文
	
	private static final int ENG_LENGTH = 26;//英文个数
	
	private static Image[] bigShiftEng;//大的带阴影的英文字母
	private static int big_width;
	private static int big_height;
	private static Image[] bigEng;//大的英文字母
	private static Image[] smallEng;
	private static int small_width;
	private static int small_height;
	
	/**
	 * Sizes are valid only after loadImg; before it they are 0.
	 */
	public static int getWidth(byte type){
		return (FONT_NORMAL == type ? small_width : big_width);
	}
	
	public static int getHeight(byte type){
		return (FONT_NORMAL == type ? small_height : big_height);
	}
	
	public static int getBigHeight(){
		return big_height;
	}
	
	public static int getSmallHeight(){
		return small_height;
	}
	
	public static void loadImg(){
		// Each block runs only while its array is null, so repeated calls reload nothing. Each
		// strip is split into 26 equal slices from the left, one per letter in order.
		if(bigShiftEng == null){
			int i;
			Image img;
			int width;
			int height;
			bigShiftEng = new Image[ENG_LENGTH];
			//加载带阴影的字母
			img = PayTools.loadImage("uires/bigabc");
			width = big_width = img.getWidth() / ENG_LENGTH;
			height = big_height = img.getHeight();
			for(i = 0; i < ENG_LENGTH; i++){
				bigShiftEng[i] = Image.createImage(img, i * width, 0, width, height, 0);
			}
		}
		
		if(bigEng == null){
			int i;
			Image img;
			int width;
			int height;
			bigEng = new Image[ENG_LENGTH];
			//加载大的字母
			img = PayTools.loadImage("uires/big_abc");
			// Only the shadowed strip sets big_width and big_height; this strip's slice size is
			// not stored.
			width = img.getWidth() / ENG_LENGTH;
			height = img.getHeight();
			for(i = 0; i < ENG_LENGTH; i++){
				bigEng[i] = Image.createImage(img, i * width, 0, width, height, 0);
			}
		}
		
		if(smallEng == null){
			int i;
			Image img;
			int width;
			int height;
			smallEng = new Image[ENG_LENGTH];
			//加载小的字母
			img = PayTools.loadImage("uires/small_abc");
			width = img.getWidth() / ENG_LENGTH;
			height = small_height = img.getHeight();
			// 绘制间距比切图宽度多1像素
			small_width = width + 1;
			for(i = 0; i < ENG_LENGTH; i++){
				smallEng[i] = Image.createImage(img, i * width, 0, width, height, 0);
			}
		}
	}
	
	public static void drawEng(String str, byte type, int x, int y, Graphics g){
		int i;
		int length = str.length();
		int curX = x;
		int curY = y;
		char c;
		for(i = 0; i < length; i++){
			c = str.charAt(i);
			if(type == FONT_TITLE){
				if(c >= 'A' && c <= 'Z'){
					// Each image is anchored at its left bottom at curY plus the glyph height, so
					// y is the top of the text line. Upper and lower case share one image.
					g.drawImage(bigShiftEng[c - 'A'], curX, curY + big_height, PayTools.ANCHOR_LB);
					curX += big_width;
				}else if(c >= 'a' && c <= 'z'){
					g.drawImage(bigShiftEng[c - 'a'], curX, curY + big_height, PayTools.ANCHOR_LB);
					curX += big_width;
				}
				else if(c >= '0' && c <= '9'){
					// Digits come from PayTools.numImg, which also supplies index 11 for '*' and
					// 10 for '='; these advance by PayTools.numImageWidth.
					g.drawImage(PayTools.numImg[c - '0'], curX, curY + big_height, PayTools.ANCHOR_LB);
					curX += PayTools.numImageWidth;
				}
				else if(c == '*'){
					g.drawImage(PayTools.numImg[11], curX, curY + big_height, PayTools.ANCHOR_LB);
					curX += PayTools.numImageWidth;
				}
				else if(c == '='){
					g.drawImage(PayTools.numImg[10], curX, curY + big_height, PayTools.ANCHOR_LB);
					curX += PayTools.numImageWidth;
				}
				else{
					// Any other character is drawn by PayTools.afficheSmall at its top-left and
					// advances by that font's width for the character.
					PayTools.afficheSmall(g, "" + c, curX, curY,
							PayTools.ANCHOR_LT, PayTools.COLOR_TEXT, PayTools.COLOR_TEXT_OUTER);
					curX += PayTools.F_SMALL_DEFAULT.charWidth(c);
				}
			}else{
				if(c >= 'A' && c <= 'Z'){
					// Small letters advance by small_width, which is one pixel wider than the
					// image.
					g.drawImage(smallEng[c - 'A'], curX, curY + small_height, PayTools.ANCHOR_LB);
					curX += small_width;
				}else if(c >= 'a' && c <= 'z'){
					g.drawImage(smallEng[c - 'a'], curX, curY + small_height, PayTools.ANCHOR_LB);
					curX += small_width;
				}
				else{
					PayTools.afficheSmall(g, "" + c, curX, curY,
							PayTools.ANCHOR_LT, PayTools.COLOR_TEXT, PayTools.COLOR_TEXT_OUTER);
					curX += PayTools.F_SMALL_DEFAULT.charWidth(c);
				}
			}
		}
	}

}
