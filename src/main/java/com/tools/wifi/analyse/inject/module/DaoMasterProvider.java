/*
 * Factory that builds a DaoMaster from the db module and the application given by its provider.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.gen.DaoMaster;

/**
 * Opens the DaoMaster through the db module; the first get() opens the database file.
 */
public final class DaoMasterProvider implements Factory<DaoMaster> {
    private final DbModule dbModule;
    private final Provider<MyApplication> applicationProvider;

    public DaoMasterProvider(DbModule dbModule, Provider<MyApplication> applicationProvider) {
        // Both arguments are checked only when assertions are enabled.
        assert dbModule != null;
        this.dbModule = dbModule;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DaoMaster get() {
        // The application is fetched first, then passed to the module; each get() repeats both
        // steps, as nothing is cached in this class.
        DaoMaster daoMaster = dbModule.createDaoMaster(applicationProvider.get());
        if (daoMaster == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return daoMaster;
    }

    /**
     * Static builder matching the constructor.
     */
    public static Factory<DaoMaster> create(DbModule dbModule, Provider<MyApplication> applicationProvider) {
        return new DaoMasterProvider(dbModule, applicationProvider);
    }
}
