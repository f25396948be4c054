/*
 * Tracks the selected bottom tab and fetches the user profile. The three tab commands share
 * checkTab, which stores the number in checkButton for the layout and then posts it on
 * repleceTabEvent. userInfo caches the server's data under the "userInfo" key through SpUtil.
 */
package com.brivofen.kuka.function.maintable.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;
import com.brivofen.kuka.utils.SpUtil;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class MainViewModel extends AppViewMode<AppRepository> {
    //选中的tab：1首页 2vip服务 3我的
    public ObservableField<Integer> checkButton = new ObservableField<>(1);
    public SingleLiveEvent<Integer> repleceTabEvent = new SingleLiveEvent<>();

    public BindingCommand tabOneOnClickCommand = new BindingCommand(() -> checkTab(1));
    public BindingCommand tabTwoOnClickCommand = new BindingCommand(() -> checkTab(2));
    public BindingCommand tabThreeOnClickCommand = new BindingCommand(() -> checkTab(3));

    public MainViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }

    private void checkTab(int tab) {
        // checkButton is set first, so the bound field already holds the new tab when the event is
        // delivered.
        checkButton.set(tab);
        repleceTabEvent.setValue(tab);
    }

    /**
     * 请求用户信息，缓存在"userInfo"
     */
    public void userInfo() {
        request(model.userInfo(), response -> SpUtil.saveObject("userInfo", response.getData()));
    }
}
