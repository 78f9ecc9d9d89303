/*
 * Callback for scan hits; scan calls it on pool threads, startScan's wrapper on the main thread.
 */
package com.tools.wifi.analyse.util.spy;

/**
 * Hears of each device a scan finds.
 */
public interface DeviceScanResult {

    void deviceScanResult(IP_MAC ipMac);
}
