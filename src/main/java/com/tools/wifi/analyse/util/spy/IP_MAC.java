/*
 * Holds a found device; the constructor fills in the address and MAC, and setDeviceType derives
 * the vendor, name and type. Equality and hashing use only the IP, so a set keeps one entry per
 * address.
 */
package com.tools.wifi.analyse.util.spy;

import android.text.TextUtils;

import com.tools.wifi.analyse.app.MyApplication;

import java.util.Locale;

/**
 * A device on the network. Two entries with the same IP are the same device.
 */
public class IP_MAC {

    public String mIp;
    /** Upper-case, as the vendor table's keys; empty when unknown. */
    public String mMac;
    public String mManufacture;
    public String mDeviceName;
    /** 1 Android, 2 Apple, 3 Windows PC, 4 unknown, 5 this device. */
    public int mType;

    public IP_MAC(String ip, String mac) {
        mIp = ip;
        // A null MAC from readMac becomes empty, and Locale.US keeps upper-casing independent of
        // the device language.
        mMac = mac == null ? "" : mac.toUpperCase(Locale.US);
    }

    /**
     * Looks the MAC's vendor up in the vendor table and guesses the kind of device from it; the
     * vendor becomes the device name.
     */
    public void setDeviceType() {
        // Needs the application instance to exist, since the lookup uses it as its Context.
        mManufacture = Manufacture.getInstance().getManufacture(mMac, MyApplication.getInstance());
        if (TextUtils.isEmpty(mManufacture)) {
            mType = 4;
            return;
        }
        mDeviceName = mManufacture;
        // Lower-cased only for matching; mManufacture and mDeviceName keep their case.
        String vendor = mManufacture.toLowerCase(Locale.US);
        if (vendor.startsWith("apple")) {
            mType = 2;
            String appleName = Manufacture.getDeviceNameIfIsApple(mManufacture);
            if (!TextUtils.isEmpty(appleName)) {
                mDeviceName = appleName;
            }
        } else if (Manufacture.isPc(vendor)) {
            mType = 3;
        } else if (Manufacture.androidManufacture.contains(vendor.split(" ")[0])) {
            mType = 1;
        } else {
            mType = 4;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the IP counts, so two entries with different MACs but the same IP are equal, in
        // step with hashCode.
        return o instanceof IP_MAC && TextUtils.equals(mIp, ((IP_MAC) o).mIp);
    }

    @Override
    public int hashCode() {
        return mIp == null ? 0 : mIp.hashCode();
    }

    @Override
    public String toString() {
        return "IP_MAC{ip=" + mIp + ", mac=" + mMac + ", manufacture=" + mManufacture
                + ", deviceName=" + mDeviceName + ", type=" + mType + "}";
    }
}
