package com.tools.wifi.analyse.ui.list.adapter;

/**
 * Callbacks the adapter fires when a row is clicked. connectWifi is called after the adapter has
 * already started connecting with a saved configuration.
 */
public interface WifiActionListener {
    /**
     * if a wifi config is exists in device, just connect it
     *
     * @param ssid is wifiBean name
     */
    void connectWifi(String ssid);

    /**
     * if a wifi don't config, connect wifiBean
     *
     * @param ssid         is wifiBean name
     * @param capabilities may be have password
     */
    void connectSecureWifi(String ssid, String capabilities);
}
