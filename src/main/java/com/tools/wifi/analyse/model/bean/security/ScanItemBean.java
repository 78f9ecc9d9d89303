/*
 * Pairs a scan step's name, fixed at construction, with a finished flag that setScanFinish can
 * change as the scan progresses.
 */
package com.tools.wifi.analyse.model.bean.security;

/**
 * One step of the security scan list and whether it has finished.
 */
public class ScanItemBean {

    private String name;
    private boolean scanFinish;

    public ScanItemBean(String name, boolean scanFinish) {
        this.name = name;
        this.scanFinish = scanFinish;
    }

    public String getName() {
        return name;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }
}
