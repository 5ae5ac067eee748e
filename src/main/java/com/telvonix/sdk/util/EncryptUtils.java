package com.telvonix.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 for the request signatures. Values stored encrypted in the settings are hidden from a reader
 * and are not decoded here: decrypt gives "".
 */
public class EncryptUtils {
    public static byte[] encryptMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uppercase hex MD5 of the UTF-8 text. */
    public static String encryptMD5ToString(String data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : encryptMD5(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    public static String decrypt(String data, String key) {
        return "";
    }
}
