/*
 * One private preferences file named sdkbridge, read and written only through get and put.
 */
package com.dallania.sdkbridge.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the bridge. The default value's type picks the stored type: Boolean or
 * String.
 */
public class SPUtil {
    private static final String FILE_NAME = "sdkbridge";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is not a Boolean is cast to String, so an Integer default throws
        // ClassCastException; a null default returns null for a missing key.
        return prefs(context).getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any non-Boolean value is cast to String the same way; apply updates memory at once
            // and writes the file in the background.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
