/*
 * Runs once, some time after a connection attempt, and checks whether the device joined the
 * requested network. If the current SSID differs, it shows the list again, removes that network,
 * sets the name label to "no connection" and shows a failure toast. It works through the
 * activity's package-private views.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.util.Log;
import android.view.View;

import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.analyse.util.wifi.WifiUtil;
import com.tools.wifi.master.security.R;

class ConnectTimeoutTask implements Runnable{
    final WifiListActivity activity;
    String ssid;

    ConnectTimeoutTask(WifiListActivity activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        Log.e("WifiListActivity", "开始检查");
        // A matching SSID means the join succeeded, so the task leaves the screen as it is.
        if (!ssid.equals(WifiUtil.getCurrentSsid(activity))) {
            Log.e("WifiListActivity", "连接超时，失败！");
            activity.setNetName(activity.getString(R.string.no_connection));
            activity.mLvLoading.setVisibility(View.GONE);
            activity.llNoConnection.setVisibility(View.GONE);
            activity.mRvWifiList.setVisibility(View.VISIBLE);
            WifiUtil.removeNetwork(ssid,activity);
            ToastUtils.show(activity, activity.getString(R.string.connect_fail));
        }
    }
}
