/*
 * Small app helpers: a linear string search, and the app version, where a version the game sets
 * overrides the installed package's versionName. Package info is read fresh on each call.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telvonix.sdk.TPFSdk;

public class TPFUtil {
    private static String appVersion;

    /**
     * Compares each entry with equals, so a null entry in values throws, while a null value
     * matches nothing.
     */
    public static boolean contain(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A version the game sets replaces the package's version name. */
    public static void setAppVersion(String version) {
        // Setting null brings back the package's versionName.
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion != null ? appVersion : packageInfo().versionName;
    }

    public static int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        Context context = TPFSdk.getInstance().getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to exist, so a failed lookup becomes an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
