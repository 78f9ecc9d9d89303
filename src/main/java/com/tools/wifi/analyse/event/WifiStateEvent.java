/*
 * Wraps the scan results list with no copy, so the event shares the list its poster built.
 */
package com.tools.wifi.analyse.event;

import com.tools.wifi.analyse.model.bean.list.WifiBean;

import java.util.List;

/**
 * Posted when new scan results arrive: the networks found, one bean each.
 */
public class WifiStateEvent {
    private final List<WifiBean> wifiBeans;

    public WifiStateEvent(List<WifiBean> wifiBeans) {
        this.wifiBeans = wifiBeans;
    }

    public List<WifiBean> getWifiBeans() {
        return wifiBeans;
    }
}
