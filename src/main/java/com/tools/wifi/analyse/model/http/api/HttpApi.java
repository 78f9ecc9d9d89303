/*
 * Retrofit service interface for the app's HTTP requests: a streamed download from any URL, a
 * multipart upload to a relative path, and two JSON fetches from fixed absolute addresses.
 */
package com.tools.wifi.analyse.model.http.api;

import io.reactivex.Flowable;

import com.tools.wifi.analyse.model.bean.GcmCountBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {
    @Streaming
    @GET
    public Flowable<ResponseBody> getFile(@Url String url);

    /**
     * Multipart上传文件
     */
    @Multipart
    @POST("/create_channel")
    public Flowable<ResponseBody> uploadFile(@Part MultipartBody.Part file);

    /**
     * 服务器提供的wifi测速链接
     */
    @GET("https://speed.vendor.example/speed_test_urls.json")
    public Flowable<ResponseBody> getUrlList();

    /**
     * 获取GCM计数列表
     */
    @GET("https://gcm.vendor.example/wifi/json_gcm_wifi.json")
    public Flowable<GcmCountBean> getGcmCountList();
}
