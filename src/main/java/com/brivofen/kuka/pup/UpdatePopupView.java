/*
 * Popup offering an app update described by an AppVersionBean. It shows the version and, if
 * flagged, the description. Its update button first requests MANAGE_EXTERNAL_STORAGE and then
 * checks the install-package permission through InstallUtils. Only when both are granted does it
 * dismiss itself and call the OnBackOkClick callback, which leaves the download to the caller. A
 * denied install permission leads to a dialog that can open the system setting.
 */
package com.brivofen.kuka.pup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.CenterPopupView;
import com.maning.updatelibrary.InstallUtils;
import com.brivofen.kuka.R;
import com.brivofen.kuka.data.bean.AppVersionBean;

public class UpdatePopupView extends CenterPopupView {
    private TextView tvVersion, tvVersionContext, tvCancel, tvUpSylste;
    Activity mActivity;
    AppVersionBean itemBean;
    OnBackOkClick onBackOkClick;

    public UpdatePopupView(Activity mActivity, AppVersionBean itemBean, OnBackOkClick onBackOkClick) {
        super(mActivity);
        this.mActivity = mActivity;
        this.itemBean = itemBean;
        this.onBackOkClick = onBackOkClick;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tvVersion = findViewById(R.id.tvVersion);
        tvVersionContext = findViewById(R.id.tvVersionContext);
        tvCancel = findViewById(R.id.tvCancel);
        tvUpSylste = findViewById(R.id.tvUpSylste);
        // Flag 1 shows the cancel button and 2 hides it; any other value leaves the layout's own
        // visibility.
        if (itemBean.getForceUpdate() == 1) {
            tvCancel.setVisibility(View.VISIBLE);
        } else if (itemBean.getForceUpdate() == 2) {
            tvCancel.setVisibility(View.GONE);
        }
        tvVersion.setText("V" + itemBean.getNewVersion());
        // Only a value of 1 shows the description text; any other value hides it.
        if (itemBean.getDisplayDescription() == 1) {
            tvVersionContext.setVisibility(View.VISIBLE);
            tvVersionContext.setText(itemBean.getUpdateDescription());
        } else {
            tvVersionContext.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
        tvUpSylste.setOnClickListener(view -> {
            XXPermissions.with(getContext())
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request((permissions, all) -> {
                        // If any requested permission is refused, all is false and nothing further
                        // happens, so the popup stays open.
                        if (all) {
                            checkInstallPermission();
                        }
                    });

        });
    }

    /**
     * A direct grant and a grant after returning from settings take the same path: dismiss, then
     * the callback. A denial from settings only shows a toast and leaves the popup open.
     */
    private void checkInstallPermission() {
        InstallUtils.checkInstallPermission(mActivity, new InstallUtils.InstallPermissionCallBack() {
            @Override
            public void onGranted() {
                //去更新程序
                dismiss();
                onBackOkClick.onClick();
            }

            @Override
            public void onDenied() {
                //弹出弹框提醒用户
                new AlertDialog.Builder(mActivity)
                        .setTitle("温馨提示")
                        .setMessage("必须授权才能安装APK，请设置允许安装")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("设置", (dialog, which) -> {
                            //打开设置页面
                            InstallUtils.openInstallPermissionSetting(mActivity, new InstallUtils.InstallPermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    //去更新程序
                                    dismiss();
                                    onBackOkClick.onClick();
                                }

                                @Override
                                public void onDenied() {
                                    Toast.makeText(mActivity, "不允许安装咋搞？强制更新就退出应用程序吧！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }).show();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupview_update;
    }

    /**
     * Called only after the storage and install permissions are granted, once the popup has been
     * dismissed.
     */
    public interface OnBackOkClick {
        void onClick();
    }
}
