package com.brivofen.kuka.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Reads the app's own version name.
 */
public class VersionUtils {

    /**
     * The versionName from PackageManager, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
