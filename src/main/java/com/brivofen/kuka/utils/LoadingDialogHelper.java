/*
 * Dismisses a shared static LoadingDialog and logs each call; does nothing when none is held.
 */
package com.brivofen.kuka.utils;

public class LoadingDialogHelper {

    private static LoadingDialog loadingDialog;

    public static void dismissDialog() {
        LogUtil.e("LoadingDialog", "dismissDialog");
        if (loadingDialog != null) loadingDialog.dismiss();
    }
}
