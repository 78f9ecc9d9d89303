/*
 * Holds the database handle given by DaoMaster.
 */
package com.tools.wifi.analyse.gen;

import android.database.sqlite.SQLiteDatabase;

/**
 * DAO session over the app's database. It has no DAOs yet, as no table is defined.
 */
public class DaoSession {
    private final SQLiteDatabase database;

    public DaoSession(SQLiteDatabase database) {
        this.database = database;
    }
}
