/*
 * Retrofit route table for the backend. Paths have no leading slash, so they resolve under the
 * base URL's path. Every argument is sent as a URL query parameter, POST routes included, and none
 * goes in a body. Each method returns an Observable that makes the call when subscribed.
 */
package com.brivofen.kuka.data.source.http.service;

import com.brivofen.kuka.data.bean.AppVersionBean;
import com.brivofen.kuka.data.bean.BaseResponse;
import com.brivofen.kuka.data.bean.DPageBase;
import com.brivofen.kuka.data.bean.OneKeyLoginTokenBean;
import com.brivofen.kuka.data.bean.StartConnectBean;
import com.brivofen.kuka.data.bean.UserInfoBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's routes.
 */
public interface AppApiService {
    @GET("api/user/info")
    Observable<BaseResponse<DPageBase<UserInfoBean>>> userInfo();

    /**
     * A null nickName makes Retrofit leave the parameter out rather than send an empty value. The
     * same holds for every String query here.
     */
    @POST("api/user/nickname")
    Observable<BaseResponse<Object>> updateNickName(@Query("nickName") String nickName);

    @POST("api/user/logout")
    Observable<BaseResponse<Object>> logout();

    @POST("api/user/cancel")
    Observable<BaseResponse<Object>> registerOut();

    @GET("api/home/list")
    Observable<BaseResponse<DPageBase<UserInfoBean>>> getHomeList();

    @GET("api/channel")
    Observable<BaseResponse<String>> getChannelNumber();

    @GET("api/app/version")
    Observable<BaseResponse<AppVersionBean>> getAppVersion();

    /**
     * A primitive int is always sent; for example, a caller passing 0 sends type=0.
     */
    @GET("api/queue/num")
    Observable<BaseResponse<Integer>> getQueueNum(@Query("type") int type);

    @POST("api/queue/cut")
    Observable<BaseResponse<Object>> cutQueueNum(@Query("type") int type);

    @POST("api/machine/on")
    Observable<BaseResponse<StartConnectBean>> turnOn(@Query("type") int type);

    @POST("api/machine/off")
    Observable<BaseResponse<Object>> turnOff();

    @POST("api/machine/reset")
    Observable<BaseResponse<Object>> reset();

    @GET("api/machine/running")
    Observable<BaseResponse<UserInfoBean>> getRunMachine();

    @POST("api/exchange")
    Observable<BaseResponse<Object>> exchangeCode(@Query("code") String code);

    @POST("api/feedback")
    Observable<BaseResponse<Object>> feedback(@Query("content") String content, @Query("score") String score);

    /**
     * Four query strings; the argument order decides which value goes under which name.
     */
    @POST("api/moonlight")
    Observable<BaseResponse<Object>> moonlight(@Query("password") String password, @Query("pin") String pin,
                                               @Query("type") String type, @Query("vmName") String vmName);

    @POST("api/activation")
    Observable<BaseResponse<Object>> activation(@Query("code") String code);

    /**
     * The body is read directly as OneKeyLoginTokenBean rather than wrapped in another
     * BaseResponse.
     */
    @GET("api/login/authToken")
    Observable<OneKeyLoginTokenBean> getOneKeyLoginAuthorizeToken(@Query("authEntrance") String authEntrance);
}
