/*
 * Finds reachable hosts on the local IPv4 subnet. startScan runs scan on a new thread and reposts
 * each hit to the main looper. scan works out the address range from the Wi-Fi address and
 * netmask, then 32 pool workers take addresses from one shared AtomicLong counter, so each address
 * is probed once. probe tries the ports in order with short timeouts, then looks in the ARP table.
 * All these threads share the volatile stopped flag; once stopScan sets it nothing clears it, so a
 * stopped instance never scans again.
 */
package com.tools.wifi.analyse.util.spy;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.tools.wifi.analyse.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Finds the devices on the network of the Wi-Fi connection: its address and netmask give the
 * addresses probed, every one but this device's. A device is an address that accepts a TCP
 * connection on one of {@link #PORTS}, or that the ARP table holds after the probe (the table
 * also gives the MAC).
 */
public class DeviceScanManager {

    /** ssh, http, Windows (135, 139, 445, 3389), mDNS and iOS sync. */
    public static final int[] PORTS = {22, 80, 135, 139, 445, 3389, 5353, 62078};
    /** The ARP table, read for the MACs of the devices found. */
    public static String arpTable = "/proc/net/arp";
    /**
     * Timeout for each connect, in milliseconds; with eight ports, an address that never answers
     * costs up to 1.6 s before the ARP lookup.
     */
    private static final int CONNECT_TIMEOUT = 200;
    /**
     * Also the pool size, with one worker per thread, so at most 32 connects are pending at once.
     */
    private static final int THREADS = 32;

    /**
     * Volatile because pool workers and main-thread posts read it while stopScan writes it from
     * another thread.
     */
    private volatile boolean stopped;

    /**
     * Scans in the background; each device found is handed to the result on the main thread
     * until stopScan.
     */
    public void startScan(final Context context, final DeviceScanResult result) {
        // Bound to the main looper, so callbacks land on the main thread whichever thread calls
        // startScan.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan(context, new DeviceScanResult() {
                    @Override
                    public void deviceScanResult(final IP_MAC ipMac) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread, so results already queued when
                                // stopScan runs are dropped, not delivered.
                                if (!stopped) {
                                    result.deviceScanResult(ipMac);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public void stopScan() {
        stopped = true;
    }

    /**
     * Probes the network on {@link #THREADS} threads and returns when all addresses are done or
     * the scan is stopped. The result hears from those threads.
     */
    public void scan(Context context, final DeviceScanResult result) {
        WifiManager wifiManager = NetworkUtil.getWifiManager(context);
        // Turned into a number with the first octet highest so the mask arithmetic below works; 0
        // means no address or a failed conversion.
        final long own = toLong(wifiManager.getConnectionInfo().getIpAddress());
        int prefix = Integer.bitCount(wifiManager.getDhcpInfo() == null ? 0 : wifiManager.getDhcpInfo().netmask);
        if (prefix == 0) {
            // No DHCP info or a zero netmask falls back to the prefix of the network interface
            // that holds the address.
            prefix = interfacePrefix(own);
        }
        // With no address or no prefix there is no range, so it returns at once and the result
        // hears nothing.
        if (own == 0 || prefix <= 0) {
            return;
        }
        // Example: prefix 24 shifts to 0xFFFFFF00 in the low 32 bits; the & drops the bits pushed
        // above bit 31 of the long.
        long mask = (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
        final long last = (own | ~mask & 0xFFFFFFFFL) - 1;
        // The first host after the network address, .1 in the example; all workers share it, so
        // getAndIncrement hands each address to exactly one of them.
        final AtomicLong next = new AtomicLong((own & mask) + 1);
        List<Callable<Void>> workers = new ArrayList<>();
        for (int i = 0; i < THREADS; i++) {
            workers.add(new Callable<Void>() {
                @Override
                public Void call() {
                    long address;
                    // getAndIncrement still hands out values past last, but they fail the test, so
                    // each worker quits after its first overshoot; stopped ends the loop between
                    // probes.
                    while (!stopped && (address = next.getAndIncrement()) <= last) {
                        // This device's own address is never probed.
                        if (address != own) {
                            probe(address, result);
                        }
                    }
                    return null;
                }
            });
        }
        ExecutorService pool = Executors.newFixedThreadPool(THREADS);
        try {
            // Blocks until every worker returns, which happens when the range runs out or stopped
            // is set.
            pool.invokeAll(workers);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; shutdownNow below still asks the workers
            // to stop.
            Thread.currentThread().interrupt();
        } finally {
            pool.shutdownNow();
        }
    }

    /**
     * Runs on a pool thread and calls result from that thread, at most once per address.
     */
    private void probe(long address, DeviceScanResult result) {
        InetAddress host = toInetAddress(address);
        boolean accepted = false;
        // Stops at the first port that accepts, so a host open on 22 costs a single connect;
        // stopped also cuts the port loop short.
        for (int i = 0; i < PORTS.length && !accepted && !stopped; i++) {
            // A Socket cannot be connected twice, so each port gets a new one, closed in finally
            // whatever the outcome.
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(host, PORTS[i]), CONNECT_TIMEOUT);
                accepted = true;
            } catch (IOException e) {
                // refused or no answer on this port
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Looked up even when a port accepted, so a found device carries a MAC wherever the table
        // has one; it may be null.
        String mac = readMac(host.getHostAddress());
        // Reported when a port accepted or the ARP table knows the address; an address with
        // neither is silent.
        if (accepted || mac != null) {
            result.deviceScanResult(new IP_MAC(host.getHostAddress(), mac));
        }
    }

    /**
     * The MAC the ARP table holds for the IP, or null.
     */
    private static String readMac(String ip) {
        String mac = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(arpTable));
            String line;
            // Rows are split on whitespace and the fourth field is the hardware-address column of
            // /proc/net/arp; the header row never matches because its first field is not an
            // address; the first match ends the read.
            while (mac == null && (line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Rows whose MAC is all zeros are treated as having no MAC.
                if (fields.length > 3 && fields[0].equals(ip) && !"00:00:00:00:00:00".equals(fields[3])) {
                    mac = fields[3];
                }
            }
        } catch (IOException e) {
            // no readable ARP table (Android 10 and later)
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mac;
    }

    /**
     * The prefix length of the interface that holds the address, or 0.
     */
    private static int interfacePrefix(long address) {
        try {
            // Finds the interface by address, then the matching InterfaceAddress on it, since an
            // interface can carry several addresses with different prefixes.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(toInetAddress(address));
            if (networkInterface != null) {
                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    if (interfaceAddress.getAddress().equals(toInetAddress(address))) {
                        return interfaceAddress.getNetworkPrefixLength();
                    }
                }
            }
        } catch (IOException e) {
            // Any failure gives 0, which makes scan return without probing.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * An IPv4 address as WifiInfo gives it (NetworkUtil.intToIpAddress's byte order) to a number
     * in which the first octet is the highest.
     */
    static long toLong(int wifiAddress) {
        try {
            return ByteBuffer.wrap(InetAddress.getByName(NetworkUtil.intToIpAddress(wifiAddress)).getAddress())
                    .getInt() & 0xFFFFFFFFL;
        } catch (IOException e) {
            return 0;
        }
    }

    private static InetAddress toInetAddress(long address) {
        try {
            // The cast keeps the low 32 bits and putInt writes them high byte first, which
            // reverses toLong.
            return InetAddress.getByAddress(ByteBuffer.allocate(4).putInt((int) address).array());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
