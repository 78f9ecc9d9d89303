package com.tools.wifi.analyse.contract.boost;

import com.tools.wifi.analyse.base.View2;

/**
 * Extends View2 without adding methods, so any View2 subtype declared this way fits.
 */
public interface BoostPresenter extends View2 {}
