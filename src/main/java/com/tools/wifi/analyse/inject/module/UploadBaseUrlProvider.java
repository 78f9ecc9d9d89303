/*
 * Supplies the upload base URL as a String. Each get() reads HttpModule.getYoutubeUrl() and throws
 * NullPointerException if it is null.
 */
package com.tools.wifi.analyse.inject.module;

import dagger.internal.Factory;

/**
 * Base URL of the upload API, to which the relative upload path /create_channel is added.
 */
public final class UploadBaseUrlProvider implements Factory<String> {
    private final HttpModule httpModule;

    public UploadBaseUrlProvider(HttpModule httpModule) {
        assert httpModule != null;
        this.httpModule = httpModule;
    }

    @Override
    public String get() {
        // The URL is read on every call rather than cached, so each caller gets whatever the
        // module returns at that moment.
        String url = httpModule.getYoutubeUrl();
        if (url == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return url;
    }

    public static Factory<String> create(HttpModule httpModule) {
        return new UploadBaseUrlProvider(httpModule);
    }
}
