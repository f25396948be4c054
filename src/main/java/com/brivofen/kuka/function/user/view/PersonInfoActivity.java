/*
 * Shows the profile passed in by the caller and saves a new nickname. onCreate reads a DPageBase
 * from the "bundle" extra, fills the avatar, nickname and mobile views, and wires the save button
 * to saveNickName. After a successful update the new name is written into that object, cached
 * under "userInfo", and broadcast with a "name" extra.
 */
package com.brivofen.kuka.function.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.RetrofitClient;
import com.brivofen.kuka.data.bean.DPageBase;
import com.brivofen.kuka.data.bean.UserInfoBean;
import com.brivofen.kuka.data.source.http.service.AppApiService;
import com.brivofen.kuka.utils.SpUtil;
import com.bumptech.glide.Glide;

import io.reactivex.disposables.CompositeDisposable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 个人信息：显示用户信息，修改昵称后广播"android.intent.action.MINE"
 */
public class PersonInfoActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DPageBase<UserInfoBean> userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle or key leaves userInfo null: the views stay empty but saving still
        // works. The cast is unchecked.
        userInfo = bundle == null ? null : (DPageBase<UserInfoBean>) bundle.getSerializable("userInfo");
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        EditText edtName = findViewById(R.id.edt_nickname);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (userInfo != null) {
            // An empty avatar URL skips Glide and leaves the ImageView as laid out.
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                Glide.with(this).load(userInfo.getAvatar()).placeholder(R.mipmap.ic_launcher).into(ivAvatar);
            }
            edtName.setText(userInfo.getNickName());
            ((TextView) findViewById(R.id.tv_mobile)).setText(userInfo.getMobile());
        }
        // The nickname is trimmed first, so surrounding spaces are never sent.
        findViewById(R.id.txt_save).setOnClickListener(v -> saveNickName(edtName.getText().toString().trim()));
    }

    private void saveNickName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        disposables.add(RetrofitClient.getInstance().create(AppApiService.class).updateNickName(name)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    ToastUtils.showShort(response.getMsg());
                    // The toast shows for any answer; the cache update and the broadcast happen
                    // only when isOk is true.
                    if (response.isOk()) {
                        // Without passed-in info there is nothing to update, yet the broadcast
                        // below still goes out.
                        if (userInfo != null) {
                            userInfo.setNickName(name);
                            SpUtil.saveObject("userInfo", userInfo);
                        }
                        Intent intent = new Intent("android.intent.action.MINE");
                        intent.putExtra("name", name);
                        sendBroadcast(intent);
                    }
                }, throwable -> ToastUtils.showShort(throwable.getMessage())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a pending update so its callback cannot run after destroy.
        disposables.clear();
    }
}
