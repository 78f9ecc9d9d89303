/*
 * SQLiteOpenHelper for the app's database with empty create and upgrade hooks.
 */
package com.tools.wifi.analyse.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database file. No table is defined yet, so creating and upgrading add nothing.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The version is fixed at 1, so onUpgrade runs only once this number is raised above a
        // file's stored version.
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
