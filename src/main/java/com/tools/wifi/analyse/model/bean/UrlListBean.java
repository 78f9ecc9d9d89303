/*
 * Carries the parsed speed-test URLs as one default plus per-country pairs. Gson maps JSON keys
 * onto fields by name, so renaming a field silently leaves it null.
 */
package com.tools.wifi.analyse.model.bean;

import java.util.List;

/**
 * Speed-test download URLs from speed_test_urls.json, read by Gson: a default, then per-country
 * entries. Field names are the JSON keys.
 */
public class UrlListBean {
    private String defualt_url;
    private List<UrlBean> url_list;

    public String getDefualt_url() {
        return defualt_url;
    }

    public List<UrlBean> getUrl_list() {
        return url_list;
    }

    public static class UrlBean {
        private String country_code;
        private String url;

        public String getCountry_code() {
            return country_code;
        }

        public String getUrl() {
            return url;
        }
    }
}
