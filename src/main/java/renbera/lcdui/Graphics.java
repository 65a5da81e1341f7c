/*
 * Wraps an Android Canvas and one shared Paint to offer a MIDP-style drawing API with colors,
 * fonts, clipping, shapes, text and images. Coordinates passed in are shifted by an offset that
 * translate accumulates, and most draw methods add it before calling the canvas. Fill methods
 * switch the shared Paint to FILL for one draw and then set it back to STROKE, so STROKE is the
 * resting style between calls. Anchor flags move a position so that a chosen edge or center of the
 * image or text lands on the given point. drawRegion rotates or mirrors the canvas inside a
 * save/restore pair.
 */
package renbera.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class Graphics
{
	/**
	 * Every draw call and every clip query goes through this canvas. It has package access, so
	 * code in the same package can replace it.
	 */
	android.graphics.Canvas canvas = null;
	/**
	 * A single Paint holds the current color, font settings and style for every draw call. Methods
	 * that change its style or stroke width put it back afterwards.
	 */
	private Paint paint;
	
	/**
	 * The default font is assigned to the field directly and Font.initPaint is not called here, so
	 * only a later setFont applies font settings to the paint.
	 */
	public Graphics(android.graphics.Canvas canvas)
	{
		this.canvas = canvas;
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setPathEffect(null);
		paint.setAntiAlias(false);
		paint.setSubpixelText(true);
		font = Font.getDefaultFont();
	}
	
	public Graphics()
	{
		this(new android.graphics.Canvas());
	}
	
	/**
	 * Offsets add up rather than replace each other: translate(10, 5) called twice leaves the
	 * offset at (20, 10).
	 */
	public void translate(int x, int y)
	{
		translateX += x;
		translateY += y;
	}
	
	public int getTranslateX()
	{
		return translateX;
	}
	
	public int getTranslateY()
	{
		return translateY;
	}
	
	public int getColor()
	{
		return paint.getColor();
	}
	
	/**
	 * Takes one channel out of the ARGB int: for 0xFF336699, red is 0x33, green is 0x66 and blue
	 * is 0x99.
	 */
	public int getRedComponent()
	{
		return ((paint.getColor() >>> 16) & 0xff);
	}

	public int getGreenComponent()
	{
		return ((paint.getColor() >>> 8) & 0xff);
	}

	public int getBlueComponent()
	{
		return (paint.getColor() & 0xff);
	}
	
	/**
	 * Integer mean of the three channels, truncated: pure red (255, 0, 0) gives 85.
	 */
	public int getGrayScale()
	{
		return ((getRedComponent() + getGreenComponent() + getBlueComponent()) / 3);
	}

	public void setColor(int red, int green, int blue)
	{
		paint.setARGB(0xff, red, green, blue);
	}

	/**
	 * A zero top byte is read as "no alpha given" and made opaque, so 0x123456 becomes 0xFF123456.
	 * Any nonzero alpha is kept, so 0x80FF0000 draws half-transparent red.
	 */
	public void setColor(int rgb)
	{
		if ((rgb >> 24) == 0)
		{
			rgb |= 0xff000000;
		}
		paint.setColor(rgb);
	}	
	
	/**
	 * Copies the value into all three channels: 0x80 becomes 0x808080, mid grey.
	 */
	public void setGrayScale(int value)
	{
		setColor((value << 16) | (value << 8) | value);
	}
	
	public Font getFont()
	{
		return font;
	}
	
	private int strokeStyle;
	public void setStrokeStyle(int style)
	{
		this.strokeStyle = style;
	}
	
	public int getStrokeStyle()
	{
		return this.strokeStyle;
	}
	
	public static final int SOLID = 0;
	public static final int DOTTED = 1;
	
	private Font font;
	/**
	 * A null font falls back to the default. initPaint runs before the field is stored, so the
	 * paint and getFont stay in step.
	 */
	public void setFont(Font font)
	{
		if (font == null)
		{
			font = Font.getDefaultFont();
		}
		
		font.initPaint(paint);
		
		this.font = font;
	}
	
	/**
	 * The canvas reports clip bounds in canvas pixels, so the offset is subtracted to give the
	 * value in the caller's translated coordinates.
	 */
	public int getClipX()
	{
		Rect rect = canvas.getClipBounds();
		return rect.left - translateX;
	}
	
	public int getClipY()
	{
		Rect rect = canvas.getClipBounds();
		return rect.top - translateY;
	}
	
	/**
	 * An all-zero bounds rectangle is treated as "no clip", and the full canvas width is returned.
	 * Width is a size, so the offset is not applied.
	 */
	public int getClipWidth()
	{
		Rect rect = canvas.getClipBounds();
		if((rect.top==0) && (rect.bottom==0) && (rect.left==0) && (rect.right==0)){
			return canvas.getWidth();
		}
		return rect.right - rect.left;
	}
	
	public int getClipHeight()
	{
		Rect rect = canvas.getClipBounds();
		if((rect.top==0) && (rect.bottom==0) && (rect.left==0) && (rect.right==0)){
			return canvas.getHeight();
		}
		return rect.bottom - rect.top;
	}
	
	/**
	 * Canvas.clipRect(Rect) intersects with the current clip, so repeated calls can only shrink
	 * the visible area.
	 */
	public void clipRect(int x, int y, int width, int height)
	{
		x += translateX;
		y += this.translateY;
		
		Rect clip = new Rect(x, y, x + width, y + height);
		
		canvas.clipRect(clip);
	}
	
	/**
	 * The REPLACE op discards the previous clip, so this can widen the visible area again, unlike
	 * clipRect.
	 */
	public void setClip(int x, int y, int width, int height)
	{
		x += translateX;
		y += this.translateY;
		
		Rect clip = new Rect(x, y, x + width, y + height);
		
		canvas.clipRect(clip, Region.Op.REPLACE);
	}
	
	/**
	 * The stroke width is forced to 2 for this line only. The old width is restored afterwards so
	 * other stroke draws keep theirs.
	 */
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		x1 += translateX;
		y1 += translateY;
		x2 += translateX;
		y2 += translateY;
		
		float strokeWidth = paint.getStrokeWidth();
		paint.setStrokeWidth(2.0F);
		canvas.drawLine(x1, y1, x2, y2, paint);
		paint.setStrokeWidth(strokeWidth);
	}
	
	/**
	 * Style is set back to STROKE after the draw rather than to its earlier value, because STROKE
	 * is the resting style.
	 */
	public void fillRect(int x, int y, int width, int height)
	{
		x += translateX;
		y += translateY;
		
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setStyle(Style.STROKE);
	}
	
	/**
	 * Draws with whatever style the paint has now, which is STROKE unless a caller changed it.
	 */
	public void drawRect(int x, int y, int width, int height) 
	{	
		x += translateX;
		y += translateY;
		
		Style style = paint.getStyle();
    	
		canvas.drawRect(x, y, x + width, y + height, paint);
		
		paint.setStyle(style);		
	}	
	
	/**
	 * Static scratch objects shared by all instances. drawRegion2 resets the matrix before each
	 * use so that earlier transforms don't carry over.
	 */
	static private Rect srcRect = new Rect();
	static private Rect dstRect = new Rect();
	static private Matrix matrix = new Matrix();
	static private Matrix mirrorYMatrix = new Matrix();
	static private Matrix mirrorXMatrix = new Matrix();
	/**
	 * Scale (1, -1) flips vertically and scale (-1, 1) flips horizontally. They are composed into
	 * matrix by drawRegion2.
	 */
	static
	{
		mirrorYMatrix.setScale(1, -1);
		mirrorXMatrix.setScale(-1, 1);
	}
	
	/**
	 * Bit flags that are ORed into an anchor, e.g. TOP | LEFT = 20 and HCENTER | VCENTER = 3.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	
	
	/**
	 * Transform 0 copies the source region directly. Every other case builds a transformed copy of
	 * the region with createBitmap and draws it with its top-left corner at (showX, showY). The
	 * anchor and the translation offset are not used, and transform values above 7 draw nothing.
	 */
	public void drawRegion2(Image image, int sX, int sY, int width, int height, int transform, int showX, int showY, int anchor){
		Bitmap oldBitmap = image.getBitmap();
		
		switch (transform)
		{
		case 0:
			srcRect.set(sX, sY, sX + width, sY + height);
			dstRect.set(showX, showY, showX + width, showY + height);
			canvas.drawBitmap(oldBitmap, srcRect, dstRect, null);
			break;
		case 1:
			matrix.reset();
			matrix.postConcat(mirrorYMatrix);
			Bitmap bitmap = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap, showX, showY, null);
			
			break;
		case 2:
			matrix.reset();
			matrix.postConcat(mirrorXMatrix);
			Bitmap bitmap2 = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap2, showX, showY, null);
			break;
		case 3:
			matrix.reset();
			matrix.postRotate(180f	);
			Bitmap bitmap3 = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap3, showX, showY, null);
			break;
		case 4:
			matrix.reset();
			matrix.postConcat(mirrorYMatrix);
			// postConcat then postRotate means the vertical flip happens first and the 90-degree
			// rotation is applied to the flipped region.
			matrix.postRotate(90f);
			Bitmap bitmap4 = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap4, showX, showY, null);
			break;
		case 5:
			matrix.reset();
			matrix.postRotate(90);
			Bitmap bitmap5 = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap5, showX, showY, null);
			break;
		case 6:
			matrix.reset();
			matrix.postRotate(270);
			Bitmap bitmap6 = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap6, showX, showY, null);
			break;
		case 7:
			matrix.reset();
			matrix.postConcat(mirrorYMatrix);
			matrix.postRotate(270f);
			Bitmap bitmap7 = Bitmap.createBitmap(oldBitmap, sX, sY, width, height, matrix, true);
			canvas.drawBitmap(bitmap7, showX, showY, null);
			break;
		default:
			break;
		}
	}

	
	/**
	 * The canvas is turned or mirrored about (x_dest, y_dest). ix and iy then move the drawing
	 * origin back by the region's width or height, so the rotated region still lands next to that
	 * point. For transform 5, a 90-degree turn, iy = height. The anchor offsets are added and the
	 * canvas is clipped to a width×height box. The whole bitmap is drawn so that only the source
	 * region shows through. The translation offset is not added here.
	 */
	public void drawRegion(Image image, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor){
		canvas.save();
		int ix = 0;
		int iy = 0;
		switch(transform)
		{
		case 0:
			break;
		case 5:
			canvas.rotate(90, x_dest, y_dest);
			iy = height;
			break;
		case 6:
			canvas.rotate(270, x_dest, y_dest);
			ix = width;
			break;
		case 3:
			canvas.rotate(180, x_dest, y_dest);
			ix = width;
			iy = height;
			break;
		case 2:
			canvas.scale(-1, 1, x_dest, y_dest);
			ix = width;
			break;
		case 4:
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(90, x_dest, y_dest);
			break;
		case 1:
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(180, x_dest, y_dest);
			iy = height;
			break;
		case 7:
			canvas.scale(-1, 1, x_dest, y_dest);
			canvas.rotate(270, x_dest, y_dest);
			ix = width;
			iy = height;
			break;
		}
		
		int mx = getAnchorImgX(width, transform, anchor);
		int my = getAnchorImgY(height, transform,  anchor);
		int destX = x_dest + mx;
		int destY = y_dest + my;
		
		
		Bitmap img = image.getBitmap();
		
		// The clip lies in the transformed frame, so it turns with the image. With x_src = 16,
		// destX = 100 and ix = 0, the bitmap is drawn at x = 84, which puts source column 16 at
		// the clip's left edge, x = 100.
		canvas.clipRect(destX - ix, destY - iy, destX - ix + width, destY - iy + height);
		canvas.drawBitmap(img, destX - ix - x_src, destY - iy - y_src, paint);
		
		// Undoes the rotate, scale and clip set above. It must stay paired with the save at the
		// top, or later draws would inherit this transform.
		canvas.restore();
		
		if (img.isRecycled())
		{
			img.recycle();
		}		
		
	}
	
	/**
	 * Looks up the x shift for an anchor in the rotated frame. With width 30 and TOP | HCENTER,
	 * transform 0 gives -15. Transform 3 gives +15, because after a 180-degree turn the x axis
	 * points left. Note that -width>>1 parses as (-width)>>1 and rounds down: width 5 gives -3,
	 * while -(width>>1) gives -2. Anchors with no case give 0.
	 */
	private int getAnchorImgX(int width, int rot, int anchor){
		switch(anchor)
		{
		case TOP | LEFT:
			return 0;
		case VCENTER:
			return -width>>1;
		case TOP | HCENTER:
			if(rot == 0) return -(width>>1);
			else if(rot == 5) return 0;
			else if(rot == 3) return width>>1;
			else if(rot == 6) return 0;
			else if(rot == 2) return width>>1;
			else if(rot == 7)  return 0;
			else if(rot == 1)  return -(width>>1);
			else if(rot == 4)  return 0;
			else return 0;
			
		case TOP | RIGHT:
			if(rot == 0) return -width;
			else if(rot == 5) return 0;
			else if(rot == 3) return width;
			else if(rot == 6) return 0;
			else if(rot == 2) return width;
			else if(rot == 7)  return 0;
			else if(rot == 1)  return -width;
			else if(rot == 4)  return 0;
			else return 0;
		case HCENTER | VCENTER:
			if(rot == 0) return -(width>>1);
			else if(rot == 5) return -(width>>1);
			else if(rot == 3) return width>>1;
			else if(rot == 6) return width>>1;
			else if(rot == 2) return width>>1;
			else if(rot == 7)  return width>>1;
			else if(rot == 1)  return -(width>>1);
			else if(rot == 4)  return -(width>>1);
			else return 0;
			
		case LEFT | VCENTER:
			if(rot == 0) return 0;
			else if(rot == 5) return -(width>>1);
			else if(rot == 3) return 0;
			else if(rot == 6) return width>>1;
			else if(rot == 2) return 0;
			else if(rot == 7)  return width>>1;
			else if(rot == 1)  return 0;
			else if(rot == 4)  return -(width>>1);
			else return -width>>1;
			
		case RIGHT | VCENTER:
			if(rot == 0) return -width;
			else if(rot == 5) return -(width>>1);
			else if(rot == 3) return width;
			else if(rot == 6) return width>>1;
			else if(rot == 2) return width;
			else if(rot == 7)  return width>>1;
			else if(rot == 1)  return -width;
			else if(rot == 4)  return -(width>>1);
			else return 0;
			
		case BOTTOM | HCENTER:
			if(rot == 0) return -(width>>1);
			else if(rot == 5) return -width;
			else if(rot == 3) return width>>1;
			else if(rot == 6) return width;
			else if(rot == 2) return width>>1;
			else if(rot == 7)  return width;
			else if(rot == 1) return -(width>>1);
			else if(rot == 4)  return -width;
			else return 0;
			
		case BOTTOM | LEFT:
			if(rot == 0) return 0;             
			else if(rot == 5) return -width;                   
			else if(rot == 3) return 0;            
			else if(rot == 6) return width;                   
			else if(rot == 2) return 0;            
			else if(rot == 7)  return width;                  
			else if(rot == 1)  return 0;        
			else if(rot == 4) return -width;
			else return -width>>1;
		case BOTTOM | RIGHT:
			if(rot == 0) return -width;
			else if(rot == 5) return -width;
			else if(rot == 3) return width;
			else if(rot == 6) return width;
			else if(rot == 2) return width;
			else if(rot == 7)  return width;
			else if(rot == 1)  return -width;
			else if(rot == 4) return -width;
			else return 0;
			
		}
		return 0;
	}
	
	/**
	 * Y counterpart of getAnchorImgX, with the same per-transform table. Anchors with no case,
	 * such as VCENTER alone, give 0.
	 */
	private int getAnchorImgY(int height, int rot, int anchor){
		switch(anchor)
		{
		case TOP | LEFT:
			return 0;
		case TOP | HCENTER:
			if(rot == 0) return 0;
			else if(rot == 5) return height>>1;
			else if(rot == 3) return 0;
			else if(rot == 6) return -(height>>1);
			else if(rot == 2) return 0;
			else if(rot == 7)  return height>>1;
			else if(rot == 1)  return 0;
			else if(rot == 4)  return -(height>>1);
			else return 0;
		case TOP | RIGHT:
			if(rot == 0) return 0;
			else if(rot == 5) return height;
			else if(rot == 3) return 0;
			else if(rot == 6) return -height;
			else if(rot == 2) return 0;
			else if(rot == 7)  return height;
			else if(rot == 1)  return 0;
			else if(rot == 4)  return -height;
			else return 0;
		case HCENTER | VCENTER:
			if(rot == 0) return -(height>>1);
			else if(rot == 5) return height>>1;
			else if(rot == 3) return height>>1;
			else if(rot == 6) return -(height>>1);
			else if(rot == 2) return -(height>>1);
			else if(rot == 7)  return height>>1;
			else if(rot == 1)  return height>>1;
			else if(rot == 4)  return -(height>>1);
			else return 0;
			
		case LEFT | VCENTER:
			if(rot == 0) return -(height>>1);
			else if(rot == 5) return 0;
			else if(rot == 3) return height>>1;
			else if(rot == 6) return 0;
			else if(rot == 2) return -(height>>1);
			else if(rot == 7)  return 0;
			else if(rot == 1)  return height>>1;
			else if(rot == 4)  return 0;
			else return 0;   
			
		case RIGHT | VCENTER:
			if(rot == 0) return -(height>>1);
			else if(rot == 5) return height;
			else if(rot == 3) return height>>1;
			else if(rot == 6) return -height;
			else if(rot == 2) return -height>>1;
			else if(rot == 7)  return height;
			else if(rot == 1)  return height>>1;
			else if(rot == 4)  return -height;
			else return 0;              
			
		// A horizontal flag alone carries no vertical information, so there is no y shift.
		case HCENTER:
				return 0;
			
		case LEFT:
		case RIGHT:
			return 0;
			
		case BOTTOM | LEFT:
			if(rot == 0) return -height;
			else if(rot == 5) return 0;
			else if(rot == 3) return height;
			else if(rot == 6) return 0;
			else if(rot == 2) return -height;
			else if(rot == 7)  return 0;
			else if(rot == 1)  return height;
			else if(rot == 4)  return 0;
			else return 0;           
		case BOTTOM | HCENTER:
			if(rot == 0) return -height;
			else if(rot == 5) return height>>1;
			else if(rot == 3) return height;
			else if(rot == 6) return -(height>>1);
			else if(rot == 2) return -height;
			else if(rot == 7)  return (height>>1);
			else if(rot == 1)  return height;
			else if(rot == 4)  return -(height>>1);
			else return 0;      
			
			
		case BOTTOM | RIGHT:
			if(rot == 0) return -height;
			else if(rot == 5) return height;
			else if(rot == 3) return height;
			else if(rot == 6) return -height;
			else if(rot == 2) return -height;
			else if(rot == 7)  return height;
			else if(rot == 1)  return height;
			else if(rot == 4)  return -(height);
			else return 0;             
		}
		return 0;
	}
	
	
	
	/**
	 * pos holds {x, y, width, height} and is changed in place and returned. Integer division
	 * truncates toward zero. For {100, 50, 30, 20} with HCENTER | VCENTER, the result is {85, 40,
	 * 30, 20}. BASELINE | LEFT and any anchor without a case leave pos unchanged.
	 */
	public int[] getAnchor(int[] pos,int anchor){
		switch(anchor)
		{
		 case TOP | LEFT:
		    break;
		 case TOP | HCENTER:
		     pos[0] -= pos[2] / 2;
		     break;
		 case TOP | RIGHT:
		     pos[0] -= pos[2];
		     break;
		 case HCENTER | VCENTER:
		     pos[0] -= pos[2] / 2;
		     pos[1] -= pos[3] / 2;
		      
		     break;
		 case LEFT | VCENTER:
		     pos[1] -= pos[3] / 2;
		 
		     break;
		 case RIGHT | VCENTER:
		     pos[0] -= pos[2];
		     pos[1] -= pos[3] / 2;
		    
		     break;
		 case HCENTER:
		    pos[0] -= pos[2] / 2;
		    break;
		 case LEFT:
		    break;
		 case RIGHT:
		     pos[0] -= pos[2];
		     
		     break;
		 case BASELINE | LEFT:
		    break;
		     
		 case BOTTOM | LEFT:
		     pos[1] -= pos[3];      
		     break;
		 case BOTTOM | HCENTER:
		     pos[0] -= pos[2] / 2;
		     pos[1] -= pos[3];      
		     break;
		 case BOTTOM | RIGHT:
		     pos[0] -= pos[2];  
		     pos[1] -= pos[3];
		 }
		
		return pos;
	}

	/**
	 * Android takes corner radii, so the arc diameters are halved: arcWidth 10 gives radius 5. The
	 * stroke width is held at 1 for this draw only.
	 */
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		x += translateX;
		y += translateY;
		
		RectF rect = new RectF(x, y, x + width, y + height);
		
		float strokeWidth = paint.getStrokeWidth();
		paint.setStrokeWidth(1.0f);
		canvas.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, paint);
		paint.setStrokeWidth(strokeWidth);
	}
	
	/**
	 * Uses the same halving of diameters to radii as drawRoundRect, but draws with the FILL style.
	 */
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		x += translateX;
		y += translateY;
		
		paint.setStyle(Style.FILL);
		
		RectF rect = new RectF(x, y, x + width, y + height);
		
		
		canvas.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, paint);
		paint.setStyle(Style.STROKE);
	}
	
	/**
	 * useCenter true makes a pie wedge that joins both arc ends to the oval's center. Android
	 * measures the angles in degrees, clockwise from the 3 o'clock position.
	 */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		x += translateX;
		y += translateY;
		
		paint.setStyle(Style.FILL);
		
		RectF rect = new RectF(x, y, x + width, y + height);
		
		
		canvas.drawArc(rect, startAngle, arcAngle, true, paint);
		paint.setStyle(Style.STROKE);
	}
	
	/**
	 * useCenter false strokes only the curve, with no lines to the center.
	 */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		x += translateX;
		y += translateY;
		
		RectF rect = new RectF(x, y, x + width, y + height);
		
		canvas.drawArc(rect, startAngle, arcAngle, false, paint);
	}
	
	/**
	 * The horizontal flags map onto Paint's text alignment. Android draws text from its baseline,
	 * so the vertical flags move y by font metrics. With baseline 12 and height 16: TOP at y = 0
	 * draws at 12, VCENTER draws at 12 - 8 = 4, and BOTTOM at y = 16 draws at 16 - 4 = 12.
	 * BASELINE, or no vertical flag, draws at y unchanged. An anchor with two horizontal flags
	 * matches no case and keeps the current alignment.
	 */
	public void drawString(String str, int x, int y, int anchor)
	{
		x += translateX;
		y += translateY;
		
		switch(anchor & ( LEFT | HCENTER | RIGHT))
    	{
    	case Graphics.HCENTER:
    		paint.setTextAlign(Align.CENTER);
    		break;
    	case Graphics.RIGHT:
    		paint.setTextAlign(Align.RIGHT);
    		break;
    	} 
		
		if(font == null){
			font = Font.getDefaultFont();
		}
		
    	switch(anchor & ( TOP | VCENTER | BOTTOM | BASELINE))
    	{
    	case Graphics.TOP:
    		y += font.getBaselinePosition();
    		break;
    	case Graphics.VCENTER:
    		y += font.getBaselinePosition() - (font.getHeight() >> 1);
    		break;
    	case Graphics.BOTTOM:
    		y -= font.getHeight() - font.getBaselinePosition();
    		break;
    	} 
		
		canvas.drawText(str, x, y, paint);
		 // Alignment is reset so the next call starts from LEFT. The switch above only ever sets
		 // CENTER or RIGHT.
		 paint.setTextAlign(Align.LEFT);
	}
	
	
	/**
	 * Takes characters offset to offset + len. A range outside the string throws
	 * StringIndexOutOfBoundsException from substring.
	 */
	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor)
	{
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}
	
	public void drawChar(char character, int x, int y, int anchor)
	{
		drawString(new String(new char[]{character}), x, y, anchor);
	}
	
	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor)
	{
		drawString(new String(data, offset, length), x, y, anchor);
	}
	
	/**
	 * Scales the image to the given size first, so the anchor uses the scaled size. RIGHT wins
	 * over HCENTER and BOTTOM wins over VCENTER: a 40-pixel-wide result with HCENTER at x = 100 is
	 * drawn at x = 80, plus the offset.
	 */
	public void drawZoomImage(Image img, int x, int y, int destWidth, int destHeight, int anchor)
    {
    	Bitmap bitmap = img.getBitmap();
    	
    	bitmap=zoomBitmap(bitmap,destWidth,destHeight);
    	int width = bitmap.getWidth();
    	if((anchor&RIGHT) == RIGHT){ 
    		x = x - width;
    	}else  if((anchor&HCENTER) == HCENTER){
    		x = x - width/2; 
    	}
    	int height = bitmap.getHeight();
    	
    	if(((anchor&BOTTOM) == BOTTOM)){
    		y = y - height;
    	}else if(((anchor&VCENTER) == VCENTER)){
    		y = y - height/2;
    	}
    	canvas.drawBitmap(bitmap, x+translateX, y+translateY, paint);
    }
	/**
	 * Returns a copy of the bitmap scaled to w by h.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each factor is target over source, e.g. 20 → 40 pixels gives 2.0. createBitmap with
		// filter true smooths the scaled pixels.
		float scaleWidht = ((float) w / width);
		float scaleHeight =((float) h / height);
		matrix.postScale(scaleWidht,scaleHeight);
		return Bitmap.createBitmap(bitmap,0, 0, width, height,matrix, true);
	}
	
	/**
	 * Uses the same anchor rules as drawZoomImage, at the bitmap's own size. The offset is added
	 * only at the final draw.
	 */
	public void drawImage(Image img, int x, int y, int  anchor)
	{	
		Bitmap bitmap = img.getBitmap();
		int width = bitmap.getWidth();
    	if((anchor&RIGHT) == RIGHT){ 
    		x = x - width;
    	}else  if((anchor&HCENTER) == HCENTER){
    		x = x - width/2;
    	}
    	int height = bitmap.getHeight();
    	
    	if(((anchor&BOTTOM) == BOTTOM)){
    		y = y - height;
    	}else if(((anchor&VCENTER) == VCENTER)){
    		y = y - height/2;
    	}
    	canvas.drawBitmap(bitmap, translateX+x, translateY+y, paint);
	}
	
	public void copyArea(int x_src, int y_src, int width, int height, int x_dest, int y_dest, int anchor)
	{
	}
	
	/**
	 * The last lineTo brings the path back to the first vertex before the fill.
	 */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		x1 += translateX;
		y1 += translateY;
		x2 += translateX;
		y2 += translateY;
		x3 += translateX;
		y3 += translateY;

		paint.setStyle(Style.FILL);
		
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y1);
		
		canvas.drawPath(path, paint);
		
		paint.setStyle(Style.STROKE);
	}
	
	/**
	 * A scanlength of 0 falls back to width, meaning rows are packed one after another in rgbData
	 * starting at offset.
	 */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
	{
		x += translateX;
		y += translateY;
		
		scanlength = (scanlength == 0) ? width : scanlength;
		
		canvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, paint);
	}
	
	/**
	 * Returns the requested color unchanged, as if the display could show every color.
	 */
	public int getDisplayColor(int color)
	{
		return color;
	}
	
	/**
	 * alphaColor is split into its alpha byte and its RGB part: 0x80FF0000 gives alpha 0x80 and
	 * color 0xFF0000. setAlpha must come after setColor, because setColor would overwrite the
	 * alpha with 0. The color is restored at the end, and the style ends as STROKE.
	 */
	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int count,int alphaColor){
		int alpha = alphaColor & (~0xFFFFFF);
		int color = alphaColor & 0xFFFFFF;
		int savedColor = paint.getColor();
		paint.setColor(color);
		paint.setAlpha(alpha >>> 24);
		paint.setStyle(Style.FILL);
		Path path = new Path();
		path.moveTo(xPoints[xOffset] + translateX, yPoints[yOffset] + translateY);
		// Starts at 1 because point 0 was already used by moveTo. close() then joins the last
		// point back to the first.
		for(int i = 1;i < count; i++)
			path.lineTo(xPoints[xOffset + i] + translateX, yPoints[yOffset + i] + translateY);
		path.close();
		
		canvas.drawPath(path, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(savedColor);
	}
	
	/**
	 * Goes through setColor(int), so a zero alpha byte turns into opaque while 0x40000000 fills
	 * with quarter-opaque black. The previous color is put back afterwards.
	 */
	public void drawAlphaRect(int x,int y,int w,int h,int alphaColor){
		int savedColor = getColor();
		setColor(alphaColor);
		fillRect(x,y,w,h);
		setColor(savedColor);
		
	}
	
	/**
	 * Offsets in canvas pixels, starting at 0. They are added by most draw and clip methods, but
	 * not by drawRegion or drawRegion2.
	 */
	private int translateX;
	private int translateY;
}
