package com.tools.wifi.analyse.contract.signal;

import com.tools.wifi.analyse.base.View2;

/**
 * Receives one int per update, and the screen decides how to show it.
 */
public interface SignalView extends View2 {
    void showSignal(int speed);
}
