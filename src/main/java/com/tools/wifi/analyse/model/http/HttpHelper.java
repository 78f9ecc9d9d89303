package com.tools.wifi.analyse.model.http;

import c.b.f_2;

import com.tools.wifi.analyse.model.bean.GcmCountBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Part;

/**
 * http抽象接口
 */
public interface HttpHelper{
    f_2<ResponseBody> getFile(String url);

    /**
     * In RetrofitHttpHelper, uploads go through a separate HttpApi from the other calls.
     */
    f_2<ResponseBody> uploadFile(@Part MultipartBody.Part file);
    f_2<ResponseBody> getUrlList();
    f_2<GcmCountBean> getGcmCountList();
}
