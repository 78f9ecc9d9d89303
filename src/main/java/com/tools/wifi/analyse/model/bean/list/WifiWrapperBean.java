/*
 * Lets one list hold headers and networks together. All three values are fixed at construction,
 * and any of them may be null, so readers should check getType before using the title or the bean.
 */
package com.tools.wifi.analyse.model.bean.list;

/**
 * One row of the Wi-Fi list: type 1 is a section header with its title, type 0 a network.
 */
public class WifiWrapperBean {

    private int type;
    private String title;
    private WifiBean wifiBean;

    public WifiWrapperBean(int type, String title, WifiBean wifiBean) {
        this.type = type;
        this.title = title;
        this.wifiBean = wifiBean;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public WifiBean getWifiBean() {
        return wifiBean;
    }
}
