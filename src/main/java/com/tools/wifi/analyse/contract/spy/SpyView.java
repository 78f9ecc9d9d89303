package com.tools.wifi.analyse.contract.spy;

import com.tools.wifi.analyse.base.BaseView;

public interface SpyView extends BaseView {

    void showSpyInfo(String spyJson, String deviceName);

    /**
     * The result arrives with its count, elapsed time and JSON payload in one call.
     */
    void showSpyResult(int count, long elapseTime, String spyResultJson, String deviceName);
}
