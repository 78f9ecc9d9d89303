/*
 * Carries the new Wi-Fi state and lets a receiver trigger a scan from it.
 */
package com.tools.wifi.analyse.event;

import android.net.wifi.WifiManager;

import com.tools.wifi.analyse.util.wifi.WifiUtil;

/**
 * Posted when Wi-Fi is turned on or off, with the new WifiManager.WIFI_STATE_* value.
 */
public class WifiSwitchEvent {
    private final int wifiState;

    public WifiSwitchEvent(int wifiState) {
        this.wifiState = wifiState;
    }

    public int getWifiState() {
        return wifiState;
    }

    /**
     * Once Wi-Fi is on, asks for a fresh scan, so the network lists follow the new state.
     */
    public void refresh() {
        // Enabling, disabling, disabled and unknown states do nothing; only WIFI_STATE_ENABLED
        // starts a scan.
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            WifiUtil.startScan();
        }
    }
}
