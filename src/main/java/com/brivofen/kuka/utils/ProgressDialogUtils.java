package com.brivofen.kuka.utils;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the app's progress dialog reference; only hiding is used by the app.
 */
public class ProgressDialogUtils {

    private static ProgressDialog sProgressDialog;

    /**
     * Dismisses the held dialog if it is showing. Safe from any thread: the dismiss
     * runs on the main thread.
     */
    public static void hideProgressDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            new Handler(Looper.getMainLooper()).post(ProgressDialogUtils::dismissNow);
        }
    }

    private static void dismissNow() {
        ProgressDialog dialog = sProgressDialog;
        sProgressDialog = null;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                LogUtil.e("ProgressDialogUtils", "dismiss failed: " + e);
            }
        }
    }
}
