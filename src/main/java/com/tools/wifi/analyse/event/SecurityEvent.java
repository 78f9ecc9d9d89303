/*
 * Carries two final strings from the poster to subscribers; either may be null, as the constructor
 * does not check.
 */
package com.tools.wifi.analyse.event;

/**
 * Posted when Wi-Fi connects to a network: the message to show for it and the network's name.
 */
public class SecurityEvent {
    private final String message;
    private final String wifiName;

    public SecurityEvent(String message, String wifiName) {
        this.message = message;
        this.wifiName = wifiName;
    }

    public String getMessage() {
        return message;
    }

    public String getWifiName() {
        return wifiName;
    }
}
