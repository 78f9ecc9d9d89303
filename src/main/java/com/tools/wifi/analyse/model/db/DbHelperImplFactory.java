/*
 * Dagger factory that builds a DbHelperImpl from a DaoSession provider.
 */
package com.tools.wifi.analyse.model.db;

import com.tools.wifi.analyse.gen.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbHelperImplFactory implements Factory<DbHelperImpl> {
    private final Provider<DaoSession> daoSessionProvider;

    @Override
    public DbHelperImpl get() {
        return createDbHelperImpl();
    }

    public DbHelperImplFactory(Provider<DaoSession> daoSessionProvider) {
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    /**
     * Each call asks the provider again and returns a new DbHelperImpl, so the provider's scope
     * decides whether the DaoSession is shared.
     */
    public DbHelperImpl createDbHelperImpl() {
        return new DbHelperImpl(daoSessionProvider.get());
    }

    public static Factory<DbHelperImpl> create(Provider<DaoSession> daoSessionProvider) {
        return new DbHelperImplFactory(daoSessionProvider);
    }
}
