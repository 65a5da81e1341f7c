/*
 * Exposes the MIDP MIDlet lifecycle on top of a ZhaoYun_IGame bridge. Subclasses implement
 * startApp, pauseApp and destroyApp. platformRequest and notifyDestroyed forward to the bridge set
 * by _setMidletBridge. getAppProperty serves key-value pairs read lazily from /jadprops.txt.
 */
package com.tellabex.moqu005.YDJD;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import renbera.helper.ResourcesHelper;
import renbera.io.ConnectionNotFoundException;

public abstract class MIDlet {
    public final static String TAG = "renbera";
    /**
     * Set in the constructor, so it holds the most recently built instance.
     */
    public static MIDlet midletInstance;

    
    private final HashMap<String, String> appProperties;
    private boolean isAppPropertiesLoaded;
    /**
     * Must be set through _setMidletBridge before platformRequest is called, since that call uses
     * it directly.
     */
    private ZhaoYun_IGame _bridge;

    protected MIDlet() {
        midletInstance = this;
        appProperties = new HashMap<String, String>();
    }

    protected void setSystemProperty(String key, String value) {

    }

    protected abstract void destroyApp(boolean unconditional)
            throws MIDletStateChangeException;

    /**
     * Always clears the shared audioManager, but notifies the game only when a bridge is attached.
     */
    public final void notifyDestroyed() {
        ZhaoYun_IGame.audioManager = null;
        if (_bridge != null) {
            ZhaoYun_IGame.notifyDestroyed();
        }
    }

    public final void notifyPaused() {
        // TODO
    }

    /**
     * Checks the map first. The file is read at most once, because the loaded flag is set before
     * reading, even when the file is absent. Each line "Key: value" splits at the first colon, and
     * the value starts two characters later. So "MIDlet-Name: Game" maps "MIDlet-Name" to "Game".
     * Errors are swallowed and the result is null.
     */
    public final String getAppProperty(String key) {
        String value = appProperties.get(key);
        if (value == null && !isAppPropertiesLoaded) {
            try {
                InputStream in = ResourcesHelper
                        .getResourceAsStream("/jadprops.txt");
                isAppPropertiesLoaded = true;
                if (in != null) {
                    InputStreamReader reader = new InputStreamReader(in);
                    char[] buffer = new char[4096];
                    StringBuffer completeBuffer = new StringBuffer();
                    try {
                        int read;
                        while ((read = reader.read(buffer)) != -1) {
                            completeBuffer.append(buffer, 0, read);
                        }
                    } catch (IOException e) {
                    } finally {
                        reader.close();
                    }
                    String[] lines = split(completeBuffer.toString(), '\n');
                    for (int i = 0; i < lines.length; i++) {
                        String line = lines[i];
                        int colonPos = line.indexOf(':');
                        if (colonPos != -1) {
                            String attributeKey = line.substring(0, colonPos);
                            String attributeValue = line
                                    .substring(Math.min(colonPos + 2, line.length()));
                            appProperties.put(attributeKey, attributeValue);
                        }
                    }
                    // try again
                    value = appProperties.get(key);
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    public final void resumeRequest() {
        // TODO
    }

    protected abstract void pauseApp();

    protected abstract void startApp() throws MIDletStateChangeException;

    public final boolean platformRequest(String url)
            throws ConnectionNotFoundException {
        return _bridge.platformRequest(url);
    }

    /**
     * Returns -1 for every permission.
     */
    public final int checkPermission(String permission) {
        // todo
        return -1;
    }

    public ZhaoYun_IGame _getMidletBridge() {
        return _bridge;
    }

    public void _setMidletBridge(ZhaoYun_IGame bridge) {
        this._bridge = bridge;
    }

    /**
     * With no delimiter it returns the whole string as one element. A trailing delimiter adds an
     * empty last piece, so "a\nb\n" gives "a", "b" and "".
     */
    private String[] split(String value, char delimiter) {
        char[] valueChars = value.toCharArray();
        int lastIndex = 0;
        Vector<String> strings = null;
        for (int i = 0; i < valueChars.length; i++) {
            char c = valueChars[i];
            if (c == delimiter) {
                if (strings == null) {
                    strings = new Vector<String>();
                }
                strings.add(new String(valueChars, lastIndex, i - lastIndex));
                lastIndex = i + 1;
            }
        }
        if (strings == null) {
            return new String[] { value };
        }
        strings.add(new String(valueChars, lastIndex, valueChars.length
                - lastIndex));
       
        return strings.toArray(new String[strings.size()]);
    }
}
