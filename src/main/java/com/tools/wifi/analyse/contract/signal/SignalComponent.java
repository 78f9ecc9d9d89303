/*
 * A presenter contract bound to SignalView that adds no methods.
 */
package com.tools.wifi.analyse.contract.signal;

import com.tools.wifi.analyse.base.Presenter;

public interface SignalComponent 
extends Presenter<SignalView> {
}
