/*
 * Wraps an open database and builds one DaoSession for it.
 */
package com.tools.wifi.analyse.gen;

import android.database.sqlite.SQLiteDatabase;

/**
 * Master over an open database; it hands out the DAO session the helpers use.
 */
public class DaoMaster {
    private final DaoSession daoSession;

    public DaoMaster(SQLiteDatabase db) {
        // Built once here, so every caller of getDaoSession gets the same session.
        this.daoSession = new DaoSession(db);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
