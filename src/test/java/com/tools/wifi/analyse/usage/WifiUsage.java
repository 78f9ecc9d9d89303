/*
 * Answers NetworkStatsManager's queries from static data set by a test. querySummaryForDevice
 * builds one bucket for UID_ALL. querySummary builds a NetworkStats whose Summary shadow hands out
 * the app buckets one at a time. The static data is shared by every query and every test until
 * clear runs again.
 */
package com.tools.wifi.analyse.usage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.util.ReflectionHelpers.setField;

/**
 * This month's Wi-Fi usage as a test's input: Robolectric has no shadow for NetworkStatsManager. A
 * test class names this shadow and {@link Summary} in @Config, calls {@link #clear}, gives the device's bytes received
 * with {@link #device} and each app's bucket with {@link #app}; Wi-Fi queries answer with them,
 * other networks with nothing.
 */
@Implements(NetworkStatsManager.class)
public class WifiUsage {
    private static long deviceRxBytes;
    /**
     * Kept in the order added; buckets of the same uid stay separate, so any summing is left to
     * the code that reads them.
     */
    private static final List<NetworkStats.Bucket> apps = new ArrayList<>();

    public static void device(long rxBytes) {
        deviceRxBytes = rxBytes;
    }

    public static void app(int uid, long rxBytes, long txBytes) {
        apps.add(bucket(uid, rxBytes, txBytes));
    }

    /**
     * Call before each test: empties the month and publishes the netstats service, which Robolectric
     * leaves out, so that the real NetworkStatsManager is made and its queries reach this shadow.
     */
    public static void clear() {
        deviceRxBytes = 0;
        apps.clear();
        // The null proxy answers every call with null or zero; registering it under the netstats
        // name is what lets the service lookup succeed.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                ReflectionHelpers.createNullProxy(INetworkStatsService.class));
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long start, long end) {
        // Only the received bytes are set; sent bytes are always 0, and networks other than Wi-Fi
        // report 0 received.
        return bucket(NetworkStats.Bucket.UID_ALL, networkType == ConnectivityManager.TYPE_WIFI ? deviceRxBytes : 0, 0);
    }

    @Implementation
    protected NetworkStats querySummary(int networkType, String subscriberId, long start, long end) {
        // The six-argument constructor is called by reflection with nulls; Summary's empty
        // __constructor__ stands in for its body, so the nulls are never used.
        NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class,
                ClassParameter.from(Context.class, null), ClassParameter.from(NetworkTemplate.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(long.class, start),
                ClassParameter.from(long.class, end), ClassParameter.from(INetworkStatsService.class, null));
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            ((Summary) Shadow.extract(stats)).buckets.addAll(apps);
        }
        return stats;
    }

    private static NetworkStats.Bucket bucket(int uid, long rxBytes, long txBytes) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // Bucket exposes only getters, so its fields are written by reflection under their private
        // names.
        setField(bucket, "mUid", uid);
        setField(bucket, "mRxBytes", rxBytes);
        setField(bucket, "mTxBytes", txBytes);
        return bucket;
    }

    /** The buckets of one query, handed out in turn. */
    @Implements(NetworkStats.class)
    public static class Summary {
        final List<NetworkStats.Bucket> buckets = new ArrayList<>();
        /**
         * Position of the next bucket to hand out, starting at 0; it only grows.
         */
        private int next;

        /**
         * The empty body takes the place of the real constructor, so none of its arguments are
         * read.
         */
        @Implementation
        protected void __constructor__(Context context, NetworkTemplate template, int flags, long start, long end,
                                       INetworkStatsService service) {
        }

        @Implementation
        protected boolean hasNextBucket() {
            return next < buckets.size();
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket into) {
            // Once all buckets are handed out, this returns false and leaves the caller's bucket
            // unchanged.
            if (!hasNextBucket()) {
                return false;
            }
            NetworkStats.Bucket from = buckets.get(next++);
            // Fields are copied into the caller's bucket, not swapped for the stored object, so
            // the caller may pass the same bucket each time.
            setField(into, "mUid", from.getUid());
            setField(into, "mRxBytes", from.getRxBytes());
            setField(into, "mTxBytes", from.getTxBytes());
            return true;
        }

        /**
         * Nothing is held open, so closing does nothing.
         */
        @Implementation
        protected void close() {
        }
    }
}
