package com.brivofen.kuka.app.base;

import android.app.Application;
import android.content.Context;

import com.brivofen.kuka.data.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * ViewModel base of the app: runs backend requests and shows their refusals.
 */
public class AppViewMode<M extends BaseModel> extends BaseViewModel<M> {

    public AppViewMode(Context application, M model) {
        super((Application) application.getApplicationContext(), model);
    }

    protected <T> void request(Observable<BaseResponse<T>> observable, Consumer<BaseResponse<T>> onOk) {
        request(observable, onOk, null);
    }

    /**
     * onOk gets an answer with code 200. Any other answer, or a network error, is shown as a toast
     * and its message handed to onFail (when given).
     */
    protected <T> void request(Observable<BaseResponse<T>> observable, Consumer<BaseResponse<T>> onOk,
                               Consumer<String> onFail) {
        addSubscribe(observable
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (response.isOk()) {
                        onOk.accept(response);
                    } else {
                        ToastUtils.showShort(response.getMsg());
                        if (onFail != null) onFail.accept(response.getMsg());
                    }
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                    if (onFail != null) onFail.accept(throwable.getMessage());
                }));
    }
}
