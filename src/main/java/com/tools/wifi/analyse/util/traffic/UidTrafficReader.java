/*
 * Wraps the per-uid TrafficStats counters and clamps the negative UNSUPPORTED result to 0, so
 * readings are never negative.
 */
package com.tools.wifi.analyse.util.traffic;

import android.net.TrafficStats;

/**
 * Bytes an app (by uid) has received and sent since boot. A count the system does not give reads
 * as 0.
 */
public class UidTrafficReader {

    public long getRxBytes(int uid) {
        return Math.max(0, TrafficStats.getUidRxBytes(uid));
    }

    public long getTxBytes(int uid) {
        return Math.max(0, TrafficStats.getUidTxBytes(uid));
    }
}
