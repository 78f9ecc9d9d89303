package com.tools.wifi.analyse.model.db;

/**
 * Database side of DataManager. It declares no calls yet; DbHelperImpl holds the session that
 * calls would use.
 */
public interface DbHelper {
}
