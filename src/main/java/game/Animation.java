/*
 * Loads one animation from a binary stream and draws it by splitting packed integers into frames,
 * sprites, modules and per-action timing. read fills flat tables linked by offsets: an action
 * lists sequence entries, each entry names a frame, each frame lists sprites, and each sprite
 * names a module inside an MLG. Drawing goes through the static MLG table set with setMlgs, or
 * UIdata.UIaniMlgs for the _UI methods. Before drawing, drawFrame writes curMlgs, which the later
 * module lookups read. Callers keep playback position in a two-element short array, and the update
 * methods advance it one call at a time.
 */
package game;

import java.io.DataInputStream;

import renbera.lcdui.Graphics;

public class Animation 
{
	
	/**
	 * Reads the tables in a fixed order, so the stream must match it exactly: MLG IDs, per-MLG
	 * module and mapping lists, modules, frames, sprites, actions, sequence entries, boxes, and
	 * mech models. Each count is read just before its table. Counts are shorts unless noted, so a
	 * negative count throws when the array is allocated.
	 */
	public static Animation read(DataInputStream dis) throws Exception {
		Animation anim = new Animation();

		anim.mlgCount = dis.readShort();
		anim.mlgs = new short[anim.mlgCount];
		anim.curMlgs = new short[anim.mlgCount];

		anim.moduleIDs = new short[anim.mlgCount][];
		anim.mappingInfo = new short[anim.mlgCount][];

		int i, j, mc;

		for (i = 0; i < anim.mlgCount; ++i) {
			anim.mlgs[i] = dis.readShort();
			// curMlgs starts equal to mlgs, so before any drawFrame call every MLG maps to itself.
			anim.curMlgs[i] = anim.mlgs[i];
		}

		for (i = 0; i < anim.mlgCount; ++i) {
			mc = dis.readShort();
			anim.moduleIDs[i] = new short[mc];
			for (j = 0; j < mc; ++j) {
				anim.moduleIDs[i][j] = dis.readShort();
			}
		}

		for (i = 0; i < anim.mlgCount; ++i) {
			// Unlike the module lists above, the mapping list length is one signed byte, not a
			// short.
			mc = dis.readByte();
			anim.mappingInfo[i] = new short[mc];
			for (j = 0; j < mc; ++j) {
				anim.mappingInfo[i][j] = dis.readShort();
			}
		}

		anim.moduleCount = dis.readShort();
		anim.modules = new int[anim.moduleCount];
		for (i = 0; i < anim.moduleCount; ++i) {
			anim.modules[i] = dis.readInt();
		}

		anim.frameCount = dis.readShort();
		// Each frame has two box indexes: the collide index first, then the attack index.
		anim.frameBoxIndexs = new byte[anim.frameCount << 1];
		dis.readFully(anim.frameBoxIndexs);
		anim.frameSpriteCounts = new byte[anim.frameCount];
		dis.readFully(anim.frameSpriteCounts);
		// One more offset than frames, so frame f's sprites run from frameSpriteOffset[f] up to
		// frameSpriteOffset[f+1].
		anim.frameSpriteOffset = new short[anim.frameCount + 1];
		for (i = 0; i < anim.frameSpriteOffset.length; ++i) {
			anim.frameSpriteOffset[i] = dis.readShort();
		}

		anim.spritesCount = dis.readShort();
		anim.spritesDatas = new int[anim.spritesCount];
		for (i = 0; i < anim.spritesCount; ++i) {
			anim.spritesDatas[i] = dis.readInt();
		}

		anim.actionCount = dis.readShort();
		anim.actionMechModelIndexs = new byte[anim.actionCount];
		dis.readFully(anim.actionMechModelIndexs);

		anim.actionSequenceCounts = new byte[anim.actionCount];
		dis.readFully(anim.actionSequenceCounts);
		anim.actionSequenceOffset = new short[anim.actionCount + 1];
		for (i = 0; i < anim.actionSequenceOffset.length; ++i) {
			anim.actionSequenceOffset[i] = dis.readShort();
		}

		anim.sequenceCount = dis.readShort();
		// Each sequence entry is two shorts: frame and duration first, then key-frame info.
		anim.sequenceDatas = new short[anim.sequenceCount << 1];
		for (i = 0; i < anim.sequenceDatas.length; ++i) {
			anim.sequenceDatas[i] = dis.readShort();
		}

		anim.colBoxCount = dis.readShort();
		anim.attBoxCount = dis.readShort();
		// Each box takes four shorts, so box n starts at index n*4.
		anim.colBoxs = new short[anim.colBoxCount << 2];
		anim.attBoxs = new short[anim.attBoxCount << 2];
		for (i = 0; i < anim.colBoxs.length; ++i) {
			anim.colBoxs[i] = dis.readShort();
		}
		for (i = 0; i < anim.attBoxs.length; ++i) {
			anim.attBoxs[i] = dis.readShort();
		}

		anim.mechCount = dis.readShort();
		// Each mech model takes five bytes. getActionVX through getActionAY read bytes 0 to 3.
		anim.mechModels = new byte[anim.mechCount * 5];
		dis.readFully(anim.mechModels);

		// Called here only so the zero-filled defaultMLGInfo exists before any draw. The returned
		// copy is discarded.
		anim.getDefaultMLGInfo();
		return anim;
	}

