/*
 * Writes one log line through LogUtil for each permission left ungranted after a permission
 * request.
 */
package com.dallania.sdkbridge.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Logs the permissions the user refused.
 */
public class PermissionUtil {
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so a length mismatch can't index out of range; granted
        // permissions are not logged.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                LogUtil.Log("PermissionUtil", "denied " + permissions[i] + " (request " + requestCode + ")");
            }
        }
    }
}
