/*
 * Factory that hands the HTTP module's mirror URL to whoever needs the base URL.
 */
package com.tools.wifi.analyse.inject.module;

import dagger.internal.Factory;

/**
 * Base URL of the main API: the download mirror. Its calls name absolute URLs, so the base only
 * completes relative paths.
 */
public final class BaseUrlProvider implements Factory<String> {
    private final HttpModule httpModule;

    public BaseUrlProvider(HttpModule httpModule) {
        assert httpModule != null;
        this.httpModule = httpModule;
    }

    @Override
    public String get() {
        // Read from the module on every get(); nothing is cached here.
        String url = httpModule.getMirrorUrl();
        // A null URL fails here with the provider contract message rather than later inside the
        // HTTP client.
        if (url == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return url;
    }

    public static Factory<String> create(HttpModule httpModule) {
        return new BaseUrlProvider(httpModule);
    }
}
