/*
 * Reads device facts through the SDK's application context: ids, brand and OS version, network
 * state, free storage and vibration. getUniqueDeviceId derives its value from getAndroidId and
 * keeps it in a static field shared by all callers.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telvonix.sdk.TPFSdk;

import java.util.UUID;

public class TPFDevice {
    private static String uniqueDeviceId;

    private static Context context() {
        return TPFSdk.getInstance().getApplication();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID becomes "", so neither callers nor getUniqueDeviceId ever see null.
        return id == null ? "" : id;
    }

    /** "" where the platform no longer hands the IMEI to apps. */
    public static String getImei() {
        try {
            // getDeviceId needs READ_PHONE_STATE. Without it the call throws SecurityException,
            // which is turned into "".
            String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** A stable id made from the Android ID; useCache reuses the one made before. */
    public static String getUniqueDeviceId(boolean useCache) {
        if (!useCache || uniqueDeviceId == null) {
            // nameUUIDFromBytes hashes the bytes into a name-based UUID, so the same Android ID
            // always gives the same id. Removing the dashes leaves 32 hex characters.
            uniqueDeviceId = UUID.nameUUIDFromBytes(getAndroidId().getBytes()).toString().replace("-", "");
        }
        return uniqueDeviceId;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as cellular or ethernet, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo activeNetwork() {
        return ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static long getInternalAvailableSize() {
        // Bytes available to the app on the data partition, read fresh on each call.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Needs the VIBRATE permission; millis is the length of one vibration.
     */
    public static void vibrate(long millis) {
        ((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }
}
