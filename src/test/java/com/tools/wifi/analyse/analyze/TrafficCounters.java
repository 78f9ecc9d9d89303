/*
 * Replaces TrafficStats' per-uid byte counters with values a test sets, while the device totals
 * still come from ShadowTrafficStats.
 */
package com.tools.wifi.analyse.analyze;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.HashMap;
import java.util.Map;

/**
 * TrafficStats with per-app counters: ShadowTrafficStats sets only the device totals
 * (setTotalRxBytes/setTotalTxBytes) and answers UNSUPPORTED for every uid. A test class names this
 * shadow in @Config and gives each uid its bytes received and sent with {@link #set}.
 */
@Implements(TrafficStats.class)
public class TrafficCounters extends ShadowTrafficStats {
    /**
     * Maps a uid to {received, sent}. It is static, so it outlives a test, and tests call clear
     * first. Every access is synchronized because a sampler thread reads it while the test thread
     * writes.
     */
    private static final Map<Integer, long[]> byUid = new HashMap<>();

    /** The uid's bytes received and sent since boot; a uid never set reads UNSUPPORTED. */
    public static synchronized void set(int uid, long rxBytes, long txBytes) {
        // A later call for the same uid replaces the pair, so a test makes counters grow by
        // setting higher totals.
        byUid.put(uid, new long[]{rxBytes, txBytes});
    }

    public static synchronized void clear() {
        byUid.clear();
    }

    @Implementation
    protected static synchronized long getUidRxBytes(int uid) {
        // Index 0 of the pair holds bytes received and index 1 bytes sent.
        return byUid.containsKey(uid) ? byUid.get(uid)[0] : TrafficStats.UNSUPPORTED;
    }

    @Implementation
    protected static synchronized long getUidTxBytes(int uid) {
        return byUid.containsKey(uid) ? byUid.get(uid)[1] : TrafficStats.UNSUPPORTED;
    }
}
