// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/** Small dialogs used by the home page. UI thread. */
public class UiHelper {
    /** "确定要关闭电脑吗？" with 确定 (onYes) and 取消 (onNo); null runnables are skipped. */
    public static void displayQuitConfirmationDialog(Activity parent, Runnable onYes, Runnable onNo) {
        twoButtons(parent, null, "确定要关闭电脑吗？", onYes, onNo).show();
    }

    /** Titled "配对失败"; 确定 runs onOk, 取消 runs onCancel. */
    public static void displayPairFailedDialog(Activity parent, String message, Runnable onOk, Runnable onCancel) {
        twoButtons(parent, "配对失败", message, onOk, onCancel).setCancelable(false).show();
    }

    private static AlertDialog.Builder twoButtons(Activity parent, String title, String message, Runnable yes, Runnable no) {
        return new AlertDialog.Builder(parent)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (d, w) -> {
                    if (yes != null) {
                        yes.run();
                    }
                })
                .setNegativeButton("取消", (d, w) -> {
                    if (no != null) {
                        no.run();
                    }
                });
    }

    /** When int "crash_count" in SharedPreferences "decoder_crash" is above 0: shows a dialog and resets it. */
    public static void showDecoderCrashDialog(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("decoder_crash", Context.MODE_PRIVATE);
        int count = prefs.getInt("crash_count", 0);
        if (count > 0) {
            prefs.edit().putInt("crash_count", 0).apply();
            Dialog.displayDialog(activity, "视频解码器崩溃",
                    "上次串流时视频解码器崩溃了 " + count + " 次。请在串流设置中降低分辨率、帧率或码率。");
        }
    }
}
