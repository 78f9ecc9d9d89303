/*
 * App-wide component that exposes only the shared DataManager.
 */
package com.tools.wifi.analyse.inject.component;

import com.tools.wifi.analyse.model.DataManager;

/**
 * App-wide graph; activity components take their DataManager from it.
 */
public interface AppComponent {
  DataManager getDataManager();
}
