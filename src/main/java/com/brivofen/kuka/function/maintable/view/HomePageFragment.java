/*
 * Drives the home screen of a remote-computer client: it lists the user's machines, puts a
 * purchased one through a server-side queue and power-on, then connects to, adds and pairs that
 * machine before launching its desktop stream. When the power-on succeeds, a port probe runs, and
 * on success the host address goes into a queue drained by a background thread. That thread
 * registers the host with the bound computer manager service and leads into pairing on another
 * thread. The flags pairSuccess, runningPair, isConnected and runningPolling, plus currentPC and
 * sBean, are shared between the UI thread, callbacks and these worker threads. The service must be
 * bound (managerBinder set) before adding, pairing or polling can work.
 */
package com.brivofen.kuka.function.maintable.view;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.limelight.binding.PlatformBinding;
import com.limelight.binding.crypto.AndroidCryptoProvider;
import com.limelight.computers.ComputerManagerListener;
import com.limelight.computers.ComputerManagerService;
import com.limelight.nvstream.http.ComputerDetails;
import com.limelight.nvstream.http.NvApp;
import com.limelight.nvstream.http.NvHTTP;
import com.limelight.nvstream.http.PairingManager;
import com.limelight.nvstream.jni.MoonBridge;
import com.limelight.utils.Dialog;
import com.limelight.utils.ServerHelper;
import com.limelight.utils.SpinnerDialog;
import com.limelight.utils.UiHelper;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.AppBaseFragment;
import com.brivofen.kuka.app.base.AppViewModelFactory;
import com.brivofen.kuka.data.bean.AppVersionBean;
import com.brivofen.kuka.data.bean.StartConnectBean;
import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.databinding.FragmentHomeBinding;
import com.brivofen.kuka.function.dec.DimensUtils;
import com.brivofen.kuka.function.dec.HorizontalSpaceItemDecoration;
import com.brivofen.kuka.function.maintable.adapter.NewDeviceAdapter;
import com.brivofen.kuka.function.maintable.model.HomePageViwModel;
import com.brivofen.kuka.function.pup.BuyPopup;
import com.brivofen.kuka.function.pup.ExchangePopup;
import com.brivofen.kuka.function.pup.FeedBackPopup;
import com.brivofen.kuka.function.pup.FloatBallCallBack;
import com.brivofen.kuka.function.pup.FloatBallPopup;
import com.brivofen.kuka.function.pup.LoadingPopup;
import com.brivofen.kuka.function.pup.ResetPopup;
import com.brivofen.kuka.function.pup.WaitPopup;
import com.brivofen.kuka.function.widget.OnFloatBallClickListener;
import com.brivofen.kuka.pup.ProgressBarPopupView;
import com.brivofen.kuka.pup.UpdatePopupView;
import com.brivofen.kuka.utils.AddComputerHelper;
import com.brivofen.kuka.utils.AddComputerProgressHandler;
import com.brivofen.kuka.utils.LogUtil;
import com.brivofen.kuka.utils.ProgressDialogUtils;
import com.brivofen.kuka.utils.TelnetTaskHelper;
import com.brivofen.kuka.utils.VersionUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the view model from the shared factory and layout binding from the base class; the binder
 * for ComputerManagerService arrives asynchronously through serviceConnection.
 */
public class HomePageFragment extends AppBaseFragment<FragmentHomeBinding, HomePageViwModel> implements OnRefreshListener {
    /**
     * Set from the added computer's uuid in tryAddComputer; the poller only acts on updates whose
     * uuid matches it, ignoring case.
     */
    private String uuidString;
    private final String TAG = HomePageFragment.class.getSimpleName();
    private BuyPopup buyPopup;
    private LoadingPopup loadingPopup;
    private ExchangePopup exchangePopup;//兑换
    private UserInfoBean computerInfo;
    private WaitPopup waitPop;//排队

    /**
     * Hand-off from the probe callback to the add thread: the callback adds the host address and
     * the thread blocks in take() until one arrives, so adding never runs on the caller's thread.
     */
    private final LinkedBlockingQueue<String> computersToAdd = new LinkedBlockingQueue<>();

    private Thread addComputerThread;
    /**
     * Messages 1 and 2 are sent at connection start and after a successful add; every failure path
     * clears all its pending messages.
     */
    private final AddComputerProgressHandler mProgressHandler = new AddComputerProgressHandler(this);////加入电脑加载进度条
    /**
     * pairSuccess gates pinSuccess, runningPair stops a second doPair while one is in flight, and
     * inForeground gates starting the poller.
     */
    private boolean pairSuccess, runningPair, inForeground;

