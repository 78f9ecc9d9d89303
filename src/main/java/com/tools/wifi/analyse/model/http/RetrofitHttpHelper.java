/*
 * Implements the HTTP calls by passing each one to one of two Retrofit API objects: the upload
 * goes to the second, and every other call goes to the first.
 */
package com.tools.wifi.analyse.model.http;

import android.util.Log;

import io.reactivex.Flowable;

import com.tools.wifi.analyse.model.bean.GcmCountBean;
import com.tools.wifi.analyse.model.http.api.HttpApi;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

public class RetrofitHttpHelper implements HttpHelper {
    private HttpApi api;
    /**
     * Uses the same HttpApi interface as api but serves only uploadFile, so the Retrofit instance
     * behind it decides where the relative upload path resolves.
     */
    private HttpApi uploadApi;
    public RetrofitHttpHelper(HttpApi api, HttpApi uploadApi){
        this.api = api;
        this.uploadApi = uploadApi;
        Log.e("RetrofitHttpHelper", api + "::" + uploadApi);
    }

    @Override
    public Flowable<ResponseBody> getFile(String url) {
        return api.getFile(url);
    }

    @Override
    public Flowable<ResponseBody> uploadFile(@Part MultipartBody.Part file){
        return uploadApi.uploadFile(file);
    }
    @Override
    public Flowable<ResponseBody> getUrlList() {
        return api.getUrlList();
    }

    @Override
    public Flowable<GcmCountBean> getGcmCountList() {
        return api.getGcmCountList();
    }
}
