/*
 * Loading dialog built with the MyCommonlyDialog style from the dialog_loading layout, which
 * outside touches cannot close.
 */
package com.brivofen.kuka.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivofen.kuka.R;

public class LoadingDialog extends Dialog {

    private TextView tvLoadText;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.MyCommonlyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Only outside touches are ignored; the back key still cancels because setCancelable is
        // left unchanged.
        setCanceledOnTouchOutside(false);
        tvLoadText = findViewById(R.id.tv_load_text);
    }
}
