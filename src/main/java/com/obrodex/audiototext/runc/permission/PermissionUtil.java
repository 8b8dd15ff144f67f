package com.obrodex.audiototext.runc.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obrodex.audiototext.cache.prefs.AppContext;

/**
 * Checks of runtime permissions (missing from the first commit; written from its callers).
 */
public class PermissionUtil {

    /** The storage permissions (the list LbPermissionCheckModel.storagePermissionsList also holds). */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** True when every one of the permissions is granted to the app. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** {@link #hasPermissions} with the application's context. */
    public static boolean hasPermissionsInApp(String[] permissions) {
        return hasPermissions(AppContext.INSTANCE.getContext(), permissions);
    }

    /** The request code a grant result carries when it comes from {@link #requestWithListener}. */
    public static final int REQUEST_CODE_PERMISSIONS = 1001;

    /**
     * Tells the listener whether the permissions are now granted, and, when not, whether the system
     * will no longer ask (a denied permission without a rationale to show).
     */
    public static void requestWithListener(Activity activity, PermissionGrantListener listener, String[] permissions) {
        boolean granted = hasPermissions(activity, permissions);
        boolean neverShowAgain = false;
        if (!granted) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    neverShowAgain = true;
                }
            }
        }
        listener.onGrantResult(REQUEST_CODE_PERMISSIONS, granted, neverShowAgain);
    }

    /** Opens the system settings page of this app, where the user can grant permissions by hand. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
