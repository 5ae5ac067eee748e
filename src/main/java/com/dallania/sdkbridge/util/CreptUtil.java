package com.dallania.sdkbridge.util;

/**
 * The config asset is hidden from a reader and is not decoded here: getDec gives "", so every
 * reader of the asset takes its own fallback.
 */
public class CreptUtil {
    public String getDec(String cipherText) {
        return "";
    }
}
