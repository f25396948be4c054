/*
 * Collects a feedback category from a radio group plus free text, reports both to the listener
 * when confirm is pressed, and closes. The radio listener keeps choseIndex in step with the
 * selection, and the confirm handler reads it together with the text.
 */
package com.brivofen.kuka.function.pup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;
import com.brivofen.kuka.utils.MyToas;

public class FeedBackPopup extends CenterPopupView {

    private OnCenterClickListener onCenterClickListener;

    public interface OnCenterClickListener {
        void onCenterView(int question, String content);
    }

    public FeedBackPopup(@NonNull Context context, OnCenterClickListener onCenterClickListener) {
        super(context);
        this.onCenterClickListener = onCenterClickListener;
    }

    private EditText edInput;
    RadioGroup radioGroup;
    /**
     * Category code sent to the listener: 1 for radio1, 2 for any other selection.
     */
    int choseIndex = 1;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        edInput = findViewById(R.id.edInput);

        radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Every checked id other than radio1 maps to 2, including the -1 that RadioGroup
            // reports when the selection is cleared.
            if (checkedId == R.id.radio1) {
                choseIndex = 1;
            } else {
                choseIndex = 2;
            }
        });

        // The index starts at 1 whatever button the layout checks initially, until the user
        // changes the selection.
        choseIndex = 1;
        findViewById(R.id.txt_cancel).setOnClickListener(view -> {
            dismiss();
        });


        findViewById(R.id.txt_confirm).setOnClickListener(view -> {
            String editTextContent = edInput.getText().toString();
            // Only empty text is refused, with an error toast and the popup left open; text made
            // only of spaces is accepted.
            if (editTextContent.isEmpty()) {
                MyToas.showShortError("请输入反馈内容");
                return;
            }
            if (onCenterClickListener != null) {
                onCenterClickListener.onCenterView(choseIndex, editTextContent);
            }
            // The popup closes after a non-empty submission even when no listener is set.
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_feedback;
    }


}
