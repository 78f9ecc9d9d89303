package com.tools.wifi.analyse.contract.boost;

import com.tools.wifi.analyse.base.BaseView;

/**
 * Extends BaseView without adding methods, so any BaseView subtype declared this way fits.
 */
public interface ProcessKillView extends BaseView {}
