package com.tools.wifi.analyse.contract.spy;

import com.tools.wifi.analyse.base.BaseView;

public interface SpyView extends BaseView {

    void showBandwidth(String downloadBandwidth, String uploadBandwidth);

    /**
     * The result arrives with its code, the ping delay and both speeds in one call.
     */
    void showTestResult(int resultCode, long pingDelay, String downloadSpeed, String uploadSpeed);
}
