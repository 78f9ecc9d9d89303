package com.tools.wifi.analyse.util;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * Connectivity check for code that holds no Context.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable() {
        return NetworkUtil.getNetworkType(MyApplication.getInstance()) != 0;
    }
}
