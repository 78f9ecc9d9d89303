/*
 * Supplies a new OkHttpClient.Builder from HttpModule on each get and turns a null result into a
 * NullPointerException. OkHttpClientProvider consumes these builders.
 */
package com.tools.wifi.analyse.inject.module;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpBuilderProvider implements Factory<OkHttpClient.Builder> {
    private final HttpModule httpModule;

    public OkHttpBuilderProvider(HttpModule httpModule) {
        assert httpModule != null;
        this.httpModule = httpModule;
    }

    @Override
    public OkHttpClient.Builder get() {
        // A fresh builder matters because provideOkHttpClient adds interceptors to it; a reused
        // builder would pile them up.
        OkHttpClient.Builder builder = httpModule.provideOkHttpBuilder();
        if (builder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return builder;
    }

    public static Factory<OkHttpClient.Builder> create(HttpModule httpModule) {
        return new OkHttpBuilderProvider(httpModule);
    }
}
