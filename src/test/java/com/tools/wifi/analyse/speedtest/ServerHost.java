/*
 * Gives the speed-test tests a local server and the traffic counters the app reads, all kept in
 * static fields that every test in the process shares. start must run before any screen reads
 * wifi.server or the byte totals. stop must follow each run so the property and the counters don't
 * carry into the next test. The two run loops are how a test moves Robolectric's main looper on
 * while real transfers happen off it.
 */
package com.tools.wifi.analyse.speedtest;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.IOException;
import java.time.Clock;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import example.ReplacementServer;

import static org.junit.Assert.assertTrue;

/**
 * The host's side of a run against the replacement server. {@link #start} starts it and points the
 * setting wifi.server at it; named in @Config(shadows = ...), this class is the device's
 * TrafficStats, whose totals received and sent are the bytes the server sent and received (the
 * device's only network here). The host's clock is fake: {@link #runInRealTime} keeps it in step
 * with the real one while the app times real transfers, {@link #fastForward} runs it ahead
 * otherwise.
 */
@Implements(TrafficStats.class)
public class ServerHost extends ShadowTrafficStats {
    /**
     * Null whenever no server runs; both traffic getters then answer UNSUPPORTED instead of a
     * count.
     */
    private static ReplacementServer server;
    private static String setting;

    public static ReplacementServer start(int downloadSize) throws IOException {
        server = ReplacementServer.start(downloadSize);
        // System.setProperty returns the value the property had before, which is kept so stop can
        // put it back.
        setting = System.setProperty("wifi.server", server.getAddress());
        return server;
    }

    /** Stops the server, if started, and restores the setting. */
    public static void stop() {
        // The guard makes stop a no-op when nothing was started or it already ran, so a tearDown
        // can always call it, even after a test stopped the server itself.
        if (server != null) {
            server.stop();
            server = null;
            System.setProperty("wifi.server", setting);
        }
    }

    @Implementation
    protected static long getTotalRxBytes() {
        // Received and sent are swapped on purpose: what the server sends is what the device
        // receives, and the reverse for getTotalTxBytes.
        return server == null ? TrafficStats.UNSUPPORTED : server.getBytesSent();
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return server == null ? TrafficStats.UNSUPPORTED : server.getBytesReceived();
    }

    /** Runs the main looper, its clock moving with the real one, until done (at most 30 s). */
    public static void runInRealTime(BooleanSupplier done) throws InterruptedException {
        Clock clock = Clock.systemUTC();
        long last = clock.millis();
        // Each pass moves the looper by the real milliseconds that went by, e.g. a sleep that took
        // 2 ms moves it 2 ms; the loop ends once done holds or 30000 real ms have passed.
        for (long end = last + 30000; !done.getAsBoolean() && last < end; ) {
            Thread.sleep(1);
            long now = clock.millis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
        // Checked once more after the loop, so a loop ended by the deadline fails here while one
        // ended by done passes.
        assertTrue("not done within 30 s", done.getAsBoolean());
    }

    /**
     * Runs the main looper a display frame (16 ms of its clock) at a time, each in 1 ms of real
     * time, until done (at most 100 s of its clock).
     */
    public static void fastForward(BooleanSupplier done) throws InterruptedException {
        // 6250 steps of 16 ms give 100000 ms, the 100 s of looper time in the message below.
        for (int i = 0; i < 6250 && !done.getAsBoolean(); i++) {
            Thread.sleep(1);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue("not done within 100 s", done.getAsBoolean());
    }
}
