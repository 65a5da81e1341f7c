package game;

import java.io.DataInputStream;
import java.io.IOException;

public class FileDataStream
{
    // 存储文件数据流
    // 并可以改变数据流  即简单的文件操作
    // 注：游戏中只允许一个文件流对象被用于存的  所以设为静态类型
    private static DataInputStream fileDataStream = null;

    /**
     * 根据路径获得文件流
     * @param fp  文件路径
     * @return    返回文件流
     */
    public static DataInputStream getStreamInstance(String fp)
    {
        // Opening a new path replaces the held stream without closing the previous one, so only
        // one stream is tracked at a time.
        fileDataStream = new DataInputStream(fp.getClass().getResourceAsStream(fp));
        return fileDataStream;
    }


    /**
     * 设置文件流
     * @param dis 待设置的文件流
     */
    public static void setFileStream(DataInputStream dis)
    {
        fileDataStream = dis;
    }


    /**
     * 关闭文件流
     * @throws IOException
     */
    public static void closeFileStream() throws IOException
    {
        // Throws NullPointerException when no stream is set, such as after a second close.
        fileDataStream.close();
        // Cleared after closing so the static field never keeps a closed stream.
        fileDataStream = null;
    }
}
