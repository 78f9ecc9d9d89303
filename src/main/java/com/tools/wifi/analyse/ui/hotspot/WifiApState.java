/*
 * Hotspot states, in the order getApState indexes them after reducing the code.
 */
package com.tools.wifi.analyse.ui.hotspot;

enum WifiApState {
    WIFI_AP_STATE_DISABLING,
    WIFI_AP_STATE_DISABLED,
    WIFI_AP_STATE_ENABLING,
    WIFI_AP_STATE_ENABLED,
    WIFI_AP_STATE_FAILED
}
