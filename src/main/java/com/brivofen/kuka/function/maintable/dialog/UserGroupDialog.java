/*
 * Shows the user group dialog from dialog_user_group with one button whose text and callback the
 * caller supplies. Text given before onCreate waits in yesStr and is applied there; text given
 * later is set on the button at once. The click reads the listener when it happens, so the
 * listener may be set at any time.
 */
package com.brivofen.kuka.function.maintable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivofen.kuka.R;

/**
 * 用户交流群对话框：标题、入群邀请说明和一个"我知道了"按钮。
 */
public class UserGroupDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private onYesOnclickListener yesOnclickListener;
    private String yesStr;
    private TextView yesBtn;

    public UserGroupDialog(Context context) {
        super(context, R.style.MyCommonlyDialog);
    }

    /**
     * A non-empty str replaces the "我知道了" text; null or "" keeps it.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener l) {
        if (!TextUtils.isEmpty(str)) {
            yesStr = str;
            if (yesBtn != null) {
                yesBtn.setText(str);
            }
        }
        this.yesOnclickListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_group);
        setCanceledOnTouchOutside(false);

        yesBtn = findViewById(R.id.group_yes);
        if (yesStr != null) {
            yesBtn.setText(yesStr);
        }
        // The click does not dismiss the dialog; a null listener makes it do nothing.
        yesBtn.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
    }
}
