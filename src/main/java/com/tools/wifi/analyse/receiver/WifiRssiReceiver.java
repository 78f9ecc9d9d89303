/*
 * Reacts to network-state broadcasts in three steps. First it drops anything but a connected
 * network with a known SSID. Then it posts that SSID on the RxBus for every connection. Last, it
 * compares the SSID with the one saved under last_wifi_ssid and, when it differs, saves it and may
 * launch NewWifiActivity. The saved SSID is the only state kept between broadcasts.
 */
package com.tools.wifi.analyse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tools.wifi.analyse.ads.AdConfig;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.event.SecurityEvent;
import com.tools.wifi.analyse.ui.window.NewWifiActivity;
import com.tools.wifi.analyse.util.PrefUtil;
import com.tools.wifi.analyse.util.wifi.WifiUtil;

/**
 * On a Wi-Fi connection, posts a SecurityEvent with the network's name, and opens the new-network
 * pop-up when the network differs from the last one connected.
 */
public class WifiRssiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Connecting and disconnecting states arrive with this same action; only a completed
        // connection goes further.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return;
        }
        String ssid = WifiUtil.getCurrentSsid(context);
        // A null or empty SSID stops here, so neither the event nor the saved value ever holds an
        // empty name.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        RxBus.getInstance().post(new SecurityEvent(ssid, ssid));
        // The first connection ever counts as new, since there is no saved value then. The SSID is
        // saved before the flag is checked, so a network seen while the pop-up is off will not
        // open it later either.
        if (!ssid.equals(PrefUtil.getString("last_wifi_ssid", null))) {
            PrefUtil.putString("last_wifi_ssid", ssid);
            if (AdConfig.isNewWifiActEnabled()) {
                Intent newWifiIntent = new Intent(context, NewWifiActivity.class);
                newWifiIntent.putExtra("wifi_name", ssid);
                // A receiver's Context is not an Activity, so starting an activity from it needs a
                // new task.
                newWifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newWifiIntent);
            }
        }
    }
}
