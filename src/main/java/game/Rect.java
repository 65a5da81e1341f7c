/*
 * Axis-aligned rectangle stored in shorts as its top-left corner, its size and the derived far
 * corner x1, y1. Every constructor and reset recomputes or copies x1 and y1, so ContainPoint can
 * compare without adding. Values are cast to short, so coordinates or sums outside the short range
 * wrap.
 */
package game;

import renbera.lcdui.Graphics;

/**
 * 功能说明：矩形
 * 
 */
public class Rect {

	/** 矩形坐标 */
	short x0;
	short y0;
	/**
	 * Far corner, x0 + w and y0 + h; it has to be updated whenever x0, y0, w or h change.
	 */
	short x1;
	short y1;
	
	/** 矩形宽高 */
	short w;
	short h;
	
	short flag;

	public short getX(){
		return x0;
	}
	
	public short getY(){
		return y0;
	}
	
	public short getW(){
		return w;
	}
	
	public short getH(){
		return h;
	}

	/**
	 * 功能说明：判断点是否在区域内
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean ContainPoint(int x, int y){
		// The test is strict on every side, so points on an edge count as outside: a rect at x 0
		// with width 10 contains x 1 to 9.
		return (x > x0) && (y > y0) && (x < x1) && (y < y1);
	}
	
	public boolean ContainPoint(Point p){
		return (p.x > x0) && (p.y > y0) && (p.x < x1) && (p.y < y1);
	}

	/**
	 * 功能说明：设置矩形
	 * @param x0
	 * @param y0
	 * @param w
	 * @param h
	 */
	public Rect(int x0, int y0, int w, int h) {
		
		this.x0 = (short) x0;
		this.y0 = (short) y0;
		
		this.x1 = (short) (x0 + w);
		this.y1 = (short) (y0 + h);

		this.w = (short) w;
		this.h = (short) h;
	}

	/**
	 * 功能说明：设置矩形
	 * @param pRect
	 */
	public Rect(Rect pRect) {
		this.x0 = pRect.x0;
		this.y0 = pRect.y0;
		
		this.x1 = (short) (pRect.x0 + pRect.w);
		this.y1 = (short) (pRect.y0 + pRect.h);

		this.w = pRect.w;
		this.h = pRect.h;
	}
	
	/**
	 * 功能说明：设置矩形
	 * @param rect
	 */
	public Rect(short[] rect){
		this.x0 = rect[0];
		this.y0 = rect[1];
		
		this.x1 = (short) (rect[0] + rect[2]);
		this.y1 = (short) (rect[1] + rect[3]);

		this.w = rect[2];
		this.h = rect[3];
	}
	
	/**
	 * 功能说明：设置X坐标
	 * @param x
	 */
	public void ResetX(int x){
		this.x0 = (short) x;
		this.x1 = (short) (this.x0 + w);
	}
	
	/**
	 * 功能说明：设置宽度
	 * @param w
	 */
	public void ResetW(int w){
		this.w = (short) w;
		this.x1 = (short) (this.x0 + this.w);
	}
	
	/**
	 * 功能说明：重新设置矩形
	 * @param _x
	 * @param _y
	 * @param _w
	 * @param _h
	 */
	public void ResetRect(int _x, int _y, int _w, int _h) {

		this.x0 = (short) _x;
		this.y0 = (short) _y;

		this.w = (short) _w;
		this.h = (short) _h;
		
		this.x1 = (short) (_x + _w);
		this.y1 = (short) (_y + _h);		
	}
	
	/**
	 * 功能说明：重新设置矩形
	 * @param pRect
	 */
	public void ResetRect(Rect pRect){

		if(pRect != null){
			
			this.x0 = pRect.x0;
			this.y0 = pRect.y0;
			
			this.w = pRect.w;
			this.h = pRect.h;
			
			// x1 and y1 are copied as stored rather than recomputed; a null argument leaves this
			// rect unchanged.
			this.x1 = pRect.x1;
			this.y1 = pRect.y1;
		}		
	}

	/**
	 * 功能说明：根据anchor，获取矩形上对应锚点的坐标
	 * 
	 * @param anchor 锚点
	 * @return
	 */
	public short[] getXY(int anchor) {
		// 获取左上角坐标
		short[] p = new short[]{ this.x0, this.y0 };
		// An anchor is a sum of bit flags: horizontally, 1 is middle and 8 is right; vertically, 2
		// is middle, 32 is bottom, and 64 is middle plus SF_DELTA_BASELINE. Unlisted values,
		// top-left included, return the corner itself. Example: anchor 40 on a rect at (10, 20)
		// sized 30 by 16 gives (40, 36).
		switch (anchor) {
		case 3:
			p[0] += this.w >> 1;
			p[1] += this.h >> 1;
			break;
		case 65:
			p[0] += this.w >> 1;
			p[1] += (this.h >> 1) + dConfig.SF_DELTA_BASELINE;
			break;
		case 24:
			p[0] += this.w;
			break;
		case 10:
			p[0] += this.w;
			p[1] += this.h >> 1;
			break;
		case 40:
			p[0] += this.w;
			p[1] += this.h;
			break;
		case 33:
			p[0] += this.w >> 1;
			p[1] += this.h;
			break;
		case 17:
			p[0] += this.w >> 1;
			break;
		case 36:
			p[1] += this.h;
			break;
		case 6:
			p[1] += this.h >> 1;
			break;
		}
		return p;
	}
	
	/**
	 * 功能说明：矩形显示
	 * @param g
	 * @param color 描边色
	 * @param alphaColor 填充色
	 */
	public void showRect( Graphics g, int color, int alphaColor ){
		
		// -1 skips the fill.
		if( alphaColor != -1 ){
			
			Tools.fillPolygon(g, this.x0, this.y0, this.w, this.h, alphaColor);
		}
		
		g.setColor( color );
		// The border starts one pixel outside the corner and is two pixels larger, so it surrounds
		// the filled area.
		g.drawRect( this.x0 - 1, this.y0 - 1, this.w + 2, this.h + 2 );
		
	}
	
}
