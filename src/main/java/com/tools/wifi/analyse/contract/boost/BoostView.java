/*
 * The screen callbacks through which a presenter pushes a process list and an integer progress
 * value.
 */
package com.tools.wifi.analyse.contract.boost;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

import java.util.List;

public interface BoostView extends BaseView {
    void showProcesses(List<ProcessInfo> infos);

    void showProgress(int progress);
}
