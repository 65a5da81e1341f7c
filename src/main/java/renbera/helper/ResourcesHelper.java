package renbera.helper;

import java.io.InputStream;

import renbera.io.DataInputStreamAndroid;

/**
 * J2ME getResourceAsStream over the APK assets.
 */
public class ResourcesHelper
{
    /**
     * Same lookup as DataInputStreamAndroid.getInputStream: null when the asset is missing.
     */
    public static InputStream getResourceAsStream(String name)
    {
        // A leading '/' is dropped there, so J2ME-style absolute names resolve to assets.
        return DataInputStreamAndroid.getInputStream(name);
    }
}
