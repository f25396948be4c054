/*
 * Backs the mine tab. The header click command posts personInfoEvent, and both account actions,
 * deleting the account and logging out, go through request and end in clearUser on success.
 */
package com.brivofen.kuka.function.maintable.model;

import android.content.Context;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;
import com.brivofen.kuka.data.bean.BaseResponse;
import com.brivofen.kuka.utils.SpUtil;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class MineViewModel extends AppViewMode<AppRepository> {
    //打开个人信息
    public SingleLiveEvent<Void> personInfoEvent = new SingleLiveEvent<>();
    public BindingCommand personInfoOnClickCommand = new BindingCommand(() -> personInfoEvent.call());

    public MineViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }

    //注销账号
    public void registerOut() {
        request(model.registerOut(), this::clearUser);
    }

    //退出登录
    public void logout() {
        request(model.logout(), this::clearUser);
    }

    private void clearUser(BaseResponse<Object> response) {
        // Both cached keys are removed before the toast, so the stored token and profile are gone
        // by the time the message shows.
        SpUtil.remove("userInfo");
        SpUtil.remove("token");
        ToastUtils.showShort(response.getMsg());
    }
}
