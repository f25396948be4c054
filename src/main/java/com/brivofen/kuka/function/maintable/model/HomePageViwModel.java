package com.brivofen.kuka.function.maintable.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;
import com.brivofen.kuka.data.bean.AppVersionBean;
import com.brivofen.kuka.data.bean.DPageBase;
import com.brivofen.kuka.data.bean.StartConnectBean;
import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.function.maintable.adapter.NewDeviceAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Drives the home page: each public method sends one repository call through the inherited request
 * helper. It turns the answer into a LiveData value, a one-shot event, a toast or a change to the
 * shared adapter. The adapter is owned outside and must be assigned before getHomeList's answer
 * arrives. isShowBall carries the float-ball text: getRunMachine sets it and turnOff clears it.
 * exchangeCode chains into getHomeList so the list is reloaded after a code is redeemed.
 */
public class HomePageViwModel extends AppViewMode<AppRepository> {
    /**
     * Public and assigned from outside; getHomeList dereferences it inside its success callback.
     */
    public NewDeviceAdapter adapter;

    //悬浮球文字，空则隐藏
    public MutableLiveData<String> isShowBall = new MutableLiveData<>();
    /**
     * Each SingleLiveEvent hands a value to its observer once, so a page that subscribes again
     * does not replay an old popup or toast.
     */
    public SingleLiveEvent<UserInfoBean> runMachineEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<StartConnectBean> turnOnSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> turnOffSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> clickFeedbackEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<AppVersionBean> getAppVersionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> refreshHeaderInfoEndTimeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> refreshHeaderInfoSurplusTotalEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> channelNumberEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> refreshWaitPeopleNumEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> exchangeCodeSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> pinFiledEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> pinSuccessEvent = new SingleLiveEvent<>();

    //建议反馈
    public BindingCommand feedbackOnClickCommand = new BindingCommand(() -> clickFeedbackEvent.call());

    public HomePageViwModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }

    /**
     * 主页列表；refreshLayout 不为空时结束它的刷新
     */
    public void getHomeList(RefreshLayout refreshLayout) {
        request(model.getHomeList(), response -> {
            DPageBase<UserInfoBean> page = response.getData();
            adapter.setList(page.getList());
            //新数据沿用原来选中的位置
            UserInfoBean selected = adapter.getSelectItem();
            // With no selection, every new row is left as the server sent it.
            if (selected != null) selected.isSelected = true;
            refreshHeaderInfoEndTimeEvent.setValue(page.getEndTime());
            refreshHeaderInfoSurplusTotalEvent.setValue(page.getSurplusTotal());
            // The refresh ends only after the list and header events are set; a null layout, as
            // passed from exchangeCode, skips this.
            if (refreshLayout != null) refreshLayout.finishRefresh(true);
        }, msg -> {
            // On failure the refresh is still ended, with false, so a failed pull does not stay
            // open.
            if (refreshLayout != null) refreshLayout.finishRefresh(false);
        });
    }

    public void getChannelNumber() {
        request(model.getChannelNumber(), response -> channelNumberEvent.setValue(response.getData()));
    }

    public void getAppVersion() {
        request(model.getAppVersion(), response -> getAppVersionEvent.setValue(response.getData()));
    }

    //排队人数，0表示可以开机
    public void getQueueNum(int type) {
        request(model.getQueueNum(type), response -> refreshWaitPeopleNumEvent.setValue(response.getData()));
    }

    //退出排队
    public void cutQueueNum(int type) {
        // The answer is ignored; nothing is posted on success.
        request(model.cutQueueNum(type), response -> {
        });
    }

    public void turnOn(UserInfoBean bean) {
        request(model.turnOn(bean.getType()), response -> turnOnSuccessEvent.setValue(response.getData()));
    }

    public void turnOff() {
        request(model.turnOff(), response -> {
            // The empty string hides the ball before turnOffSuccessEvent reaches its observer.
            isShowBall.setValue("");
            turnOffSuccessEvent.call();
        });
    }

    public void reset() {
        request(model.reset(), response -> ToastUtils.showShort(response.getMsg()));
    }

    /**
     * 运行中的电脑：更新悬浮球，showPopup 时再弹出运行时间
     */
    public void getRunMachine(boolean showPopup) {
        request(model.getRunMachine(), response -> {
            UserInfoBean bean = response.getData();
            // Example: name "VM1" and runTime "2h" give "VM1 运行中 2h"; a null bean gives "" and so
            // hides the ball. With showPopup set, the event fires even for a null bean.
            isShowBall.setValue(bean == null ? "" : bean.getName() + " 运行中 " + bean.getRunTime());
            if (showPopup) runMachineEvent.setValue(bean);
        });
    }

    public void exchangeCode(String code) {
        request(model.exchangeCode(code), response -> {
            ToastUtils.showShort(response.getMsg());
            exchangeCodeSuccessEvent.call();
            // null, because this reload has no refresh layout to finish.
            getHomeList(null);
        });
    }

    public void feedback(String content, String score) {
        request(model.feedback(content, score), response -> ToastUtils.showShort(response.getMsg()));
    }

    /**
     * 把配对的PIN交给服务端
     */
    public void moonlight(String password, String pin, String type, String vmName) {
        // The success message goes to pinSuccessEvent; a failure fires pinFiledEvent with no
        // value.
        request(model.moonlight(password, pin, type, vmName), response -> pinSuccessEvent.setValue(response.getMsg()),
                msg -> pinFiledEvent.call());
    }
}
