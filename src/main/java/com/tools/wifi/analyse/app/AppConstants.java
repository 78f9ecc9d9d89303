/*
 * Holds app-wide paths and an optional server override; CACHE_DIR is computed once when the class
 * loads, which needs MyApplication's instance already set.
 */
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

    /**
     * The setting "wifi.server" (host:port): a server that stands for every host the app calls, for
     * a machine that cannot reach them. Unset, the code's own hosts stand.
     */
    public static String getServer() {
        // Read on every call, so a change to the property shows at once; null when the property is
        // not set.
        return System.getProperty("wifi.server");
    }
}
