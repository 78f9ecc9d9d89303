/*
 * A BasePresenter for MonitorCallback marked as a MonitorComponent, with no members of its own.
 */
package com.tools.wifi.analyse.presenter.item;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.monitor.MonitorCallback;
import com.tools.wifi.analyse.contract.monitor.MonitorComponent;

public class ItemPresenterImpl extends BasePresenter<MonitorCallback> implements MonitorComponent {

    public ItemPresenterImpl() {
    }
}
