/*
 * Lazily opens the private preferences file "tpf_sdk" once, through the SDK's application, and
 * serves int reads and writes from it. TPFSdk must already hold its application when getInstance
 * is first called.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvonix.sdk.TPFSdk;

/**
 * The SDK's shared preferences.
 */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences prefs;

    private SPUtils() {
        prefs = TPFSdk.getInstance().getApplication().getSharedPreferences("tpf_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /** isCommit writes at once; otherwise the write is applied in the background. */
    public void putInt(String key, int value, boolean isCommit) {
        SharedPreferences.Editor editor = prefs.edit().putInt(key, value);
        if (isCommit) {
            // commit writes synchronously and returns a success flag, which is ignored here; apply
            // returns at once.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
