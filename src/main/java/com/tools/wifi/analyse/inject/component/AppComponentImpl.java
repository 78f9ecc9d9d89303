/*
 * Builds the app-wide object graph that ends in the DataManager. Three branches feed it: an HTTP
 * chain of an OkHttp client, two Retrofit instances each with its own base URL provider, and two
 * HttpApi services merged into one HttpHelper; a database chain from the application through
 * DaoMaster and DaoSession to DbHelper; and a preferences helper. Everything is wired once in
 * initialize from the builder's httpModule, appModule and dbModule, and getDataManager is the only
 * way out. Most providers are wrapped in DoubleCheck so their first instance is reused; the base
 * URLs, both Retrofits, RetrofitHttpHelper and DbHelperImpl are not.
 */
package com.tools.wifi.analyse.inject.component;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.inject.module.AppContextProvider;
import com.tools.wifi.analyse.inject.module.BaseUrlProvider;
import com.tools.wifi.analyse.inject.module.DaoProvider;
import com.tools.wifi.analyse.inject.module.DaoMasterProvider;
import com.tools.wifi.analyse.inject.module.DataManagerProvider;
import com.tools.wifi.analyse.inject.module.DbHelperProvider;
import com.tools.wifi.analyse.inject.module.HttpApiProvider;
import com.tools.wifi.analyse.inject.module.HttpHelperProvider;
import com.tools.wifi.analyse.inject.module.OkHttpBuilderProvider;
import com.tools.wifi.analyse.inject.module.OkHttpClientProvider;
import com.tools.wifi.analyse.inject.module.PreferencesHelperProvider;
import com.tools.wifi.analyse.inject.module.RetrofitBuilderProvider;
import com.tools.wifi.analyse.inject.module.RetrofitProvider;
import com.tools.wifi.analyse.inject.module.RetrofitSecondaryProvider;
import com.tools.wifi.analyse.inject.module.UploadApiProvider;
import com.tools.wifi.analyse.inject.module.UploadBaseUrlProvider;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.prefs.PreferencesHelper;
import com.tools.wifi.analyse.model.prefs.PreferencesModule;
import com.tools.wifi.analyse.model.db.DbHelper;
import com.tools.wifi.analyse.model.db.DbHelperImpl;
import com.tools.wifi.analyse.model.db.DbHelperImplFactory;
import com.tools.wifi.analyse.model.http.HttpHelper;
import com.tools.wifi.analyse.model.http.RetrofitHttpHelper;
import com.tools.wifi.analyse.model.http.RetrofitHttpHelperFactory;
import com.tools.wifi.analyse.model.http.api.HttpApi;
import com.tools.wifi.analyse.gen.DaoMaster;
import com.tools.wifi.analyse.gen.DaoSession;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<HttpApi> httpApiProvider;

  private Provider<String> uploadBaseUrlProvider;

  private Provider<Retrofit> retrofitSecondaryProvider;

  private Provider<HttpApi> uploadApiProvider;

  private Provider<RetrofitHttpHelper> retrofitHttpHelperProvider;

  private Provider<HttpHelper> httpHelperProvider;

  private Provider<MyApplication> applicationProvider;

  private Provider<DaoMaster> daoMasterProvider;

  private Provider<DaoSession> daoProvider;

  private Provider<DbHelperImpl> dbHelperImplProvider;

  private Provider<DbHelper> dbHelperProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<DataManager> dataManagerProvider;

  AppComponentImpl(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    // Both Retrofit chains below use the same cached Retrofit.Builder and the same cached
    // OkHttpClient.
    this.retrofitBuilderProvider =
    DoubleCheck.provider(RetrofitBuilderProvider.create(builder.httpModule));
    this.okHttpBuilderProvider =
    DoubleCheck.provider(OkHttpBuilderProvider.create(builder.httpModule));
    // The client is built from the cached OkHttpClient.Builder, so it has to be assigned after
    // that provider.
    this.okHttpClientProvider =
    DoubleCheck.provider(OkHttpClientProvider.create(builder.httpModule, okHttpBuilderProvider));
    this.baseUrlProvider = BaseUrlProvider.create(builder.httpModule);
    // This Retrofit provider is left unwrapped; the HttpApi built from it is cached by
    // DoubleCheck.
    this.retrofitProvider =
    RetrofitProvider.create(
      builder.httpModule, retrofitBuilderProvider, okHttpClientProvider, baseUrlProvider);
    this.httpApiProvider = DoubleCheck.provider(HttpApiProvider.create(builder.httpModule, retrofitProvider));
    // The upload chain mirrors the main one but takes its own base URL provider, which yields a
    // second Retrofit and a second HttpApi.
    this.uploadBaseUrlProvider = UploadBaseUrlProvider.create(builder.httpModule);
    this.retrofitSecondaryProvider =
    RetrofitSecondaryProvider.create(
      builder.httpModule,
      retrofitBuilderProvider,
      okHttpClientProvider,
      uploadBaseUrlProvider);
    this.uploadApiProvider =
    DoubleCheck.provider(UploadApiProvider.create(builder.httpModule, retrofitSecondaryProvider));
    // Takes both HttpApi providers; the HttpHelper binding after it is the cached one that
    // DataManager receives.
    this.retrofitHttpHelperProvider =
    RetrofitHttpHelperFactory.create(httpApiProvider, uploadApiProvider);
    this.httpHelperProvider =
    DoubleCheck.provider(HttpHelperProvider.create(builder.appModule, retrofitHttpHelperProvider));
    // The application from appModule starts the DAO chain: DaoMaster needs the application,
    // DaoSession needs DaoMaster, and DbHelperImpl needs DaoSession.
    this.applicationProvider = DoubleCheck.provider(AppContextProvider.create(builder.appModule));
    this.daoMasterProvider =
    DoubleCheck.provider(DaoMasterProvider.create(builder.dbModule, applicationProvider));
    this.daoProvider = DoubleCheck.provider(DaoProvider.create(builder.dbModule, daoMasterProvider));
    this.dbHelperImplProvider = DbHelperImplFactory.create(daoProvider);
    this.dbHelperProvider =
    DoubleCheck.provider(DbHelperProvider.create(builder.appModule, dbHelperImplProvider));
    // PreferencesModule.providePreferences() runs right here during initialize, not lazily, and
    // its result is passed into the helper provider.
    this.preferencesHelperProvider =
    DoubleCheck.provider(
      PreferencesHelperProvider.create(builder.appModule, PreferencesModule.providePreferences()));
    // This is assigned last because it needs the HTTP, database and preferences providers built
    // above it.
    this.dataManagerProvider =
    DoubleCheck.provider(
      DataManagerProvider.create(
        builder.appModule, httpHelperProvider, dbHelperProvider, preferencesHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    // Returns the DoubleCheck-cached instance, so every caller of this component shares one
    // DataManager.
    return dataManagerProvider.get();
  }
}
