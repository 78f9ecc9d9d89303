package com.tools.wifi.analyse.contract.usage;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface UsageView extends BaseView {

    /**
     * Gets the per-app list, the daily average and the month's total bytes in one call.
     */
    void showUsage(List<AppTrafficModel> list, long dailyAverageBytes, long monthBytes);
}
