/*
 * Runs one-tap phone-number login through the fusion auth SDK as a process-wide singleton. initSDK
 * fetches an authorisation token from the backend, then createAliFusion builds and initialises an
 * SDK instance with it, and the SDK's token-auth result sets sdkInitSucceed. openLoginPage stores
 * the caller's callback and starts a customised number-verification page only when that flag is
 * set. A success is passed to the stored callback and a failure becomes a toast; after either one,
 * reset rebuilds the SDK instance from the saved token.
 */
package com.brivofen.kuka.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.alicom.fusion.auth.AlicomFusionAuthCallBack;
import com.alicom.fusion.auth.AlicomFusionAuthUICallBack;
import com.alicom.fusion.auth.AlicomFusionBusiness;
import com.alicom.fusion.auth.HalfWayVerifyResult;
import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.numberauth.FusionNumberAuthModel;
import com.alicom.fusion.auth.smsauth.AlicomFusionVerifyCodeView;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;
import com.alicom.fusion.auth.upsms.AlicomFusionUpSMSView;
import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.RetrofitClient;
import com.brivofen.kuka.data.bean.OneKeyLoginTokenBean;
import com.brivofen.kuka.data.source.http.service.AppApiService;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class OneKeyLoginHelper {

    /**
     * Replaced on every createAliFusion call and destroyed in reset, so it is non-null only after
     * a non-empty token has arrived.
     */
    private AlicomFusionBusiness aliFusionAuth;
    /**
     * Set by the latest openLoginPage call; only a successful verification invokes it.
     */
    private OnGetAuthorizeTokenCallback phoneNumberTokenCallback;

    /**
     * Saved by initSDK so reset can rebuild the SDK without another backend request.
     */
    private String authorizeToken;

    private OneKeyLoginHelper() {

    }

    private static volatile OneKeyLoginHelper singleton = null;

    public static OneKeyLoginHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one, with the volatile
        // field, stops two racing threads from each building one.
        if (singleton == null) {
            synchronized (OneKeyLoginHelper.class) {
                if (singleton == null) {
                    singleton = new OneKeyLoginHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Set by the SDK's token-auth callbacks and cleared by reset; openLoginPage refuses to open
     * the page while it is false.
     */
    private boolean sdkInitSucceed = false;

    public void initSDK(Context context) {
        // Returns at once; openLoginPage works only after the SDK later reports token-auth
        // success.
        getAuthorizeToken(authorizeToken -> {
            Log.i("===>>>", "获取到Token:" + !TextUtils.isEmpty(authorizeToken));
            // An empty token, which getAuthorizeToken also delivers on errors, leaves the SDK
            // uncreated and the flag false.
            if (!TextUtils.isEmpty(authorizeToken)) {
                this.authorizeToken = authorizeToken;
                createAliFusion(context, authorizeToken);
            }
        });
    }

    /**
     * Maps SDK events onto the readiness flag, the stored login callback and toasts; the new
     * instance is ready only after onInitSDKSucceed runs.
     */
    private void createAliFusion(Context context, String authorizeToken) {
        AlicomFusionAuthToken aliToken = new AlicomFusionAuthToken();
        aliToken.setAuthToken(authorizeToken);
        aliFusionAuth = new AlicomFusionBusiness();
        aliFusionAuth.initWithToken(context, authEntrance, aliToken);
        aliFusionAuth.setAlicomFusionAuthCallBack(new AliFusionAuthCallBack() {
            @Override
            void onInitSDKSucceed() {
                Log.i("====>>>>", "SDK初始化成功...");
                sdkInitSucceed = true;
            }

            @Override
            void onInitSDKFailure(String errorMsg) {
                Log.i("====>>>>", "SDK初始化失败:" + errorMsg);
                sdkInitSucceed = false;
            }

            @Override
            void onGetPhoneTokenSucceed(String phoneToken) {
                Log.i("====>>>>", "获取换号Token成功");
                if (phoneNumberTokenCallback != null) {
                    phoneNumberTokenCallback.onGetToken(phoneToken);
                }
                // Success and failure both end in reset, so sdkInitSucceed stays false until the
                // rebuilt instance authenticates again.
                reset(context);
            }

            @Override
            void onGetPhoneTokenFailure(String errorMsg, String errorCode) {
                // Code 400005 carries its own message, such as the cancel text sent by
                // onTemplateFinish, so it is shown as is; any other code gets a generic toast with
                // the code appended.
                if (errorCode.equals("400005")) {
                    ToastUtils.showShort(errorMsg);
                } else {
                    ToastUtils.showShort("当前环境不支持一键登录"+errorCode);
                }
                reset(context);
            }
        });
    }

    /**
     * Hands result.getData() to the callback; any error in the stream becomes an empty string
     * instead of being passed on, so callers only need to test for emptiness.
     */
    private void getAuthorizeToken(OnGetAuthorizeTokenCallback callback) {
        AppApiService apiService = RetrofitClient.getInstance().create(AppApiService.class);
        apiService.getOneKeyLoginAuthorizeToken(authEntrance)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<OneKeyLoginTokenBean>() {
                    @Override
                    public void accept(OneKeyLoginTokenBean result) throws Exception {
                        if (callback != null) {
                            callback.onGetToken(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onGetToken("");
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sent both in the backend token request and to initWithToken.
     */
    private static final String authEntrance = "YOUR_AUTH_SCHEME_CODE";
    private static final String authTemplate = "100001";

    /**
     * The callback is stored before the readiness check, so even a refused call replaces the
     * previous one; when the SDK is not ready, the caller sees only a toast.
     */
    public void openLoginPage(Context context, OnGetAuthorizeTokenCallback callback) {
        this.phoneNumberTokenCallback = callback;
        if (sdkInitSucceed) {
            aliFusionAuth.startSceneWithTemplateId(context, authTemplate, new AlicomFusionAuthUICallBack() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onPhoneNumberVerifyUICustomView(String s, String s1, FusionNumberAuthModel model) {
                    // Clears registered custom views and XML configs, privacy ones included,
                    // before the builder settings below are applied.
                    model.removeAuthRegisterViewConfig();
                    model.removeAuthRegisterXmlConfig();
                    model.removePrivacyAuthRegisterViewConfig();
                    model.removePrivacyRegisterXmlConfig();
                    // Vertical offsets run logo 80, slogan 130, login button 280 and privacy text
                    // 370, stacking the items in that order.
                    model.getBuilder()
                            .setNavReturnImgDrawable(context.getResources().getDrawable(R.mipmap.icon_close))
                            .setNavReturnImgWidth(20)
                            .setNavReturnImgHeight(20)
                            .setNavReturnHidden(false)
                            .setNavHidden(false)
                            .setNavText("")

                            //LOGO设置区域
                            .setLogoHidden(false)
                            .setLogoImgPath("icon_login_logo")
                            .setLogoWidth(110)
                            .setLogoHeight(30)
                            .setLogoOffsetY(80)
                            //标题栏slogan
                            .setSloganText("一键登录")
                            .setSloganTextColor(ContextCompat.getColor(context, R.color.color_17191B))
                            .setSloganOffsetY(130)
                            .setSloganTextSizeDp(18)
                            .setSloganHidden(false)
                            //手机号
                            .setNumberColor(ContextCompat.getColor(context, R.color.color_17191B))
                            .setNumberSizeDp(18)
                            .setNumberLayoutGravity(Gravity.CENTER)
                            .setNumberFieldOffsetX(-6)
                            //登录按钮
                            .setLogBtnText("本机号码一键登录")
                            .setLogBtnTextColor(ContextCompat.getColor(context, R.color.white))
                            .setLogBtnBackgroundPath("shape_login_button")
                            .setLogBtnOffsetY(280)
                            .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                            .setLogBtnTextSizeDp(18)

                            //协议订制

                            .setPrivacyBefore("使用本机号码一键登录即代表已同意")
                            .setAppPrivacyOne("《云游戏服务协议》", "https://app.example/privacy-policy.html")
                            .setPrivacyEnd("并使用本机号码登录")
                            .setAppPrivacyColor(ContextCompat.getColor(context, R.color.color_C9C9C9), ContextCompat.getColor(context, R.color.color_17191B))
                            .setPrivacyOffsetY(370)
                            .setPrivacyState(false)
                            .setProtocolGravity(Gravity.LEFT)
                            .setPrivacyMargin(16)
                            .setCheckboxHidden(false)
                            .setLogBtnToastHidden(false)
                            .setPrivacyTextSizeDp(12)
                            .setVendorPrivacyPrefix("《")
                            .setVendorPrivacySuffix("》")
                            .setPrivacyAlertIsNeedShow(false)
                            ;
                }

                @Override
                public void onSMSSendVerifyUICustomView(String s, String s1, AlicomFusionUpSMSView aliUpSms, String s2, String s3) {

                }

                @Override
                public void onSMSCodeVerifyUICustomView(String s, String s1, boolean b, AlicomFusionVerifyCodeView aliSMSCode) {

                }
            });
        } else {
            ToastUtils.showShort("当前环境暂不支持一键登录");
        }
    }

    /**
     * Used both for the backend token in getAuthorizeToken and for the phone token handed to
     * openLoginPage callers.
     */
    public interface OnGetAuthorizeTokenCallback {
        void onGetToken(String token);
    }

    /**
     * Requires createAliFusion to have run already, because it destroys the current instance
     * before rebuilding it with the saved authorizeToken.
     */
    public void reset(Context context) {
        sdkInitSucceed = false;
        aliFusionAuth.destory();
        createAliFusion(context, authorizeToken);
    }

    /**
     * Narrows the SDK callback interface to four abstract hooks. Token auth maps to init success
     * or failure, onVerifySuccess maps to phone-token success, and onVerifyFailed or a 400005
     * template finish maps to phone-token failure. All other events are only logged or answered
     * with null.
     */
    public static abstract class AliFusionAuthCallBack implements AlicomFusionAuthCallBack {

        abstract void onInitSDKSucceed();

        abstract void onInitSDKFailure(String errorMsg);

        abstract void onGetPhoneTokenSucceed(String phoneToken);

        abstract void onGetPhoneTokenFailure(String errorMsg, String errorCode);

        @Override
        public void onSDKTokenAuthSuccess() {
            onInitSDKSucceed();
        }

        @Override
        public AlicomFusionAuthToken onSDKTokenUpdate() {
            return null;
        }

        @Override
        public void onSDKTokenAuthFailure(AlicomFusionAuthToken alicomFusionAuthToken, AlicomFusionEvent alicomFusionEvent) {
            // Message and code are joined with no space, so "timeout" with code "500" becomes
            // "timeoutcode:500".
            onInitSDKFailure(alicomFusionEvent.errorMsg + "code:" + alicomFusionEvent.errorCode);
        }

        @Override
        public void onVerifySuccess(String s, String s1, AlicomFusionEvent alicomFusionEvent) {
            Log.i("===>>>", "onVerifySuccess");
            // The first string argument is forwarded as the phone token, and the second is
            // ignored.
            onGetPhoneTokenSucceed(s);
        }

        @Override
        public void onHalfWayVerifySuccess(String s, String s1, AlicomFusionEvent alicomFusionEvent, HalfWayVerifyResult halfWayVerifyResult) {
            Log.i("===>>>", "onHalfWayVerifySuccess:" + alicomFusionEvent.errorMsg);
        }

        @Override
        public void onVerifyFailed(AlicomFusionEvent alicomFusionEvent, String errorCallbackBzPage) {
            Log.i("===>>>", "onVerifyFailed:" + alicomFusionEvent.errorMsg);
            Log.i("===>>>", "onVerifyFailed code" + alicomFusionEvent.errorCode);
            onGetPhoneTokenFailure(alicomFusionEvent.errorMsg, alicomFusionEvent.errorCode);
        }

        @Override
        public void onTemplateFinish(AlicomFusionEvent alicomFusionEvent) {
            Log.i("===>>>", "onTemplateFinish:" + alicomFusionEvent.errorMsg);
            Log.i("===>>>", "onTemplateFinish:" + alicomFusionEvent.errorCode);
            //关闭页面时候返回的错误errorCode==400005 用户关闭
            if (alicomFusionEvent.errorCode.equals("400005")) {
                // Only this finish code becomes a failure, which shows the cancel message and
                // triggers reset; any other finish is only logged.
                onGetPhoneTokenFailure("用户取消授权", "400005");
            }
        }

        @Override
        public void onAuthEvent(AlicomFusionEvent alicomFusionEvent) {
            Log.i("===>>>", "onAuthEvent:" + alicomFusionEvent.errorMsg);
            Log.i("===>>>", "onAuthEvent:" + alicomFusionEvent.errorCode);
        }

        @Override
        public String onGetPhoneNumberForVerification(String s, AlicomFusionEvent alicomFusionEvent) {
            Log.i("===>>>", "onGetPhoneNumberForVerification:s:" + s + alicomFusionEvent.errorMsg);
            return null;
        }

        @Override
        public void onVerifyInterrupt(AlicomFusionEvent alicomFusionEvent) {
            Log.i("===>>>", "onVerifyInterrupt:" + alicomFusionEvent.errorMsg);
        }
    }

}
