/*
 * Checks grants against the SDK's application. It then asks the current activity, in one system
 * request, for every permission the named package declares that isn't yet granted.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telvonix.sdk.TPFSdk;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean hasPermissionGranted(String permission) {
        // Context.checkSelfPermission exists only from API 23.
        return TPFSdk.getInstance().getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the user for each permission the package declares and does not hold yet. */
    public static void applyPermissions(String packageName) {
        Activity activity = TPFSdk.getInstance().getContext();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            List<String> missing = new ArrayList<>();
            // requestedPermissions is null when the package declares none, and then nothing is
            // requested.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (!hasPermissionGranted(permission)) {
                        missing.add(permission);
                    }
                }
            }
            if (!missing.isEmpty()) {
                // The user's answer reaches the activity's onRequestPermissionsResult under this
                // request code.
                activity.requestPermissions(missing.toArray(new String[0]), 0x7F01);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is only logged, and no request is made.
            TPFLog.e("TPF_Permission", "no package " + packageName);
        }
    }
}
