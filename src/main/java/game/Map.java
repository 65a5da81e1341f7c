/*
 * Loads one tile-map level from a packed data file and renders it. The map keeps four per-cell
 * layers: ground, build, physical data and bullet. Ground tiles are pre-drawn into a wrapping
 * off-screen buffer a little larger than the 600x360 view, and paint copies up to four pieces of
 * that buffer to the screen. It then draws the background layer images and queues build cells to
 * ObjectDrawer. The buffer, camera tile window and mapMLGs are static and shared, so loadMap
 * (which runs initMap and then initBuffer) must finish before paint.
 */
package game;

import java.io.DataInputStream;

import renbera.lcdui.Graphics;
import renbera.lcdui.Image;

public class Map
{
	/**
	 * Screen origin of the view; copyFromBackImage destinations in paint are measured from it.
	 */
	private static final int CAMERA_LEFT = 0;
	private static final int CAMERA_TOP = 0;
	/**
	 * Layer IDs that getLayerData and setLayer switch on; any other value reads as -1 and writes
	 * nothing.
	 */
	public static final byte MAP_LAYER_BUILD = 1;
	public static final byte MAP_LAYER_BULLET = 3;
	public static final byte MAP_LAYER_DATA = 2;
	public static final byte MAP_LAYER_GROUND = 0;
	/**
	 * Number of valid entries in objPositionList; clearBuildDrawPosInfo walks entries
	 * 0..objPositionIndex-1.
	 */
	public static byte objPositionIndex;
	public static byte[] objDrawShellIDListOffsets = new byte[301];
	public static short[] objDrawShellIDList = new short[1505];
	public static short[] objPositionList = new short[301];
	/**
	 * Indexed by the scene id 0..6 chosen in setMapDrawMode; an empty name makes loadMidLayImg
	 * drop the image instead of loading one.
	 */
	public static String[] Zhong_LAYER_IMG =
	{ "", "z_senlin", "z_cunzhuang", "z_shaqiu", "z_zhanchuan", "", "z_chenglou" };
	public static String[] Yuan_LAYER_IMG =
	{ "y_shachang", "y_senlin", "y_cunzhuang", "y_shaqiu", "y_zhanchuan",
			"y_chengqiang", "y_chenglou" };
	/**
	 * Graphics of buffer; every ground tile drawn by drawBuffer goes through it.
	 */
	private static Graphics bg;
	public static Image buffer;
	/**
	 * Zero means no buffer yet, which makes initBuffer create one.
	 */
	public static int bufferHeight, bufferWidth;
	private static int endCol, endRow;
	/**
	 * Camera pixel position of the last paint, and the negative sub-tile remainder used to place
	 * tiles drawn straight to the screen.
	 */
	private static int topLeftX, topLeftY, offsetX, offsetY;
	/**
	 * Set by initMap so the first paint after loading fills the whole buffer.
	 */
	private static boolean redraw;
	/**
	 * Inclusive tile window last drawn into the buffer; updateBuffer compares it with the new
	 * window to find the columns and rows that came into view.
	 */
	private static int m_prevX0, m_prevY0, m_prevX1, m_prevY1;
	private static int startRow, startCol;
	public static ContractionMLG[] mapMLGs;
	/**
	 * Bitset with one bit per MLG index, 64 per long, written by releaseAllMLG and read by
	 * loadMLG.
	 */
	private static long[] currentLoadFlag;
	/**
	 * Tiles needed to cover the view, rounded up, plus one extra for a partly visible edge tile.
	 */
	private static byte screenWidthByTile, screenHeightByTile;
	public static final byte OBJ_IN_BUILD_DATA_BASE = -2;
	private static int[] bulletInSky = new int[45];
	private static short bulletInSkyPointer = 0;
	private static short pMidLayer, pTopLayer;
	private static short[] midLayer = new short[300];
	private static short[] topLayer = new short[300];
	public static short zhongLayerX, yuanLayerX;
	public static short zhongLayerY, yuanLayerY;

	/**
	 * Bottom-anchor y of the far layer image for each scene id; the view's topLeftY is subtracted
	 * at draw time.
	 */
	public static short[] YUAN_LAYER_IMG_POS =
	{ 144, 112, 144, 160, 160, 64, 144 };
	public static short[] MID_LAYER_IMG_POS =
	{ 144, 126, 144, 96, 160, 64, 144 };
	public static int zhongLayerOffsetX = 0;
	public static int yuanLayerOffsetX = 0;

