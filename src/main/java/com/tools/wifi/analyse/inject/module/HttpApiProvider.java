/*
 * Yields the main HttpApi. Each get() asks the Retrofit provider for its instance, has
 * HttpModule.provideApiService build the service from it, and refuses a null result.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.model.http.api.HttpApi;

import retrofit2.Retrofit;

/**
 * Creates the main HttpApi on the Retrofit built over the base URL.
 */
public final class HttpApiProvider implements Factory<HttpApi> {
    private final HttpModule httpModule;
    /**
     * Held as a provider, so the Retrofit instance is only resolved when get() runs, not when this
     * factory is created.
     */
    private final Provider<Retrofit> retrofitProvider;

    public HttpApiProvider(HttpModule httpModule, Provider<Retrofit> retrofitProvider) {
        assert httpModule != null;
        this.httpModule = httpModule;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public HttpApi get() {
        HttpApi httpApi = httpModule.provideApiService(retrofitProvider.get());
        // Fails fast so that no consumer ends up holding a null HttpApi.
        if (httpApi == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return httpApi;
    }

    public static Factory<HttpApi> create(HttpModule httpModule, Provider<Retrofit> retrofitProvider) {
        return new HttpApiProvider(httpModule, retrofitProvider);
    }
}
