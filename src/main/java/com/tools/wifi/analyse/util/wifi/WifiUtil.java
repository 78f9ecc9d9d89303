/*
 * Static helpers over the system WifiManager, which each call fetches anew through NetworkUtil;
 * nothing is cached. The configuration helpers share one quoting rule: callers pass a bare SSID
 * and toQuotedSsid adds the quotes, so getSavedConfiguration, removeNetwork and
 * createConfiguration all match saved entries. observeWifiChanges ties a receiver registration to
 * a Disposable, and the receiver stays registered until that Disposable is disposed.
 */
package com.tools.wifi.analyse.util.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.receiver.WifiStateReceiver;
import com.tools.wifi.analyse.util.NetworkUtil;

import java.util.List;

/**
 * WifiManager helpers. SSIDs are passed in unquoted unless a name says otherwise.
 */
public class WifiUtil {

    public static WifiManager getWifiManager(Context context) {
        return NetworkUtil.getWifiManager(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiConnected(context);
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    /**
     * Asks the system to turn Wi-Fi on; the boolean setWifiEnabled answers is not passed back to
     * the caller.
     */
    public static void openWifi(Context context) {
        getWifiManager(context).setWifiEnabled(true);
    }

    public static void closeWifi(Context context) {
        getWifiManager(context).setWifiEnabled(false);
    }

    /**
     * The connected network's name without the quotes WifiInfo puts around it.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = getConnectionInfo(context).getSSID();
        // length() > 1 stops a lone quote from being cut to substring(1, 0), which would throw;
        // "\"Home\"" becomes Home, while null or an unquoted name comes back unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * WifiInfo and WifiConfiguration hold the name in double quotes.
     */
    public static String toQuotedSsid(String ssid) {
        // No escaping is done; a null ssid gives the word null in quotes.
        return "\"" + ssid + "\"";
    }

    /**
     * The saved configuration of the network, or null when it is not saved.
     */
    public static WifiConfiguration getSavedConfiguration(String ssid, Context context) {
        // getConfiguredNetworks may return null, hence the check; the first matching entry wins.
        List<WifiConfiguration> configurations = getWifiManager(context).getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // Called on the quoted string, so a configuration with a null SSID simply fails to
                // match.
                if (toQuotedSsid(ssid).equals(configuration.SSID)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    public static void removeNetwork(String ssid, Context context) {
        WifiConfiguration configuration = getSavedConfiguration(ssid, context);
        if (configuration != null) {
            // An SSID that is not saved does nothing.
            getWifiManager(context).removeNetwork(configuration.networkId);
        }
    }

    /**
     * Adds the configuration when it is not saved yet, then connects to it.
     */
    public static void connectToNetwork(WifiConfiguration configuration, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        int networkId = configuration.networkId;
        // -1 is the networkId of a configuration never added, such as one from
        // createConfiguration; addNetwork returns the id the system assigns.
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(configuration);
        }
        // true also disables the other networks, so the system attempts this one.
        wifiManager.enableNetwork(networkId, true);
    }

    public static WifiConfiguration createConfiguration(String ssid, String password, WifiCipherType type) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = toQuotedSsid(ssid);
        switch (type) {
            case WIFICIPHER_WEP:
                // The WEP key is quoted so the system takes it as ASCII text; index 0 is the key
                // used for sending.
                configuration.wepKeys[0] = "\"" + password + "\"";
                configuration.wepTxKeyIndex = 0;
                // Both open and shared-key authentication are allowed, so either kind of WEP
                // access point accepts this configuration.
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WIFICIPHER_WPA:
                // The passphrase is quoted, as WifiConfiguration expects for an ASCII key.
                configuration.preSharedKey = "\"" + password + "\"";
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                // An open network uses no key management.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return configuration;
    }

    /**
     * From ScanResult.capabilities, e.g. "[WPA2-PSK-CCMP][ESS]" gives WPA and "[ESS]" NOPASS.
     */
    public static WifiCipherType getCipherType(String capabilities) {
        // The first test that matches decides, so WEP wins over any other word in the string; SAE
        // and EAP networks also map to WPA, e.g. "[RSN-SAE-CCMP][ESS]"; a null string throws.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("PSK") || capabilities.contains("WPA")
                || capabilities.contains("SAE") || capabilities.contains("EAP")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        return wifiManager.getScanResults();
    }

    /**
     * Asks for a new scan; the results come with the SCAN_RESULTS_AVAILABLE broadcast.
     */
    public static void startScan() {
        // Uses the application instance, so the caller needs no Context.
        getWifiManager(MyApplication.getInstance()).startScan();
    }

    /**
     * Signal level from 1 (weakest) to 4 (strongest).
     */
    public static int calculateSignalLevel(int rssi) {
        // calculateSignalLevel(rssi, 4) gives 0 to 3, shifted here to 1 to 4; e.g. -100 dBm gives
        // 1 and -50 dBm gives 4.
        return WifiManager.calculateSignalLevel(rssi, 4) + 1;
    }

    /**
     * RSSI of the connection in dBm.
     */
    public static int getSignalStrength(Context context) {
        return getConnectionInfo(context).getRssi();
    }

    /**
     * Listens for Wi-Fi state changes and new scan results while the returned Disposable lives;
     * the receiver posts them on the RxBus.
     */
    public static Disposable observeWifiChanges(final Context context) {
        // Each call makes its own receiver, so each Disposable unregisters only the receiver it
        // registered.
        final WifiStateReceiver receiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Disposables.fromAction runs its action at most once, so disposing twice unregisters only
        // once.
        context.registerReceiver(receiver, filter);
        return Disposables.fromAction(new Action() {
            @Override
            public void run() {
                context.unregisterReceiver(receiver);
            }
        });
    }
}