	private short height;
	private String name;
	private short width;
	private short[] mi_mlg, bi_mlg;
	private byte mi_mlgCount, bi_mlgCount;
	private short[][] mi_moduleID, bi_moduleID;
	/**
	 * Ground lookup tables hold two bytes per entry: mi_itemData maps a ground ID to (module,
	 * flip), and mi_moduleData maps a module to (MLG index, module offset). bi_moduleData does the
	 * same for build modules.
	 */
	private byte[] mi_moduleData, bi_moduleData;
	private byte[] mi_itemData;
	/**
	 * One record per build item, with four bytes per sprite: module, flip, deltaX, deltaY.
	 */
	private byte[][] bi_itemData;
	private byte cellWidth;
	private byte cellHeight;
	/**
	 * Each layer is row-major, widthByTile * heightByTile bytes, so the cell (col, row) is at row
	 * * widthByTile + col.
	 */
	private byte[] groundData, buildData, phyData, bulletData;
	private byte mapItemIndex, buildItemIndex;
	private short widthByTile;
	private short heightByTile;

	/**
	 * Draws ground tiles for the given tile window straight into g, skipping rows and columns
	 * outside the map. The position comes from the column offset within the window plus the
	 * sub-tile offset: with cellWidth 24 and topLeftX 50, startCol is 2 and offsetX is -2, so
	 * column 3 lands at x 22.
	 */
	private void drawGroundLevel(Graphics g, int startRow, int endRow,
			int startCol, int endCol)
	{
		int posIndex, rowPosIndex, groundID, module, tileTopX, tileTopY, moduleDataPos, MLGID, offsetID, flip;
		for (int i = startRow; i < endRow; i++)
		{
			if (i < 0)
				continue;
			if (i >= heightByTile)
				break;
			rowPosIndex = i * widthByTile;
			for (int j = startCol; j < endCol; j++)
			{
				if (j < 0)
					continue;
				if (j >= widthByTile)
					break;
				posIndex = rowPosIndex + j;
				// Masked so ground IDs run 0..255 rather than going negative above 127.
				groundID = groundData[posIndex] & 0xff;
				tileTopX = (j - startCol) * cellWidth + offsetX;
				tileTopY = (i - startRow) * cellHeight + offsetY;
				if (groundID == dGame.MAP_LAYER_GROUND_NONE_DATA)
					continue;
				// Two-step lookup: ground ID to (module, flip), then module to (MLG, offset within
				// that MLG).
				module = mi_itemData[groundID << 1] & 0xff;
				flip = mi_itemData[(groundID << 1) + 1] & 0xff;
				moduleDataPos = module << 1;
				MLGID = mi_moduleData[moduleDataPos++] & 0xff;
				offsetID = mi_moduleData[moduleDataPos] & 0xff;
				mapMLGs[MLGID].drawModule(g, offsetID, tileTopX, tileTopY,
						Graphics.LEFT | Graphics.TOP, flip);
			}
		}
	}

	/**
	 * Queues the build items in the view window widened by 4 cells on each side, then draws them
	 * and the objects through ObjectDrawer. The widened window is written back into the static
	 * startRow/endRow/startCol/endCol, so paint must recompute them before every call.
	 */
	private void drawBuildLevel(Graphics g)
	{
		int posIndex;
		int buildID = -1;
		bulletInSkyPointer = 0;
		pMidLayer=0;
		pTopLayer=0;
		int tempStartRow = startRow;
		int tempStartCol = startCol;
		startRow = startRow - 4;
		endRow += 4;
		startCol = startCol - 4;
		endCol += 4;
		for (int i = startRow; i < endRow; i++)
		{
			if (i < 0)
				continue;
			if (i >= heightByTile)
				break;
			int rowPosIndex = i * widthByTile;
			for (int j = startCol; j < endCol; j++)
			{
				if (j < 0)
					continue;
				if (j >= widthByTile)
					break;
				posIndex = rowPosIndex + j;
				// buildData is signed, so stored values above 127 read back negative and are
				// skipped below.
				buildID = buildData[posIndex];
				if (buildID != dGame.MAP_LAYER_BUILD_NONE_DATA)
				{
					if (buildID <= -1)
						continue;
					// World pixel coordinates of the cell, not screen coordinates; the cell size
					// is taken from CGame.curMap.
					int x1 = j * CGame.curMap.getCellWidth();
					int y1 = i * CGame.curMap.getCellHeight();
					ObjectDrawer.insertDrawObject((short) buildID,
							ObjectDrawer.NODE_TYPE_BUILD, (short) x1, (short) y1,
							(short) 0);
				}
			}
		}
		// Builds are drawn before objects, so objects appear over them.
		ObjectDrawer.drawBuild(g);
		ObjectDrawer.drawObject(g);
	}

	private void drawObj(Graphics g)
	{
		XObject o;
		for (int i = 0; i < CGame.vObjDrawPos.size(); i++)
		{
			o = (XObject) CGame.vObjDrawPos.elementAt(i);
			int sx = o.baseInfo[XObject.INFO_OBJ_X] - CGame.cameraTX;
			int sy = o.baseInfo[XObject.INFO_OBJ_Y] - CGame.cameraTY;
			o.paint(g, sx, sy);
		}
	}

