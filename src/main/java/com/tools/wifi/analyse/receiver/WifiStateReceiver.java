/*
 * Listens for two Wi-Fi broadcasts and republishes them on the RxBus. The radio state goes out as
 * an int, and the latest scan goes out as a deduplicated, sorted list of WifiBean built from
 * WifiUtil.getScanResults. Each broadcast is handled on its own and nothing is kept between calls.
 */
package com.tools.wifi.analyse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.event.WifiStateEvent;
import com.tools.wifi.analyse.event.WifiSwitchEvent;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.util.wifi.WifiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns Wi-Fi on/off broadcasts into WifiSwitchEvents and new scan results into a
 * WifiStateEvent. Network connections are WifiRssiReceiver's part.
 */
public class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to WIFI_STATE_UNKNOWN when the extra is missing, so subscribers always
            // get a value.
            RxBus.getInstance().post(new WifiSwitchEvent(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN)));
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            RxBus.getInstance().post(new WifiStateEvent(buildWifiBeans(context)));
        }
    }

    /**
     * One bean per network found, built and sorted as WifiListPresenter builds its list.
     */
    private List<WifiBean> buildWifiBeans(Context context) {
        List<WifiBean> wifiBeans = new ArrayList<>();
        List<ScanResult> scanResults = WifiUtil.getScanResults(WifiUtil.getWifiManager(context));
        // A null result list still leads to an event, carrying an empty list.
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(scanResult.SSID);
                // Every bean gets the same fixed state text, since a ScanResult carries no
                // connection state.
                wifiBean.setState("未连接");
                wifiBean.setCapabilities(scanResult.capabilities);
                // Concatenated with an empty string because WifiBean keeps the level as text.
                wifiBean.setLevel("" + WifiUtil.calculateSignalLevel(scanResult.level));
                // Duplicates are judged by WifiBean.equals. The first scan result of a duplicate
                // is kept with its own level, and later ones are dropped.
                if (!wifiBeans.contains(wifiBean)) {
                    wifiBeans.add(wifiBean);
                }
            }
        }
        // The order comes from WifiBean's own compareTo.
        Collections.sort(wifiBeans);
        return wifiBeans;
    }
}
