/*
 * Carrier with final fields for one sample of download and upload rates and the per-app traffic
 * list.
 */
package com.tools.wifi.analyse.event;

import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

/**
 * The live rates, in bytes per second, and the apps' traffic, posted by WifiDataService every few
 * seconds.
 */
public class ConnectionEvent {
    private final long downloadSpeed;
    private final long uploadSpeed;
    /**
     * Kept as given, not copied, so changes to the list by its creator show through to every
     * reader.
     */
    private final List<AppTrafficModel> trafficList;

    /**
     * No checks: null lists and negative rates pass through unchanged.
     */
    public ConnectionEvent(long downloadSpeed, long uploadSpeed, List<AppTrafficModel> trafficList) {
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.trafficList = trafficList;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public List<AppTrafficModel> getTrafficList() {
        return trafficList;
    }
}
