package game;

import java.io.DataInputStream;

import renbera.lcdui.Graphics;

/**
 * UI forms: numbered blocks (rectangle + action of the one UI animation) per form.
 * File "uidata/0.awData": short mlgCount; ContractionMLG[mlgCount]; Animation (Animation.read
 * layout); short formCount; per form: short blockCount; per block: short x, y, w, h, actionId.
 * Block ids are 1-based (block b is entry b-1).
 */
public class UIdata {

	/**
	 * One file holds every form; load() reads it once, and every other method relies on its
	 * result.
	 */
	private static final String FILE_NAME = "uidata/0.awData";

	public static ContractionMLG[] UIaniMlgs;

	private static Animation uiAnimation;

	// forms[form][block-1] = {x, y, w, h, actionId}
	private static short[][][] forms;
	// per block: its own sequence controller and whether a NOT_CYCLE play has ended
	private static short[][][] ascs;
	private static boolean[][] overs;

	public static void load() {
		try {
			DataInputStream dis = CGame.getFileStream(FILE_NAME);
			// Counts are signed shorts. A negative count makes the array allocation throw, and the
			// catch below only logs it.
			int count = dis.readShort();
			UIaniMlgs = new ContractionMLG[count];
			for (int i = 0; i < count; i++) {
				UIaniMlgs[i] = ContractionMLG.read(dis);
			}
			uiAnimation = Animation.read(dis);

			count = dis.readShort();
			forms = new short[count][][];
			ascs = new short[count][][];
			overs = new boolean[count][];
			for (int f = 0; f < count; f++) {
				int blockCount = dis.readShort();
				forms[f] = new short[blockCount][5];
				// Each controller starts at {0, 0}, the same state reSetAniPlay restores.
				ascs[f] = new short[blockCount][2];
				overs[f] = new boolean[blockCount];
				for (int b = 0; b < blockCount; b++) {
					for (int k = 0; k < 5; k++) {
						forms[f][b][k] = dis.readShort();
					}
				}
			}
			dis.close();
		} catch (Exception e) {
			// A failure before forms is assigned leaves it null, and then every block lookup
			// reports the block absent.
			e.printStackTrace();
		}
	}

	// The block record, or null when the form or block is absent.
	private static short[] block(int uiId, int blockId) {
		if (forms == null || uiId < 0 || uiId >= forms.length || blockId < 1
				|| blockId > forms[uiId].length) {
			return null;
		}
		return forms[uiId][blockId - 1];
	}

	/**
	 * Draws the block's action centred on its rectangle (callers always pass anchor 3,
	 * HCENTER|VCENTER). frame >= 0 draws that step without advancing; -1 draws the block's own
	 * step and advances it with playFlag (Animation.FLAG_ACTION_*).
	 */
	public static void drawBlock(Graphics g, int uiId, int blockId, int anchor, int frame,
			int playFlag) {
		short[] b = block(uiId, blockId);
		if (b == null) {
			return;
		}
		// Halving rounds down. For example, x = 100 and w = 41 centre at 100 + 20 = 120.
		draw(g, uiId, blockId, b[4], frame, playFlag, b[0] + (b[2] >> 1), b[1] + (b[3] >> 1));
	}

	public static void drawBlock(Graphics g, int uiId, int blockId, int anchor, int frame) {
		drawBlock(g, uiId, blockId, anchor, frame, Animation.FLAG_ACTION_CYCLE);
	}

	// Same as drawBlock (looping), but centred on (x, y) instead of the block rectangle.
	public static void drawBlock_pos(Graphics g, int uiId, int blockId, int anchor, int frame,
			int x, int y, boolean b) {
		short[] blk = block(uiId, blockId);
		if (blk == null) {
			return;
		}
		// This always loops. A frame >= 0 still draws that fixed step instead.
		draw(g, uiId, blockId, blk[4], frame, Animation.FLAG_ACTION_CYCLE, x, y);
	}

	private static void draw(Graphics g, int uiId, int blockId, int action, int frame,
			int playFlag, int x, int y) {
		if (frame >= 0) {
			uiAnimation.drawFrame_UI(g, action, frame, x, y, false);
			return;
		}
		// The play flags live on the shared Animation, so they are set again for every block.
		uiAnimation.clearAniPlayFlag(Animation.FLAG_ACTION_ALL);
		uiAnimation.setAniPlayFlag(playFlag);
		// Each block passes its own two-short controller, so blocks sharing an action keep
		// separate places in the sequence.
		uiAnimation.drawAction_UI(g, action, ascs[uiId][blockId - 1], x, y, false);
		if (uiAnimation.testAniPlayFlag(Animation.FLAG_ACTION_OVER)) {
			// The flag is set only here and cleared only by reSetAniPlay.
			overs[uiId][blockId - 1] = true;
		}
	}

	public static short[] getBlock(int uiId, int blockId) {
		short[] b = block(uiId, blockId);
		if (b == null) {
			// An absent block gives an all-zero rectangle rather than null, so callers need no
			// check.
			return new short[4];
		}
		// This is a fresh copy without actionId, so changing it never moves the block.
		return new short[] { b[0], b[1], b[2], b[3] };
	}

	public static void reSetAniPlay(int uiId, int blockId) {
		if (block(uiId, blockId) == null) {
			return;
		}
		ascs[uiId][blockId - 1][0] = 0;
		ascs[uiId][blockId - 1][1] = 0;
		overs[uiId][blockId - 1] = false;
	}

	public static boolean isBlockPlayOver(int uiId, int blockId) {
		return block(uiId, blockId) != null && overs[uiId][blockId - 1];
	}

	public static int getLastFrame(int uiId, int blockId) {
		short[] b = block(uiId, blockId);
		if (b == null) {
			return 0;
		}
		// This is the last step's index: 8 steps give 7.
		return uiAnimation.getSquenceCount(b[4]) - 1;
	}
}
