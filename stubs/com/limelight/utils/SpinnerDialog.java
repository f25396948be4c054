// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.utils;

import android.app.Activity;

/** This app opens no spinner dialogs, so there is never one to close. */
public class SpinnerDialog {
    public static void closeDialogs(Activity activity) {
    }
}
