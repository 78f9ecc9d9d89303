/*
 * Probes the network in two ways. A Flowable counts devices as DeviceScanManager finds them, and a
 * blocking ping of one host reads the reply time from the command's output. Both can be
 * interrupted through stop, which ends the scan and destroys the process held in the volatile
 * field. The Flowable does its work inside subscribe, so subscribeOn decides its thread.
 */
package com.tools.wifi.analyse.util.ping;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Cancellable;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;
import com.tools.wifi.analyse.util.wifi.WifiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingExecutor {

    /** Emitted once for every device on the network, this one included. */
    private static final int DEVICE_FOUND = 1;
    /** Emitted last, when the sweep is over. */
    private static final int SWEEP_DONE = 4000;

    private final Context context;
    private final DeviceScanManager scanManager = new DeviceScanManager();
    /**
     * Volatile because stop can run on a different thread from the ping that set it.
     */
    private volatile Process process;

    public PingExecutor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sweeps the Wi-Fi network (see DeviceScanManager) on the subscribing thread: emits
     * DEVICE_FOUND for this device and for each device that answers, then SWEEP_DONE.
     */
    public Flowable<Integer> ping() {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) {
                // Serialized so that onNext calls from the scan's callbacks, on whatever thread
                // they run, reach subscribers one at a time.
                final FlowableEmitter<Integer> serialized = emitter.serialize();
                // Cancelling the subscription stops the scan and any running ping process.
                serialized.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        stop();
                    }
                });
                // This device counts as the first one found, before the scan starts.
                serialized.onNext(DEVICE_FOUND);
                // Each device reported adds one DEVICE_FOUND, so a subscriber counts devices by
                // counting those values.
                scanManager.scan(context, new DeviceScanResult() {
                    @Override
                    public void deviceScanResult(IP_MAC ipMac) {
                        serialized.onNext(DEVICE_FOUND);
                    }
                });
                serialized.onNext(SWEEP_DONE);
                serialized.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Runs a ping command such as "ping -c 1 -w 5 host" and returns the round trip of its first
     * reply, in whole ms rounded up: a reply never reads as 0, which callers take for no reply.
     *
     * @throws IOException when the command cannot run or gets no reply
     */
    public long ping(String command) throws IOException {
        // Runtime.exec splits the command on whitespace and uses no shell, so pipes and quotes are
        // not interpreted.
        process = Runtime.getRuntime().exec(command);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // e.g. "64 bytes from host: icmp_seq=1 ttl=57 time=12.4 ms"
                int index = line.indexOf("time=");
                if (index >= 0) {
                    // For the sample line, the text after time= splits to 12.4, which ceil turns
                    // into 13; time=0.3 gives 1.
                    return (long) Math.ceil(Double.parseDouble(line.substring(index + 5).split(" ")[0]));
                }
            }
        } finally {
            // The process is destroyed on every exit: a reply found, the output ended, or a read
            // or NumberFormatException error.
            process.destroy();
        }
        // Reached only when the output ended without a time= line, such as when every packet was
        // lost.
        throw new IOException("no reply: " + command);
    }

    /**
     * Ends the sweep and a running ping command.
     */
    public void stop() {
        scanManager.stopScan();
        // Read once into a local so that a change to the field between the check and destroy
        // cannot lead to a null call.
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    /**
     * This device's address on the Wi-Fi network, as dotted text.
     */
    public static String getLocalIp() {
        // The Wi-Fi connection's int address is turned into dotted text by
        // NetworkUtil.intToIpAddress.
        return NetworkUtil.intToIpAddress(WifiUtil.getConnectionInfo(MyApplication.getInstance()).getIpAddress());
    }
}
