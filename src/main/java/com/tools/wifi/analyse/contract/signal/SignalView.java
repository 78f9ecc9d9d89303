/*
 * A single screen callback that takes one int value, named speed, to display.
 */
package com.tools.wifi.analyse.contract.signal;

import com.tools.wifi.analyse.base.BaseView;

public interface SignalView extends BaseView {
    void showSignal(int speed);
}
