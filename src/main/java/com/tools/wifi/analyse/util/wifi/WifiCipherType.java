/*
 * The three security classes that getCipherType returns and createConfiguration builds for.
 */
package com.tools.wifi.analyse.util.wifi;

/**
 * How a network is secured, as read from its scan capabilities.
 */
public enum WifiCipherType {
    WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
}
