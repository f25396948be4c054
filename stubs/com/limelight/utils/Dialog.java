// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Message dialogs opened here are remembered so closeDialogs() can close them all. */
public class Dialog {
    private static final List<AlertDialog> DIALOGS = new ArrayList<>();

    /** Shows a message dialog with a 确定 button. Main thread. */
    public static void displayDialog(Activity activity, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
        synchronized (DIALOGS) {
            DIALOGS.add(dialog);
        }
    }

    /** Closes every dialog opened here; any thread (dismissal is posted to the main thread). */
    public static void closeDialogs() {
        List<AlertDialog> open;
        synchronized (DIALOGS) {
            open = new ArrayList<>(DIALOGS);
            DIALOGS.clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AlertDialog dialog : open) {
                dialog.dismiss();
            }
        });
    }
}
