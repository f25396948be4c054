/*
 * Collects a code typed into a text field and hands it to the caller's callback when confirm is
 * pressed, while the close and cancel controls simply dismiss.
 */
package com.brivofen.kuka.function.pup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;
import com.brivofen.kuka.utils.MyToas;

public class ExchangePopup extends CenterPopupView {
    /**
     * A generic single-value callback, which this popup uses with String.
     */
    public interface ExchangePopupCallBack<T> {
        void call(T ty);
    }

    private final ExchangePopupCallBack<String> callBack;

    public ExchangePopup(@NonNull Context context, ExchangePopupCallBack<String> callBack) {
        super(context);
        this.callBack = callBack;
    }

    private EditText editText;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        editText = findViewById(R.id.edt_input);
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.txt_cancel).setOnClickListener(view -> {
            dismiss();
        });
        // Confirm does not dismiss, so the popup stays open after the callback and the caller
        // decides when to close it. With no callback set, the click does nothing, not even the
        // empty-input check.
        findViewById(R.id.txt_confirm).setOnClickListener(view -> {
            if (callBack != null) {
                String input = editText.getText().toString();
                // TextUtils.isEmpty rejects only zero-length text, so whitespace-only input
                // reaches the callback unchanged.
                if (TextUtils.isEmpty(input)) {
                    MyToas.showShort("请输入兑换吗");
                    return;
                }

                callBack.call(input);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exchange;
    }
}
