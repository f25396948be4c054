/*
 * Shows an attached menu with a run time split into hours and minutes, plus open and close actions
 * that notify a callback before dismissing. initPopupContent parses the run time string once with
 * getHourMin, and when it does not match, both fields show 0.
 */
package com.brivofen.kuka.function.pup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.brivofen.kuka.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FloatBallPopup extends AttachPopupView {

    private final FloatBallCallBack callBack;
    /**
     * Defaults to empty, which never matches the pattern, so the fields fall back to 0.
     */
    private String runTime = "";


    public FloatBallPopup(@NonNull Context context, String runTime, FloatBallCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.runTime = runTime;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        String[] hourMin = getHourMin(runTime);
        TextView hour = findViewById(R.id.tv_runTime_h);
        TextView min = findViewById(R.id.tv_runTime_m);
        // A null result means no match, so both fields show 0 rather than leaving one filled.
        hour.setText(hourMin == null ? "0" : hourMin[0]);
        min.setText(hourMin == null ? "0" : hourMin[1]);
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        // Both action buttons call the callback first and then dismiss; without a callback they
        // still dismiss.
        findViewById(R.id.txt_close).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.closeClickListener();
            }
            dismiss();
        });
        findViewById(R.id.txt_open).setOnClickListener(view -> {
            if (callBack != null) {
                callBack.openClickListener();
            }
            dismiss();
        });
    }

    /**
     * Returns the first occurrence of digits followed by the hour character, then digits followed
     * by the minute character, as the strings {hour, minute}. For example, text containing 2时05分
     * gives {"2", "05"}, keeping the leading zero because no number conversion happens. Text with
     * only minutes, or with anything between the two parts, returns null.
     */
    private String[] getHourMin(String inputString) {
        String patternString = "(\\d+)时(\\d+)分";
        String[] arr;
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(inputString);

        if (matcher.find()) {
            String hour = matcher.group(1);
            String minute = matcher.group(2);

            arr = new String[2];
            arr[0] = hour;
            arr[1] = minute;

            // Debug output goes to standard output, not the Android log.
            System.out.println("Hour: " + hour);
            System.out.println("Minute: " + minute);

            return arr;
        } else {
            System.out.println("No match found.");
            return null;
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_floatball_menu;
    }


}
