package com.tools.wifi.analyse.contract.speedtest;

import android.app.Activity;

import com.tools.wifi.analyse.base.BaseView;

public interface SpeedTestView extends BaseView {

    /**
     * Upload and download speeds always arrive together in one call.
     */
    void showSpeed(long uploadSpeed, long downloadSpeed);

    Activity getActivity();

    void showMessage(String msg);
}
