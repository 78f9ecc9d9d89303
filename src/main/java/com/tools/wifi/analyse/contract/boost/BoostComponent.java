/*
 * A presenter contract bound to ProcessKillView that adds no methods.
 */
package com.tools.wifi.analyse.contract.boost;

import com.tools.wifi.analyse.base.Presenter;

public interface BoostComponent 
extends Presenter<ProcessKillView> {
}
