package com.tools.wifi.analyse.contract.spy;

import com.tools.wifi.analyse.base.View2;

public interface SpyView extends View2 {

    void showSpyInfo(String spyJson, String deviceName);

    /**
     * The result arrives with its count, elapsed time and JSON payload in one call.
     */
    void showSpyResult(int count, long elapseTime, String spyResultJson, String deviceName);
}
