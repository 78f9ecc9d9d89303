/*
 * A presenter bound to a MonitorView that adds no behaviour beyond BasePresenter.
 */
package com.tools.wifi.analyse.presenter.item;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.monitor.MonitorView;

public class ItemPresenter extends BasePresenter<MonitorView> {
    public ItemPresenter() {
    }

    @Override
    public void setView(MonitorView monitorView) {
        super.setView(monitorView);
    }
}
