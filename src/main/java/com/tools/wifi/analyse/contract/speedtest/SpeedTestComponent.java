/*
 * A presenter contract bound to SpeedTestView that adds no methods.
 */
package com.tools.wifi.analyse.contract.speedtest;

import com.tools.wifi.analyse.base.Presenter;

public interface SpeedTestComponent
extends Presenter<SpeedTestView> {
}
