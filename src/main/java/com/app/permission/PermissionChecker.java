/*
 * Tells whether runtime permissions are granted to the app, through one shared instance created on
 * first use.
 */
package com.app.permission;

import android.content.pm.PackageManager;

import com.app.activity.CoreApplication;

public class PermissionChecker {
    private static PermissionChecker instance;

    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /** True when every one of the permissions is granted. */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; with no permissions given the
            // loop never runs, and the answer is true.
            if (CoreApplication.getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
