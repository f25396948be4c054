/*
 * Shows a web page in a WebView. startUrlWebAct puts the address in the intent under webUrl, and
 * initData reads it back in initWebView, configures the WebView, exposes JsToAndroid as androidApp
 * and loads the page. The nested client keeps https links on the starting host inside the WebView,
 * hands other links to the system, and copies each finished page's title into the title bar.
 */
package com.brivofen.kuka.function.web.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.AppBaseActivity;
import com.brivofen.kuka.app.base.AppViewModelFactory;
import com.brivofen.kuka.databinding.ActivityUrlWebBinding;
import com.brivofen.kuka.function.web.JsToAndroid;
import com.brivofen.kuka.function.web.model.UrlWebViewModel;
import com.brivofen.kuka.utils.LogUtil;

import me.goldze.mvvmhabit.utils.Utils;

public class UrlWebActivity extends AppBaseActivity<ActivityUrlWebBinding, UrlWebViewModel> {
    /**
     * 打开网页
     */
    public static void startUrlWebAct(Context context, String url) {
        Intent intent = new Intent(context, UrlWebActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);//携带数据启动
    }

    /**
     * Starting address, set in initWebView. The client also uses it to decide which host counts as
     * this site.
     */
    private String webUrl;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_url_web;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public UrlWebViewModel initViewModel() {
        Utils.init(this);
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this)).get(UrlWebViewModel.class);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .applySystemFits(true)
                .init();
        initWebView();
    }

    public void initWebView() {
        webUrl = getIntent().getStringExtra("webUrl");

        WebSettings webSetting = binding.webView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);


        // Registered before loadUrl, so the first page already finds window.androidApp. The client
        // below opens off-site links outside the WebView rather than in a page that can see this
        // interface.
        binding.webView.addJavascriptInterface(new JsToAndroid(this), "androidApp");


        // Database and DOM storage are off, so pages cannot keep local or session storage here.
        webSetting.setDatabaseEnabled(false);
        webSetting.setDomStorageEnabled(false);
        // 设置缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 其他细节操作
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        //禁用webview的竖向、横向的滚动条
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);

        //加载需要显示的网页
        binding.webView.loadUrl(webUrl);
        //设置Web视图
        binding.webView.setWebViewClient(new ShareWebViewClient());

        LogUtil.e("WEB_VIEW", "加载html地址：" + webUrl);

    }

    @Override
    public void initViewObservable() {
        viewModel.Event.observe(UrlWebActivity.this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {

            }
        });
    }


    //Web视图
    private class ShareWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                // A link stays in the WebView only if it is https and its host equals the starting
                // address's host. For example, an http link to the same host, or an https link to
                // another host, goes to the system instead.
                if ("https".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().equals(Uri.parse(webUrl).getHost())) {
                    view.loadUrl(url);
                } else {//本站https以外的链接交给系统打开，androidApp接口只留给本站页面
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // True tells the WebView that this navigation is handled here, so it does not also
                // load the URL itself.
                return true;
            } catch (Exception e) {
                // If parsing or starting the system activity throws, for example when no app
                // handles the link, false lets the WebView load the link itself.
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so the title bar also follows navigation within the
            // site.
            binding.tvTitle.setText(view.getTitle());
        }
    }
}
