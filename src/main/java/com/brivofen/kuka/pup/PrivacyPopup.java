/*
 * Centered consent popup that makes two ranges of its layout text clickable and recolors them. The
 * range starting at the first 《 calls onUserService, and the range starting at the last 《 calls
 * onUserPrivate. The cancel and agree buttons each dismiss the popup before calling onRefuse or
 * onAgree on the callback given to the constructor.
 */
package com.brivofen.kuka.pup;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;

public class PrivacyPopup extends CenterPopupView {

    public PrivacyPopup(Context context, OnClickItem onClickItem) {
        super(context);
        this.onClickItem = onClickItem;
    }

    /**
     * Must be non-null, because every click handler calls it without a check.
     */
    public OnClickItem onClickItem;
    private TextView tvContext;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tvContext = findViewById(R.id.tvContext);
        String text = tvContext.getText().toString();
        // The text needs a 《 with at least five characters after it. Otherwise indexOf gives -1 or
        // the end passes the text length, and setSpan throws.
        int serviceStart = text.indexOf("《");
        SpannableString spannableString = new SpannableString(text);
        //第一个《起的6个字符可点击并变色
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("aa", "------用户协议");
                onClickItem.onUserService();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.color_2E8FFF));
                ds.setLinearText(false);
            }
        }, serviceStart, serviceStart + 6, 0);


        // With a single 《 this is the same index as serviceStart, so both spans cover one range.
        int privacyStart = text.lastIndexOf("《");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("aa", "------隐私协议");
                onClickItem.onUserPrivate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.color_2E8FFF));
                ds.setLinearText(false);
            }
        }, privacyStart, privacyStart + 6, 0);


        // Without LinkMovementMethod the spans would still be drawn, but taps would not reach
        // their onClick.
        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
        tvContext.setText(spannableString, TextView.BufferType.SPANNABLE);

        findViewById(R.id.tvCancel).setOnClickListener(view -> {
            dismiss();
            onClickItem.onRefuse();
        });

        findViewById(R.id.tvAgree).setOnClickListener(view -> {
            dismiss();
            onClickItem.onAgree();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_privacy;
    }


    public interface OnClickItem {
        void onRefuse();

        void onAgree();

        void onUserService();

        void onUserPrivate();
    }
}
