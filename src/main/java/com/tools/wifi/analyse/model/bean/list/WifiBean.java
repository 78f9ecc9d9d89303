/*
 * Equality and hashing use only wifiName, passed through String.valueOf, so a null name compares
 * as the text "null" and never throws. Ordering is separate and uses only level. Beans with equal
 * levels therefore compare as 0 even when their names differ.
 */
package com.tools.wifi.analyse.model.bean.list;

/**
 * A scanned network as the Wi-Fi list shows it. Two beans are equal when they have the same name,
 * so one network seen by several access points shows once; sorting puts the strongest first.
 */
public class WifiBean implements Comparable<WifiBean> {

    private String wifiName;
    private String state;
    private String capabilities;
    /** "1" (weakest) to "4" (strongest). */
    private String level;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public int compareTo(WifiBean other) {
        // Sorts in reverse numeric order of level. For beans with levels "4" and "2", comparing
        // the "4" bean gives 2 - 4 = -2, so it sorts first. A null or non-numeric level makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(other.level) - Integer.parseInt(level);
    }

    @Override
    public boolean equals(Object o) {
        // hashCode applies the same String.valueOf form, which keeps equal beans in the same hash
        // bucket.
        return o instanceof WifiBean && String.valueOf(wifiName).equals(String.valueOf(((WifiBean) o).wifiName));
    }

    @Override
    public int hashCode() {
        return String.valueOf(wifiName).hashCode();
    }

    @Override
    public String toString() {
        return "WifiBean{wifiName='" + wifiName + "', state='" + state + "', capabilities='"
                + capabilities + "', level='" + level + "'}";
    }
}
