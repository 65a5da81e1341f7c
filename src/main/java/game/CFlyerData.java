package game;

/**
 * Flight paths of path-following enemies. Empty until level data fills them; with no level data
 * no path is ever requested.
 */
public class CFlyerData {
	/**
	 * [pathId][waypoint] = {pathAtomId, repeatCount, animActionId}.
	 */
	public static short[][][] pathGroupData = new short[0][][];
	/**
	 * [atomId] = (dx, dy) steps added to the position each tick; pair 0 is never used.
	 */
	public static short[][] pathAtom = new short[0][];
}
