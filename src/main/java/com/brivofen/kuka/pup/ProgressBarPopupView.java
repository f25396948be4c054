/*
 * Popup that downloads an installer from the given address as soon as its content is built and
 * shows the progress in its bar. On success it hands the saved file path to InstallUtils for
 * installation. The end-state callbacks post message 1 or 2 to myHandler, which dismisses the
 * popup and then installs or shows a failure toast.
 */
package com.brivofen.kuka.pup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.maning.updatelibrary.InstallUtils;
import com.brivofen.kuka.R;
import com.brivofen.kuka.utils.DownloadUtil;

public class ProgressBarPopupView extends CenterPopupView {
    Activity mActivity;
    private ProgressBar myProgressBar;
    String upUrl = "";

    public ProgressBarPopupView(Activity mActivity, String url) {
        super(mActivity);
        this.mActivity = mActivity;
        this.upUrl = url;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        myProgressBar = findViewById(R.id.myProgressBar);

        DownloadUtil.download(upUrl, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url) {
                /**
                 * 下载安装包成功
                 */
                upDownPath = url;
                Log.e("aa", "---------upDownPath===" + upDownPath);
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                /**
                 * 下载进度
                 */
                myProgressBar.setProgress(progress);

            }

            @Override
            public void onDownloadFailed(String error) {
                /**
                 * 下载异常
                 */
                Message message = new Message();
                message.what = 2;
                myHandler.sendMessage(message);
            }
        });


    }

    /**
     * 安装程序
     */
    public void installApk(String path) {
        InstallUtils.installAPK(mActivity, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mActivity, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(mActivity, "安装失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupview_progressbar;
    }

    /**
     * Created with the no-argument Handler constructor while the popup is constructed, so messages
     * run on the looper of the thread that built the popup. A what of 1 means success and 2 means
     * failure; other values are ignored.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismiss();
                    installApk(upDownPath);
                    break;
                case 2:
                    dismiss();
                    Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private String upDownPath = "";
}
