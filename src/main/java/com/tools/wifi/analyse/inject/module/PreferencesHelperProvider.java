/*
 * Routes a PreferencesHelper obtained from another binding through
 * AppModule.providePreferencesHelper, so the module decides what is bound. Each get() reads
 * preferencesProvider once, passes the value on, and throws NullPointerException if the module
 * returns null.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.model.prefs.PreferencesHelper;

/**
 * Passes the preferences helper that PreferencesModule makes through the app module.
 */
public final class PreferencesHelperProvider implements Factory<PreferencesHelper> {
    private final AppModule appModule;
    /**
     * This field has the same type as what this factory yields. It must be wired to the real
     * source of the helper, such as the factory from PreferencesModule.providePreferences().
     * Wiring it to this factory itself would make get() call itself without end.
     */
    private final Provider<PreferencesHelper> preferencesProvider;

    public PreferencesHelperProvider(AppModule appModule, Provider<PreferencesHelper> preferencesProvider) {
        assert appModule != null;
        this.appModule = appModule;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PreferencesHelper get() {
        PreferencesHelper preferencesHelper = appModule.providePreferencesHelper(preferencesProvider.get());
        if (preferencesHelper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return preferencesHelper;
    }

    public static Factory<PreferencesHelper> create(AppModule appModule, Provider<PreferencesHelper> preferencesProvider) {
        return new PreferencesHelperProvider(appModule, preferencesProvider);
    }
}
