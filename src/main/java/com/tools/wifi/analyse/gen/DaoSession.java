package com.tools.wifi.analyse.gen;

import android.database.sqlite.SQLiteDatabase;

/**
 * Session over an open database; it hands out the DAO session the helpers use.
 */
public class DaoSession {
    private final DaoSession2 daoSession2;

    public DaoSession(SQLiteDatabase db) {
        this.daoSession2 = new DaoSession2(db);
    }

    public DaoSession2 getDaoSession2() {
        return daoSession2;
    }
}
