/*
 * Supplies DaoSession values by taking a DaoMaster from the master provider and passing it to
 * DbModule.provideDao. A null session becomes a NullPointerException.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.gen.DaoMaster;
import com.tools.wifi.analyse.gen.DaoSession;

/**
 * Builds a DaoSession on every get() from the module and the master provider; nothing is cached
 * here.
 */
public final class DaoProvider implements Factory<DaoSession> {
    private final DbModule dbModule;
    private final Provider<DaoMaster> daoMasterProvider;

    public DaoProvider(DbModule dbModule, Provider<DaoMaster> daoMasterProvider) {
        // Assertions run only when enabled; otherwise a null argument is stored and surfaces as a
        // NullPointerException on the first get.
        assert dbModule != null;
        this.dbModule = dbModule;
        assert daoMasterProvider != null;
        this.daoMasterProvider = daoMasterProvider;
    }

    @Override
    public DaoSession get() {
        DaoSession daoSession = dbModule.provideDao(daoMasterProvider.get());
        if (daoSession == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return daoSession;
    }

    /**
     * Static factory equivalent to the constructor, used by whatever wires the component together.
     */
    public static Factory<DaoSession> create(DbModule dbModule, Provider<DaoMaster> daoMasterProvider) {
        return new DaoProvider(dbModule, daoMasterProvider);
    }
}
