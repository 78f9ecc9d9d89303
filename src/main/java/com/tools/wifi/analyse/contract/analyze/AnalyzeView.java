/*
 * The callbacks a presenter uses to push a message, a detail text with its device name, and
 * per-app traffic rows to the screen.
 */
package com.tools.wifi.analyse.contract.analyze;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface AnalyzeView extends BaseView {
    void showMessage(String msg);

    void showDetail(String detailJson, String deviceName);

    void showAppTraffic(List<AppTrafficModel> appTrafficList);
}
