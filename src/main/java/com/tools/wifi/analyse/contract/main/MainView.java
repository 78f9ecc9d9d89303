package com.tools.wifi.analyse.contract.main;

import android.app.Activity;
import android.content.Intent;

import com.tools.wifi.analyse.base.BaseView;

/**
 * The steps of the security scan's screen, which the presenter drives; each answers as a boolean.
 */
public interface MainView extends BaseView {
    boolean showSpeed(double speed, String speedText);

    boolean addFirstScanItem();

    boolean showDeviceCount(int deviceCount);

    Activity getActivity();

    Intent getLaunchIntent();

    boolean isConnected();

    boolean isScanning();

    boolean isReady();

    boolean isAnimating();

    boolean isLoading();
}
