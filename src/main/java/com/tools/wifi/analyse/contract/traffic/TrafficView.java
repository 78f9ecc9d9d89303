/*
 * A single callback through which a presenter hands the screen a list of per-app traffic entries.
 */
package com.tools.wifi.analyse.contract.traffic;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface TrafficView extends BaseView {

    void showTrafficList(List<AppTrafficModel> list);
}
