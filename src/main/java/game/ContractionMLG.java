package game;

import java.io.DataInputStream;
import java.io.IOException;

import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

/**
 * Sprite sheet ("MLG"): one image and a table of module rectangles inside it.
 * Record layout: short moduleCount M; short rect[4*M] (x, y, w, h of each module);
 * int pngLen N; byte png[N]. read() consumes exactly 2 + 8*M + 4 + N bytes.
 */
public class ContractionMLG {

	/**
	 * Editor flip code -> Graphics.drawRegion transform (J2ME TRANS_* numbering). Editor codes:
	 * 0 none, 1 rot90, 2 mirror-Y, 3 rot270, 4 mirror-X, 5 rot180, 6 mirror-X after rot90,
	 * 7 mirror-X after rot270; this matches the flipX remapping in Animation (0<->4, 2<->5,
	 * 1->6, 3->7).
	 */
	private static final int[] FLIP_TO_TRANSFORM = { 0, 5, 1, 6, 2, 3, 4, 7 };

	private short[] rects;
	private Image image;

	// Palette state of setMapping. This plain form has no palettes, so drawing ignores it.
	private ContractionMLG mappingBase;
	private int mappingPalette;

	public static ContractionMLG read(DataInputStream dis) throws IOException {
		ContractionMLG mlg = new ContractionMLG();
		// readShort is signed, so a count above 32767 in the file comes back negative and the
		// array allocation throws.
		int count = dis.readShort();
		// Each module takes four shorts, so module n starts at index 4n; 3 modules need 12 shorts.
		mlg.rects = new short[count << 2];
		for (int i = 0; i < mlg.rects.length; i++) {
			mlg.rects[i] = dis.readShort();
		}
		int len = dis.readInt();
		byte[] data = new byte[len];
		// readFully throws EOFException if the stream ends before len bytes, so a short record
		// never yields a partial image.
		dis.readFully(data);
		mlg.image = Image.createImage(data, 0, len);
		return mlg;
	}

	public void setMapping(ContractionMLG base, int paletteIndex) {
		mappingBase = base;
		mappingPalette = paletteIndex;
	}

	public int getModuleWidth(int offsetId) {
		return rects[(offsetId << 2) + 2];
	}

	public int getModuleHeight(int offsetId) {
		return rects[(offsetId << 2) + 3];
	}

	public void drawModule(Graphics g, int offsetId, int x, int y, int anchor, int flip) {
		int i = offsetId << 2;
		// The & 7 keeps the index inside the 8-entry table, so flip 9 draws like flip 1, as
		// transform 5.
		g.drawRegion(image, rects[i], rects[i + 1], rects[i + 2], rects[i + 3],
				FLIP_TO_TRANSFORM[flip & 7], x, y, anchor);
	}

	public void destroy() {
		if (image != null) {
			image.destroy();
			// Clearing the field makes a second destroy call do nothing.
			image = null;
		}
	}
}
