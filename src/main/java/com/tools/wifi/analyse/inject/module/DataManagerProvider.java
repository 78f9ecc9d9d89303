/*
 * Factory that asks three helper providers for their objects and passes them to AppModule, which
 * builds the DataManager.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.db.DbHelper;
import com.tools.wifi.analyse.model.http.HttpHelper;
import com.tools.wifi.analyse.model.prefs.PreferencesHelper;

/**
 * Joins the three helpers in one DataManager.
 */
public final class DataManagerProvider implements Factory<DataManager> {
    private final AppModule appModule;
    private final Provider<HttpHelper> httpHelperProvider;
    private final Provider<DbHelper> dbHelperProvider;
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public DataManagerProvider(AppModule appModule, Provider<HttpHelper> httpHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider is stored and
        // fails at the first get().
        assert appModule != null;
        this.appModule = appModule;
        assert httpHelperProvider != null;
        this.httpHelperProvider = httpHelperProvider;
        assert dbHelperProvider != null;
        this.dbHelperProvider = dbHelperProvider;
        assert preferencesHelperProvider != null;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public DataManager get() {
        // Arguments are evaluated left to right, so the HTTP, then database, then preferences
        // helpers are fetched; each get() fetches all three again and gets a new DataManager from
        // AppModule.
        DataManager dataManager = appModule.provideDataManager(httpHelperProvider.get(), dbHelperProvider.get(), preferencesHelperProvider.get());
        // AppModule as shown always returns a new object, so this branch does not run with it.
        if (dataManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return dataManager;
    }

    /**
     * Static builder with the same arguments as the constructor.
     */
    public static Factory<DataManager> create(AppModule appModule, Provider<HttpHelper> httpHelperProvider, Provider<DbHelper> dbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        return new DataManagerProvider(appModule, httpHelperProvider, dbHelperProvider, preferencesHelperProvider);
    }
}
