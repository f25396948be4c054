/*
 * Shows the customer service dialog from dialog_kefu with two buttons whose text and click
 * callbacks the caller supplies. The setters can run before or after the dialog is created. Before
 * onCreate the text waits in yesStr or noStr and onCreate applies it; after onCreate it goes
 * straight to the button. The click handlers look up the current listener at click time, so a
 * listener can be set or replaced at any point.
 */
package com.brivofen.kuka.function.maintable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivofen.kuka.R;

/**
 * 联系客服对话框：标题、客服在线时间说明，"确定"/"取消"两个按钮。
 */
public class KefuDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private String yesStr;
    private String noStr;

    private TextView yesBtn;
    private TextView noBtn;

    public KefuDialog(Context context) {
        super(context, R.style.MyCommonlyDialog);
    }

    /**
     * A non-empty str replaces the "确定" text; null or "" keeps it.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener l) {
        if (!TextUtils.isEmpty(str)) {
            yesStr = str;
            // yesBtn is null until onCreate has run, so at that stage the text is only stored.
            if (yesBtn != null) {
                yesBtn.setText(str);
            }
        }
        this.yesOnclickListener = l;
    }

    /**
     * A non-empty str replaces the "取消" text; null or "" keeps it.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener l) {
        if (!TextUtils.isEmpty(str)) {
            noStr = str;
            if (noBtn != null) {
                noBtn.setText(str);
            }
        }
        this.noOnclickListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kefu);
        // Touching outside does not close it; the back key still can, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);

        yesBtn = findViewById(R.id.kefu_yes);
        noBtn = findViewById(R.id.kefu_no);
        if (yesStr != null) {
            yesBtn.setText(yesStr);
        }
        if (noStr != null) {
            noBtn.setText(noStr);
        }

        // Neither button dismisses the dialog here; with a null listener the click does nothing.
        yesBtn.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        noBtn.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }
}
