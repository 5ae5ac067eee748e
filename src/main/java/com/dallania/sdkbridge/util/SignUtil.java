package com.dallania.sdkbridge.util;

import com.dallania.sdkbridge.order.OrderConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs an order request: the lowercase hex MD5 of the parameters followed by the secret key.
 */
public class SignUtil {
    public static String GetSign(String params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((params + OrderConfig.SECRET_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
