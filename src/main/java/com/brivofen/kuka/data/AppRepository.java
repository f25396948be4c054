/*
 * Single repository handed to every ViewModel. Each route method forwards to a service that
 * RetrofitClient creates for the base URL current at call time. Because the service is fetched per
 * call, a base URL change takes effect on the next method call, but an Observable already returned
 * keeps the client it was built with. The Observables are cold, so no request goes out until
 * something subscribes.
 */
package com.brivofen.kuka.data;

import com.brivofen.kuka.app.base.RetrofitClient;
import com.brivofen.kuka.data.bean.AppVersionBean;
import com.brivofen.kuka.data.bean.BaseResponse;
import com.brivofen.kuka.data.bean.DPageBase;
import com.brivofen.kuka.data.bean.OneKeyLoginTokenBean;
import com.brivofen.kuka.data.bean.StartConnectBean;
import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.data.source.http.service.AppApiService;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.base.BaseModel;

/**
 * The ViewModels' model: every backend route, through a service made for the current base URL.
 */
public class AppRepository extends BaseModel implements AppApiService {
    /**
     * Built eagerly at class load; getInstance always returns this same object.
     */
    private static final AppRepository INSTANCE = new AppRepository();

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Calls RetrofitClient.getInstance and Retrofit.create on every use. Each route call therefore
     * pays for the setting lookup and a new service proxy instead of reusing a cached one.
     */
    private AppApiService api() {
        return RetrofitClient.getInstance().create(AppApiService.class);
    }

    @Override
    public Observable<BaseResponse<DPageBase<UserInfoBean>>> userInfo() {
        return api().userInfo();
    }

    @Override
    public Observable<BaseResponse<Object>> updateNickName(String nickName) {
        return api().updateNickName(nickName);
    }

    @Override
    public Observable<BaseResponse<Object>> logout() {
        return api().logout();
    }

    @Override
    public Observable<BaseResponse<Object>> registerOut() {
        return api().registerOut();
    }

    @Override
    public Observable<BaseResponse<DPageBase<UserInfoBean>>> getHomeList() {
        return api().getHomeList();
    }

    @Override
    public Observable<BaseResponse<String>> getChannelNumber() {
        return api().getChannelNumber();
    }

    @Override
    public Observable<BaseResponse<AppVersionBean>> getAppVersion() {
        return api().getAppVersion();
    }

    @Override
    public Observable<BaseResponse<Integer>> getQueueNum(int type) {
        return api().getQueueNum(type);
    }

    @Override
    public Observable<BaseResponse<Object>> cutQueueNum(int type) {
        return api().cutQueueNum(type);
    }

    @Override
    public Observable<BaseResponse<StartConnectBean>> turnOn(int type) {
        return api().turnOn(type);
    }

    @Override
    public Observable<BaseResponse<Object>> turnOff() {
        return api().turnOff();
    }

    @Override
    public Observable<BaseResponse<Object>> reset() {
        return api().reset();
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getRunMachine() {
        return api().getRunMachine();
    }

    @Override
    public Observable<BaseResponse<Object>> exchangeCode(String code) {
        return api().exchangeCode(code);
    }

    @Override
    public Observable<BaseResponse<Object>> feedback(String content, String score) {
        return api().feedback(content, score);
    }

    /**
     * Forwards all four strings unchanged and in the order the service declares them. Swapping
     * arguments here would send values under the wrong query names.
     */
    @Override
    public Observable<BaseResponse<Object>> moonlight(String password, String pin, String type, String vmName) {
        return api().moonlight(password, pin, type, vmName);
    }

    @Override
    public Observable<BaseResponse<Object>> activation(String code) {
        return api().activation(code);
    }

    /**
     * Unlike the other routes, this one yields OneKeyLoginTokenBean, which is itself a
     * BaseResponse of String, rather than a BaseResponse wrapped around a bean.
     */
    @Override
    public Observable<OneKeyLoginTokenBean> getOneKeyLoginAuthorizeToken(String authEntrance) {
        return api().getOneKeyLoginAuthorizeToken(authEntrance);
    }
}
