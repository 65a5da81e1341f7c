/*
 * Singleton that serializes values into record 1 of a named record store. A save runs
 * startSaveData, then save overloads that append to an in-memory buffer in call order, then
 * endSaveData, which writes the buffer to record 1. A load runs startLoadData, then read methods
 * called in the same order and types as the saves, then endLoadData. The streams and file names
 * are fields of the one instance, so only one save and one load can be open at a time. Every save
 * and read swallows its exception; reads then return 0, false, ' ', "" or null.
 */
package android.pay.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import renbera.rms.RecordStore;

public class RecordSystem{

	private static RecordSystem instance;
	
	public static RecordSystem getInstance(){
		if(instance == null)
			instance = new RecordSystem();
		return instance;
	}
	
	DataOutputStream mDos;
	ByteArrayOutputStream mBaos;
	String mCurSaveFileName;
	public boolean checkSaveData(String pSaveFileName){
		
		byte[] data = null;
		RecordStore rs = null;
		try{

			// Opened with create = true, so checking a name that does not exist creates an empty
			// store for it.
			rs = RecordStore.openRecordStore(pSaveFileName , true);
			if (rs!=null&&rs.getNumRecords() >= 1) {
	
					data = rs.getRecord(1);
			}
		
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if (rs != null)
				rs.closeRecordStore();
		}
		
		return data != null ? true : false;
	}
	
