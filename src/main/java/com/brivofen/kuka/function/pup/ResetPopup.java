/*
 * Confirmation popup in which close and cancel just dismiss, while confirm dismisses and then
 * invokes the optional no-argument callback.
 */
package com.brivofen.kuka.function.pup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;

public class ResetPopup extends CenterPopupView {

    public interface ResetPopupCallBack {
        void call();
    }

    private final ResetPopupCallBack callBack;

    public ResetPopup(@NonNull Context context, ResetPopupCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.txt_cancel).setOnClickListener(view -> {
            dismiss();
        });
        // Dismissal happens before the callback, so the popup is already closing when the
        // callback's work runs; with a null callback, confirm is a plain close.
        findViewById(R.id.txt_confirm).setOnClickListener(view -> {
            dismiss();
            if (callBack != null) {
                callBack.call();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_reset;
    }
}
