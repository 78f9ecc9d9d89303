package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.gen.DaoSession;
import com.tools.wifi.analyse.gen.DaoSession2;

/**
 * Builds a DaoSession2 on every get() from the module and the session provider; nothing is cached
 * here.
 */
public final class DaoProvider implements Factory<DaoSession2> {
    private final DbModule dbModule;
    private final Provider<DaoSession> daoSessionProvider;

    public DaoProvider(DbModule dbModule, Provider<DaoSession> daoSessionProvider) {
        // These asserts only check when assertions are enabled; otherwise null arguments pass
        // through silently.
        assert dbModule != null;
        this.dbModule = dbModule;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    @Override
    public DaoSession2 get() {
        DaoSession2 daoSession2 = dbModule.provideDao(daoSessionProvider.get());
        // A null result fails here, at provision time, instead of later in a consumer.
        if (daoSession2 == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return daoSession2;
    }

    public static Factory<DaoSession2> create(DbModule dbModule, Provider<DaoSession> daoSessionProvider) {
        return new DaoProvider(dbModule, daoSessionProvider);
    }
}
