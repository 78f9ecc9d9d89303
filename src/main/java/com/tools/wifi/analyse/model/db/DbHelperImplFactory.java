package com.tools.wifi.analyse.model.db;

import com.tools.wifi.analyse.gen.DaoSession2;

public final class DbHelperImplFactory implements b.a.a_2 {
    private final javax.a.a_2<DaoSession2> daoSessionProvider;

    /**
     * Each call asks the provider again, so every call returns a new DbHelperImpl.
     */
    @Override
    public Object b() {
        return createDbHelperImpl();
    }

    public DbHelperImplFactory(javax.a.a_2<DaoSession2> daoSessionProvider) {
        // This check runs only when the JVM has assertions enabled; otherwise a null provider
        // fails later, inside createDbHelperImpl.
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    public DbHelperImpl createDbHelperImpl() {
        return new DbHelperImpl(daoSessionProvider.b());
    }

    public static b.a.a_2<DbHelperImpl> create(javax.a.a_2<DaoSession2> daoSessionProvider) {
        return new DbHelperImplFactory(daoSessionProvider);
    }
}
