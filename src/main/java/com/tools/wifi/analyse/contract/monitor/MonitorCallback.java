package com.tools.wifi.analyse.contract.monitor;

import com.tools.wifi.analyse.base.BaseView;

/**
 * Adds nothing to BaseView and only gives this area a named type.
 */
public interface MonitorCallback extends BaseView {}
