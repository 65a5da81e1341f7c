/*
 * Axis-aligned rectangle kept as short fields holding both corners (x0, y0) and (x1, y1) plus the
 * size. Each constructor and reset keeps x1 = x0 + w and y1 = y0 + h, and every value is cast to
 * short, so values beyond 32767 wrap. getXY turns an anchor into a point, and showRect draws a
 * translucent fill with a border around it.
 */
package android.pay.tools;

import renbera.lcdui.Graphics;

public class Rect {
	short x0, y0, x1, y1; // topx,y, bottomx,y 
	short w, h; // width, height 	
	short flag;
	public short getX()
	{
		return x0;
	}
	public short getY()
	{
		return y0;
	}
	public short getW()
	{
		return w;
	}			
	public short getH()
	{
		return h;
	}
	public boolean ContainPoint(int x, int y)
	{
		// Strict bounds: points on an edge are outside.
		if ( x > x0 && y > y0 && x < x1 && y < y1 )
			return true;
		else
		return false;
	}
	public boolean ContainPoint(Point p)
	{
		if ( p.x > x0 && p.y > y0 && p.x < x1 && p.y < y1 )
			return true;
		else
		return false;
	}
	public Rect(int x, int y, int w1, int h1)
	{
		this.x0 = (short) x;
		this.y0 = (short) y;
		x1 = (short) (x + w1);
		y1 = (short) (y + h1);
		this.w = (short) w1;
		this.h = (short) h1;
	}
	public Rect(Rect pRect) {
		x0 = pRect.x0;
		y0 = pRect.y0;
		// The far corner is recomputed from position and size here, while ResetRect(Rect) copies
		// x1 and y1 directly.
		x1 = (short) (pRect.x0 + pRect.w);
		y1 = (short) (pRect.y0 + pRect.h);
		w = pRect.w;
		h = pRect.h;
	}
	public Rect(short[] rect) {
		x0 = rect[0];
		y0 = rect[1];
		x1 = (short) (rect[0] + rect[2]);
		y1 = (short) (rect[1] + rect[3]);
		w = rect[2];
		h = rect[3];
	}
	// 重设X X1
	public void ResetX(int x) {
		this.x0 = (short) x;
		this.x1 = (short) (this.x0 + this.w);
	}
	
	// 重设 W X1
	public void ResetW(int W) {
		this.w = (short) W;
		this.x1 = (short) (this.x0 + this.w);
	}
	public void ResetRect(int _x0, int _y0, int _w, int _h) {
		x0 = (short) _x0;
		y0 = (short) _y0;
		w = (short) _w;
		h = (short) _h;
		x1 = (short) (_x0 + _w);
		y1 = (short) (_y0 + _h);
	}

	public void ResetRect(Rect pRect) {
		if (pRect == null)
			return;
		x0 = pRect.x0;
		y0 = pRect.y0;
		w = pRect.w;
		h = pRect.h;
		x1 = pRect.x1;
		y1 = pRect.y1;
	}
	
	public short[] getXY(int anchor) {
		// Returns a new array each call; left-top and unlisted anchors give the top-left corner,
		// and ANCHOR_HV on (10, 20, 100, 40) gives (60, 40).
		short[] xy = new short[] { x0, y0 };
		switch (anchor) {
		case PayTools.ANCHOR_HV:
			xy[0] += w >> 1;
			xy[1] += h >> 1;
			break;
		case PayTools.ANCHOR_RT:
			xy[0] += w;
			break;
		case PayTools.ANCHOR_LV:
			xy[1] += h >> 1;
			break;
		case PayTools.ANCHOR_RV:
			xy[0] += w;
			xy[1] += h >> 1;
			break;
		case PayTools.ANCHOR_LB:
			xy[1] += h;
			break;
		case PayTools.ANCHOR_HB:
			xy[0] += w >> 1;
			xy[1] += h;
			break;
		case PayTools.ANCHOR_RB:
			xy[0] += w;
			xy[1] += h;
			break;
		case PayTools.ANCHOR_HT:
			xy[0] += w >> 1;
			break;
		case PayTools.ANCHOR_HB_LINE:
			xy[0] += w >> 1;
			xy[1] += (h >> 1) + PayTools.SF_DELTA_BASELINE;
			break;
		}
		return xy;
	}
	
	public void showRect(Graphics g,int t_color,int t_bcolor) {
		// Only -1 skips the fill; COLOR_NONE does not.
		if(t_bcolor != -1) {
				PayTools.fillPolygon(g,x0, y0, w, h, t_bcolor);
			}
			g.setColor(t_color);
			// The border is offset by one pixel on each side so it surrounds the filled area.
			g.drawRect(x0-1, y0-1, w+2, h+2);
	}

}
