/*
 * Builds the networking stack: an OkHttp client with a 50 MB disk cache, a host-rewriting
 * interceptor, a cache-control interceptor and fixed timeouts. It also builds Retrofit instances
 * wired to that client with RxJava2 call adapters and Gson conversion, and creates HttpApi
 * services from them. The provider classes in this package call these methods, feeding builder,
 * client and base-URL results into provideRetrofit or provideRetrofitSecondary, and the resulting
 * Retrofit into the API methods.
 */
package com.tools.wifi.analyse.inject.module;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.tools.wifi.analyse.app.AppConstants;
import com.tools.wifi.analyse.model.http.api.HttpApi;
import com.tools.wifi.analyse.util.NetworkUtil;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpModule {
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    HttpApi provideApiService(Retrofit retrofit) {
        return retrofit.create(HttpApi.class);
    }

    HttpApi provideUploadApiService(Retrofit retrofit) {
        return retrofit.create(HttpApi.class);
    }

    Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String url) {
        return buildRetrofit(builder, okHttpClient, url);
    }

    Retrofit provideRetrofitSecondary(Retrofit.Builder builder, OkHttpClient okHttpClient, String url) {
        return buildRetrofit(builder, okHttpClient, url);
    }

    String getMirrorUrl() {
        return "http://mirrors.neusoft.edu.cn";
    }

    String getYoutubeUrl() {
        return "https://www.youtube.com";
    }

    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {

        File cacheFile = new File(AppConstants.CACHE_DIR);
        // 1024 * 1024 * 50 = 52,428,800 bytes, the most OkHttp keeps in the cache directory before
        // it evicts entries.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);

        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                // Offline, the request is answered from the cache. Connectivity is checked here and
                // again after proceed, so the two branches can see different states.
                if (!NetworkUtil.isNetworkAvailable()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);
                if (NetworkUtil.isNetworkAvailable()) {
                    // Online, max-age=0 makes every cached copy stale at once, so later requests
                    // revalidate with the server instead of being answered from the cache.
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // 60*60*24*28 = 2,419,200 seconds; only-if-cached with this max-stale lets a
                    // stored response up to that age be served while offline.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };
        // With the server setting, every request goes to that server instead of its own host.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = AppConstants.getServer();
                if (server != null) {
                    // The server value is parsed with an http prefix, so it can be a host with an
                    // optional port such as host:8080, and 80 is used without one. The request's
                    // path and query are kept; only scheme, host and port are replaced.
                    HttpUrl url = HttpUrl.parse("http://" + server);
                    request = request.newBuilder().url(request.url().newBuilder().scheme("http")
                            .host(url.host()).port(url.port()).build()).build();
                }
                return chain.proceed(request);
            }
        });
        // The same interceptor runs as a network interceptor, rewriting server responses before
        // they are stored, and as an application interceptor, which also sees cache-only
        // responses.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);
        builder.cache(cache);

        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    /**
     * Mutates the builder it is given before building, so each call needs its own builder;
     * RetrofitBuilderProvider supplies a fresh one on every get.
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient client, String url) {
        builder.baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}
