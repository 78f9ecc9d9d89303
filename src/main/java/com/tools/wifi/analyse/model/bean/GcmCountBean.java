/*
 * Holds the parsed pop-up limits: three default counts and three per-country lists of identical
 * shape. Gson fills the private fields by key name, so a missing key leaves an int at 0 and a list
 * at null; callers must check the lists before iterating. No lookup happens here; the getters only
 * return what was parsed.
 */
package com.tools.wifi.analyse.model.bean;

import java.util.List;

/**
 * Daily pop-up limits from json_gcm_wifi.json, read by Gson: the defaults, then per-country
 * entries. Field names are the JSON keys.
 */
public class GcmCountBean {
    /**
     * Renaming any of these fields breaks the match with its JSON key, and the value then stays at
     * its default.
     */
    private int defualt_wifi_count;
    private int defualt_unlock_count;
    private int defualt_memory_count;
    private List<WifiListBean> wifi_list;
    private List<UnlockListBean> unlock_list;
    private List<MemoryListBean> memory_list;

    public int getDefualt_wifi_count() {
        return defualt_wifi_count;
    }

    public int getDefualt_unlock_count() {
        return defualt_unlock_count;
    }

    public int getDefualt_memory_count() {
        return defualt_memory_count;
    }

    public List<WifiListBean> getWifi_list() {
        return wifi_list;
    }

    public List<UnlockListBean> getUnlock_list() {
        return unlock_list;
    }

    public List<MemoryListBean> getMemory_list() {
        return memory_list;
    }

    /**
     * One country's limit; the three lists share this shape.
     */
    public static class CountryCountBean {
        /**
         * Gson also fills these superclass fields for each subclass entry. For example, an item
         * {"country_code": "US", "count": 3} gives getCountry_code() "US" and getCount() 3.
         */
        private String country_code;
        private int count;

        public String getCountry_code() {
            return country_code;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * These empty subclasses only give each list its own element type; all of the data lives in
     * CountryCountBean.
     */
    public static class WifiListBean extends CountryCountBean {
    }

    public static class UnlockListBean extends CountryCountBean {
    }

    public static class MemoryListBean extends CountryCountBean {
    }
}