    /**
     * Reset to 1.0 together with the loading popup in recoverLoadingData.
     */
    public float progress_time = 1.0f;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HomePageViwModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity())).get(HomePageViwModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);  //屏幕旋转的时候  fragement不会重新创建
    }
    //刷新数据
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh hands the layout to the view model, which reloads the device list;
        // requestData passes null for the first load.
        viewModel.getHomeList(refreshLayout);
    }

    @Override
    public void initData() {
        inForeground = true;
        // Binding is asynchronous, so managerBinder stays null until onServiceConnected runs; code
        // that uses it must run after that point.
        getContext().bindService(new Intent(getContext(), ComputerManagerService.class), serviceConnection, Service.BIND_AUTO_CREATE);
        initAdapter();
        initSfRefresh();
        initreCyclerView();
        addBtnClickAction();
        requestData();
    }

    /**
     * Nulling loadingPopup makes the next getOrCreateLoadingPopup build a fresh popup rather than
     * reuse one that has already shown a result.
     */
    private void recoverLoadingData() {
        progress_time = 1.0f;
        loadingPopup = null;
        pairSuccess = false;
    }

    //添加按钮点击事件
    private void addBtnClickAction() {
        // The open button only moves on for a selected, purchased device; it records that device
        // in computerInfo, which the queue observer later passes to turnOn.
        binding.txtOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean selectItem = viewModel.adapter.getSelectItem();
                if (selectItem == null) {
                    showBuyPopView();
                } else {
                    if (selectItem.isPurchase()) {
                        computerInfo = selectItem;
                        viewModel.getQueueNum(selectItem.getType());
                    } else {//显示弹窗
                        showBuyPopView();
                    }
                }
            }
        });
        // autoRefresh plays the refresh animation and triggers onRefresh, so this button and
        // pull-to-refresh share one code path.
        binding.ivRefresh.setOnClickListener(v->{
            binding.sfRefresh.autoRefresh();
        });
        //点击购买按钮
        binding.txtBuy.setOnClickListener(v->{
            showBuyPopView();
        });
        //兑换码弹出框
        binding.txtExchange.setOnClickListener(v->{
            // One exchange popup instance is reused, so exchangeCodeSuccessEvent can dismiss the
            // same popup that was shown.
            new XPopup.Builder(getContext()).hasShadowBg(true).asCustom(getOrCreateExchangePopup()).show();
        });
        //重置设备
        binding.txtReset.setOnClickListener(v->{
            // The reset request is only sent from the popup's confirm callback.
            new XPopup.Builder(getContext()).hasShadowBg(true).asCustom(new ResetPopup(getContext(),()->{
                //执行重置
                viewModel.reset();
            })).show();
        });
        //悬浮球点击
        binding.viewFloatball.setOnFloatBallClickListener(new OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                Log.e("wwqq", "点击球");
                // Passing true marks a user tap; the delayed handler message in onResume asks with
                // false.
                viewModel.getRunMachine(true);
            }
        });
    }

    private void showBuyPopView() {
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .asCustom(getOrCreateBuyPopup())
                .show();
    }

    /**
     * The popup cannot be dismissed by outside taps or the back key; it closes only through
     * addComputerFaild or the popup's own buttons.
     */
    private void showLoadingPopView() {
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(getOrCreateLoadingPopup())
                .show();
    }

    @Override
    public void initViewObservable() {
        //悬浮球文字消息通知
        viewModel.isShowBall.observe(this, s -> {
            // An empty or null text hides the ball, so the view model controls whether it shows by
            // whether a text is present.
            if (!TextUtils.isEmpty(s)) {
                binding.viewFloatball.setVisibility(View.VISIBLE);
                binding.viewFloatball.setMarqueeText(s);
            } else {
                binding.viewFloatball.setVisibility(View.GONE);
            }
        });
        //获取运行电脑的结果，显示运行时间的弹框
        viewModel.runMachineEvent.observe(this, bean -> {
            // The popup is anchored to the ball and shows the run time; open goes through the same
            // queue path as the open button, and close sends the power-off request.
            if (bean != null) {
                new XPopup.Builder(getContext()).hasShadowBg(false).atView(binding.viewFloatball).asCustom(new FloatBallPopup(getContext(),bean.getRunTime(),new FloatBallCallBack() {
                    @Override
                    public void openClickListener() {
                        //打开电脑连接
                        if (null != bean) {
                            computerInfo = bean;
                            viewModel.getQueueNum(computerInfo.getType());
                        }
                    }

                    @Override
                    public void closeClickListener() {
                        //关闭电脑
                        viewModel.turnOff();
                    }
                })).show();
            }
        });
        //开机成功后连接电脑
        viewModel.turnOnSuccessEvent.observe(this, sBean -> {
            // sBean is kept in a field because the probe callback and doPair read the host address
            // and VM name from it later, off this callback.
            this.sBean = sBean;
            /* Dismiss any current dialogs */
            Dialog.closeDialogs();
            // The probe result decides the port that parseIpAddress later puts into the computer's
            // manual address.
            attemptTelnetConnection(this.sBean.getWip(), this.sBean.getWtpcport());
            mProgressHandler.sendEmptyMessage(1);
            //显示加载进度条
            showLoadingPopView();
        });
        //建议反馈
        viewModel.clickFeedbackEvent.observe(this, unused -> {
            FeedBackPopup feedBackPopup = new FeedBackPopup(getContext(), (score, content) -> {
                viewModel.feedback(content, String.valueOf(score));
            });
            new XPopup.Builder(getContext())
                    .hasShadowBg(true).moveUpToKeyboard(false)
                    .asCustom(feedBackPopup)
                    .show();
        });
        //获取最新版本的事件,服务端版本跟本地版本直接转为int类型比较
        viewModel.getAppVersionEvent.observe(this, bean -> {
            // A server version without a dot ends the check; other text is compared as a number,
            // e.g. "1.2.4" and "1.2.3" become 124 and 123, so 124 > 123 shows the update popup.
            if (!bean.getNewVersion().contains(".")) {
                return;
            }
            // Only dots and V or v are stripped, so any other non-digit character makes
            // Integer.valueOf throw NumberFormatException.
            int serviceVersion = Integer.valueOf(bean.getNewVersion().replace(".", "").replace("V", "").replace("v", ""));
            int cuVersion = Integer.valueOf(VersionUtils.getVersionName(requireContext()).replace(".", "").replace("V", "").replace("v", ""));
            Log.e(TAG, "========serviceVersion==" + serviceVersion + "=====cuVersion==" + cuVersion);
            if (serviceVersion > cuVersion) {
                upPupView(bean);
            }
        });
        //设置套餐到期时间
        viewModel.refreshHeaderInfoEndTimeEvent.observe(this, s -> {
            // The no-data images are hidden only when an end time is present.
            if (s != null) {
                binding.txtTimeRem.setText("套餐时限：" + s);
                binding.ivNodata1.setVisibility(View.INVISIBLE);
                binding.ivNodata2.setVisibility(View.INVISIBLE);
            }
        });
        //设置剩余时间
        viewModel.refreshHeaderInfoSurplusTotalEvent.observe(this, surplusTime -> {
            if (surplusTime != null) {
                binding.txtLimit.setText("剩余时间：" + surplusTime);
            }
        });
        //获取渠道号后更新购买弹窗的图片
        viewModel.channelNumberEvent.observe(this, s -> {
            // Uses getOrCreateBuyPopup so the image is set even when this event arrives before the
            // popup has ever been shown.
            if (s != null) {
                getOrCreateBuyPopup().updateImg(s);
            }
        });
        //点击开机后更新排队人数
        viewModel.refreshWaitPeopleNumEvent.observe(this, num -> {
            // A count of zero closes the wait popup and powers the saved computerInfo on; a
            // positive count either updates the open popup or creates one.
            if (num == 0) {
                //没有排队的人了，关闭排队弹窗并停止轮询
                if (waitPop != null) {
                    waitPop.dismiss();
                    waitPop = null;
                }
                showToast("开机中...");
                viewModel.turnOn(computerInfo);
            } else {
                if (waitPop != null) {
                    waitPop.updateWaitUnm(num);
                } else {
                    // The dismiss callback clears waitPop, so the next non-zero count builds a new
                    // popup instead of updating one that has closed.
                    waitPop = new WaitPopup(requireActivity(), num, viewModel, computerInfo.getType(), () -> {
                        waitPop = null;
                    });
                    new XPopup.Builder(requireContext()).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(waitPop).show();
                }

            }
        });
        //兑换成功
        viewModel.exchangeCodeSuccessEvent.observe(this, unused -> {
            // Works on the shared instance created by getOrCreateExchangePopup.
            getOrCreateExchangePopup().dismiss();
        });
        //点击关机之后走的接口
        viewModel.turnOffSuccessEvent.observe(this, unused -> {
            // Clearing pairSuccess first keeps pinSuccess from showing the success layout after a
            // power-off; addComputerFaild then closes the loading popup and clears progress
            // messages.
            LogUtil.e(TAG, "关机-网络请求成功");
            //关机后,停止连接
            pairSuccess = false;
            //后续清理资源
            addComputerFaild("设备异常，关机成功");
        });
        //pin接口请求失败
        viewModel.pinFiledEvent.observe(this, unused -> {
            LogUtil.e(TAG, "pin 网络请求失败，重新轮询查找匹配主机.方法执行中......");
        });
        //pin 请求成功
        viewModel.pinSuccessEvent.observe(this, s -> {
            LogUtil.e(TAG, "pin 网络请求成功，开始和电脑配对......");
        });
    }

    //显示更新弹窗
    private void upPupView(AppVersionBean bean) {
        // The update popup cannot be dismissed by outside taps or the back key; confirming opens a
        // progress popup that takes the APK URL from the same version bean.
        new XPopup.Builder(requireContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new UpdatePopupView(requireActivity(), bean, () -> {
            //执行升级apk
            new XPopup.Builder(requireContext()).dismissOnTouchOutside(false).asCustom(new ProgressBarPopupView(requireActivity(), bean.getApkUrl())).show();
        })).show();
    }

    /**
     * 开启的线程用于轮询，执行添加电脑的工作
     */
    private void startAddThread() {
        // take() blocks until an address arrives and throws InterruptedException when
        // joinAddThread interrupts it, which breaks the loop.
        addComputerThread = new Thread() {
            public void run() {
                while (!isInterrupted()) {
                    try {
                        // Wait for a computer to be available
                        String computer = computersToAdd.take();
                        if (computer != null) {
                            doAddPc(computer);
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        // Started from onServiceConnected, so doAddPc can always reach a binder.
        addComputerThread.setName("UI - AddComputerManually");
        addComputerThread.start();
    }

    /**
     * Interrupts and then joins, so after it returns no doAddPc is still running; if the caller is
     * itself interrupted while waiting, its flag is set again.
     */
    private void joinAddThread() {
        // Wait for the add thread to terminate
        if (addComputerThread != null) {
            addComputerThread.interrupt();
            try {
                addComputerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            addComputerThread = null;
        }
    }

    /**
     * Holds the last power-on result; read by the probe callback, doPair and the wait flow.
     */
    private StartConnectBean sBean;
    /**
     * Written only on a successful probe; parseIpAddress uses it as the port of the manual
     * address.
     */
    private int successPort = 0;

    /**
     * 尝试使用Telnet连接到指定IP和端口。
     * @param ip IP地址
     * @param portStart 端口字符串，端口号位于"#"之后
     */
    private void attemptTelnetConnection(String ip, String portStart) {
        // 提取"#"之后的部分，例如 "55448#23" 中的 "23"
        String portPart = portStart.split("#")[1];
        // Without a "#" index 1 is out of range and split throws ArrayIndexOutOfBoundsException; a
        // non-numeric part throws NumberFormatException.
        int port = Integer.parseInt(portPart);
        // Resets the retry counter each time a new power-on result starts probing.
        currentAttempt = 0;
        attemptTelnetConnectionToPort(ip, port);
    }

    private int currentAttempt = 0;
    /**
     * Cleared by stopComputerUpdates and onResume; while true, attemptTelnetConnectionToPort
     * returns at once.
     */
    private boolean isConnected = false;

    /**
     * 尝试使用Telnet连接到指定IP和端口。
     * 如果连接成功，则将电脑加入待添加队列。如果连接失败，则重试同一端口，最多重试3次。
     * @param ip IP地址
     * @param port 端口号
     */
    private void attemptTelnetConnectionToPort(String ip, int port) {
        if (isConnected) {
            // 如果已经连接成功，直接退出方法
            return;
        }

        // The helper runs the probe and reports through this callback; each failure calls this
        // method again for the same port.
        new TelnetTaskHelper(new TelnetTaskHelper.TelnetConnectionCallback() {
            @Override
            public void onConnectionSuccess() {
                isConnected = true; // 设置连接成功标志
                successPort = port;
                // Queuing the address wakes the add thread, which continues in doAddPc.
                computersToAdd.add(sBean.getWip());
            }

            @Override
            public void onConnectionFailed(String message) {
                isConnected = false;
                // currentAttempt starts at 0 and is incremented before each retry, so the probe
                // runs once plus up to three retries, four attempts in all, before giving up.
                if (currentAttempt < 3) {
                    currentAttempt++; // 递增当前尝试次数
                    attemptTelnetConnectionToPort(ip, port);
                } else {
                    handleFailedConnection();
                }
            }
        }).execute(ip, String.valueOf(port));
    }


    /**
     * 执行添加电脑的操作。
     * @param rawUserInput 用户输入的电脑IP地址信息
     */
    private void doAddPc(String rawUserInput) {
        // The three flags carry the outcome out of the try block to handleConnectionResult, which
        // picks one message by priority.
        boolean isWrongSubnet = false;
        boolean isParseFailed = false;
        boolean isAddSuccess = false;

        try {
            // A null result or an IllegalArgumentException from the parser both count as parse
            // failure.
            ComputerDetails computer = parseIpAddress(rawUserInput);
            if (computer != null) {
                isAddSuccess = tryAddComputer(computer);
                if (!isAddSuccess) {
                    // Only checked after a failed add, to tell an unusable site-local address
                    // apart from an unreachable host.
                    isWrongSubnet = AddComputerHelper.isWrongSubnetSiteLocalAddress(rawUserInput);
                }
            } else {
                isParseFailed = true;
            }
        } catch (IllegalArgumentException e) {
            isParseFailed = true;
            e.printStackTrace();
        } catch (InterruptedException e) {
            // An interrupt during the blocking add comes from joinAddThread; the flag is set again
            // and no result is reported.
            Thread.currentThread().interrupt();
            return;
        }

        handleConnectionResult(isAddSuccess, isWrongSubnet, isParseFailed);
    }

    /**
     * 解析用户输入的IP地址信息。
     * @param rawUserInput 用户输入的IP地址字符串
     * @return 如果解析成功，返回ComputerDetails对象；如果解析失败，返回null
     * @throws IllegalArgumentException 如果输入的IP地址无效
     */
    private ComputerDetails parseIpAddress(String rawUserInput) throws IllegalArgumentException {
        // The host must be present and non-empty; the port always comes from successPort, not from
        // the input.
        URI parsedUri = AddComputerHelper.parseRawUserInputToUri(rawUserInput);
        if (parsedUri != null && parsedUri.getHost() != null && !parsedUri.getHost().isEmpty()) {
            LogUtil.e(TAG, "当前添加的设备外网IP地址为：" + parsedUri.getHost() + "\t端口为：" + successPort);
            ComputerDetails computerDetails = new ComputerDetails();
            computerDetails.manualAddress = new ComputerDetails.AddressTuple(parsedUri.getHost(), successPort);
            return computerDetails;
        }
        return null;
    }

    /**
     * 尝试添加电脑。
     * @param computerDetails 电脑的详细信息
     * @return 如果添加成功，返回true；如果添加失败，返回false
     */
    private boolean tryAddComputer(ComputerDetails computerDetails) throws InterruptedException {
        // Blocks this add thread until the service finishes adding; on success the service fills
        // computerDetails, whose uuid is kept.
        boolean isAddSuccess = managerBinder.addComputerBlocking(computerDetails);
        if (isAddSuccess) {
            currentPC = computerDetails;
            uuidString = currentPC.uuid;
            LogUtil.e(TAG, "添加电脑成功~" + currentPC.manualAddress);
        }
        return isAddSuccess;
    }

    /**
     * 处理连接结果。
     * @param isAddSuccess 是否成功添加
     * @param isWrongSubnet 是否是错误的子网
     * @param isParseFailed 是否解析失败
     */
    private void handleConnectionResult(boolean isAddSuccess, boolean isWrongSubnet, boolean isParseFailed) {
        // Checks run in order: parse failure, then wrong subnet, then plain add failure, then
        // success.
        if (isParseFailed) {
            addComputerFaild("连接错误,无法解析电脑的IP地址，请确保IP地址输入无误。");
        } else if (isWrongSubnet) {
            addComputerFaild("连接错误,该地址似乎不正确。 您必须使用路由器的公共IP地址通过Internet进行串流。");
        } else if (!isAddSuccess) {
            handleFailedConnection();
        } else {
            onConnectionSuccess();
        }
    }

    /**
     * 处理连接失败的情况。
     */
    private void handleFailedConnection() {
        String errorMessage;
        // The result decides only which failure text to show; codes -1 and 0 lead to the firewall
        // message and any other code to the blocked-network message.
        int errorCode = MoonBridge.testClientConnectivity("android.conntest.moonlight-stream.org", 443, 3);
        if (errorCode != -1 && errorCode != 0) {
            errorMessage = "您设备当前的网络连接拦截了连接。连接到该网络时可能无法通过互联网串流。";
        } else {
            errorMessage = "无法连接至指定电脑。请确保所需端口没有被防火墙阻止。";
        }
        addComputerFaild(errorMessage);
    }

    /**
     * 添加电脑成功后的处理。
     */
    private void onConnectionSuccess() {
        // Runs on the UI thread because doAddPc calls it from the add thread.
        getActivity().runOnUiThread(() -> {
            LogUtil.e(TAG, "成功添加电脑");
            mProgressHandler.sendEmptyMessage(2);
            doPair();
        });
    }

    private void addComputerFaild(String s) {
        // Posted to the UI thread because callers include the add thread and probe callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog.closeDialogs();
                Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
                // Closes the loading popup before recoverLoadingData drops the reference to it.
                getOrCreateLoadingPopup().dismiss();
                // Clearing all pending progress messages stops the progress bar from running on
                // after a failure.
                recoverLoadingData();
                mProgressHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * 尝试关闭电脑。
     */
    private void closeComputer() {
        // A missing binder only produces a toast; the confirmation dialog is still shown.
        if (managerBinder == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.error_manager_not_running), Toast.LENGTH_LONG).show();
        }
        //确认后关机
        UiHelper.displayQuitConfirmationDialog(getActivity(), new Runnable() {
            @Override
            public void run() {
                viewModel.turnOff();
            }
        }, null);
    }

    /**
     * Set by tryAddComputer; doPair, pinSuccess logging and updateUiWithAppList all read it.
     */
    private ComputerDetails currentPC;
    /**
     * 开始配对电脑。只有在必要时才请求PIN码。
     */
    private void doPair() {
        // runningPair is set here on the UI thread and cleared on the UI thread when pairing ends,
        // so taps while a pair is running are dropped.
        if (runningPair) {
            LogUtil.e(TAG, "正在配对，不可重复配对...");
            return;
        }
        runningPair = true;

        // An offline computer, one with no active address, or no service binding ends the attempt
        // and releases the guard at once.
        if (!isComputerAvailableForPairing(currentPC)) {
            runningPair = false;
            return;
        }
        // Pairing does blocking HTTP calls, so it runs on its own thread and only its result is
        // posted back to the UI thread.
        new Thread(() -> {

            ///////////////////////////////////////////////////////////////////////网络请求配对//////////////////////////////////////////////////////////////////////////////////////////////
            String message = null;
            boolean success = false;
            try {
                // 开始配对前停止轮询
                stopComputerUpdates(false);

                // Uses the computer's current address, HTTPS port and stored server certificate,
                // with the service's client id and the platform crypto provider.
                NvHTTP httpConn = new NvHTTP(ServerHelper.getCurrentAddressFromComputer(currentPC), currentPC.httpsPort, managerBinder.getUniqueId(), currentPC.serverCert, PlatformBinding.getCryptoProvider(getContext()));

                //判断PC端是否已经配对过
                if (httpConn.getPairState() == PairingManager.PairState.PAIRED) {
                    // A computer already paired needs no PIN and counts as success at once.
                    message = null;
                    success = true;
                } else {
                    //生成PIN
                    String generatePinString = PairingManager.generatePinString();
                    // A fixed PIN replaces the generated one when the device's check string does
                    // not contain "sunshine".
                    if (!computerInfo.getCheck().contains("sunshine")) {
                        generatePinString = "6666";
                    }
                    //将PIN提交给服务端
                    viewModel.moonlight("PLACEHOLDER_PASSWORD", generatePinString, "cmp", sBean.getVmName());

                    // The PIN is sent to the server before pairing starts, so the host side can
                    // enter it while pair() is waiting.
                    PairingManager pm = httpConn.getPairingManager();
                    PairingManager.PairState pairState = pm.pair(httpConn.getServerInfo(true), generatePinString);
                    currentPC.pairState = pairState;

                    // Each failure state maps to a resource message; FAILED picks a different text
                    // when the computer reports a running game.
                    if (pairState == PairingManager.PairState.PIN_WRONG) {
                        message = getResources().getString(R.string.pair_incorrect_pin);
                    } else if (pairState == PairingManager.PairState.FAILED) {
                        if (currentPC.runningGameId != 0) {
                            message = getResources().getString(R.string.pair_pc_ingame);
                        } else {
                            message = getResources().getString(R.string.pair_fail);
                        }
                    } else if (pairState == PairingManager.PairState.ALREADY_IN_PROGRESS) {
                        message = getResources().getString(R.string.pair_already_in_progress);
                    } else if (pairState == PairingManager.PairState.PAIRED) {
                        // 成功配对
                        success = true;

                        // 保存配对后的服务器证书
                        managerBinder.getComputer(currentPC.uuid).serverCert = pm.getPairedCert();

                        // 触发重新轮询
                        managerBinder.invalidateStateForComputer(currentPC.uuid);
                    }
                }
            } catch (UnknownHostException e) {
                message = getResources().getString(R.string.error_unknown_host);
            } catch (FileNotFoundException e) {
                message = getResources().getString(R.string.error_404);
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
                message = e.getMessage();
            }
            // Closes dialogs before the result is posted; the Dialog helper is called from this
            // worker thread.
            Dialog.closeDialogs();

            String toastMessage = message;
            boolean totalSuccess = success;


            ///////////////////////////////////////////////////////////////////////网络请求配对/////////////////////////////////////////////////////////////////////
            Activity activity = getActivity();
            // The fragment may have been detached while pairing, so a null activity drops the
            // result.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (toastMessage != null) {
                        // A non-null message means failure; the dialog's first action powers the
                        // machine off and the second does nothing.
                        UiHelper.displayPairFailedDialog(activity, toastMessage, new Runnable() {
                            @Override
                            public void run() {
                                //配对失败后关机
                                viewModel.turnOff();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    // Cleared on every result path, so another doPair can start.
                    runningPair = false;
                    if (totalSuccess) {//配对已完成
                        pairSuccess = true;
                        Log.d(TAG, "电脑配对成功，此时的电脑端口为：" + currentPC.activeAddress + "\t电脑配对状态：" + currentPC.pairState);
                        pinSuccess();
                    }
                }
            });
        }).start();
    }


    /**
     * check 判断是否可以进行配对操作。
     *
     * @param computer 电脑的详细信息
     * @return 如果电脑可用，返回true；否则返回false
     */
    private boolean isComputerAvailableForPairing(ComputerDetails computer) {
        // Each check that fails shows a toast; the pairing toast on success is queued the same
        // way.
        if (computer.state == ComputerDetails.State.OFFLINE || computer.activeAddress == null) {
            showToast(getResources().getString(R.string.pair_pc_offline));
            return false;
        }
        if (managerBinder == null) {
            showToast(getResources().getString(R.string.error_manager_not_running));
            return false;
        }

        showToast(getResources().getString(R.string.pairing));
        return true;
    }


    /**
     * 显示Toast消息的方法。
     *
     * @param message Toast消息内容
     */
    private void showToast(String message) {
        // Posting to the UI thread lets pairing and add threads call this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 配对成功响应
     */
    void pinSuccess() {
        // Called from the UI thread after pairing; only when pairSuccess is still set does it stop
        // progress updates and polling and switch the loading popup to its success layout.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog.closeDialogs();
                LogUtil.e(TAG, "pinSuccess--显示操作按钮---方法执行中...");
                if (pairSuccess) {//已配对成功----显示下一步操作按钮
                    //停止进度更新
                    mProgressHandler.removeCallbacksAndMessages(null);
                    //停止轮询
                    managerBinder.stopPolling();
                    //显示成功的布局
                    getOrCreateLoadingPopup().startSuccess();
                }
            }
        });
    }


    /**
     * 启动应用程序的列表更新。
     */
    private void startAppListUpdates() {
        // Reached from the loading popup's enter button after a successful pair.
        showToast("启动资源中...");

        startComputerPoller();
    }

    //轮询电脑是否已打开
    private void startComputerPoller() {
        // Without a binder, or when not in the foreground, no polling starts and the user only
        // sees a toast.
        if (managerBinder == null || !inForeground) {
            Dialog.closeDialogs();
            showToast("返回");
            return;
        }

        // Lets stopComputerUpdates know there is polling to stop.
        runningPolling = true;

        managerBinder.startPolling(new ComputerManagerListener() {

            @Override
            public void notifyComputerUpdated(ComputerDetails details) {
                // Only updates for the paired computer, online and paired, trigger an app list
                // lookup; all others are logged and ignored.
                if (details.uuid.equalsIgnoreCase(uuidString) && details.state == ComputerDetails.State.ONLINE && details.pairState == PairingManager.PairState.PAIRED) {
                    //电脑在线且已配对,查询应用列表
                    Log.d(TAG, "轮询电脑：" + details.activeAddress + "\t配对状态：" + details.pairState + "\t在线状态：" + details.state);
                    managerBinder.lookUpAppList(details);
                } else {
                    LogUtil.e(TAG, "电脑状态异常");
                }
            }

            @Override
            public void notifyComputerFindAppList(ComputerDetails details) {
                try {
                    // rawAppList holds the raw app list text, which NvHTTP parses; a null list or
                    // a parse error only leads to a log entry.
                    if (details.rawAppList != null) {
                        LogUtil.e(TAG, "找到游戏列表");
                        updateUiWithAppList(NvHTTP.getAppListByReader(new StringReader(details.rawAppList)));
                    } else {
                        LogUtil.e(TAG, "游戏列表为空");
                    }
                } catch (XmlPullParserException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * wait=true also blocks until the service reports polling stopped; the pairing thread passes
     * false.
     */
    private void stopComputerUpdates(boolean wait) {
        // Cleared before the early returns, so probing is re-enabled even when no polling was
        // running.
        isConnected = false;
        if (managerBinder == null) {
            return;
        }
        // Skips the stop call when startComputerPoller never ran or has already been stopped.
        if (!runningPolling) {
            return;
        }
        Log.i(TAG, "停止轮询APP");
        managerBinder.stopPolling();
        if (wait) {
            managerBinder.waitForPollingStopped();
        }
        runningPolling = false;
    }

    private void updateUiWithAppList(List<NvApp> appList) {
        LogUtil.e(TAG, "updateUiWithAppList" + appList);
        // Polling stops as soon as any list arrives, so a list without a matching app does not
        // lead to a later retry.
        stopComputerUpdates(false);
        //查找桌面应用
        for (NvApp app : appList) {
            String appName = app.getAppName();

            // The first app named "Desktop" or "mstsc" is started and the loop ends; other names
            // are skipped.
            if ("Desktop".equals(appName) || "mstsc".equals(appName)) {
                //进入远程桌面
                stopComputerUpdates(false);
                Dialog.closeDialogs();
                ProgressDialogUtils.hideProgressDialog();
                LogUtil.e(TAG, "进入桌面");
                // Starts the stream through ServerHelper with the paired computer and the service
                // binder.
                ServerHelper.doStart(getActivity(), app, currentPC, managerBinder);
                break;
            }
        }
    }

    @Override
    public void onStop() {
        // Closes dialogs and spinners so none are left on screen after the fragment stops.
        super.onStop();
        Dialog.closeDialogs();
        SpinnerDialog.closeDialogs(getActivity());
        ProgressDialogUtils.hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed refresh posted by onResume so it cannot fire after destroy.
        handler.removeCallbacksAndMessages(null);
        if (managerBinder != null) {

            // The add thread only runs once the service is connected, so it is joined only when a
            // binder exists.
            joinAddThread();
        }
        // Pairs with the bindService call in initData.
        getContext().unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        UiHelper.showDecoderCrashDialog(getActivity());
        inForeground = true;
        // Clearing isConnected allows a new probe after returning from the stream.
        isConnected = false;
        Log.e("wwqq", "返回首页");
        // Asks for the running machine two seconds after each resume, through the handler below.
        handler.sendEmptyMessageDelayed(109, 2000);
    }

    /**
     * Only what value 109 is handled; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 109) {
                viewModel.getRunMachine(false);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops any app list polling when the fragment leaves the foreground.
        stopComputerUpdates(false);
    }

    /**
     * Lazily builds the loading popup; its close and enter buttons both reset the loading state
     * first, then either confirm power-off or start polling for the app list.
     */
    public LoadingPopup getOrCreateLoadingPopup() {
        if (loadingPopup == null) {
            loadingPopup = new LoadingPopup(getActivity(), new LoadingPopup.OnBtnClick() {
                @Override
                public void onCloseClick() {
                    LogUtil.e(TAG, "点击了关机按钮");
                    recoverLoadingData();
                    //关机
                    closeComputer();
                }

                @Override
                public void onEnterClick() {
                    LogUtil.e(TAG, "点击了进入按钮");
                    recoverLoadingData();
                    startAppListUpdates();
                }
            });
        }
        return loadingPopup;
    }

    /**
     * One buy popup is kept so channelNumberEvent and later taps work on the same instance.
     */
    public BuyPopup getOrCreateBuyPopup() {
        if (buyPopup == null) {
            buyPopup = new BuyPopup(getActivity());
        }
        return buyPopup;
    }

    /**
     * The popup sends the entered code straight to the view model; a successful exchange dismisses
     * this same instance.
     */
    private ExchangePopup getOrCreateExchangePopup() {
        if (exchangePopup == null) {
            exchangePopup = new ExchangePopup(getContext(), code -> {
                //执行兑换
                viewModel.exchangeCode(code);
            });
        }
        return exchangePopup;
    }

    /**
     * The adapter lives on the view model so the open button can read its selected item.
     */
    private void initAdapter() {
        viewModel.adapter = new NewDeviceAdapter(new ArrayList<>());
    }

    private void initSfRefresh() {
        binding.sfRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        binding.sfRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.sfRefresh.setOnRefreshListener(this);
        // Load-more is off; only pull-to-refresh is used.
        binding.sfRefresh.setEnableLoadMore(false);
    }

    /**
     * Horizontal list with a 20 dp gap added by the item decoration; change animations are off, so
     * updating an item redraws it without the default cross-fade.
     */
    private void initreCyclerView() {
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        //设置间距
        int space = DimensUtils.dip2px(getContext(), 20);
        binding.recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(space));
        binding.recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) Objects.requireNonNull(binding.recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        //绑定
        binding.recyclerView.setAdapter(viewModel.adapter);
        // Starts the list at its first item with no offset.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Runs once from initData: version check, device list, then channel number, whose result
     * updates the buy popup image.
     */
    private void requestData() {
        //获取版本信息
        viewModel.getAppVersion();
        //获取主页列表数据
        viewModel.getHomeList(null);
        //获取渠道号
        viewModel.getChannelNumber();
    }


    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every use has to allow
     * for that.
     */
    private ComputerManagerService.ComputerManagerBinder managerBinder;
    private boolean runningPolling;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.i(TAG, "启动service成功");
            // Stored before startAddThread, so the add thread never sees a null binder right after
            // connecting.
            managerBinder = ((ComputerManagerService.ComputerManagerBinder) binder);

            startAddThread();
            // Loads or creates the client certificate early, so it is ready before the first
            // pairing.
            new AndroidCryptoProvider(getContext()).getClientCertificate();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG, "service失去连接");
            // Stops the add thread before the binder is cleared, so doAddPc does not run with a
            // null binder.
            joinAddThread();
            managerBinder = null;
        }
    };
}
