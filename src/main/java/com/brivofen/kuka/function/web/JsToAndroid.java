package com.brivofen.kuka.function.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.brivofen.kuka.utils.LogUtil;
import com.brivofen.kuka.utils.SpUtil;

/**
 * 提供给H5调用的本地接口 <br/>
 * 接口      类型       语义解释
 * <p>
 * getToken  String    获取token
 * <p>
 * 注册名为 "androidApp"，h5内可使用window.androidApp.getToken()
 * <p>
 * 接口函数需增加注解@JavascriptInterface才能被h5调用
 * <p/>
 */

public class JsToAndroid {
    private final Activity mActivity;

    public JsToAndroid(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        LogUtil.e("JsToAndroid", "getToken方法Js调用成功！");
        return SpUtil.readString("token", "");

    }

    /**
     * 有js传过来参数
     *
     * @param jsonString
     */
    @JavascriptInterface
    public void getToken(String jsonString) {
        LogUtil.e("JsToAndroid", "getToken方法Js调用成功！" + "+参数：" + jsonString);
    }


}
