package com.obrodex.audiototext.runc.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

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
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** {@link #hasPermissions} with the application's context. */
    public static boolean hasPermissionsInApp(String... permissions) {
        return hasPermissions(AppContext.INSTANCE.getContext(), permissions);
    }
}
