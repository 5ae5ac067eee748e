package com.dallania.sdkbridge.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Bridge logging. isShowLog, read from the app's debuggable flag, also turns on debug toasts and
 * stack traces.
 */
public class LogUtil {
    public static boolean isShowLog = false;

    public static void ReadLogConfig(Context context) {
        isShowLog = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void Log(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
