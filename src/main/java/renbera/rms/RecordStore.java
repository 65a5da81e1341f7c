/*
 * Opens named stores once per process and keeps their records in memory as two parallel vectors,
 * with ids and data at the same index. openRecordStore either loads an existing file or writes an
 * empty one before caching the instance. The record methods turn an id into a position through
 * indexOf, and each change is followed by save. Opening locks on the shared table, and the record
 * methods lock on the store itself.
 */
package renbera.rms;

import android.content.Context;

import com.tellabex.moqu005.YDJD.ZhaoYun_IGame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

import renbera.lcdui.DisplayImpl;

/**
 * J2ME record store kept in one file per store under the app's files dir, in "rms/". Every
 * addRecord and setRecord writes the whole file at once (temporary file, then rename), so nothing
 * depends on closeRecordStore. File layout: int nextId, int count, then per record int id,
 * int length, the bytes.
 */
public class RecordStore
{
    /**
     * The same instance is returned for a name for the life of the process.
     */
    private static final Hashtable<String, RecordStore> stores = new Hashtable<String, RecordStore>();

    /**
     * The escaped store name inside the "rms" directory; save writes a sibling file with ".tmp"
     * appended.
     */
    private final File file;

    /**
     * Ids start at 1 and are never reused.
     */
    private int nextId = 1;

    /**
     * Kept in step with records: the record with id ids[i] is records[i], and load, addRecord and
     * save all rely on this.
     */
    private final Vector<Integer> ids = new Vector<Integer>();
    private final Vector<byte[]> records = new Vector<byte[]>();

    private RecordStore(File file)
    {
        this.file = file;
    }

    /**
     * The whole lookup, load and creation runs under the table's lock, so two threads opening the
     * same new name get one instance and one file.
     */
    public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
            throws RecordStoreException
    {
        synchronized (stores)
        {
            RecordStore rs = stores.get(recordStoreName);
            if (rs == null)
            {
                // The name is escaped first, so a name such as "a/b" becomes the single file
                // "a%2Fb" rather than a subdirectory.
                File file = new File(getDirectory(), escape(recordStoreName));
                rs = new RecordStore(file);
                if (file.exists())
                {
                    rs.load();
                }
                else if (createIfNecessary)
                {
                    rs.save();
                }
                else
                {
                    throw new RecordStoreException("no record store " + recordStoreName);
                }
                // The store is cached only after loading or creating it succeeded; a failed open
                // leaves no entry, so the next call tries again.
                stores.put(recordStoreName, rs);
            }
            return rs;
        }
    }

    public synchronized int getNumRecords()
    {
        return ids.size();
    }

    /**
     * Returns a copy, or null when the record is empty (J2ME rule).
     */
    public synchronized byte[] getRecord(int recordId) throws RecordStoreException
    {
        // indexOf throws for an unknown id before any data is touched.
        byte[] data = records.elementAt(indexOf(recordId));
        if (data.length == 0)
        {
            return null;
        }
        // The caller gets a clone, so changing the returned array does not alter the stored
        // record.
        return data.clone();
    }

    public synchronized int addRecord(byte[] data, int offset, int numBytes)
            throws RecordStoreException
    {
        // The id is taken before the save, so ids stay increasing across the whole store: after
        // records 1 and 2, the next one is 3.
        int id = nextId++;
        ids.addElement(Integer.valueOf(id));
        records.addElement(copy(data, offset, numBytes));
        save();
        return id;
    }

    public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
            throws RecordStoreException
    {
        // The copy is built before indexOf runs, but the vector only changes when the id exists.
        records.setElementAt(copy(newData, offset, numBytes), indexOf(recordId));
        save();
    }

    /**
     * Nothing to flush: every change is already on disk.
     */
    public void closeRecordStore()
    {
    }

    private int indexOf(int recordId) throws RecordStoreException
    {
        int index = ids.indexOf(Integer.valueOf(recordId));
        if (index < 0)
        {
            throw new RecordStoreException("no record " + recordId + " in " + file.getName());
        }
        return index;
    }

    /**
     * With numBytes 0 the source array is never read and an empty record is stored, which
     * getRecord later reports as null.
     */
    private static byte[] copy(byte[] data, int offset, int numBytes)
    {
        byte[] b = new byte[numBytes];
        if (numBytes > 0)
        {
            System.arraycopy(data, offset, b, 0, numBytes);
        }
        return b;
    }

    /**
     * Runs only on a newly built instance, so the vectors start empty and simply receive the
     * file's records in order.
     */
    private void load() throws RecordStoreException
    {
        try
        {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try
            {
                nextId = in.readInt();
                int count = in.readInt();
                for (int i = 0; i < count; i++)
                {
                    ids.addElement(Integer.valueOf(in.readInt()));
                    byte[] b = new byte[in.readInt()];
                    in.readFully(b);
                    records.addElement(b);
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new RecordStoreException("cannot read " + file + ": " + e);
        }
    }

    /**
     * The full contents go to the temporary file first; the existing store file is only replaced
     * by the rename once every byte has been written and the stream closed.
     */
    private void save() throws RecordStoreException
    {
        File tmp = new File(file.getPath() + ".tmp");
        try
        {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp));
            try
            {
                out.writeInt(nextId);
                out.writeInt(ids.size());
                for (int i = 0; i < ids.size(); i++)
                {
                    byte[] b = records.elementAt(i);
                    out.writeInt(ids.elementAt(i).intValue());
                    out.writeInt(b.length);
                    out.write(b);
                }
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new RecordStoreException("cannot write " + tmp + ": " + e);
        }
        if (!tmp.renameTo(file))
        {
            throw new RecordStoreException("cannot rename " + tmp + " to " + file);
        }
    }

    /**
     * The Activity's files dir, else the DisplayImpl's, else java.io.tmpdir (plain JVM).
     */
    private static File getDirectory()
    {
        // The Activity is tried first, then the DisplayImpl's context, and only with neither does
        // the system temp directory serve as the base.
        Context context = ZhaoYun_IGame.instance;
        if (context == null && DisplayImpl.getInstance() != null)
        {
            context = DisplayImpl.getInstance().getContext();
        }
        File base = context != null ? context.getFilesDir()
                : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "rms");
        dir.mkdirs();
        return dir;
    }

    /**
     * Store names may hold any character; the file name keeps only safe ones.
     */
    private static String escape(String name)
    {
        try
        {
            // URLEncoder turns unsafe characters into %XX escapes and spaces into '+', so "save 1"
            // becomes the file "save+1".
            return URLEncoder.encode(name, "UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }
}
