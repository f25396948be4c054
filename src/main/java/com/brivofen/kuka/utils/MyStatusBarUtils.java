package com.brivofen.kuka.utils;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class MyStatusBarUtils {

    /**
     * Height of the system status bar in pixels, or 0 when the resource is absent.
     */
    public static int getStatueBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }
}
