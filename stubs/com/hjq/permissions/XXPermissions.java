// Stand-in for the XXPermissions library: small working replacement, written from this app's callers.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** All granted: onGranted(all, true); else asks the system and reports onGranted(some, false) or onDenied. */
public final class XXPermissions {

    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(p) ? granted : denied).add(p);
        }
        // The callback below runs at once, before the user answers the system dialog or settings
        // page, so it reports the state from before this request; the library waits for the
        // answer.
        if (!denied.isEmpty() && context instanceof Activity) {
            askSystem((Activity) context, denied);
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty() || !granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        } else {
            // never is always false here; the library passes true when a permission has been
            // denied for good.
            callback.onDenied(denied, false);
        }
    }

    private boolean isGranted(String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!MANAGE.equals(permission)) {
            return false;
        }
        // All-files access is an app-op; before Android 11 write access stands for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                return Environment.isExternalStorageManager();
            } catch (RuntimeException e) {
                return false;
            }
        }
        return ContextCompat.checkSelfPermission(context, WRITE) == PackageManager.PERMISSION_GRANTED;
    }

    private static void askSystem(Activity activity, List<String> denied) {
        List<String> normal = new ArrayList<>(denied);
        if (normal.remove(MANAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                } catch (RuntimeException ignored) {
                    // No such settings page on this device.
                }
            } else {
                normal.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                normal.add(WRITE);
            }
        }
        if (!normal.isEmpty()) {
            ActivityCompat.requestPermissions(activity, normal.toArray(new String[0]), 1025);
        }
    }
}
