// Stand-in for the carrier sign-in SDK, written from this app's callers.
package com.alicom.fusion.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.numberauth.FusionNumberAuthModel;

import java.util.UUID;

/**
 * The one-key login page: login with the agreement ticked -> onVerifySuccess(random token);
 * back or close -> onTemplateFinish(400005). Either way the page finishes.
 */
public class FusionLoginActivity extends Activity {
    public static final String MASKED_NUMBER = "138****0000";
    public static final String AGREE_TOAST = "请先阅读并同意服务条款";

    private AlicomFusionBusiness business;
    private FusionNumberAuthModel.Builder config;
    private CheckBox agree;
    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        business = AlicomFusionBusiness.active;
        if (business == null) {
            finish();
            return;
        }
        config = business.model.getBuilder();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        text(root, "关闭").setOnClickListener(v -> cancel());
        text(root, config.sloganText);
        // This page always shows a fixed masked number, while the SDK's page shows the masked
        // number of the SIM in the device.
        text(root, MASKED_NUMBER);
        Button login = new Button(this);
        login.setText(config.logBtnText);
        login.setOnClickListener(v -> onLoginClick());
        root.addView(login);
        LinearLayout privacyRow = new LinearLayout(this);
        agree = new CheckBox(this);
        agree.setChecked(config.privacyState);
        agree.setVisibility(config.checkboxHidden ? View.GONE : View.VISIBLE);
        privacyRow.addView(agree);
        text(privacyRow, config.privacyText);
        root.addView(privacyRow);
        setContentView(root);
    }

    private TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        parent.addView(view);
        return view;
    }

    /** A hidden check box counts as agreed. */
    private void onLoginClick() {
        if (agree.getVisibility() == View.VISIBLE && !agree.isChecked()) {
            if (!config.logBtnToastHidden) {
                Toast.makeText(this, AGREE_TOAST, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AlicomFusionAuthCallBack cb = business.callBack;
        if (!resultSent && cb != null) {
            // The token is a random string, so a server cannot exchange it for a phone number the
            // way it can with a carrier token from the SDK.
            cb.onVerifySuccess("phone-" + UUID.randomUUID(), "numberAuth", new AlicomFusionEvent("600000", "成功"));
        }
        resultSent = true;
        finish();
    }

    private void cancel() {
        AlicomFusionAuthCallBack cb = business == null ? null : business.callBack;
        if (!resultSent && cb != null) {
            cb.onTemplateFinish(new AlicomFusionEvent("400005", "用户取消"));
        }
        resultSent = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
