/*
 * Serialises values into a byte buffer that is kept as the first record of a named record store,
 * and reads such a record back. Saving works as a session: startSaveData creates a
 * DataOutputStream over a fresh ByteArrayOutputStream, the save overloads append to it, and
 * endSaveData writes the whole buffer as record 1. Loading mirrors this: startLoadData wraps
 * record 1 in a DataInputStream, the read methods consume it in order, and endLoadData closes it.
 * The single instance holds one save session and one load session at a time, so sessions for the
 * same direction must not interleave. The save and read methods swallow exceptions, and reads then
 * return a default value.
 */
package game.rms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import renbera.rms.RecordStore;

/**
 * 存档管理
 * 
 * 使用时要注意
 * <li>不同的存档请使用不同的ID</li>
 */
public class RecordNew {
	/**
	 * Created lazily on first getInstance call, without synchronisation.
	 */
	private static RecordNew instance;

	public static RecordNew getInstance() {
		if (instance == null) {
			instance = new RecordNew();
		}
		return instance;
	}

	private RecordNew() {
	}

	/**
	 * Session state is set by the start methods and cleared by the matching end methods.
	 */
	String mCurSaveFileName;
	String mCurLoadFileName;
	ByteArrayOutputStream mBaos;
	DataOutputStream mDos;

	ByteArrayInputStream mBais;
	DataInputStream mDis;

	/**
	 * 检查指定存档是否存在
	 * 
	 * @param pSaveFileName
	 *            存档名
	 * @return 是否存在
	 */
	public boolean checkSaveData(String pSaveFileName) {
		// The store is opened with the create flag set, so checking a missing name leaves an empty
		// store behind. The result is true only when the store holds a record and getRecord(1)
		// returns non-null data; any exception is printed and yields false.
		boolean re = false;
		byte[] data = null;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(pSaveFileName, true);
			if (rs != null && rs.getNumRecords() >= 1) {
				data = rs.getRecord(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rs != null) {
				// The store is closed in finally, so it is released even when reading fails.
				rs.closeRecordStore();
			}
		}
		if (data != null) {
			re = true;
		}
		return re;
	}

	/**
	 * 开始保存数据
	 * 
	 * @param pSaveFileName
	 *            数据名
	 */
	public void startSaveData(String pSaveFileName) {
		// Starting a session replaces any buffer left by an unfinished earlier save.
		mBaos = new ByteArrayOutputStream();
		mDos = new DataOutputStream(mBaos);
		mCurSaveFileName = pSaveFileName;
	}

	/**
	 * 结束保存数据
	 * 
	 * @return 是否保存成功
	 */
	public boolean endSaveData() {
		boolean re = false;
		RecordStore rs = null;
		try {
			byte[] data = mBaos.toByteArray();
			rs = RecordStore.openRecordStore(mCurSaveFileName, true);
			if (rs != null) {
				// An empty store first gets a zero-length record, so that setRecord always has a
				// first record to overwrite.
				if (rs.getNumRecords() <= 0) {
					rs.addRecord(new byte[1], 0, 0);
				}
				rs.setRecord(1, data, 0, data.length);

				// Streams are closed and cleared only after a successful write. If anything
				// throws, the method returns false and the buffer stays in place.
				mDos.close();
				mBaos.close();
				mDos = null;
				mBaos = null;
				mCurSaveFileName = "";
				re = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rs != null) {
				rs.closeRecordStore();
			}
		}
		return re;
	}