    /**
     * The table is static and shared by every Animation. It is indexed by MLG ID, not by position
     * in mlgs, and must be set before drawing.
     */
    public static void setMlgs(ContractionMLG[] aniMLGs)
    {
    	Animation.aniMLGs = aniMLGs;
    }
    
    public static ContractionMLG[] getMlgs()
    {
    	return aniMLGs;
    }
    
    /**
     * Draws the current entry with the caller's mapping but leaves asc unchanged. The caller
     * advances it.
     */
    public void drawAction(Graphics g, int actionID, short[] asc, int x, int y,
            boolean flipX, short[] mlgInfo) {
        this.drawFrame(g, actionID, asc[ASC_SQUENCE_INDEX], x, y, flipX, mlgInfo);
    }

    /**
     * Draws the entry at asc's sequence index, then advances asc, so the next call draws the
     * following tick.
     */
    public void drawAction(Graphics g, int actionID, short[] asc, int x, int y,
            boolean flipX) {
        this.drawFrame(g, actionID, asc[ASC_SQUENCE_INDEX], x, y, flipX,
                defaultMLGInfo);
        updateActionSquenceController((short) actionID, asc);
    }

    /**
     * Each info short packs two bytes. A high byte of 0 keeps the MLG's own ID; any other value n
     * selects mappingInfo[i][n-1]. Example: 0x0203 gives iIdx 2 and pIdx 3, so curMlgs[i] becomes
     * mappingInfo[i][1]. A null mlgInfo falls back to the all-zero default.
     */
    public void drawFrame(Graphics g, int actionID, int actionSquenceIndex,
            int x, int y, boolean flipX, short[] mlgInfo) {
        short[] info;
        if (mlgInfo == null) {
            info = defaultMLGInfo;
        } else {
            info = mlgInfo;
        }

        for (int i = 0; i < mlgCount; i++) {
            int iIdx = (info[i] >> 8) & 0xff;
            int pIdx = info[i] & 0xff;
            curMlgs[i] = iIdx == 0 ? mlgs[i] : mappingInfo[i][iIdx - 1];
            // The selected MLG gets the base MLG and the low byte through setMapping. The chosen
            // ID stays in curMlgs, where getMLG reads it during the drawing below.
            aniMLGs[curMlgs[i]].setMapping(aniMLGs[mlgs[i]], pIdx);
        }
        drawFrameWithNoSuit(g, actionID, actionSquenceIndex, x, y, flipX);
    }

    public void drawFrame(Graphics g, int actionID, int actionSquenceIndex,
            int x, int y, boolean flipX) {
        this.drawFrame(g, actionID, actionSquenceIndex, x, y, flipX,
                defaultMLGInfo);
    }

