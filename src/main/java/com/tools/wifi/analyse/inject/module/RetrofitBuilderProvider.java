/*
 * Supplies a new Retrofit.Builder from HttpModule on each get and turns a null result into a
 * NullPointerException.
 */
package com.tools.wifi.analyse.inject.module;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
    private final HttpModule httpModule;

    public RetrofitBuilderProvider(HttpModule httpModule) {
        assert httpModule != null;
        this.httpModule = httpModule;
    }

    @Override
    public Retrofit.Builder get() {
        // Each Retrofit build needs its own builder because buildRetrofit sets the base URL and
        // adds factories on the instance it receives.
        Retrofit.Builder builder = httpModule.provideRetrofitBuilder();
        if (builder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return builder;
    }

    public static Factory<Retrofit.Builder> create(HttpModule httpModule) {
        return new RetrofitBuilderProvider(httpModule);
    }
}
