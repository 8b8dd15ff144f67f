package com.obrodex.audiototext.runc.permission;

/** The outcome of a permission request: granted, or denied and whether the system asks again. */
public interface PermissionGrantListener {
    void onGrantResult(int requestCode, boolean granted, boolean neverShowAgain);
}
