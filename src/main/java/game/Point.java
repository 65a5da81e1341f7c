package game;

/**
 * 功能说明：点的定义
 * 
 */

public class Point {

	
	/** x坐标 */
	
	public int x;

	
	/** y坐标 */
	
	public int y;
	
	public int getX(){
	
		return x;
	}
	
	public void SetX(int px){
	
		x = px;
	}
	
	public void SetY(int py){
	
		y = py;
	}
	
	public int getY(){
	
		return y;
	}

	
	/**
	 * 功能说明：点的定义(0,0)
	 * 
	 */
	
	public Point(){

		x = 0;
		y = 0;
	}

	
	/**
	 * 功能说明：点的定义(px,py)
	 * 
	 * @param px
	 * 
	 * @param py
	 */
	
	public Point(int px, int py){

		x = px;
		y = py;
	}

	
	/**
	 * 功能说明：重新赋值点
	 * 
	 * @param px
	 * 
	 * @param py
	 */
	
	public void Reset(int px, int py){

		x = px;
		y = py;
	}

	
	/**
	 * 功能说明：判断点是否在矩形里面
	 * 
	 * @param pRect
	 *            矩形
	 * @return boolean 在里面true,外面false
	 */
	
	public boolean IsInRect(Rect pRect){

		// Edges are excluded, so a point on the border is outside.
		return x > pRect.getX() && x < (pRect.getX() + pRect.getW()) && y > pRect.getY() && y < (pRect.getY() + pRect.getH());
	}

	
	/**
	 * 功能说明：判断两点是否在一个点
	 * 
	 * @param pPoint
	 *            点
	 * @return 在一个点true,外面false
	 */
	
	public boolean Equals(Point pPoint){

		return x == pPoint.getX() && y == pPoint.getY();
	}

	/**
	 * 功能说明：判断两点是否在一个点
	 * 
	 * @param px
	 * @param py
	 * @return 在一个点true,外面false
	 */
	
	public boolean Equals(int px, int py){

		return x == px && y == py;
	}
	
	/**
	 * 功能说明：计算两点之间距离的平方
	 * 
	 * @param newPoint
	 * @return 距离的平方
	 */
	
	public int DistanceNoSqrt(Point newPoint){
		
		// A null argument gives 0, the same result as two identical points. For example, (0,0) to
		// (3,4) gives 25.
		if(this != null && newPoint != null)
			return CTools.power(newPoint.x - this.x, 2) + CTools.power(newPoint.y - this.y, 2);
		
		return 0;
	}
	
}
