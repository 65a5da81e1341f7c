package renbera.io;

import android.pay.tools.PayTools;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens APK assets for the J2ME resource calls.
 */
public class DataInputStreamAndroid
{
    /**
     * J2ME resource names start with '/', asset names do not, so one leading '/' is dropped.
     * Returns null when the asset does not exist; the caller closes the stream.
     */
    public static InputStream getInputStream(String name)
    {
        // Only one slash is removed: "//a" becomes "/a".
        if (name.startsWith("/"))
        {
            name = name.substring(1);
        }
        try
        {
            return PayTools.getInputStream(name);
        }
        catch (IOException e)
        {
            // A missing or unreadable asset becomes null rather than an exception.
            return null;
        }
    }
}
