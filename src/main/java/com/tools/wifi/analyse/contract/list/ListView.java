/*
 * The screen callbacks for the wifi list, a boolean outcome per SSID and a detail text, plus
 * getActivity, which hands the presenter an Activity for calls that need one.
 */
package com.tools.wifi.analyse.contract.list;

import android.app.Activity;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;

import java.util.List;

public interface ListView extends BaseView {
    void showWifiList(List<WifiWrapperBean> wifiWrapperList);

    void showResult(boolean result, String ssid);

    void showWifiDetail(String detailJson, String ssid);

    Activity getActivity();
}
