package com.tools.wifi.analyse.model.prefs;

/**
 * Preferences side of DataManager. It declares no calls yet.
 */
public interface PreferencesHelper {
}
