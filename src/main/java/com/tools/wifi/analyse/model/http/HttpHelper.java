/*
 * Declares the network calls the data layer exposes. Each returns an RxJava Flowable and leaves
 * subscription and threading to the caller.
 */
package com.tools.wifi.analyse.model.http;

import io.reactivex.Flowable;

import com.tools.wifi.analyse.model.bean.GcmCountBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

/**
 * http抽象接口
 */
public interface HttpHelper{
    Flowable<ResponseBody> getFile(String url);

    Flowable<ResponseBody> uploadFile(@Part MultipartBody.Part file);
    Flowable<ResponseBody> getUrlList();
    Flowable<GcmCountBean> getGcmCountList();
}