    /**
     * Draws using whatever curMlgs holds from the last drawFrame, or the identity mapping set by
     * read. No mapping step happens here.
     */
    public void drawFrameWithNoSuit(Graphics g, int actionID,
            int actionSquenceIndex, int x, int y, boolean flipX) {

        int frameID = -1;
        try {
            // The entry's first short holds the frame ID in its low 10 bits.
            frameID = (sequenceDatas[actionSequenceOffset[actionID]
                    + (actionSquenceIndex << 1)] >> MOVE_BIT_FRAMEID)
                    & MASK_FRAMEID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < frameSpriteCounts[frameID]; i++) {
            int spriteIndex = frameSpriteOffset[frameID] + i;

            // 获取模块ID
            // 模块用一个int型整数来存MLGID和OffsetID。高16位是MLGID，低16位OffsetID
            // 通过MLGID可以从（Animation类的）mlgs数组中找到相对应的MLG，然后
            // 就可以通过OffsetID找到指定的module，并画出来
            int moduleID = (spritesDatas[spriteIndex] >> MOVE_BIT_MODULEID)
                    & MASK_MODULEID;

            // 获取相对动画框架的坐标（9位数据）
            int deltaX = (spritesDatas[spriteIndex] >> MOVE_BIT_DX) & MASK_DX;
            int deltaY = (spritesDatas[spriteIndex] >> MOVE_BIT_DY) & MASK_DY;
            int flip = (spritesDatas[spriteIndex] >> MOVE_BIT_FLIP) & MASK_FLIP;

            // 9位有符号数的符号扩展
            if ((deltaX & 0x100) != 0) {
                // The offsets are 9-bit two's complement. Raw 0x1F0 (496) has bit 8 set, and ORing
                // in the upper bits gives -16.
                deltaX |= 0xfffffe00;
            }
            if ((deltaY & 0x100) != 0) {
                deltaY |= 0xfffffe00;
            }

            // 获取MLG ID
            int MLGID = (modules[moduleID] >> MOVE_BIT_MLGID) & MASK_MLGID;
            // 获取Offset ID
            int offsetID = (modules[moduleID] >> MOVE_BIT_OFFSETID)
                    & MASK_OFFSETID;
            // 获取MLG
            ContractionMLG mlg = getMLG(MLGID);

            // When mirroring, each sprite's flip code is swapped: 0 and 4 trade places, 2 and 5
            // trade places, 1 becomes 6 and 3 becomes 7. Codes 6 and 7 arriving here are left as
            // they are.
            if (flipX == true) {
                if (flip == 0) {
                    flip = 4;
                } else if (flip == 4) {
                    flip = 0;
                } else if (flip == 2) {
                    flip = 5;
                } else if (flip == 5) {
                    flip = 2;
                } else if (flip == 1) {
                    flip = 6;
                } else if (flip == 3) {
                    flip = 7;
                }

                // For codes 6 and 7 the module's height is used as its horizontal extent. The
                // offset is mirrored around x: with deltaX 10 and extent 20, the sprite moves from
                // x+10..x+30 to x-30..x-10.
                if (flip == 6 || flip == 7) {
                    deltaX = -deltaX - mlg.getModuleHeight(offsetID);
                } else {
                    deltaX = -deltaX - mlg.getModuleWidth(offsetID);
                }
            }
            mlg.drawModule(g, offsetID, x + deltaX, y + deltaY, (20), flip);

        }
    }

    /**
     * MLGID must appear in mlgs. Otherwise the loop ends with iIdx equal to mlgCount and the array
     * read throws. The result is the MLG currently mapped in, not necessarily MLGID itself.
     */
    private ContractionMLG getMLG(int MLGID) {
        int iIdx = 0;
        for (; iIdx < mlgCount; ++iIdx) {
            if (mlgs[iIdx] == MLGID) {
                break;
            }
        }
        return aniMLGs[curMlgs[iIdx]];
    }

    /**
     * Returns a fresh copy, so callers can edit their own mapping without changing the default
     * that null or omitted mlgInfo falls back to.
     */
    public short[] getDefaultMLGInfo() {
        if (defaultMLGInfo == null) {
            defaultMLGInfo = new short[mlgCount];
        }
        short[] v = new short[mlgCount];
        System.arraycopy(defaultMLGInfo, 0, v, 0, mlgCount);
        return v;
    }

    /**
     * Looks up the box of the frame at sequence entry asc of the action. The stored box index is
     * read as unsigned (0 to 255) and multiplied by four to get the first of its four shorts.
     */
    public short[] getBoxesInfo(byte type, int actionID, int asc) {
        int frame = (sequenceDatas[actionSequenceOffset[actionID] + (asc << 1)] >> MOVE_BIT_FRAMEID)
                & MASK_FRAMEID;
        int offset;
        short[] box = null;
        switch (type) {
        case (BOX_COLLIDE):
            // 冲突box
            offset = ((frameBoxIndexs[frame << 1]) & 0xff) << 2;
            // The result goes into a static four-element buffer shared by all instances, so the
            // next call overwrites it. Use getBoxesInfo_Clone to keep a copy.
            System.arraycopy(colBoxs, offset, colBox, 0, 4);
            box = colBox;
            break;
        case (BOX_ATTACK):
            // 攻击box
            offset = ((frameBoxIndexs[(frame << 1) + 1]) & 0xff) << 2;
            System.arraycopy(attBoxs, offset, attBox, 0, 4);
            box = attBox;
            break;
        // Any other type returns null.
        default:
            break;
        }
        return box;
    }

    /**
     * type must be BOX_COLLIDE or BOX_ATTACK, because a null from getBoxesInfo makes
     * System.arraycopy throw.
     */
    public short[] getBoxesInfo_Clone(byte type, int actionID,
            int asc) {
        short[] sb = getBoxesInfo(type, actionID, asc);
        short[] b = new short[4];
        System.arraycopy(sb, 0, b, 0, 4);
        return b;
    }

