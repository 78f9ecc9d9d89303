/*
 * Turns a DbHelperImpl into the DbHelper binding. Each get() asks the impl provider for an
 * instance, passes it through AppModule.provideDbHelper, and rejects a null result.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.model.db.DbHelper;
import com.tools.wifi.analyse.model.db.DbHelperImpl;

/**
 * Binds DbHelper to DbHelperImpl.
 */
public final class DbHelperProvider implements Factory<DbHelper> {
    private final AppModule appModule;
    private final Provider<DbHelperImpl> dbHelperImplProvider;

    public DbHelperProvider(AppModule appModule, Provider<DbHelperImpl> dbHelperImplProvider) {
        // These asserts run only when assertions are enabled. Without them a null argument is
        // simply stored, and the fault surfaces later at get() time.
        assert appModule != null;
        this.appModule = appModule;
        assert dbHelperImplProvider != null;
        this.dbHelperImplProvider = dbHelperImplProvider;
    }

    @Override
    public DbHelper get() {
        DbHelper dbHelper = appModule.provideDbHelper(dbHelperImplProvider.get());
        // A null from the module becomes a NullPointerException here, so no caller ever receives a
        // null DbHelper.
        if (dbHelper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return dbHelper;
    }

    public static Factory<DbHelper> create(AppModule appModule, Provider<DbHelperImpl> dbHelperImplProvider) {
        return new DbHelperProvider(appModule, dbHelperImplProvider);
    }
}
