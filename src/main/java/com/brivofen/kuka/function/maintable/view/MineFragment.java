/*
 * Profile tab that shows the cached user's avatar, nickname and phone, all read from SpUtil under
 * "userInfo", and routes each menu row to a screen, web page or dialog. A broadcast receiver is
 * registered in initData and unregistered in onDestroy. Through it, a broadcast with action
 * "android.intent.action.MINE" and a "name" extra replaces the shown name. Account cancellation
 * and logout only run after the user confirms in a dialog. Each personInfoEvent from the view
 * model re-reads the cache and hands it to PersonInfoActivity.
 */
package com.brivofen.kuka.function.maintable.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.limelight.preferences.StreamSettings;
import com.limelight.utils.HelpLauncher;
import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.AppBaseFragment;
import com.brivofen.kuka.app.base.AppViewModelFactory;
import com.brivofen.kuka.data.bean.DPageBase;
import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.databinding.FragmentMineBinding;
import com.brivofen.kuka.function.maintable.dialog.UserGroupDialog;
import com.brivofen.kuka.function.maintable.model.MineViewModel;
import com.brivofen.kuka.function.setting.view.ActivationCodeActivity;
import com.brivofen.kuka.function.user.view.PersonInfoActivity;
import com.brivofen.kuka.function.web.view.UrlWebActivity;
import com.brivofen.kuka.utils.SpUtil;

import me.goldze.mvvmhabit.utils.Utils;

public class MineFragment extends AppBaseFragment<FragmentMineBinding, MineViewModel> {
    /**
     * Created and registered in initData and unregistered in onDestroy, so onDestroy relies on
     * initData having run.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Last snapshot read from the cache. It is read again before PersonInfoActivity opens, so that
     * screen gets the current data, not the data from when this tab was built.
     */
    private DPageBase<UserInfoBean> userInfo;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same context the receiver was registered on in initData.
        getContext().unregisterReceiver(mReceiver);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MineViewModel initViewModel() {
        Utils.init(getActivity());
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity());
        // The view model is scoped to this fragment, not to the activity, so it is separate from
        // the activity's MainViewModel.
        return ViewModelProviders.of(this, factory).get(MineViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        //接收用户名更改后的广播，更新显示的用户名
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String name = intent.getStringExtra("name");
                // A broadcast without the "name" extra gives null here, and setText(null) shows
                // empty text.
                binding.tvUserName.setText(name);
            }
        };
        // Senders must use this exact action string and put the new name under the "name" key.
        IntentFilter mFilter = new IntentFilter("android.intent.action.MINE");
        getContext().registerReceiver(mReceiver, mFilter);

        initUserInfo();
        initListener();
    }

    private void initUserInfo() {
        // The cached object is cast without a check to DPageBase<UserInfoBean>. When readObject
        // returns null, no view is touched and the layout's default values stay.
        userInfo = (DPageBase<UserInfoBean>) SpUtil.readObject("userInfo", "");
        if (userInfo != null) {
            String avatar = userInfo.getAvatar();
            String nickName = userInfo.getNickName();
            String mobile = userInfo.getMobile();
            // A null or empty avatar shows the launcher icon. Otherwise Glide loads the avatar URL
            // and shows the same icon as a placeholder while it loads.
            if (avatar != null && !avatar.equals("")) {
                Glide.with(this).load(avatar).placeholder(R.mipmap.ic_launcher).into(binding.cvUserPhoto);
            } else
                binding.cvUserPhoto.setImageResource(R.mipmap.ic_launcher);
            // Only a null nickname gets the "暂未设置" text. An empty string is shown as it is, which
            // is blank.
            if (nickName == null) {
                binding.tvUserName.setText("暂未设置");
            } else {
                binding.tvUserName.setText(nickName);
            }
            binding.tvPhone.setText(mobile);
        }

    }


    private void initListener() {
        binding.txtItem1.setOnClickListener(view -> {
            //跳转到序列号激活页面
            startActivity(ActivationCodeActivity.class);
        });

        binding.txtItem2.setOnClickListener(view -> {
            //跳转到设置界面
            startActivity(new Intent(getContext(), StreamSettings.class));
        });

        binding.txtItem3.setOnClickListener(view -> {
            //用户交流群
            showChatDialog();
        });

        // The agreement and privacy pages open in the in-app UrlWebActivity, while online support
        // goes through HelpLauncher with the host activity.
        binding.txtItem4.setOnClickListener(view -> {
            //服务协议
            UrlWebActivity.startUrlWebAct(getContext(), "https://app.example/service-agreement.html");
        });

        binding.txtItem5.setOnClickListener(view -> {
            //隐私条款
            UrlWebActivity.startUrlWebAct(getContext(), "https://app.example/privacy-policy.html");
        });

        binding.txtItem6.setOnClickListener(view -> {
            //在线客服
            HelpLauncher.launchUrl(getActivity(), "https://support.qq.com/product/PRODUCT_ID");
        });

        // Neither cancellation nor logout acts directly. Each opens a confirmation dialog, and the
        // view model call runs only from its positive button.
        binding.txtItem7.setOnClickListener(view -> {
            //注销账号
            showCancelDialog();
        });

        binding.txtExit.setOnClickListener(view -> {
            //退出登录
            showExitDialog();
        });
    }

    private void showChatDialog() {
        UserGroupDialog dialog = new UserGroupDialog(getContext());
        // The yes button only closes the dialog and has no other effect.
        dialog.setYesOnclickListener(null, new UserGroupDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 注销账号的确认对话框
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("注销账号？")
                .setMessage("在注销软件账号前，请确保您已备份重要数据以免丢失，并详细阅读隐私政策和条款。确认注销账号后无法恢复数据，再次确认决定。有疑问请查阅帮助中心或联系支持团队获取准确指引")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on "确定". The negative button has a null listener, so it just
                        // closes the dialog.
                        viewModel.registerOut();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 退出登录的确认对话框
     */
    private void showExitDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("退出登录？")
                .setMessage("确定要退出登录吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.logout();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void initViewObservable() {
        // The event carries no value, so each emission re-reads the cache. The data is nested: key
        // "userInfo" inside a Bundle stored under the extra "bundle". The receiving screen must
        // fetch the bundle first and then the serializable.
        viewModel.personInfoEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                userInfo = (DPageBase<UserInfoBean>) SpUtil.readObject("userInfo", "");
                Intent intent = new Intent(getContext(), PersonInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", userInfo);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }
}
