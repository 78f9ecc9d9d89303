/*
 * Supplies OkHttpClient instances by taking a builder from the injected provider and passing it to
 * HttpModule.provideOkHttpClient, which installs the cache, interceptors and timeouts.
 */
package com.tools.wifi.analyse.inject.module;

import javax.inject.Provider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    private final HttpModule httpModule;
    private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

    public OkHttpClientProvider(HttpModule httpModule, Provider<OkHttpClient.Builder> okHttpBuilderProvider) {
        assert httpModule != null;
        this.httpModule = httpModule;
        assert okHttpBuilderProvider != null;
        this.okHttpBuilderProvider = okHttpBuilderProvider;
    }

    @Override
    public OkHttpClient get() {
        // Nothing is cached here, so each get builds a separate client, and each of those clients
        // opens a Cache on the same directory.
        OkHttpClient client = httpModule.provideOkHttpClient(okHttpBuilderProvider.get());
        if (client == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return client;
    }

    public static Factory<OkHttpClient> create(HttpModule httpModule, Provider<OkHttpClient.Builder> okHttpBuilderProvider) {
        return new OkHttpClientProvider(httpModule, okHttpBuilderProvider);
    }
}