	/**
	 * Draws build item bID with its anchor at (x, y). The record length divided by 4 gives the
	 * sprite count, so a 12-byte record draws three modules. deltaX and deltaY are signed pixel
	 * offsets from the anchor, and each module resolves through bi_moduleData to an MLG and an
	 * offset within it.
	 */
	public void drawBuild(Graphics g, int x, int y, int bID)
	{
		int moduleCount, moduleDataPos, MLGID, offsetID, flip, moduleID, deltaX, deltaY;
		moduleCount = bi_itemData[bID].length >> 2;
		for (int i = 0; i < moduleCount; i++)
		{
			moduleDataPos = i << 2;
			moduleID = bi_itemData[bID][moduleDataPos++] & 0xff;
			flip = bi_itemData[bID][moduleDataPos++];
			deltaX = bi_itemData[bID][moduleDataPos++];
			deltaY = bi_itemData[bID][moduleDataPos];
			moduleDataPos = moduleID << 1;
			MLGID = bi_moduleData[moduleDataPos++] & 0xff;
			offsetID = bi_moduleData[moduleDataPos] & 0xff;
			mapMLGs[MLGID].drawModule(g, offsetID, x + deltaX, y + deltaY,
					Graphics.LEFT | Graphics.TOP, flip);
		}
	}

