/*
 * Classifies device description strings and looks up a vendor name for a MAC address. The static
 * lists and isPc match manufacturer names, and getDeviceNameIfIsApple maps description text to an
 * Apple model label. The singleton loads a properties table from a raw resource on first lookup.
 * It then keys that table by the MAC's first six hex digits.
 */
package com.tools.wifi.analyse.util.spy;

import android.content.Context;
import android.text.TextUtils;

import com.tools.wifi.master.security.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Manufacture {

    public static List<String> pcManufacture = new ArrayList<String>() {{
        add("dell");
        add("giga");
        add("giga-byte");
        add("asus");
        add("asustek");
        add("asustekcomputer");
        add("microsoft");
        add("intel");
        add("hp");
    }};

    public static List<String> androidManufacture = new ArrayList<String>() {{
        add("samsung");
        add("xiaomi");
        add("lenovo");
        add("meizu");
        add("htc");
        add("huawei");
        add("zte");
        add("vivo");
        add("oppo");
        add("lg");
        add("sony");
        add("oneplus");
        add("smartisan");
        add("yulong");
        add("letv");
        add("nubia");
    }};

    /**
     * Matches case-sensitively against the whole string or its first space-separated word, so
     * "asus laptop" counts but "ASUS" does not.
     */
    public static boolean isPc(String descManufacture) {
        return pcManufacture.contains(descManufacture) || pcManufacture.contains(descManufacture.split(" ")[0]);
    }

    /**
     * Checks run in order, so "macbook pro air" yields MacBook-Pro; iMac and Mac mini text comes
     * back unchanged, and anything else gives an empty string.
     */
    public static String getDeviceNameIfIsApple(String descManufacture) {
        if (descManufacture.toLowerCase().contains("macbook") && descManufacture.toLowerCase().contains("pro")) {
            return "MacBook-Pro";
        } else if (descManufacture.toLowerCase().contains("macbook") && descManufacture.toLowerCase().contains("air")) {
            return "MacBook-Air";
        } else if (descManufacture.toLowerCase().contains("iphone")) {
            return "IPhone";
        } else if (descManufacture.toLowerCase().contains("ipad")) {
            return "iPad";
        } else if (descManufacture.toLowerCase().contains("imac") || descManufacture.toLowerCase().contains("macmini")) {
            return descManufacture;
        } else
            return "";
    }

    private static Manufacture mInstance;

    /**
     * Static and shared by every caller; it is only created and filled inside the synchronized
     * block below.
     */
    private static Properties mManufacture = null;

    public static Manufacture getInstance() {
        if (mInstance == null) {
            synchronized (Manufacture.class) {
                if (mInstance == null) {
                    mInstance = new Manufacture();
                }
            }
        }
        return mInstance;
    }

    public final String getManufacture(String mac, Context context) {
        String ret = null;
        // Eight characters are needed because the prefix reads positions 0-1, 3-4 and 6-7,
        // assuming separators at 2 and 5.
        if (!TextUtils.isEmpty(mac) && mac.length() >= 8) {
            synchronized (this) {
                if (mManufacture == null) {
                    mManufacture = new Properties();
                    try (InputStream inputStream = context.getResources()
                            .openRawResource(R.raw.vender)) {
                        mManufacture.load(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The table is already non-null here, so later calls skip loading and
                        // search whatever was read.
                        return ret;
                    }
                }

                // first three octets of the MAC address without separators
                String macPrefix = mac.substring(0, 2) + mac.substring(3, 5)
                        + mac.substring(6, 8);
                // For "AA:BB:CC:11:22:33" the key is "AABBCC"; an unknown prefix leaves null.
                ret = mManufacture.getProperty(macPrefix);
                if (ret != null) {
                    try {
                        // Properties.load reads bytes as ISO-8859-1, so getting those bytes back
                        // and decoding them as UTF-8 restores names stored as UTF-8.
                        ret = new String(ret.getBytes("ISO8859-1"), "utf-8");
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }
}
