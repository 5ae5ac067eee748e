package com.telvonix.sdk.util;

import android.util.Log;

/**
 * SDK logging. Debug and info lines are written once enableDebug has been called; warnings and
 * errors always.
 */
public class TPFLog {
    private static boolean debug = false;

    public static void enableDebug() {
        debug = true;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, "" + msg, tr);
    }
}
