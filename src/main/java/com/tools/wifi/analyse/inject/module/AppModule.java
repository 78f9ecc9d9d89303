/*
 * Holds the application and maps each helper interface to its implementation; DataManager joins
 * the three.
 */
package com.tools.wifi.analyse.inject.module;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.db.DbHelper;
import com.tools.wifi.analyse.model.db.DbHelperImpl;
import com.tools.wifi.analyse.model.http.HttpHelper;
import com.tools.wifi.analyse.model.http.RetrofitHttpHelper;
import com.tools.wifi.analyse.model.prefs.PreferencesHelper;

/**
 * App-wide bindings: the application itself, and the helper interfaces bound to their
 * implementations and joined in one DataManager.
 */
public class AppModule {
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    /**
     * Returns the instance passed to the constructor; AppContextProvider fails if it is null.
     */
    MyApplication provideApplication() {
        return application;
    }

    /**
     * Binds the interface to the Retrofit-based class, so switching implementation means changing
     * only this method.
     */
    HttpHelper provideHttpHelper(RetrofitHttpHelper retrofitHttpHelper) {
        return retrofitHttpHelper;
    }

    DbHelper provideDbHelper(DbHelperImpl dbHelperImpl) {
        return dbHelperImpl;
    }

    PreferencesHelper providePreferencesHelper(PreferencesHelper preferencesHelper) {
        return preferencesHelper;
    }

    /**
     * Makes a new DataManager on every call; this method keeps no instance of its own.
     */
    DataManager provideDataManager(HttpHelper httpHelper, DbHelper dbHelper, PreferencesHelper preferencesHelper) {
        return new DataManager(httpHelper, dbHelper, preferencesHelper);
    }
}
