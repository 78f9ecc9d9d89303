package com.tools.wifi.analyse.inject.module;

import android.database.sqlite.SQLiteDatabase;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.gen.DaoSession;
import com.tools.wifi.analyse.gen.DaoSession2;
import com.tools.wifi.analyse.gen.DatabaseOpenHelper;

public class DbModule {

    /**
     * Every call makes a new helper and a writable session over the same database file name.
     */
    DaoSession createDaoSession(MyApplication application) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(application, "elephant_todolist.db", null);
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoSession daoSession = new DaoSession(database);
        return daoSession;
    }

    /**
     * Passes through whatever the session returns; DaoProvider rejects a null result.
     */
    DaoSession2 provideDao(DaoSession daoSession) {
        DaoSession2 daoSession2 = daoSession.getDaoSession2();
        return daoSession2;
    }
}
