/*
 * Keeps a depth-sorted draw list of objects, bullets and buildings in fixed arrays and paints it
 * in order. Rows of objDrawTable are list nodes linked by previous (NODE_HEAD) and next (NODE_END)
 * indices; rows are handed out in order from p_objDrawTable_free and released only all together by
 * clearObjDrawTable. insertDrawObject walks from the head and links the new node before the first
 * node that countObjDrawOrder says it precedes, or else at the tail. drawObject and drawBuild then
 * walk the same list from the head, each painting only its own node types, so within a pass later
 * nodes cover earlier ones.
 */
package game;

import renbera.lcdui.Graphics;

/**
 * 功能说明：按层次和y坐标排序绘制物件、子弹和建筑
 *
 */
public class ObjectDrawer {

    public static final int LAYER_SKY = -1;

    /**
     * Capacity of the draw list; once 321 rows are used, inserts return false until the list is
     * cleared.
     */
    public static final int OBJ_DRAW_TABLE_LENGTH = 321;

    /**
     * Column holding the previous node's index, -1 at the head.
     */
    public static final int NODE_HEAD = 0;

    public static final int NODE_ID = 1;

    public static final int NODE_POS_X = 2;

    public static final int NODE_POS_Y = 3;

    public static final int NODE_POS_Z = 4;

    /**
     * Column holding the next node's index, -1 at the tail.
     */
    public static final int NODE_END = 5;

    public static final byte NODE_TYPE_OBJ = 0;

    public static final byte NODE_TYPE_BUILD = 1;

    public static final byte NODE_TYPE_BULLET = 2;

    /**
     * Neither draw pass has a case for this type, so such nodes are never painted here.
     */
    public static final byte NODE_TYPE_CARTOON = 3;

    private static short objDrawTable[][];

    /**
     * Next unused row; rows are handed out in increasing order and are not reused before a clear.
     */
    private static int p_objDrawTable_free;

    private static int p_objDrawTable_head;

    /**
     * Every insert and clear updates this together with p_objDrawTable_head, so the two stay
     * equal; drawBuild starts from this copy.
     */
    private static int temp_p_objDrawTable_head;

    private static int p_objDrawTable_end;

    private static byte objDrawTable_type[];

    static {
        // Six columns, one for each NODE_* index from NODE_HEAD to NODE_END.
        objDrawTable = new short[OBJ_DRAW_TABLE_LENGTH][6];
        objDrawTable_type = new byte[OBJ_DRAW_TABLE_LENGTH];
    }

    public static void initObjDrawTable() {
        for (int i = 0; i < objDrawTable.length; i++) {
            // -1 marks an empty type and empty links.
            objDrawTable_type[i] = -1;
            for (int j = 0; j < objDrawTable[i].length; j++) {
                objDrawTable[i][j] = -1;
            }
        }
        clearObjDrawTable();
    }

    public static void clearObjDrawTable() {
        // Only the pointers are reset; old rows keep their data until insert hands them out again
        // and overwrites every column.
        p_objDrawTable_head = -1;
        p_objDrawTable_end = -1;
        p_objDrawTable_free = 0;
        temp_p_objDrawTable_head = -1;
    }

