package com.tools.wifi.analyse.contract.usage;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface UsageView extends BaseView {

    /**
     * Gets the per-app list together with total and estimated byte counts in one call.
     */
    void showUsage(List<AppTrafficModel> list, long totalBytes, long estimateBytes);
}
