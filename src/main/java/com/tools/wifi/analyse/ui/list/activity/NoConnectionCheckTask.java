/*
 * Delayed check posted after Wi-Fi is switched on: if the radio is still off when it runs, the
 * activity shows its no-connection panel.
 */
package com.tools.wifi.analyse.ui.list.activity;

import com.tools.wifi.analyse.util.wifi.WifiUtil;

class NoConnectionCheckTask implements Runnable {
    final WifiListActivity activity;

    NoConnectionCheckTask(WifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!WifiUtil.isWifiEnabled(activity)) {
            activity.showNoConnection();
        }
    }
}