	public void startSaveData(String pSaveFileName)
	{
		// Replaces any buffer from an unfinished save, discarding its data.
		mBaos = new ByteArrayOutputStream();
		mDos = new DataOutputStream(mBaos);
		mCurSaveFileName = pSaveFileName;
	}
	public boolean endSaveData()
	{
		boolean ret = false;
		RecordStore rs = null;
		try{
			byte[] data = mBaos.toByteArray();
			rs = RecordStore.openRecordStore(mCurSaveFileName, true);
			if (rs != null){
				// An empty store gets a zero-length record first so setRecord(1) has a record to
				// overwrite.
				if (rs.getNumRecords() <= 0)
					rs.addRecord(new byte[1], 0, 0);
				
				rs.setRecord(1, data, 0, data.length);
				// Streams and the name are cleared only after a successful write; on failure they
				// are kept and endSaveData can be called again.
				mDos.close();
				mBaos.close();
				mDos = null;
				mBaos = null; 
				mCurSaveFileName = "";
				ret = true;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			if (rs != null)
				rs.closeRecordStore();
		}
		return ret;
	}
	
	ByteArrayInputStream mBais;
	DataInputStream mDis;
	String mCurLoadFileName;
	public void startLoadData(String pSaveFileName){
		RecordStore rs = null;
		try{		

			rs = RecordStore.openRecordStore(pSaveFileName , true);
			// With no record, the load streams keep their previous values (null before any load),
			// so later reads fall back to their defaults.
			if (rs!=null&&rs.getNumRecords() >= 1) {
	
					byte[] data = rs.getRecord(1);
							
					mBais = new ByteArrayInputStream(data);
					mDis = new DataInputStream(mBais);
					mCurLoadFileName = pSaveFileName;
			}
				
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if (rs != null)
				rs.closeRecordStore();
		}
	}
	public void endLoadData(){
		try{
			// If no load was started, mDis is null; the exception is caught and the fields are
			// left as they were.
			mDis.close();
			mBais.close();
			mDis = null;
			mBais = null;
			mCurLoadFileName = "";
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void save(char c){
		try{
			// Each save/read pair uses the matching DataOutputStream/DataInputStream primitive, so
			// reads must follow the exact save order; a failed read returns the default set above
			// it.
			mDos.writeChar(c);				
		}catch(Exception ex){
			
		}
	}
	public char readChar(){
		char c = ' ';
		try{
			c = mDis.readChar();
		}catch(Exception ex){
			
		}
		return c;
	}
	public void save(boolean b){
		try{
			mDos.writeBoolean(b);
		}catch(Exception ex){
			
		}
	}
	public boolean readBoolean(){
		boolean c = false;
		try{
			c = mDis.readBoolean();
		}catch(Exception ex){
			
		}
		return c;
	}
	public void save(byte b){
		try{
			mDos.writeByte(b);
		}catch(Exception ex){
			
		}
	}
	public byte readByte(){
		byte c = 0;
		try{
			c = mDis.readByte();
		}catch(Exception ex){
			
		}
		return c;
	}
	public void save(short s){
		try{
			mDos.writeShort(s);
		}catch(Exception ex){
			
		}		
	}
	public short readShort(){
		short c = 0;
		try{
			c = mDis.readShort();
		}catch(Exception ex){
			
		}
		return c;
	}
	public void save(int i){
		try{
			mDos.writeInt(i);
		}catch(Exception ex){
			
		}		
	}
	public int readInt(){
		int c = 0;
		try{
			c = mDis.readInt();
		}catch(Exception ex){
			
		}
		return c;		
	}
	public void save(float f){
		try{
			mDos.writeFloat(f);
		}catch(Exception ex){
			
		}		
	}
	public float readFloat(){
		float c = 0f;
		try{
			c = mDis.readFloat();
		}catch(Exception ex){
			
		}
		return c;		
	}
	public void save(double d){
		try{
			mDos.writeDouble(d);
		}catch(Exception ex){
			
		}		
	}
	public double readDouble(){
		double c = 0d;
		try{
			c = mDis.readDouble();
		}catch(Exception ex){
			
		}
		return c;		
	}
	public void save(String s){
		try{
			// writeUTF stores a two-byte length before the bytes; a null string throws, is caught,
			// and writes nothing.
			mDos.writeUTF(s);
		}catch(Exception ex){
			
		}		
	}
	public String readString(){
		String c = "";
		try{
			c = mDis.readUTF();
		}catch(Exception ex){
			
		}
		return c;		
	}
	public void save(byte[] b){
		try{
			// Arrays are prefixed with their length as a short, so a length above 32767 keeps only
			// its low 16 bits: 40000 is stored as 0x9C40.
			mDos.writeShort(b.length);
			mDos.write(b);
		}catch(Exception ex){
				
		}
		
	}
	public byte[] readByteArray(){
		byte[] b = null;
		try{
			// A stored length such as 0x9C40 reads back as -25536, the array allocation throws,
			// and null is returned.
			short length = mDis.readShort();
			b = new byte[length];
			mDis.read(b);
		}catch(Exception ex){
				
		}
		return b;
	}
	public void save(byte[][] b){
		try{
			// A failure partway, such as a null row, leaves the bytes already written in the
			// buffer, so later reads start at the wrong offset.
			mDos.writeShort(b.length);
			for(int i = 0; i < b.length; i++){
				mDos.writeShort(b[i].length);
				mDos.write(b[i]);
			}
		}catch(Exception ex){
				
		}
	}
	public byte[][] readByteArray2(){
		byte[][] b = null;
		try{
			short len = mDis.readShort();
			// The outer array exists before the loop, so a failure partway returns it with the
			// unread rows left null.
			b = new byte[len][];
			for(int i = 0; i < b.length; i++){
				b[i] = new byte[mDis.readShort()];
				mDis.read(b[i]);
			}
		}catch(Exception ex){
				
		}
		return b;		
	}
	public void save(short[] b){
		try{
			int len = b.length;
			mDos.writeShort(len);
			for(int i = 0; i < len; i++){
				mDos.writeShort(b[i]);
			}
		}catch(Exception ex){
				
		}		
	}
	public short[] readShortArray(){
		short[] b = null;
		try{
			short len = mDis.readShort();
			b = new short[len];
			for(int i = 0; i < len; i++){
				b[i] = mDis.readShort();
			}
		}catch(Exception ex){
				
		}
		return b;		
	}
	public void save(short[][] b){
		try{
			int len = b.length;
			mDos.writeShort(len);
			for(int i = 0; i < len; i++){
				mDos.writeShort(b[i].length);
				for(int j = 0; j < b[i].length; j++){				
					mDos.writeShort(b[i][j]);
				}
			}
		}catch(Exception ex){
				
		}		
	}
	public short[][] readShortArray2(){
		short[][] b = null;
		try{
			short len = mDis.readShort();
			b = new short[len][];
			for(int i = 0; i < len; i++){
				b[i] = new short[mDis.readShort()];
				for(int j = 0; j < b[i].length; j++){
					b[i][j] = mDis.readShort();
				}
			}
		}catch(Exception ex){
				
		}
		return b;		
	}
	public void save(int[] b){
		try{
			int len = b.length;
			mDos.writeShort(len);
			for(int i = 0; i < len; i++){
				mDos.writeInt(b[i]);
			}
		}catch(Exception ex){
				
		}		
	}
	public int[] readIntArray(){
		int[] b = null;
		try{
			short len = mDis.readShort();
			b = new int[len];
			for(int i = 0; i < len; i++){
				b[i] = mDis.readInt();
			}
		}catch(Exception ex){
				
		}
		return b;		
	}
	public void save(int[][] b){
		try{
			int len = b.length;
			mDos.writeShort(len);
			for(int i = 0; i < len; i++){
				mDos.writeShort(b[i].length);
				for(int j = 0; j < b[i].length; j++){				
					mDos.writeInt(b[i][j]);
				}
			}
		}catch(Exception ex){
				
		}		
	}
	public int[][] readIntArray2(){
		int[][] b = null;
		try{
			short len = mDis.readShort();
			b = new int[len][];
			for(int i = 0; i < len; i++){
				b[i] = new int[mDis.readShort()];
				for(int j = 0; j < b[i].length; j++){
					b[i][j] = mDis.readInt();
				}
			}
		}catch(Exception ex){
				
		}
		return b;		
	}
	public void save(float[] b){
		try{
			int len = b.length;
			mDos.writeShort(len);
			for(int i = 0; i < len; i++){
				mDos.writeFloat(b[i]);
			}
		}catch(Exception ex){
				
		}		
	}
	public float[] readFloatArray(){
		float[] b = null;
		try{
			short len = mDis.readShort();
			b = new float[len];
			for(int i = 0; i < len; i++){
				b[i] = mDis.readFloat();
			}
		}catch(Exception ex){
				
		}
		return b;	
	}
	public void save(double[] b){
		try{
			int len = b.length;
			mDos.writeShort(len);
			for(int i = 0; i < len; i++){
				mDos.writeDouble(b[i]);
			}
		}catch(Exception ex){
				
		}		
	}
	public double[] readDoubleArray(){
		double[] b = null;
		try{
			short len = mDis.readShort();
			b = new double[len];
			for(int i = 0; i < len; i++){
				b[i] = mDis.readDouble();
			}
		}catch(Exception ex){
				
		}
		return b;
	}
	public void save(long b){
		try{
			mDos.writeLong(b);
		}catch(Exception ex){
				
		}		
	}
	public long readLong(){		
		long l = 0l;
		try{
			l = mDis.readLong();
		}catch(Exception ex){
				
		}
		return l;
	}
	private RecordSystem(){  }
	
	
}