	/**
	 * Seeks through the packed file in this order: the file offset table, the level table and the
	 * chosen level's header and layers. Then come the map-item sets, the build-item sets and the
	 * MLG section, and only the MLGs that the chosen item sets use are parsed. Each skip relies on
	 * the offset tables matching the bytes actually read. Any exception is printed and null is
	 * returned. mapMLGs must already hold CGame.mapMLGCount slots.
	 */
	public static Map loadMap(int newLevel)
	{
		int i, j, fileCount, levelCount, mapItemCount, mapItemModuleCount, mapItemItemCount;
		int buildItemCount, buildItemModuleCount, buildItemItemCount, k, mc, spriteCount;
		DataInputStream dis;
		Map map = null;
		try
		{
			// Marks which MLG indices the chosen item sets reference; with mapMLGCount 130 this is
			// 3 longs, and index 70 sets bit 6 of word 1.
			long[] mapMlgFlag = new long[CGame.mapMLGCount / 64 + 1];
			dis = CGame.getFileStream("uidata/7.awData");
			fileCount = dis.readByte();
			int[] fileOffset = new int[fileCount + 1];
			for (i = 0; i < fileOffset.length; i++)
			{
				fileOffset[i] = dis.readInt();
			}
			levelCount = dis.readByte();
			int[] levelOffset = new int[levelCount + 1];
			for (i = 0; i < levelOffset.length; i++)
			{
				levelOffset[i] = dis.readInt();
			}
			// Level offsets are relative to the end of the level table, so this lands on the start
			// of level newLevel.
			dis.skipBytes(levelOffset[newLevel]);
			map = new Map();
			map.widthByTile = dis.readShort();
			map.heightByTile = dis.readShort();
			map.cellWidth = dis.readByte();
			map.cellHeight = dis.readByte();
			map.width = (short) (map.widthByTile * map.cellWidth);
			map.height = (short) (map.heightByTile * map.cellHeight);
			map.mapItemIndex = dis.readByte();
			map.buildItemIndex = dis.readByte();
			map.groundData = new byte[map.widthByTile * map.heightByTile];
			dis.readFully(map.groundData);
			map.buildData = new byte[map.widthByTile * map.heightByTile];
			dis.readFully(map.buildData);
			map.phyData = new byte[map.widthByTile * map.heightByTile];
			dis.readFully(map.phyData);
			// Not stored in the file; it starts with every cell zero.
			map.bulletData = new byte[map.phyData.length];
			// Moves from the end of this level to the end of the last level, which is where the
			// map-item section begins.
			dis.skipBytes(levelOffset[levelCount] - levelOffset[newLevel + 1]);
			// The item and module counts are read unsigned; only the build-item section count and
			// the sprite counts are signed bytes.
			mapItemCount = dis.readByte() & 0xff;
			int[] mapItemOffset = new int[mapItemCount + 1];
			for (i = 0; i < mapItemOffset.length; i++)
			{
				mapItemOffset[i] = dis.readInt();
			}
			// The same relative-offset pattern as the levels: skip to set mapItemIndex, read it,
			// then skip past the remaining sets.
			dis.skipBytes(mapItemOffset[map.mapItemIndex]);
			map.mi_mlgCount = dis.readByte();
			map.mi_mlg = new short[map.mi_mlgCount];
			map.mi_moduleID = new short[map.mi_mlgCount][];
			for (j = 0; j < map.mi_mlgCount; j++)
			{
				map.mi_mlg[j] = dis.readShort();
				mapMlgFlag[map.mi_mlg[j] / 64] |= (1L << (map.mi_mlg[j] % 64));
			}
			for (j = 0; j < map.mi_mlgCount; j++)
			{
				mc = dis.readShort();
				map.mi_moduleID[j] = new short[mc];
				for (k = 0; k < mc; k++)
				{
					map.mi_moduleID[j][k] = dis.readShort();
				}
			}
			mapItemModuleCount = dis.readByte() & 0xff;
			map.mi_moduleData = new byte[mapItemModuleCount << 1];
			dis.readFully(map.mi_moduleData);
			mapItemItemCount = dis.readByte() & 0xff;
			map.mi_itemData = new byte[mapItemItemCount << 1];
			dis.readFully(map.mi_itemData);
			dis
					.skipBytes(mapItemOffset[mapItemCount]
							- mapItemOffset[map.mapItemIndex + 1]);
			buildItemCount = dis.readByte();
			int[] buildItemOffset = new int[buildItemCount + 1];
			for (i = 0; i < buildItemOffset.length; i++)
			{
				buildItemOffset[i] = dis.readInt();
			}
			dis.skipBytes(buildItemOffset[map.buildItemIndex]);
			map.bi_mlgCount = dis.readByte();
			map.bi_mlg = new short[map.bi_mlgCount];
			map.bi_moduleID = new short[map.bi_mlgCount][];
			for (j = 0; j < map.bi_mlgCount; j++)
			{
				map.bi_mlg[j] = dis.readShort();
				mapMlgFlag[map.bi_mlg[j] / 64] |= (1L << (map.bi_mlg[j] % 64));
			}
			for (j = 0; j < map.bi_mlgCount; j++)
			{
				mc = dis.readShort();
				map.bi_moduleID[j] = new short[mc];
				for (k = 0; k < mc; k++)
				{
					map.bi_moduleID[j][k] = dis.readShort();
				}
			}
			buildItemModuleCount = dis.readByte() & 0xff;
			map.bi_moduleData = new byte[buildItemModuleCount << 1];
			dis.readFully(map.bi_moduleData);
			buildItemItemCount = dis.readByte() & 0xff;
			map.bi_itemData = new byte[buildItemItemCount][];
			for (j = 0; j < buildItemItemCount; j++)
			{
				// Signed count; each sprite takes 4 bytes.
				spriteCount = dis.readByte();
				map.bi_itemData[j] = new byte[spriteCount << 2];
				dis.readFully(map.bi_itemData[j]);
			}
			dis.skipBytes(buildItemOffset[buildItemCount]
					- buildItemOffset[map.buildItemIndex + 1]);
			// The MLG section is a table of mapMLGCount+1 offsets followed by the groups in index
			// order. ContractionMLG.read must consume exactly one group's bytes, because each skip
			// assumes the stream sits at the next group.
			int[] mlgOffset = new int[CGame.mapMLGCount + 1];
			for (i = 0; i < mlgOffset.length; i++)
			{
				mlgOffset[i] = dis.readInt();
			}
			for (i = 0; i < CGame.mapMLGCount; i++)
			{
				if ((mapMlgFlag[i / 64] & (1L << (i % 64))) != 0)
				{
					// Overwrites the slot; slots for groups this map does not use keep whatever
					// they held before.
					mapMLGs[i] = ContractionMLG.read(dis);
				}
				else
				{
					dis.skipBytes(mlgOffset[i + 1] - mlgOffset[i]);
				}
			}
			dis.close();
			// Runs after the stream is closed, sizing the screen tile counts and the shared buffer
			// for this map's cell size.
			map.initMap();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return map;
	}

	/**
	 * Destroys and nulls every loaded MLG and records its index in a fresh currentLoadFlag, so
	 * loadMLG can read back the same set. A second call in a row finds only nulls and leaves the
	 * flags empty.
	 */
	public static final void releaseAllMLG()
	{
		currentLoadFlag = new long[CGame.mapMLGCount / 64 + 1];
		for (int i = 0; i < CGame.mapMLGCount; i++)
		{
			if (mapMLGs[i] != null)
			{
				mapMLGs[i].destroy();
				mapMLGs[i] = null;
				currentLoadFlag[i / 64] |= (1L << (i % 64));
			}
		}
	}

	/**
	 * Re-reads each MLG flagged in currentLoadFlag, treating fileOffset[3], relative to the end of
	 * the file table, as the start of the MLG section. releaseAllMLG must have run first to fill
	 * currentLoadFlag. Errors are printed and swallowed.
	 */
	public static final void loadMLG()
	{
		DataInputStream dis = null;
		try
		{
			dis = CGame.getFileStream("uidata/7.awData");
			int fileCount;
			fileCount = dis.readByte();
			int[] fileOffset = new int[fileCount + 1];
			for (int i = 0; i < fileOffset.length; i++)
			{
				fileOffset[i] = dis.readInt();
			}
			dis.skipBytes(fileOffset[3]);
			int[] mlgOffset = new int[CGame.mapMLGCount + 1];
			for (int i = 0; i < mlgOffset.length; i++)
			{
				mlgOffset[i] = dis.readInt();
			}
			for (int i = 0; i < CGame.mapMLGCount; i++)
			{
				if ((currentLoadFlag[i / 64] & (1L << (i % 64))) != 0)
				{
					mapMLGs[i] = ContractionMLG.read(dis);
				}
				else
				{
					dis.skipBytes(mlgOffset[i + 1] - mlgOffset[i]);
				}
			}
			dis.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Worked example: cellWidth 24 gives 600/24 = 25 with no remainder, plus one, so 26 columns.
	 * cellWidth 32 gives 18 with a remainder, so 19, then 20. The results are stored in bytes.
	 */
	private void initMap()
	{
		screenWidthByTile = (byte) (600 / cellWidth);
		screenHeightByTile = (byte) (360 / cellHeight);
		if (600 % cellWidth != 0)
		{
			screenWidthByTile++;
		}
		if (360 % cellHeight != 0)
		{
			screenHeightByTile++;
		}
		screenWidthByTile++;
		screenHeightByTile++;
		redraw = true;
		initBuffer();
	}

	public int getLayerData(byte layerID, int x, int y)
	{
		// Pixel to cell index. Java division truncates toward zero, so x in (-cellWidth, 0) maps
		// to column 0. The index is not bounds-checked, so a position outside the map throws.
		int pos = (y / cellHeight) * widthByTile + x / cellWidth;
		return getLayerData(layerID, pos);
	}

	public int getLayerDataByGrid(byte layerID, int gx, int gy)
	{
		int pos = widthByTile * gy + gx;
		return getLayerData(layerID, pos);
	}

	/**
	 * Ground values are unsigned (0..255); the other layers return signed bytes. An unknown
	 * layerID returns -1.
	 */
	public int getLayerData(byte layerID, int pos)
	{
		int i = -1;
		switch (layerID)
		{
		case MAP_LAYER_GROUND:
			i = groundData[pos] & 0xff;
			break;
		case MAP_LAYER_BUILD:
			i = buildData[pos];
			break;
		case MAP_LAYER_DATA:
			i = phyData[pos];
			break;
		case MAP_LAYER_BULLET:
			i = bulletData[pos];
			break;
		}
		return i;
	}

	/**
	 * Returns the cell index written, cast to short, so callers can record it.
	 */
	public short setLayerData(byte layerID, int x, int y, byte value)
	{
		int pos = (y / cellHeight) * widthByTile + x / cellWidth;
		setLayer(layerID, value, pos);
		return (short) pos;
	}

	public short setLayerDataByGrid(byte layerID, int gx, int gy, byte value)
	{
		int pos = widthByTile * gy + gx;
		setLayer(layerID, value, pos);
		return (short) pos;
	}

	public short setLayerData(byte layerID, short pos, byte value)
	{
		setLayer(layerID, value, pos);
		return pos;
	}

	private void setLayer(byte layerID, byte value, int pos)
	{
		switch (layerID)
		{
		case MAP_LAYER_GROUND:
			groundData[pos] = value;
			break;
		case MAP_LAYER_BUILD:
			buildData[pos] = value;
			break;
		case MAP_LAYER_DATA:
			phyData[pos] = value;
			break;
		case MAP_LAYER_BULLET:
			bulletData[pos] = value;
			break;
		}
	}

	/**
	 * Anything outside the layer arrays counts as a collision; inside, only MAP_PHY_CANT_MOVE_ON
	 * blocks.
	 */
	public boolean isCollision(int x, int y)
	{
		boolean collision = true;
		int index = (y / cellHeight) * widthByTile + x / cellWidth;
		if (index >= 0 && index < groundData.length)
		{
			int phy = phyData[index];
			if (phy != dGame.MAP_PHY_CANT_MOVE_ON)
			{
				collision = false;
			}
		}
		return collision;
	}

	/**
	 * Takes tile coordinates, not pixels. Out-of-range cells block the camera; inside, only
	 * MAP_PHY_CAMERA_LOCK does.
	 */
	public boolean isCameraCollision(int tx, int ty)
	{
		int index = widthByTile * ty + tx;
		if (index < 0 || index >= groundData.length)
			return true;
		int phy = phyData[index];
		boolean collision = false;
		if (phy == dGame.MAP_PHY_CAMERA_LOCK)
		{
			collision = true;
		}
		return collision;
	}

	/**
	 * Drops only this map's layer and item arrays; the static buffer and mapMLGs are left in
	 * place.
	 */
	public void destroy()
	{
		groundData = null;
		buildData = null;
		phyData = null;
		bulletData = null;
		mi_mlg = null;
		mi_moduleID = null;
		mi_moduleData = null;
		mi_itemData = null;
		bi_mlg = null;
		bi_moduleID = null;
		bi_moduleData = null;
		bi_itemData = null;
	}

	/**
	 * Derives the tile window and the position of the view inside the wrapping buffer, then copies
	 * one, two or four pieces depending on whether the view wraps. With bufferWidth 624 and
	 * topLeftX 100, modX0 is 100 and modX1 is 76. The view wraps, so buffer x 100..623 goes to
	 * screen 0 and buffer x 0..75 goes to screen 524.
	 */
	public void paint(Graphics g, int topLeftX, int topLeftY)
	{
		Map.topLeftX = topLeftX;
		Map.topLeftY = topLeftY;
		startRow = topLeftY / cellHeight;
		startCol = topLeftX / cellWidth;
		endRow = startRow + screenHeightByTile;
		endCol = startCol + screenWidthByTile;
		offsetY = -(topLeftY % cellHeight);
		offsetX = -(topLeftX % cellWidth);
		int modX0 = topLeftX % bufferWidth;
		int modY0 = topLeftY % bufferHeight;
		int modX1 = (topLeftX + 600) % bufferWidth;
		int modY1 = (topLeftY + 360) % bufferHeight;
		// Only when redraw is set does paint refresh the buffer itself; redraw is then cleared.
		if (redraw)
		{
			updateBuffer(topLeftX, topLeftY, redraw);
			redraw = !redraw;
		}
		if (modX1 > modX0)
		{
			if (modY1 > modY0)
			{
				copyFromBackImage(g, modX0, modY0, 600,
						360, CAMERA_LEFT, CAMERA_TOP);
			}
			else
			{
				copyFromBackImage(g, modX0, modY0, 600,
						360 - modY1, CAMERA_LEFT, CAMERA_TOP);
				copyFromBackImage(g, modX0, CAMERA_TOP, 600,
						modY1, CAMERA_LEFT, CAMERA_TOP + 360
								- modY1);
			}
		}
		else
		{
			if (modY1 > modY0)
			{
				copyFromBackImage(g, modX0, modY0, 600 - modX1,
						360, CAMERA_LEFT, CAMERA_TOP);
				copyFromBackImage(g, 0, modY0, modX1, 360,
						CAMERA_LEFT + 600 - modX1, CAMERA_TOP);
			}
			else
			{
				copyFromBackImage(g, modX0, modY0, 600 - modX1,
						360 - modY1, CAMERA_LEFT, CAMERA_TOP);
				copyFromBackImage(g, modX0, 0, 600 - modX1, modY1,
						CAMERA_LEFT,
						CAMERA_TOP + (360 - modY1));
				copyFromBackImage(g, 0, modY0, modX1,
						360 - modY1, CAMERA_LEFT
								+ (600 - modX1), CAMERA_TOP);
				copyFromBackImage(g, 0, 0, modX1, modY1, CAMERA_LEFT
						+ (600 - modX1), CAMERA_TOP
						+ (360 - modY1));
			}
		}
		// Layer order: buffered ground, then background images, then the optional full-screen
		// fills, then builds and objects. The red and white fills show only on even gameStateTimer
		// frames, so they flash; the black fill covers every frame.
		drawMidLayer(g);
		if (XObject.BLACK_OPEN)
		{
			CGame.setColor(0);
			g.setClip(0, 0, 600, 360);
			g.fillRect(0, 0, 600, 360);
		}
		if (XObject.RED_OPEN
				&& (CGame.gameStateTimer % 2 == 0))
		{
			CGame.setColor(0xff0000);
			g.setClip(0, 0, 600, 360);
			g.fillRect(0, 0, 600, 360);
		}
		if (XObject.WHITE_OPEN
				&& (CGame.gameStateTimer % 2 == 0))
		{
			CGame.setColor(0xffffff);
			g.setClip(0, 0, 600, 360);
			g.fillRect(0, 0, 600, 360);
		}
		drawBuildLevel(g);
	}

	/**
	 * The buffer holds a whole number of tiles with at least one spare tile column and row. For
	 * example, cellHeight 24 divides 360, so bh = 408; cellHeight 32 gives (11 + 2) * 32 = 416.
	 * When the size is unchanged the old image and its contents are kept.
	 */
	private void initBuffer()
	{
		int bw, bh;
		if (600 % cellWidth == 0)
		{
			bw = 600 + cellWidth;
		}
		else
		{
			bw = (600 / cellWidth + 2) * cellWidth;
		}
		if (360 % cellHeight == 0)
		{
			bh = 360 + cellHeight * 2;
		}
		else
		{
			bh = (360 / cellHeight + 2) * cellHeight;
		}
		// The image is rebuilt when either size differs from the current buffer. destroyBuffer
		// zeroes them, which forces a rebuild on the next map.
		if (bw != bufferWidth || bh != bufferHeight)
		{
			bufferWidth = bw;
			bufferHeight = bh;
			buffer = Image.createImage(bufferWidth, bufferHeight);
			bg = buffer.getGraphics();
			CGame.setColor(0);
			bg.fillRect(0, 0, bufferWidth, bufferHeight);
		}
	}

	/**
	 * Fills the buffer black without changing its size.
	 */
	public void clearBuffer()
	{
		bg = buffer.getGraphics();
		CGame.setColor(0);
		bg.fillRect(0, 0, bufferWidth, bufferHeight);
	}

	/**
	 * Zeroing the sizes makes the next initBuffer create a new image.
	 */
	public void destroyBuffer()
	{
		bufferHeight = 0;
		bufferWidth = 0;
		bg = null;
		buffer = null;
	}

	/**
	 * Computes the inclusive tile window for the camera: (600 + cellWidth - 1) / cellWidth is 600
	 * / cellWidth rounded up. With cellWidth 24 and cameraX 100, the columns run 4..29, which is
	 * 26 tiles or 624 pixels, one full buffer width.
	 */
	public void updateBuffer(int cameraX, int cameraY, boolean bRedraw)
	{
		int alignedX0 = cameraX / cellWidth;
		int alignedX1 = alignedX0 + (cellWidth + 600 - 1) / cellWidth;
		int alignedY0 = cameraY / cellHeight;
		int alignedY1 = 360 / cellHeight + alignedY0 + 1;
		if (bRedraw)
		{
			drawBuffer(alignedX0, alignedY0, alignedX1, alignedY1);
			m_prevX0 = alignedX0;
			m_prevY0 = alignedY0;
			m_prevX1 = alignedX1;
			m_prevY1 = alignedY1;
		}
		// only the tile columns / rows that scrolled into view are redrawn
		int start, end;
		// When the window moves right, columns prevX1+1..X1 are drawn, otherwise X0..prevX0-1.
		// Moving from columns 4..29 to 5..30 draws only column 30, at buffer x 720 % 624 = 96, the
		// slot column 4 held.
		if (m_prevX0 != alignedX0 || m_prevX1 != alignedX1)
		{
			if (m_prevX0 < alignedX0)
			{
				start = m_prevX1 + 1;
				end = alignedX1;
			}
			else
			{
				start = alignedX0;
				end = m_prevX0 - 1;
			}
			drawBuffer(start, alignedY0, end, alignedY1);
			m_prevX0 = alignedX0;
			m_prevX1 = alignedX1;
		}
		if (m_prevY0 != alignedY0 || m_prevY1 != alignedY1)
		{
			if (m_prevY0 < alignedY0)
			{
				start = m_prevY1 + 1;
				end = alignedY1;
			}
			else
			{
				start = alignedY0;
				end = m_prevY0 - 1;
			}
			drawBuffer(alignedX0, start, alignedX1, end);
			m_prevY0 = alignedY0;
			m_prevY1 = alignedY1;
		}
	}

	/**
	 * Ranges are inclusive and clamped to the map, and a range whose start passes its end draws
	 * nothing. A tile at world pixel p lands at p modulo the buffer size. Cells with no ground
	 * data leave the old buffer pixels in place.
	 */
	private void drawBuffer(int tileX0, int tileY0, int tileX1, int tileY1)
	{
		if (tileX0 < 0)
			tileX0 = 0;
		if (tileY0 < 0)
			tileY0 = 0;
		if (tileX1 >= widthByTile)
			tileX1 = widthByTile - 1;
		if (tileY1 >= heightByTile)
			tileY1 = heightByTile - 1;
		int posY = (cellHeight * tileY0) % bufferHeight;
		int posX, groundID, moduleID, flip, pairPos1, MLGID, offsetID;
		for (int j = tileY0; j <= tileY1; j++)
		{
			posX = (cellWidth * tileX0) % bufferWidth;
			for (int i = tileX0; i <= tileX1; i++)
			{
				groundID = groundData[widthByTile * j + i] & 0xff;
				if (groundID != dGame.MAP_LAYER_GROUND_NONE_DATA)
				{
					moduleID = mi_itemData[groundID << 1] & 0xff;
					flip = mi_itemData[(groundID << 1) + 1] & 0xff;
					pairPos1 = moduleID << 1;
					MLGID = mi_moduleData[pairPos1++] & 0xff;
					offsetID = mi_moduleData[pairPos1] & 0xff;
					mapMLGs[MLGID].drawModule(bg, offsetID, posX, posY,
							Graphics.LEFT | Graphics.TOP, flip);
				}
				posX += cellWidth;
				if (posX >= bufferWidth)
				{
					posX -= bufferWidth;
				}
			}
			posY += cellHeight;
			if (posY >= bufferHeight)
				posY -= bufferHeight;
		}
	}

	/**
	 * Clips to the destination rectangle and draws the whole buffer shifted so buffer point (modX,
	 * modY) lands at (screenX, screenY), then restores the full-view clip.
	 */
	private void copyFromBackImage(Graphics g, int modX, int modY, int w,
			int h, int screenX, int screenY)
	{
		g.setClip(screenX, screenY, w, h);
		g.drawImage(buffer, screenX - modX, screenY - modY, Graphics.LEFT
				| Graphics.TOP);
		g.setClip(0, 0, 600, 360);
	}

	public int getMapWidth()
	{
		return width;
	}

	public int getMapHeight()
	{
		return height;
	}

	public int getCellWidth()
	{
		return cellWidth;
	}

	public int getCellHeight()
	{
		return cellHeight;
	}

	/**
	 * Writes 0 into the data layer at each recorded cell, from the last entry back to the first;
	 * objPositionIndex itself is not reset.
	 */
	public void clearBuildDrawPosInfo()
	{
		int i = objPositionIndex;
		while (--i >= 0)
		{
			setLayerData(MAP_LAYER_DATA, objPositionList[i], (byte) 0);
		}
	}
	
	public static Image  zhongLayerImg,yuanLayerImg;
	
	/**
	 * The first set scene flag among 4, 8, 16, 32, 64, 128 and 256 picks id 0..6; with none set,
	 * id 6 is used. The id selects the layer images and their anchor heights.
	 */
	public static void setMapDrawMode(int levelId)
	{
		int id = 0;

		if (CGame.testSceneFlag(4))
		{
			id = 0;
			loadMidLayImg(0);
		}
		else if(CGame.testSceneFlag(8))
		{
			id = 1;
		    loadMidLayImg(1);
		}
		else if(CGame.testSceneFlag(16))
		{
			id = 2;
		    loadMidLayImg(2);
		}
		else if(CGame.testSceneFlag(32))
		{
			id = 3;
		    loadMidLayImg(3);
		}
		else if(CGame.testSceneFlag(64))
		{
			id = 4;
		    loadMidLayImg(4);
		}
		else if(CGame.testSceneFlag(128))
		{
			id = 5;
		    loadMidLayImg(5);
		}
		else if(CGame.testSceneFlag(256))
		{
		 	id = 6;
		    loadMidLayImg(6);
		}
		else      
		{
		 	id = 6;
		    loadMidLayImg(6);
		}
		
		zhongLayerY = MID_LAYER_IMG_POS[id];
		yuanLayerY = YUAN_LAYER_IMG_POS[id];
	}
	
    /**
     * An empty name clears the image; otherwise it is loaded from layerbg/.
     */
    private static void loadMidLayImg(int mapId)
    {
    	if ("".equals(Zhong_LAYER_IMG[mapId]))
    	{
    		if(zhongLayerImg != null) zhongLayerImg = null;
		}else{
			zhongLayerImg =  Tools.loadImage("layerbg/" + Zhong_LAYER_IMG[mapId], true);
		}
    	
    	if ("".equals(Yuan_LAYER_IMG[mapId]))
    	{
    		if(yuanLayerImg != null) yuanLayerImg = null;
		}else{
			yuanLayerImg =  Tools.loadImage("layerbg/" + Yuan_LAYER_IMG[mapId], true);
		}
    }
    
    public static void clearMidLayerImg()
    {
    	if(zhongLayerImg != null) zhongLayerImg = null;
    	if(yuanLayerImg != null) yuanLayerImg = null; 
    }

	/**
	 * Each layer image is drawn twice with a bottom-left anchor, the second copy one image width
	 * away on the side opposite the offset's sign, so the two copies abut. With width 300, layerX
	 * 0 and offset 50, the copies start at x 50 and x -250. Vertical placement follows topLeftY
	 * from the last paint.
	 */
	public static void drawMidLayer(Graphics g)
	{
		g.setClip(0, 0, 600, 360);
		
		int offset = topLeftY;
		if(CGame.testSceneFlagYuan() && yuanLayerImg != null)
		{
			g.drawImage(yuanLayerImg, yuanLayerX + yuanLayerOffsetX, yuanLayerY - offset, Graphics.LEFT | Graphics.BOTTOM);
			
			int i = yuanLayerOffsetX < 0 ? -1 : 1;
			g.drawImage(yuanLayerImg, yuanLayerX + yuanLayerOffsetX - i * yuanLayerImg.getWidth(), yuanLayerY - offset, Graphics.LEFT | Graphics.BOTTOM);
		}
		if(CGame.testSceneFlagZhong() && zhongLayerImg != null)
		{
			g.drawImage(zhongLayerImg, zhongLayerX + zhongLayerOffsetX, zhongLayerY - offset, Graphics.LEFT | Graphics.BOTTOM);
			int i = zhongLayerOffsetX < 0 ? -1 : 1;
			g.drawImage(zhongLayerImg, zhongLayerX + zhongLayerOffsetX - i * zhongLayerImg.getWidth(), zhongLayerY - offset, Graphics.LEFT | Graphics.BOTTOM);
		}
	}	
}
