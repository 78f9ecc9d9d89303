package com.tools.wifi.analyse.contract.monitor;

import com.tools.wifi.analyse.base.View2;

/**
 * Adds nothing to View2 and only gives this area a named type.
 */
public interface MonitorCallback extends View2 {}
