/*
 * Loads override data from unitTest.bin: a level id followed by two lists of (index, value) short
 * pairs. It then writes those pairs into task and variable arrays supplied by the caller.
 * loadUnitTestData has to succeed first, or setUnitTestData has nothing to apply.
 */
package game;

import java.io.DataInputStream;

public final class UnitTest {
	private static short[] systemTasks_test;
	private static short[] systemVariates_test;
	public static short testlevelID;

	/**
	 * Layout: level short, pair count, the pairs, second count, its pairs. Any read failure
	 * returns false. A count of zero or less leaves that array as it already was.
	 */
	public static boolean loadUnitTestData(){
		try {
			DataInputStream dis = CGame.getFileStream("unitTest.bin");
			
			testlevelID = dis.readShort();
			
			int i;
			short tasksCount = dis.readShort();
			if (tasksCount > 0) {
				systemTasks_test = new short[tasksCount * 2];
				for (i = 0; i < systemTasks_test.length; i++) {
					systemTasks_test[i] = dis.readShort();
				}
			}

			tasksCount = dis.readShort();
			if (tasksCount > 0) {
				systemVariates_test = new short[tasksCount * 2];
				for (i = 0; i < systemVariates_test.length; i++) {
					systemVariates_test[i] = dis.readShort();
				}
			}
			dis.close();
			return true;
		} catch (Exception e) {
			
		}

		return false;

	}

	/**
	 * Each pair is applied as array[index] = value; pairs {5,1,9,0} set st[5]=1 and st[9]=0.
	 */
	public static void setUnitTestData(short[] st, short[] sv) {

		int i;
		if (systemTasks_test != null) {
			for (i = 0; i < systemTasks_test.length; i += 2) {
				short index = systemTasks_test[i];
				short value = systemTasks_test[i + 1];
				st[index] = value;
			}
		}

		if (systemVariates_test != null) {
			for (i = 0; i < systemVariates_test.length; i += 2) {
				short index = systemVariates_test[i];
				short value = systemVariates_test[i + 1];
				sv[index] = value;
			}
		}
	}
}
