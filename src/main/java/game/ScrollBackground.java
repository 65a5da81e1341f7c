/*
 * Keeps a static list of horizontally tiled background strips, sorted by their order value, and
 * draws the strips of one layer at a time. Each strip repeats one animation frame across a
 * 600-pixel span, shifted by offset_x and by the system shake offsets. Its type decides how it
 * scrolls: not at all, by a fixed speed on every paint, or by a fraction of how far the hero, the
 * camera or a listed object moved. Scrolling happens inside painting, so a strip only moves when
 * it is drawn.
 */
package game;

import java.util.Enumeration;
import java.util.Vector;

import renbera.lcdui.Graphics;

public class ScrollBackground {
	public static final byte LAYER_BACKGROUND = 0;
	public static final byte LAYER_MAP = 1;
	public static final byte LAYER_BUILD = 2;

	private static final byte TYPE_REST = 0;
	private static final byte TYPE_SPEED = 1;
	private static final byte TYPE_MODULUS = 2;

	private static Vector v_sbgs = new Vector();

	private short[] asc = new short[2];// action sequence controller
	private int anim_id, action_id, draw_x, draw_y, width, height, type, layer,
			offset_x, offset_y, tile_num, delta_x, vx, vy, order,follow_id;
	private int old_follow_x = -1;
	private int old_follow_y = -1;

	private ScrollBackground() {
	}

	/**
	 * Fields come from fixed slots of info. The loop inserts before the first strip with a
	 * strictly larger order, so the list stays ascending and equal orders keep their arrival
	 * order: with orders 1,3 present, a new 3 is appended after the old 3.
	 */
	public static void createNew(short[] info) {
		ScrollBackground sbg = new ScrollBackground();
		sbg.vx = info[18];
		sbg.width = info[19];
		sbg.height = info[20];
		sbg.draw_x = 0;
		sbg.draw_y = info[9];
		sbg.anim_id = info[6];
		sbg.action_id = info[7];
		sbg.type = info[16];
		sbg.layer = info[17];
		sbg.order = info[15];//唯一用于排序的字段 没有用到SPOT
		sbg.follow_id = info[21];
		boolean bOk = false;
		int index = 0;
		for (Enumeration e = v_sbgs.elements(); e.hasMoreElements();) {
			ScrollBackground s = (ScrollBackground) e.nextElement();
			if (sbg.order < s.order) {
				v_sbgs.insertElementAt(sbg, index);
				bOk = true;
				break;
			}
			index++;
		}
		if (!bOk) {
			v_sbgs.addElement(sbg);
		}
	}

	public static void removeAll() {
		v_sbgs.removeAllElements();
	}

	/**
	 * Strips are visited in ascending order, so lower order values are drawn first and end up
	 * underneath.
	 */
	public static void paint(Graphics g, int layer) {
		int id = 0;
		for (Enumeration e = v_sbgs.elements(); e.hasMoreElements();) {
			ScrollBackground sbg = (ScrollBackground) e.nextElement();
			if (sbg.layer == layer) {
				sbg.show(g);
			}
			id++;
		}
	}

	private void show(Graphics g) {
		if (anim_id < 0)
			return;
		Animation anim = CGame.animations[anim_id];

		// enough tiles to cover a 600 pixel wide strip
		int i = 600 / width;
		// Enough tiles to cover 600 pixels plus one spare, because offset_x can be as low as minus
		// one tile width: width 250 gives 2 full tiles with a remainder, so 4 tiles; width 200
		// divides evenly, so 4 tiles.
		tile_num = (600 % width > 0) ? (i + 2) : (i + 1);

		for (int i1 = 0; i1 < tile_num; i1++) {
			anim.drawFrameWithNoSuit(g, action_id, asc[0], draw_x + width * i1
					+ offset_x + CGame.sysSSXY[0], draw_y + offset_y + CGame.sysSSXY[1], false);
		}
		// The frame is advanced once after all tiles are drawn, so every tile shows the same frame
		// asc[0].
		anim.updateActionSquenceController((short) action_id, asc);

		boolean bFollowCamera = false;
		switch (type) {
		case TYPE_REST:
			return;
		case TYPE_SPEED:
			update(vx);
			return;
		case TYPE_MODULUS:
			XObject obj = null;
			if (follow_id == 0) {
				obj = CGame.curHero;
			}
			if (follow_id == 1) {
				bFollowCamera = true;
			} else if (follow_id > 1) {
				obj = CGame.objList[follow_id];
			}
			if (obj == null && !bFollowCamera) {
				return;
			}

			// The first sample only records the followed position, so the strip does not jump on
			// its first frame.
			if (old_follow_x < 0) {
				old_follow_x = bFollowCamera ? CGame.cameraTX :
						obj.baseInfo[XObject.INFO_OBJ_X];
				return;
			}

			int cameraTX = bFollowCamera ? CGame.cameraTX :
					obj.baseInfo[XObject.INFO_OBJ_X];
			// Movement of the followed x is gathered in delta_x and turned into whole pixels at a
			// rate of one pixel per vx, in the opposite direction. With vx 4 and delta_x 10, the
			// strip moves by -2 and 2 is kept; Java's truncating division and signed remainder
			// make negative movement work the same way.
			int dx = cameraTX - old_follow_x;
			old_follow_x = cameraTX;

			delta_x = delta_x + dx;
			if (Math.abs(delta_x) >= vx) {
				update(-delta_x / vx);
				delta_x = delta_x % vx;
			}
		}
	}

	/**
	 * Wraps offset_x so the tiles keep covering the screen. Moving right, a positive offset comes
	 * back by whole widths: width 100, offset 30 gives -70. Moving left, lx is the right edge of
	 * the last tile; width 200, 4 tiles, offset -250 gives lx 550, which becomes 750, so the
	 * offset becomes -50.
	 */
	private void update(int speed) {
		offset_x += speed;
		if (speed >= 0) {
			if (offset_x > 0) {
				offset_x = offset_x % width - width;
			}
		} else {
			int lx = offset_x + tile_num * width;
			if (lx < 600) {
				lx = 600 - (600 - lx) % width
						+ width;
				offset_x = lx - tile_num * width;
			}
		}
		
	}

}
