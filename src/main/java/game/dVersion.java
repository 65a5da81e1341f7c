package game;

/**
 * Version shown in the log when the MIDlet is created.
 */
public class dVersion {
	/**
	 * Runs inside the CMIDlet constructor: needs no Context and must not throw.
	 */
	public static void showVersion() {
		// This only prints to standard output, which needs no Context.
		System.out.println("武悼天王 v1.0");
	}
}
