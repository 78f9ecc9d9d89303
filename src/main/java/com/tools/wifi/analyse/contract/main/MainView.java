package com.tools.wifi.analyse.contract.main;

import android.app.Activity;
import android.content.Intent;

import com.tools.wifi.analyse.base.BaseView;

/**
 * Lets the presenter query screen state and request permissions, with every check answering as a
 * boolean.
 */
public interface MainView extends BaseView {
    boolean checkScore(double score, String ip);

    boolean isLocationEnabled();

    boolean requestPermission(int requestCode);

    Activity getActivity();

    Intent getIntent2();

    boolean isConnected();

    boolean isScanning();

    boolean isReady();

    boolean isAnimating();

    boolean isLoading();
}
