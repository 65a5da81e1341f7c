/*
 * Contract for an in-game purchase overlay: start a pay by type id, read or reset its result, and
 * drive the overlay from the game's logic, touch and paint calls.
 */
package android.pay;

import renbera.lcdui.Graphics;

public interface PayManager {
	
	public static final byte PR_NULL = 0;
	 public static final byte PR_COMPLTE = 1;
	 public static final byte PR_FAILED = 2;

	 public void pay(byte payType);

	 public byte getPayID();

	 public byte getPayResult();

	 public void resetPayResult();

	 public void setShowNote(String mes);

	 public boolean doLogic();

	 public boolean doTouchLogic(int x, int y);

	 public void paint(Graphics g);

	 public void platformRequest();

}
