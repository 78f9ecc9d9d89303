/*
 * Yields the upload HttpApi. get() takes the secondary Retrofit from its provider, lets
 * HttpModule.provideUploadApiService build the service on it, and throws if that returns null. It
 * shares the HttpApi type with the main API, so consumers are told apart only by which factory
 * feeds them.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.tools.wifi.analyse.model.http.api.HttpApi;

import retrofit2.Retrofit;

/**
 * Creates the upload HttpApi on the second Retrofit, built over the upload base URL.
 */
public final class UploadApiProvider implements Factory<HttpApi> {
    private final HttpModule httpModule;
    /**
     * This must be the upload Retrofit. The type cannot distinguish it from the main one, so
     * swapping the two still compiles but sends calls to the wrong base.
     */
    private final Provider<Retrofit> retrofitSecondaryProvider;

    public UploadApiProvider(HttpModule httpModule, Provider<Retrofit> retrofitSecondaryProvider) {
        assert httpModule != null;
        this.httpModule = httpModule;
        assert retrofitSecondaryProvider != null;
        this.retrofitSecondaryProvider = retrofitSecondaryProvider;
    }

    @Override
    public HttpApi get() {
        HttpApi httpApi = httpModule.provideUploadApiService(retrofitSecondaryProvider.get());
        if (httpApi == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return httpApi;
    }

    public static Factory<HttpApi> create(HttpModule httpModule, Provider<Retrofit> retrofitSecondaryProvider) {
        return new UploadApiProvider(httpModule, retrofitSecondaryProvider);
    }
}
