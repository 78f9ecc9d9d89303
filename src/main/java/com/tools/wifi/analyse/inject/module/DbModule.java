package com.tools.wifi.analyse.inject.module;

import android.database.sqlite.SQLiteDatabase;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.gen.DaoMaster;
import com.tools.wifi.analyse.gen.DaoSession;
import com.tools.wifi.analyse.gen.DatabaseOpenHelper;

public class DbModule {

    /**
     * Every call makes a new helper and a master over the same database file name, opened writable.
     */
    DaoMaster createDaoMaster(MyApplication application) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(application, "elephant_todolist.db", null);
        SQLiteDatabase database = helper.getWritableDatabase();
        return new DaoMaster(database);
    }

    /**
     * Passes through whatever the master returns; DaoProvider rejects a null result.
     */
    DaoSession provideDao(DaoMaster daoMaster) {
        return daoMaster.getDaoSession();
    }
}
