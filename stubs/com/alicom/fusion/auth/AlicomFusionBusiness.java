// Stand-in for the carrier sign-in SDK, written from this app's callers.
package com.alicom.fusion.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.numberauth.FusionNumberAuthModel;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;

/** Entry point; the login page {@link FusionLoginActivity} reads the open business from {@link #active}. */
public class AlicomFusionBusiness {
    static AlicomFusionBusiness active;

    FusionNumberAuthModel model;
    volatile AlicomFusionAuthCallBack callBack;

    /** Reports later on the main looper: success for a non-empty token, else onSDKTokenAuthFailure. */
    public void initWithToken(Context context, String schemeCode, AlicomFusionAuthToken token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlicomFusionAuthCallBack cb = callBack;
            if (cb == null) {
                return;
            }
            if (!TextUtils.isEmpty(token.getAuthToken())) {
                cb.onSDKTokenAuthSuccess();
            } else {
                cb.onSDKTokenAuthFailure(token, new AlicomFusionEvent("600001", "token为空"));
            }
        });
    }

    public void setAlicomFusionAuthCallBack(AlicomFusionAuthCallBack callBack) {
        this.callBack = callBack;
    }

    /** Lets the app customise the page, then opens FusionLoginActivity. Main thread. */
    public void startSceneWithTemplateId(Context context, String templateId, AlicomFusionAuthUICallBack uiCallBack) {
        model = new FusionNumberAuthModel();
        uiCallBack.onPhoneNumberVerifyUICustomView(templateId, "numberAuth", model);
        active = this;
        Intent intent = new Intent(context, FusionLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Drops the callback; pending reports are skipped. */
    public void destory() {
        callBack = null;
    }
}
