package com.tools.wifi.analyse.contract.speedtest;

import android.app.Activity;

import com.tools.wifi.analyse.base.BaseView;

public interface SpeedTestView extends BaseView {

    /**
     * Download and upload speeds always arrive together in one call.
     */
    void showSpeed(long downloadSpeed, long uploadSpeed);

    Activity getActivity();

    void showMessage(String msg);
}
