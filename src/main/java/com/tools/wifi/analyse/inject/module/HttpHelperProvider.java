/*
 * Exposes RetrofitHttpHelper as the HttpHelper binding. get() pulls one RetrofitHttpHelper from
 * its provider, hands it to AppModule.provideHttpHelper, and returns the module's result after a
 * null check. Whether the helper is new on each call is decided by the provider passed in, not by
 * this class.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.model.http.HttpHelper;
import com.tools.wifi.analyse.model.http.RetrofitHttpHelper;

/**
 * Binds HttpHelper to the Retrofit implementation.
 */
public final class HttpHelperProvider implements Factory<HttpHelper> {
    private final AppModule appModule;
    private final Provider<RetrofitHttpHelper> retrofitHttpHelperProvider;

    public HttpHelperProvider(AppModule appModule, Provider<RetrofitHttpHelper> retrofitHttpHelperProvider) {
        // Assertions may be off at run time, so these checks do not guarantee that a null argument
        // stops construction.
        assert appModule != null;
        this.appModule = appModule;
        assert retrofitHttpHelperProvider != null;
        this.retrofitHttpHelperProvider = retrofitHttpHelperProvider;
    }

    @Override
    public HttpHelper get() {
        HttpHelper httpHelper = appModule.provideHttpHelper(retrofitHttpHelperProvider.get());
        if (httpHelper == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return httpHelper;
    }

    public static Factory<HttpHelper> create(AppModule appModule, Provider<RetrofitHttpHelper> retrofitHttpHelperProvider) {
        return new HttpHelperProvider(appModule, retrofitHttpHelperProvider);
    }
}
