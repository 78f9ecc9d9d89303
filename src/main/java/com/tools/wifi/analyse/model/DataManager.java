/*
 * Acts as the single data entry point that implements the database, HTTP and preferences helper
 * interfaces by forwarding to the three helpers passed in. Each shown HTTP call returns the
 * helper's Flowable unchanged, so the subscriber handles threading and errors.
 */
package com.tools.wifi.analyse.model;

import io.reactivex.Flowable;

import com.tools.wifi.analyse.model.bean.GcmCountBean;
import com.tools.wifi.analyse.model.db.DbHelper;
import com.tools.wifi.analyse.model.http.HttpHelper;
import com.tools.wifi.analyse.model.prefs.PreferencesHelper;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

/**
 * 统一管理
 */

public class DataManager implements DbHelper, HttpHelper, PreferencesHelper {

    HttpHelper mHttpHelper;
    DbHelper mDBHelper;
    PreferencesHelper mPreferencesHelper;

    /**
     * The helpers are stored exactly as given; nothing here checks them for null.
     */
    public DataManager(HttpHelper mHttpHelper, DbHelper mDBHelper, PreferencesHelper mPreferencesHelper) {
        this.mHttpHelper = mHttpHelper;
        this.mDBHelper = mDBHelper;
        this.mPreferencesHelper = mPreferencesHelper;
    }

    @Override
    public Flowable<ResponseBody> getFile(String url) {
        return mHttpHelper.getFile(url);
    }

    @Override
    public Flowable<ResponseBody> uploadFile(@Part MultipartBody.Part file) {
        return mHttpHelper.uploadFile(file);
    }

    @Override
    public Flowable<ResponseBody> getUrlList() {
        return mHttpHelper.getUrlList();
    }

    @Override
    public Flowable<GcmCountBean> getGcmCountList() {
        return mHttpHelper.getGcmCountList();
    }
}
