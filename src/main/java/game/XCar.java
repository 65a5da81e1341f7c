/*
 * Inert object: it cannot be hurt or grabbed, saves nothing, and sets no properties or actions.
 */
package game;

public class XCar extends XObject {

	public boolean canBeChucked() {
		return false;
	}

	public boolean canBeHurt() {
		return false;
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	public void initProperty() {
	}

	public void setAction() {
		
	}

}
