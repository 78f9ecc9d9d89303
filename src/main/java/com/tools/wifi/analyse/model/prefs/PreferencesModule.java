/*
 * providePreferences returns a new factory on each call, and every get() on that factory makes a
 * new empty PreferencesHelper. As a result, no two requests share an instance.
 */
package com.tools.wifi.analyse.model.prefs;

import dagger.internal.Factory;

/**
 * Makes the preferences helper for the app component. The helper declares no calls, so the one
 * made here holds nothing.
 */
public final class PreferencesModule {

    public static Factory<PreferencesHelper> providePreferences() {
        return new Factory<PreferencesHelper>() {
            @Override
            public PreferencesHelper get() {
                return new PreferencesHelper() {
                };
            }
        };
    }
}
