/*
 * Mutable integer point with a strict rectangle test and a squared distance that avoids a square
 * root.
 */
package android.pay.tools;

public class Point
{
	public int x;
	public int y;
	
	public int getX()
	{
		return x;
	}
	public void SetX(int px)
	{
		x = px;
	}
	public void SetY(int py)
	{
		y = py;
	}
	public int getY()
	{
		return y;
	}
	public Point()
	{
		this.x = 0;
		this.y = 0;
	}
	public Point(int px, int py)
	{
		this.x = px;
		this.y = py;
	}
	public void Reset(int px, int py)
	{
		this.x = px;
		this.y = py;
	}
	public boolean IsInRect(Rect pRect)
	{
		// Strict comparisons: a point on any edge counts as outside.
		return ((x > pRect.getX())&&(x < (pRect.getX() + pRect.getW()))&&(y > pRect.getY())&&(y < (pRect.getY() + pRect.getH())));
	}
	public boolean Equals(Point pPoint)
	{
		return (x == pPoint.getX())&&(y == pPoint.getY());
	}
	public boolean Equals(int px, int py)
	{
		return (x == px)&&(y == py);
	}
	public int DistanceNoSqrt(Point newPoint)
	{
	
		// Squared distance via power(d, 2): from (0,0) to (3,4) gives 9 + 16 = 25; a null newPoint
		// gives 0.
		if ( this == null || newPoint == null )
			return 0;
		else //现在距离
		return	PayTools.power((newPoint.x - x),2) + PayTools.power((newPoint.y - y),2);
	}
}
