/*
 * Base64-encodes bytes as one line of text, because NO_WRAP leaves out the line breaks Base64
 * would otherwise insert.
 */
package com.telvonix.sdk.util;

import android.util.Base64;

public class EncodeUtils {
    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
