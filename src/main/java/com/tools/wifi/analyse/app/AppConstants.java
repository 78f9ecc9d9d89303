package com.tools.wifi.analyse.app;

import java.io.File;

/**
 * App-wide paths.
 */
public class AppConstants {
    /**
     * Folder of the HTTP response cache, inside the app's cache folder.
     */
    public static final String CACHE_DIR = new File(MyApplication.getInstance().getCacheDir(), "NetCache").getPath();
}
