/*
 * Supplies Retrofit instances. On each get it draws a builder, a client and a base URL string from
 * its three providers and passes them to HttpModule.provideRetrofit, which configures the builder
 * and builds it.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
    private final HttpModule httpModule;
    private final Provider<Retrofit.Builder> retrofitBuilderProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Supplies the base URL string. Which string it yields is fixed by whoever creates this
     * factory.
     */
    private final Provider<String> baseUrlProvider;

    public RetrofitProvider(HttpModule httpModule, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
        assert httpModule != null;
        this.httpModule = httpModule;
        assert retrofitBuilderProvider != null;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert baseUrlProvider != null;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public Retrofit get() {
        // The providers are called in argument order, builder first. A null Retrofit becomes a
        // NullPointerException, and a malformed URL fails inside Retrofit's baseUrl with an
        // IllegalArgumentException.
        Retrofit retrofit = httpModule.provideRetrofit(retrofitBuilderProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get());
        if (retrofit == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return retrofit;
    }

    public static Factory<Retrofit> create(HttpModule httpModule, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
        return new RetrofitProvider(httpModule, retrofitBuilderProvider, okHttpClientProvider, baseUrlProvider);
    }
}
