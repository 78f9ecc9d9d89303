/*
 * Each get() asks both providers for an HttpApi and constructs a new RetrofitHttpHelper from them;
 * nothing is cached here.
 */
package com.tools.wifi.analyse.model.http;

import com.tools.wifi.analyse.model.http.api.HttpApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RetrofitHttpHelper over the main and the upload HttpApi on every get().
 */
public final class RetrofitHttpHelperFactory implements Factory<RetrofitHttpHelper> {
    private final Provider<HttpApi> apiProvider;
    private final Provider<HttpApi> uploadApiProvider;

    public RetrofitHttpHelperFactory(Provider<HttpApi> apiProvider, Provider<HttpApi> uploadApiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert uploadApiProvider != null;
        this.uploadApiProvider = uploadApiProvider;
    }

    @Override
    public RetrofitHttpHelper get() {
        // Argument order carries the roles: main API first, upload API second. Both are HttpApi,
        // so swapping the providers compiles but routes each call to the other service.
        return new RetrofitHttpHelper(apiProvider.get(), uploadApiProvider.get());
    }

    public static Factory<RetrofitHttpHelper> create(Provider<HttpApi> apiProvider, Provider<HttpApi> uploadApiProvider) {
        return new RetrofitHttpHelperFactory(apiProvider, uploadApiProvider);
    }
}
