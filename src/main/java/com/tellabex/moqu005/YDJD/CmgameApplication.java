/*
 * Loads the native library "megjb" when the application object is created.
 */
package com.tellabex.moqu005.YDJD;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
    public void onCreate() {
        System.loadLibrary("megjb");
    }
}
