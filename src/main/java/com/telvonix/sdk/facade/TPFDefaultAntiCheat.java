/*
 * A do-nothing IAntiCheat: it reports neither emulator nor root, returns null from encryption and
 * decryption, and answers false to every support query. A module that gates on isSupportMethod
 * therefore never reaches its other methods, and the constructor ignores its activity.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultAntiCheat implements IAntiCheat {
    public TPFDefaultAntiCheat(Activity activity) {
    }

    @Override
    public String decryptData(TPFSdkInfo userInfo) {
        return null;
    }

    @Override
    public String encryptData(TPFSdkInfo userInfo) {
        return null;
    }

    @Override
    public boolean isEmulator() {
        return false;
    }

    @Override
    public boolean isRootDevice() {
        return false;
    }

    @Override
    public boolean isSupportMethod(String funcName) {
        return false;
    }
}