    /**
     * Reads the entry's second short. Any nonzero value counts as an attack frame.
     */
    public boolean isAttackFrame(int actionID, int actionSquenceIndex) {
        boolean flag = false;
        int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID]
                + ((actionSquenceIndex << 1) + 1)];

        // 如果关键帧信息不是0，则表示这帧是一个攻击帧
        if (keyFrameInfo != 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * The key-frame short holds four nibbles, read low to high by these four getters: hurt ID,
     * skip count, move distance, reserve. Example: 0x3215 gives hurt 5, skip 1, distance 2,
     * reserve 3.
     */
    public int getAttackFrameHurtID(int actionID, int actionSquenceIndex) {
        int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID]
                + ((actionSquenceIndex << 1) + 1)];

        return ((keyFrameInfo) & 0x000F);
    }

    public int getAttackFrameSkipNum(int actionID, int actionSquenceIndex) {
        int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID]
                + ((actionSquenceIndex << 1) + 1)];

        return ((keyFrameInfo & 0x00F0) >> 4);
    }

    public int getAttackFrameMoveDistance(int actionID, int actionSquenceIndex) {
        int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID]
                + ((actionSquenceIndex << 1) + 1)];

        return ((keyFrameInfo & 0x0F00) >> 8);
    }

    public int getAttackFrameReserve(int actionID, int actionSquenceIndex) {
        int keyFrameInfo = sequenceDatas[actionSequenceOffset[actionID]
                + ((actionSquenceIndex << 1) + 1)];

        return (((keyFrameInfo & 0xF000) >> 12));
    }

    /**
     * Total ticks of the action: the sum of every entry's 5-bit duration (bits 10 to 14).
     */
    public int getSquenceframeCount(int actionID) {
        int count = 0;
        for (int i = 0; i < actionSequenceCounts[actionID]; i++) {
            count = count
                    + ((sequenceDatas[actionSequenceOffset[actionID]
                            + (i << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION);
        }
        return count;
    }

    /**
     * Elapsed ticks: durations of the entries before asc[0], plus the delay in asc[1]. With
     * durations 3, 2, 4 and asc {2, 1}, this gives 3+2+1 = 6 out of a total of 9.
     */
    public int getSquenceframeIndex(int actionID, short[] asc) {
        int count = 0;
        for (int i = 0; i < asc[0]; i++) {
            count = count
                    + ((sequenceDatas[actionSequenceOffset[actionID]
                            + (i << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION);
        }
        count = count + asc[1];

        return count;
    }

    /**
     * True only when elapsed ticks equal the total minus one. In the example above that is tick 8.
     * It prints both values on every call.
     */
    public boolean isOnLastSquenceframe(int actionID, short[] asc) {
        int count = getSquenceframeCount(actionID);
        int idx = getSquenceframeIndex(actionID, asc);
        System.out.println(">>isOnLastSquenceframe() count=" + count
                + ", idx=" + idx);
        return (idx == (count - 1)) ? true : false;

    }

    /**
     * asc is not read. The result is the total tick count minus one.
     */
    public int getLastSquenceframe(int actionID, short[] asc) {
        int count = getSquenceframeCount(actionID);
        return (count - 1);
    }

    public int getSquenceCount(int actionID) {
        return actionSequenceCounts[actionID];
    }

    public int getDelayCount(int actionID, int squIdx) {
        return (sequenceDatas[actionSequenceOffset[actionID] + (squIdx << 1)] >> MOVE_BIT_DURATION)
                & MASK_DURATION;
    }

    /**
     * Adds one to the delay. When the delay reaches the entry's duration, it resets to 0 and the
     * index moves on, wrapping to 0 after the last entry. An entry with duration 0 or 1 therefore
     * lasts one call. Play flags are ignored here.
     */
    public void updateActionSquenceController(short actionID, short[] asc) {
        // 更新动画的帧计数器

        asc[ASC_FRAME_DELAY]++;
        if (asc[ASC_FRAME_DELAY] >= ((sequenceDatas[actionSequenceOffset[actionID]
                        + (asc[ASC_SQUENCE_INDEX] << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION)) {
            asc[ASC_FRAME_DELAY] = 0;
            asc[ASC_SQUENCE_INDEX]++;
            if (asc[ASC_SQUENCE_INDEX] >= actionSequenceCounts[actionID]) {
                asc[ASC_SQUENCE_INDEX] = 0;
            }
        }

    }

    /**
     * Sets one bit per MLG ID this animation may use, both its own and every mapping alternative.
     * ID 70 sets bit 6 of flag[1], because % binds tighter than <<. flag must be long enough for
     * the largest ID divided by 64.
     */
    public void getMLGFlag(long[] flag) {
        for (int i = 0; i < mlgs.length; i++) {
            flag[mlgs[i] / 64] |= 1L << mlgs[i] % 64;

            for (int j = 0; j < mappingInfo[i].length; j++) {
                flag[mappingInfo[i][j] / 64] |= 1L << mappingInfo[i][j] % 64;
            }
        }
    }
    
    /**
     * Drops the large tables. Any later draw or query that reads them throws a
     * NullPointerException.
     */
    public void destroy() {
    	modules = null;
    	frameBoxIndexs = null;
    	frameSpriteCounts = null;
    	spritesDatas = null;
    	actionMechModelIndexs = null;
    	actionSequenceCounts = null;
    	sequenceDatas = null;
    	colBoxs = null;
    	attBoxs = null;
    	mechModels = null;
    }

    /**
     * Each action names a mech model, and bytes are returned signed, so the range is -128 to 127.
     */
    public int getActionVX(int actionID) {
        return mechModels[(actionMechModelIndexs[actionID]) * 5 + 0];
    }

    public int getActionVY(int actionID) {
        return mechModels[(actionMechModelIndexs[actionID]) * 5 + 1];
    }

    public int getActionAX(int actionID) {
        return mechModels[(actionMechModelIndexs[actionID]) * 5 + 2];
    }

    public int getActionAY(int actionID) {
        return mechModels[(actionMechModelIndexs[actionID]) * 5 + 3];
    }

    /**
     * Does the same work as getSquenceframeCount and getSquenceframeIndex, written with the ASC
     * constants.
     */
    public int getAllSquenceCount(int actionID) {
        int len = 0;
        for (int i = 0; i < actionSequenceCounts[actionID]; i++) {
            len += ((sequenceDatas[actionSequenceOffset[actionID] + i * 2])
                    >> MOVE_BIT_DURATION) & MASK_DURATION;
        }
        return len;
    }

    public int getAllSquenceIndex(int actionID, short[] asc) {
        int len = 0;
        for (int i = 0; i < asc[ASC_SQUENCE_INDEX]; i++) {
            len += ((sequenceDatas[actionSequenceOffset[actionID] + i * 2])
                    >> MOVE_BIT_DURATION) & MASK_DURATION;
        }
        len += asc[ASC_FRAME_DELAY];
        return len;
    }

    public void setAniPlayFlag(int flag) {
        // Flags are bits that combine with OR. testAniPlayFlag needs every bit of its argument
        // set, so testing FLAG_ACTION_CYCLE (0) is always true.
        aniPlayFlag |= flag;
    }

    public boolean testAniPlayFlag(int flag) {
        return (aniPlayFlag & flag) == flag;
    }

    public void clearAniPlayFlag(int flag) {
        aniPlayFlag &= ~(flag);
    }

    /**
     * Resets play flags and per-instance timing state, but not actionID or any caller-held asc
     * array.
     */
    public void clear() {
        clearAniPlayFlag(FLAG_ACTION_ALL);
        actionSequenceDuration = 0;
        actionSequenceID = 0;
        extDuration = 0;
        flipX = 0;
    }

    public void setAnimAction(int actID, int sqID, int flag) {
        // The flags are set before the one-argument call so that it sees HOLD and REVERSE. sqID is
        // assigned last, so it overrides the start index that call picks.
        setAniPlayFlag(flag);
        setAnimAction(actID);
        actionSequenceID = sqID;
    }

    public void setAniSqID(int sqID) {
        actionSequenceID = sqID;
    }

    /**
     * A negative actID changes nothing and returns false. Otherwise playback restarts: at the last
     * entry when REVERSE is set, else at 0. The duration is -1 under HOLD, else 0, and OVER is
     * cleared.
     */
    public boolean setAnimAction(int actID) {
        boolean flag = false;
        if (actID >= 0) {
            m_tickAction = 0;
            actionID = actID;
            if (testAniPlayFlag(FLAG_ACTION_REVERSE)) {
                actionSequenceID = actionSequenceCounts[actionID] - 1;
            } else {
                actionSequenceID = 0;
            }
            if (testAniPlayFlag(FLAG_ACTION_HOLD)) {
                actionSequenceDuration = -1;
            } else {
                actionSequenceDuration = 0;
            }
            clearAniPlayFlag(FLAG_ACTION_OVER);
            flag = true;
        }
        return flag;
    }

    public void setSquenceDuration(int count) {
        actionSequenceDuration = count;
    }

    public int getSquenceDuration() {
        return actionSequenceDuration;
    }

    public int getCurSquenceframe() {
        return actionSequenceID;
    }

    public int getExtendDuration() {
        return extDuration;
    }
    
    public void setExtendDuration(int num) {
        extDuration = num;
    }
    public int getActionID(){
    	return actionID;
    }
    public void setActionID(int actionID){
    	this.actionID = actionID;
    }
    
    /**
     * Step 3 normally and 1 in slow motion. Against the threshold (duration + extDuration) * 3 in
     * updateActionController_UI, an entry of duration 2 lasts 2 calls normally and 6 calls in slow
     * motion.
     */
    public static int getTimerStep() {
    	return useSlowMotion ? 1 : Slow_Motion_Ratio;
    }
    
//    ---------------------------------------UI动画绘画方法--------------------------
    public void drawAction_UI(Graphics g, int actionID, short[] asc, int x, int y,
            boolean flipX) {
        // Draws with the default mapping through the UI MLG table, then advances asc using this
        // instance's play flags.
        this.drawFrame_UI(g, actionID, asc[ASC_SQUENCE_INDEX], x, y, flipX,
                defaultMLGInfo);
        updateActionController_UI((short) actionID, asc);
    }

    /**
     * Same mapping step as drawFrame, but reading and updating UIdata.UIaniMlgs instead of the
     * static aniMLGs.
     */
    public void drawFrame_UI(Graphics g, int actionID, int actionSquenceIndex,
            int x, int y, boolean flipX, short[] mlgInfo) {
        short[] info;
        if (mlgInfo == null) {
            info = defaultMLGInfo;
        } else {
            info = mlgInfo;
        }

        for (int i = 0; i < mlgCount; i++) {
            int iIdx = (info[i] >> 8) & 0xff;
            int pIdx = info[i] & 0xff;
            this.curMlgs[i] = iIdx == 0 ? mlgs[i] : mappingInfo[i][iIdx - 1];
            UIdata.UIaniMlgs[curMlgs[i]].setMapping(UIdata.UIaniMlgs[mlgs[i]], pIdx);
        }
        drawFrameWithNoSuit_UI(g, actionID, actionSquenceIndex, x, y, flipX);
    }

    /**
     * Same bit decoding and mirroring as drawFrameWithNoSuit. Modules come from the UI table
     * through getMLG_UI.
     */
    public void drawFrameWithNoSuit_UI(Graphics g, int actionID,
            int actionSquenceIndex, int x, int y, boolean flipX) {

        int frameID = -1;
        try {
            frameID = (sequenceDatas[actionSequenceOffset[actionID]
                    + (actionSquenceIndex << 1)] >> MOVE_BIT_FRAMEID)
                    & MASK_FRAMEID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < frameSpriteCounts[frameID]; i++) {
            int spriteIndex = frameSpriteOffset[frameID] + i;

            // 获取模块ID
            // 模块用一个int型整数来存MLGID和OffsetID。高16位是MLGID，低16位OffsetID
            // 通过MLGID可以从（Animation类的）mlgs数组中找到相对应的MLG，然后
            // 就可以通过OffsetID找到指定的module，并画出来
            int moduleID = (spritesDatas[spriteIndex] >> MOVE_BIT_MODULEID)
                    & MASK_MODULEID;

            // 获取相对动画框架的坐标（9位数据）
            int deltaX = (spritesDatas[spriteIndex] >> MOVE_BIT_DX) & MASK_DX;
            int deltaY = (spritesDatas[spriteIndex] >> MOVE_BIT_DY) & MASK_DY;
            int flip = (spritesDatas[spriteIndex] >> MOVE_BIT_FLIP) & MASK_FLIP;

            // 9位有符号数的符号扩展
            if ((deltaX & 0x100) != 0) {
                deltaX |= 0xfffffe00;
            }
            if ((deltaY & 0x100) != 0) {
                deltaY |= 0xfffffe00;
            }

            // 获取MLG ID
            int MLGID = (modules[moduleID] >> MOVE_BIT_MLGID) & MASK_MLGID;
            // 获取Offset ID
            int offsetID = (modules[moduleID] >> MOVE_BIT_OFFSETID)
                    & MASK_OFFSETID;
            // 获取MLG
            ContractionMLG mlg = getMLG_UI(MLGID);

            if (flipX == true) {
                if (flip == 0) {
                    flip = 4;
                } else if (flip == 4) {
                    flip = 0;
                } else if (flip == 2) {
                    flip = 5;
                } else if (flip == 5) {
                    flip = 2;
                } else if (flip == 1) {
                    flip = 6;
                } else if (flip == 3) {
                    flip = 7;
                }

                if (flip == 6 || flip == 7) {
                    deltaX = -deltaX - mlg.getModuleHeight(offsetID);
                } else {
                    deltaX = -deltaX - mlg.getModuleWidth(offsetID);
                }
            }
            mlg.drawModule(g, offsetID, x + deltaX, y + deltaY, (20), flip);

        }
    }
    
    /**
     * Advances asc forward or backward, depending on REVERSE, using this instance's flags and
     * extDuration. Under HOLD the delay does not grow and OVER is set at once. In that case the
     * entry still finishes if its threshold is 0 or already reached.
     */
    public void updateActionController_UI(int action_ID, short[] asc) {
        if (action_ID >= 0) {
            if (testAniPlayFlag(FLAG_ACTION_REVERSE)) {
                if (!testAniPlayFlag(FLAG_ACTION_HOLD)) {
                    asc[ASC_FRAME_DELAY] += getTimerStep();
                } else {
                    setAniPlayFlag(FLAG_ACTION_OVER);
                }
                int offset = actionSequenceOffset[action_ID];
                try {
                    // Returns early until the scaled delay reaches (duration + extDuration) * 3.
                    // Example: duration 4 and extDuration 1 give 15, which takes 5 calls at step
                    // 3.
                    if (asc[ASC_FRAME_DELAY] < (((sequenceDatas[offset
                            + (asc[ASC_SQUENCE_INDEX] << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION) + extDuration)
                            * Slow_Motion_Ratio) {
                        return;
                    }
                    // Clearing extDuration here makes an extension lengthen only the entry that is
                    // playing when it is set.
                    extDuration = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                asc[ASC_FRAME_DELAY] = 0;
                asc[ASC_SQUENCE_INDEX]--;
                // Past the first entry, OVER is set. NOT_CYCLE keeps the index at 0; otherwise it
                // wraps to the last entry.
                if (asc[ASC_SQUENCE_INDEX] < 0) {
                    setAniPlayFlag(FLAG_ACTION_OVER);
                    if (testAniPlayFlag(FLAG_ACTION_NOT_CYCLE)) {
                        asc[ASC_SQUENCE_INDEX]++;
                    } else {
                        asc[ASC_SQUENCE_INDEX] = (short) (actionSequenceCounts[action_ID] - 1);
                    }
                }
            } else {
                if (!testAniPlayFlag(FLAG_ACTION_HOLD)) {
                    asc[ASC_FRAME_DELAY] += getTimerStep();
                } else {
                    setAniPlayFlag(FLAG_ACTION_OVER);
                }
                int offset = actionSequenceOffset[action_ID];
                try {
                    if (asc[ASC_FRAME_DELAY] < (((sequenceDatas[offset
                            + (asc[ASC_SQUENCE_INDEX] << 1)] >> MOVE_BIT_DURATION) & MASK_DURATION) + extDuration)
                            * Slow_Motion_Ratio) {
                        return;
                    }
                    extDuration = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                asc[ASC_FRAME_DELAY] = 0;
                asc[ASC_SQUENCE_INDEX]++;
                // The count is masked with 0xFF so it reads as unsigned 0 to 255.
                if (asc[ASC_SQUENCE_INDEX] >= (actionSequenceCounts[action_ID] & 0xFF)) {
                    setAniPlayFlag(FLAG_ACTION_OVER);
                    // At the end, NOT_CYCLE parks the index on the last entry; otherwise it wraps
                    // to 0. OVER is set in both cases.
                    if (testAniPlayFlag(FLAG_ACTION_NOT_CYCLE)) {
                        asc[ASC_SQUENCE_INDEX]--;
                    } else {
                        asc[ASC_SQUENCE_INDEX] = 0;
                    }
                }
            }
        }

    }
    
    /**
     * Same search and precondition as getMLG, but it returns from the UI table.
     */
    private ContractionMLG getMLG_UI(int MLGID) {
        int iIdx = 0;
        for (; iIdx < mlgCount; ++iIdx) {
            if (mlgs[iIdx] == MLGID) {
                break;
            }
        }
        return UIdata.UIaniMlgs[curMlgs[iIdx]];
    }
    
    public void drawFrame_UI(Graphics g, int actionID, int actionSquenceIndex,
            int x, int y, boolean flipX) {
        this.drawFrame_UI(g, actionID, actionSquenceIndex, x, y, flipX,
                defaultMLGInfo);
    }
    
//    ---------------------------------------------变量定义----------------------------------
    /*******************************************
    /** Animation
     *******************************************/
    /*** Const Value ***/
    /**
     * 动画状态常数定义
     */
    public static final byte Slow_Motion_Ratio = 3;
    /**
     * Per-instance bitmask of the FLAG_ACTION values. It is read only by the _UI update path and
     * setAnimAction.
     */
    public int aniPlayFlag;
    public static boolean useSlowMotion = false;

    // 当前这个动画正在使用的是哪个MLG，这个数组的长度就是Animation类的mlgCount
    // 一个Animation类可以引用多个MLG
    private short[] curMlgs; // MLG各自的当前换色值

    /*** 预定义 ***/
    /**
     * 正反动画类型定义
     */
    private static ContractionMLG[] aniMLGs;// MLG列表

    /**
     * Static scratch buffers that getBoxesInfo returns, shared by all instances.
     */
    private static short[] attBox = new short[4];
    private static short[] colBox = new short[4];

    /**
     * CYCLE is the absence of NOT_CYCLE, so it adds no bit.
     */
    public static final int FLAG_ACTION_CYCLE = 0x00;
    public static final int FLAG_ACTION_NOT_CYCLE = 0x08;
    public static final int FLAG_ACTION_HOLD = 0x01;
    public static final int FLAG_ACTION_REVERSE = 0x02;
    public static final int FLAG_ACTION_OVER = 0x04;
    public static final int FLAG_ACTION_ALL = (FLAG_ACTION_NOT_CYCLE
            | FLAG_ACTION_HOLD | FLAG_ACTION_REVERSE | FLAG_ACTION_OVER);
    public int m_tickAction;
    public int actionID;
    /**
     * 当前动作列的id
     */
    public int actionSequenceID;
    /**
     * 当前动作列的延迟
     */
    private int actionSequenceDuration;

    /**
     * Positions in the caller's playback array: asc[0] is the current sequence entry and asc[1] is
     * ticks spent in it.
     */
    public static final short ASC_SQUENCE_INDEX = 0;
    public static final short ASC_FRAME_DELAY = 1;
    /********************* Animation的数据描写数组 **********************************/
    /*** 动画参数 ***/
    /**
     * 该动画使用的mlg数量
     */
    public short mlgCount;

    /*** 动画参数 ***/
    /**
     * MLG列表，该列表里面的数目为mlgCount，也就是说，一个动画， 里面使用的MLG数目不应该多于这个动画所使用的数目
     */
    private short[] mlgs;

    private short[][] moduleIDs;

    /**
     * For each MLG, the other MLG IDs that a nonzero high byte of the mapping info can select,
     * indexed from 1.
     */
    private short[][] mappingInfo;

    private short moduleCount;

    // 模块列表：高16位为MLG ID，低16位为Offset ID
    private int[] modules;
    // 帧
    private short frameCount;

    // BOX数据的索引列表
    private byte[] frameBoxIndexs;

    private byte[] frameSpriteCounts;

    // 每帧在spritesDatas中的起始偏移
    private short[] frameSpriteOffset;

    // 帧包含的9P值
    private short spritesCount;

    private int[] spritesDatas;

    // 动作数量
    public short actionCount;

    private byte[] actionMechModelIndexs;

    // 每个action包含多少个curve
    public byte[] actionSequenceCounts;

    public short[] actionSequenceOffset;

    // curve的帧数据
    // 每个action的开始位置由actionSequenceOffset给出
    private short sequenceCount;

    /**
     * Entry layout: bits 0 to 9 hold the frame ID and bits 10 to 14 the duration. The second short
     * of each entry is key-frame info.
     */
    public short[] sequenceDatas;

    // 碰撞盒数量
    private short colBoxCount;
    // 攻击盒数量
    private short attBoxCount;

    private short[] colBoxs;

    private short[] attBoxs;

    private short mechCount;

    private byte[] mechModels;

    /**
     * Sprite ints use flip bits 28 to 30, module bits 18 to 27, dx bits 9 to 17 and dy bits 0 to
     * 8. Module ints split 16/16 into MLG ID and offset.
     */
    public static final int MASK_FLIP = 0x00007;

    public static final int MASK_FRAMEID = 0x003FF;

    public static final int MASK_FLAG = 0x00001;

    public static final int MASK_DURATION = 0x0001F;

    public static final int MASK_MODULEID = 0x003FF;

    public static final int MASK_MLGID = 0x0FFFF;

    public static final int MASK_OFFSETID = 0x0FFFF;

    /**
     * 关于位的更复杂的处理
     */
    public static final int MASK_DX = 0x001FF;

    public static final int MASK_DY = 0x001FF;

    public static final byte MOVE_BIT_FRAMEID = 0;

    public static final byte MOVE_BIT_DURATION = 10;

    public static final byte MOVE_BIT_FLAG = 15;

    public static final byte MOVE_BIT_MODULEID = 18;

    public static final byte MOVE_BIT_MLGID = 16;

    public static final byte MOVE_BIT_OFFSETID = 0;

    public static final byte MOVE_BIT_DX = 9;

    public static final byte MOVE_BIT_DY = 0;

    public static final byte MOVE_BIT_FLIP = 28;

    public static final byte MINUS_TEST_DX = 8;

    public static final byte MINUS_TEST_DY = 8;

    /**
     * 碰撞盒信息
     */
    public static final byte BOX_COLLIDE = 0x01;

    public static final byte BOX_ATTACK = 0x02;

    /*** 系统默认mlg信息 ***/
    private short[] defaultMLGInfo;

    /**
     * Extra ticks added to the current entry's threshold in updateActionController_UI. It is
     * cleared once that entry completes.
     */
    private int extDuration;
    private int flipX;

}
