package com.tools.wifi.analyse.core;

/**
 * The shared app state under the package the services import; every field is
 * common.AppState's.
 */
public class AppState extends com.tools.wifi.analyse.common.AppState {
}