    /**
     * 功能说明： 插入可绘制的元素，按层次和y排序
     *
     * @param pObjId
     * @param pObjType (0 为物件 ，1 为建筑，2 为子弹)
     * @param px
     * @param py
     * @param pz
     */
    public static boolean insertDrawObject(short pObjId, byte pObjType, short px, short py, short pz) {
        // A full table or a negative free index makes the insert fail with no change.
        if (p_objDrawTable_free >= 0 && p_objDrawTable_free < objDrawTable.length) {
            if (p_objDrawTable_head >= 0) {
                boolean isEnd = false;
                int p_cur = p_objDrawTable_head;
                while (!isEnd) {
                    // True means the new item precedes p_cur, so it is linked in just before it;
                    // equal keys give false, so a newcomer goes after the items already equal to
                    // it.
                    if (countObjDrawOrder(px, py, pz, objDrawTable[p_cur][NODE_POS_X],
                            objDrawTable[p_cur][NODE_POS_Y], objDrawTable[p_cur][NODE_POS_Z])) {
                        int n_head = objDrawTable[p_cur][NODE_HEAD];

                        objDrawTable[p_objDrawTable_free][NODE_HEAD] = (short) n_head;
                        objDrawTable[p_objDrawTable_free][NODE_ID] = pObjId;
                        objDrawTable[p_objDrawTable_free][NODE_POS_X] = px;
                        objDrawTable[p_objDrawTable_free][NODE_POS_Y] = py;
                        objDrawTable[p_objDrawTable_free][NODE_POS_Z] = pz;
                        objDrawTable[p_objDrawTable_free][NODE_END] = (short) p_cur;
                        objDrawTable_type[p_objDrawTable_free] = pObjType;

                        objDrawTable[p_cur][NODE_HEAD] = (short) p_objDrawTable_free;

                        // A negative previous link means p_cur was the head, so the new node
                        // becomes the head; otherwise the old previous node's next link is
                        // redirected to it.
                        if (objDrawTable[p_objDrawTable_free][NODE_HEAD] < 0) {
                            p_objDrawTable_head = p_objDrawTable_free;
                            temp_p_objDrawTable_head = p_objDrawTable_head;
                        } else {
                            objDrawTable[n_head][NODE_END] = (short) p_objDrawTable_free;
                        }
                        p_objDrawTable_free++;
                        return true;
                    }
                    // The tail is reached without finding a node the item precedes, so it is
                    // appended.
                    if (objDrawTable[p_cur][NODE_END] == -1) {
                        objDrawTable[p_objDrawTable_free][NODE_HEAD] = (short) p_cur;
                        objDrawTable[p_objDrawTable_free][NODE_ID] = pObjId;
                        objDrawTable[p_objDrawTable_free][NODE_POS_X] = px;
                        objDrawTable[p_objDrawTable_free][NODE_POS_Y] = py;
                        objDrawTable[p_objDrawTable_free][NODE_POS_Z] = pz;
                        objDrawTable[p_objDrawTable_free][NODE_END] = (short) -1;
                        objDrawTable_type[p_objDrawTable_free] = pObjType;

                        objDrawTable[p_cur][NODE_END] = (short) p_objDrawTable_free;
                        p_objDrawTable_free++;
                        return true;
                    } else {
                        p_cur = objDrawTable[p_cur][NODE_END];
                    }
                }

                return false;
            } else {
                // In an empty list the new node is both head and tail.
                objDrawTable[p_objDrawTable_free][NODE_HEAD] = (short) -1;
                objDrawTable[p_objDrawTable_free][NODE_ID] = pObjId;
                objDrawTable[p_objDrawTable_free][NODE_POS_X] = px;
                objDrawTable[p_objDrawTable_free][NODE_POS_Y] = py;
                objDrawTable[p_objDrawTable_free][NODE_POS_Z] = pz;
                objDrawTable[p_objDrawTable_free][NODE_END] = (short) -1;
                objDrawTable_type[p_objDrawTable_free] = pObjType;
                p_objDrawTable_head = p_objDrawTable_free;
                temp_p_objDrawTable_head = p_objDrawTable_head;
                p_objDrawTable_free++;
                return true;
            }
        }
        return false;
    }

