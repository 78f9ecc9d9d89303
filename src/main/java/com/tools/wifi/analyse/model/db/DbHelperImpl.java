/*
 * Keeps the DaoSession it is built with and adds no database methods of its own.
 */
package com.tools.wifi.analyse.model.db;

import com.tools.wifi.analyse.gen.DaoSession;

public class DbHelperImpl implements DbHelper {

    private DaoSession daoSession;

    public DbHelperImpl(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
