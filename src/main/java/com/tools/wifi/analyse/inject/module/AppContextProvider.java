/*
 * Factory that returns the app module's application on every get().
 */
package com.tools.wifi.analyse.inject.module;

import dagger.internal.Factory;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * Hands out the application held by the app module.
 */
public final class AppContextProvider implements Factory<MyApplication> {
    private final AppModule appModule;

    public AppContextProvider(AppModule appModule) {
        // Checked only with assertions enabled; without them a null module fails at get().
        assert appModule != null;
        this.appModule = appModule;
    }

    @Override
    public MyApplication get() {
        MyApplication myApplication = appModule.provideApplication();
        // Reached only if AppModule was built with null; the message names the broken contract.
        if (myApplication == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return myApplication;
    }

    public static Factory<MyApplication> create(AppModule appModule) {
        return new AppContextProvider(appModule);
    }
}
