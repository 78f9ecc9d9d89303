package com.tools.wifi.analyse.model.db;

import com.tools.wifi.analyse.gen.DaoSession2;

public class DbHelperImpl implements DbHelper {

    /**
     * Kept for DAO access; no method in this class uses it yet.
     */
    private DaoSession2 daoSession;

    public DbHelperImpl(DaoSession2 daoSession) {
        this.daoSession = daoSession;
    }
}