    /**
     * 功能说明：排序判断，z为-1时为天空层，确定哪个在前
     *
     * @param px1
     * @param py1
     * @param pz1
     * @param px2
     * @param py2
     * @param pz2
     * @return true表示第一个在前面
     */
    private static boolean countObjDrawOrder(short px1, short py1, short pz1, short px2, short py2, short pz2) {
        // Sky items (z == -1) always sort after non-sky ones; among sky items only y matters, and
        // among the others lower z comes first, then lower y. Example: (y 50, z 0) against (y 40,
        // z 1) gives true, because 0 < 1.
        boolean result = false;

        //如果a = -1 b = -1
        if (pz1 == -1 && pz2 == -1) {
            if (py1 <= py2) {
                if (py1 < py2) {
                    result = true;
                }
            }
        } else {
            //如果a = -1 b =0 || =1
            if (pz1 == -1 && pz2 != -1) {
                result = false;
            } else {
                //如果 a = 0 || =1 b = -1
                if (pz1 != -1 && pz2 == -1) {
                    result = true;
                } else {
                    //如果 a = 0 || 1 b = 0 || 1
                    if (pz1 <= pz2) {
                        if (pz1 < pz2) {
                            result = true;
                        } else {
                            if (py1 < py2) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    public static void drawObject(Graphics g) {
// 排物件
        if (p_objDrawTable_head >= 0) {
            int p_cur = p_objDrawTable_head;
            boolean isEnd = false;
            while (!isEnd) {
                int id = objDrawTable[p_cur][NODE_ID];
                int x, y;

                switch (objDrawTable_type[p_cur]) {
                    case NODE_TYPE_OBJ: {
                        // Objects that are gone or lack FL_VISIBLE are skipped but keep their
                        // place in the list.
                        XObject obj = CGame.getObject(id);
                        // Objects that no longer exist, or that lack FL_VISIBLE, are skipped but stay
                        // in the list.
                        if (obj != null && obj.checkFlag(XObject.FL_VISIBLE)) {
                            // Converts world to screen coordinates by subtracting the camera
                            // position and adding the sysSSXY offset; objects use their current
                            // baseInfo position, not the one stored at insert.
                            x = obj.baseInfo[XObject.INFO_OBJ_X] - CGame.cameraTX + CGame.sysSSXY[0];
                            y = obj.baseInfo[XObject.INFO_OBJ_Y] - CGame.cameraTY + CGame.sysSSXY[1];
                            obj.paint(g, x, y);
                        }
                        break;
                    }
                    case NODE_TYPE_BULLET: {
                        id = objDrawTable[p_cur][NODE_ID];
                        // Bullets use the position stored at insert time.
                        x = objDrawTable[p_cur][NODE_POS_X] - CGame.cameraTX + CGame.sysSSXY[0];
                        y = objDrawTable[p_cur][NODE_POS_Y] - CGame.cameraTY + CGame.sysSSXY[1];
                        // The stored id is used as an index into Bullet.bullets.
                        Bullet.bullets[id].paint(g, x, y);
                        break;
                    }
                }
                // Following next links from the head paints earlier-sorted items first, so later
                // ones are drawn over them.
                p_cur = objDrawTable[p_cur][NODE_END];
                if (p_cur < 0) {
                    isEnd = true;
                }
            }
        }
    }

    /**
     * A second walk over the same list paints only NODE_TYPE_BUILD nodes, with their stored
     * position and id, so buildings keep their relative depth order but are drawn in a separate
     * pass.
     */
    public static void drawBuild(Graphics g) {
        if (temp_p_objDrawTable_head >= 0) {
            int p_cur = temp_p_objDrawTable_head;
            boolean isEnd = false;

            while (!isEnd) {
                int x, y;
                int id = objDrawTable[p_cur][NODE_ID];
                switch (objDrawTable_type[p_cur]) {
                    case NODE_TYPE_BUILD:

                        x = objDrawTable[p_cur][NODE_POS_X] - CGame.cameraTX + CGame.sysSSXY[0];
                        y = objDrawTable[p_cur][NODE_POS_Y] - CGame.cameraTY + CGame.sysSSXY[1];
                        CGame.curMap.drawBuild(g, x, y, id);
                        break;
                }
                p_cur = objDrawTable[p_cur][NODE_END];
                if (p_cur < 0) {
                    isEnd = true;
                }
            }
        }
    }


}