	/**
	 * 开始读取数据
	 * 
	 * @param pSaveFileName
	 *            数据名
	 */
	public void startLoadData(String pSaveFileName) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(pSaveFileName, true);
			// When the store has no records, mDis is left as it was (null after a previous
			// endLoadData), so each read hits an exception and returns its default.
			if (rs != null && rs.getNumRecords() >= 1) {
				byte[] data = rs.getRecord(1);
				mBais = new ByteArrayInputStream(data);
				mDis = new DataInputStream(mBais);
				mCurLoadFileName = pSaveFileName;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rs != null) {
				rs.closeRecordStore();
			}
		}
	}

	/**
	 * 结束读取数据
	 */
	public void endLoadData() {
		try {
			// If no load session is open, the null stream's exception is caught and printed here.
			mDis.close();
			mBais.close();
			mDis = null;
			mBais = null;
			mCurLoadFileName = "";

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void save(char c) {
		try {
			mDos.writeChar(c);
		} catch (Exception ex) {
		}
	}

	public char readChar() {
		// A failed read returns a space character.
		char c = ' ';
		try {
			c = mDis.readChar();
		} catch (Exception ex) {
		}
		return c;
	}

	public void save(boolean b) {
		try {
			mDos.writeBoolean(b);
		} catch (Exception ex) {
		}
	}

	public boolean readBoolean() {
		boolean c = false;
		try {
			// A failed read, including running past the end of the data, returns false.
			c = mDis.readBoolean();
		} catch (Exception ex) {
		}
		return c;
	}

	public void save(byte num) {
		try {
			mDos.writeByte(num);
		} catch (Exception ex) {
		}
	}

	public byte readByte() {
		byte c = 0;
		try {
			c = mDis.readByte();
		} catch (Exception ex) {
		}
		return c;
	}

	public void save(short s) {
		try {
			mDos.writeShort(s);
		} catch (Exception ex) {
		}
	}

	public short readShort() {
		short c = 0;
		try {
			c = mDis.readShort();
		} catch (Exception ex) {
		}
		return c;
	}

	public void save(int i) {
		try {
			mDos.writeInt(i);
		} catch (Exception ex) {
		}
	}

	public int readInt() {
		int c = 0;
		try {
			// A failed read returns 0, which is how missing trailing fields in Record come out.
			c = mDis.readInt();
		} catch (Exception ex) {
		}
		return c;
	}

	public void save(String s) {
		try {
			mDos.writeUTF(s);
		} catch (Exception ex) {
		}
	}

	public String readString() {
		// A failed read returns an empty string.
		String c = "";
		try {
			c = mDis.readUTF();
		} catch (Exception ex) {
		}
		return c;
	}

	public void save(byte[] bs) {
		try {
			// The length prefix is two bytes and is read back as a signed short, so a round trip
			// holds only for lengths up to 32767.
			mDos.writeShort(bs.length);
			mDos.write(bs);
		} catch (Exception ex) {
		}
	}

	public byte[] readByteArray() {
		byte[] b = null;
		try {
			// Any failure returns null, or the array as already allocated if the failure happens
			// after allocation.
			short length = mDis.readShort();
			b = new byte[length];
			mDis.read(b);
		} catch (Exception ex) {
		}
		return b;
	}

	public void save(byte[][] bs) {
		try {
			// The layout is a short row count, then each row's short length and its bytes; for
			// example {{1,2},{3}} takes 2+2+2+2+1 = 9 bytes.
			mDos.writeShort(bs.length);
			for (int i = 0; i < bs.length; i++) {
				mDos.writeShort(bs[i].length);
				mDos.write(bs[i]);
			}
		} catch (Exception ex) {
		}
	}

	public byte[][] readByteArray2() {
		byte[][] b = null;
		try {
			short length = mDis.readShort();
			// The outer array is assigned before its rows are read, so a failure partway through
			// returns it with later rows still null.
			b = new byte[length][];
			for (int i = 0; i < b.length; i++) {
				b[i] = new byte[mDis.readShort()];
				mDis.read(b[i]);
			}
		} catch (Exception ex) {
		}
		return b;
	}

	public void save(short[] ss) {
		try {
			final int len = ss.length;
			// The layout is a short count followed by two bytes per element; three elements take
			// 2+6 = 8 bytes.
			mDos.writeShort(len);
			for (int i = 0; i < len; i++) {
				mDos.writeShort(ss[i]);
			}
		} catch (Exception ex) {
		}
	}

	public short[] readShortArray() {
		short[] b = null;
		try {
			short length = mDis.readShort();
			b = new short[length];
			for (int i = 0; i < length; i++) {
				b[i] = mDis.readShort();
			}
		} catch (Exception ex) {
		}
		return b;
	}

	public void save(short[][] ss) {
		try {
			final int len = ss.length;
			// Each row carries its own short length, so ragged arrays round-trip with their row
			// sizes intact.
			mDos.writeShort(len);
			for (int i = 0; i < len; i++) {
				mDos.writeShort(ss[i].length);
				for (int j = 0; j < ss[i].length; j++) {
					mDos.writeShort(ss[i][j]);
				}
			}
		} catch (Exception ex) {
		}
	}

	public short[][] readShortArray2() {
		short[][] b = null;
		try {
			short length = mDis.readShort();
			b = new short[length][];
			for (int i = 0; i < length; i++) {
				b[i] = new short[mDis.readShort()];
				for (int j = 0; j < b[i].length; j++) {
					b[i][j] = mDis.readShort();
				}
			}
		} catch (Exception ex) {
		}
		return b;
	}

	public void save(int[] ss) {
		try {
			final int len = ss.length;
			// The layout is a short count followed by four bytes per int; {5,6} takes 2+8 = 10
			// bytes.
			mDos.writeShort(len);
			for (int i = 0; i < len; i++) {
				mDos.writeInt(ss[i]);
			}
		} catch (Exception ex) {
		}
	}

	public int[] readIntArray() {
		int[] b = null;
		try {
			short length = mDis.readShort();
			b = new int[length];
			for (int i = 0; i < length; i++) {
				b[i] = mDis.readInt();
			}
		} catch (Exception ex) {
		}
		return b;
	}

	public void save(int[][] ss) {
		try {
			final int len = ss.length;
			// The layout matches save(short[][]) except that each element is four bytes.
			mDos.writeShort(len);
			for (int i = 0; i < len; i++) {
				mDos.writeShort(ss[i].length);
				for (int j = 0; j < ss[i].length; j++) {
					mDos.writeInt(ss[i][j]);
				}
			}
		} catch (Exception ex) {
		}
	}

	public int[][] readIntArray2() {
		int[][] b = null;
		try {
			short length = mDis.readShort();
			b = new int[length][];
			for (int i = 0; i < length; i++) {
				b[i] = new int[mDis.readShort()];
				for (int j = 0; j < b[i].length; j++) {
					b[i][j] = mDis.readInt();
				}
			}
		} catch (Exception ex) {
		}
		return b;
	}
	
	public void save(long l) {
		try {
			// Writes eight bytes; Record uses this for time values such as lastPassTime.
			mDos.writeLong(l);
		} catch (Exception ex) {
		}
	}

	public long readLong() {
		long l = 0;
		try {
			// A failed read returns 0.
			l = mDis.readLong();
		} catch (Exception ex) {
		}
		return l;
	}


}
