package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.gen.DaoSession;

/**
 * Opens the database session through the db module; the first get() opens the database file.
 */
public final class DaoSessionProvider implements Factory<DaoSession> {
    private final DbModule dbModule;
    private final Provider<MyApplication> applicationProvider;

    public DaoSessionProvider(DbModule dbModule, Provider<MyApplication> applicationProvider) {
        assert dbModule != null;
        this.dbModule = dbModule;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DaoSession get() {
        DaoSession daoSession = dbModule.createDaoSession(applicationProvider.get());
        if (daoSession == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return daoSession;
    }

    public static Factory<DaoSession> create(DbModule dbModule, Provider<MyApplication> applicationProvider) {
        return new DaoSessionProvider(dbModule, applicationProvider);
    }
}
