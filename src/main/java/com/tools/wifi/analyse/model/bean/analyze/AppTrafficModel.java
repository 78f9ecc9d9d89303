/*
 * Plain holder for one app's traffic figures. The setters store values exactly as given, with no
 * checks and no derivation of rates from totals.
 */
package com.tools.wifi.analyse.model.bean.analyze;

import android.content.pm.ApplicationInfo;

/**
 * An app's traffic: the totals in bytes and the current rates in bytes per second.
 */
public class AppTrafficModel {

    /**
     * Identifies which app the figures belong to; it stays null until setAppInfo is called.
     */
    private ApplicationInfo appInfo;
    private long totalDownload;
    private long totalUpLoad;
    /**
     * A value of 2048 here means 2048 bytes per second. Totals and rates are independent fields,
     * so updating one leaves the other unchanged.
     */
    private long download;
    private long upload;

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public long getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(long totalDownload) {
        this.totalDownload = totalDownload;
    }

    public long getTotalUpLoad() {
        return totalUpLoad;
    }

    public void setTotalUpLoad(long totalUpLoad) {
        this.totalUpLoad = totalUpLoad;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public long getUpload() {
        return upload;
    }

    public void setUpload(long upload) {
        this.upload = upload;
    }
}
