package com.tools.wifi.analyse.gen;

import android.database.sqlite.SQLiteDatabase;

/**
 * DAO session over the app's database. It has no DAOs yet, as no table is defined.
 */
public class DaoSession2 {
    private final SQLiteDatabase database;

    public DaoSession2(SQLiteDatabase database) {
        this.database = database;
    }
}
