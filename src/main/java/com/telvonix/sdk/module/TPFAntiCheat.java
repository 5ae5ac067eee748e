/*
 * Singleton gate in front of the anti-cheat facade registered under FACADE_TYPE_ANTI_CHEAT. Each
 * public call first asks isSupportMethod with its own method-name constant and only then delegates
 * to mFacade. If init has not run, no facade was found, or the facade rejects the name, the checks
 * return false and the data calls return null.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAntiCheat;

/**
 * 描述：防外挂
 */

public class TPFAntiCheat extends TPFAbsModule<IAntiCheat> {
    private volatile static TPFAntiCheat instance;

    private TPFAntiCheat() {
    }

    /**
     * Same double-checked locking as the other modules; the volatile instance makes the published
     * object visible to all threads.
     */
    public static TPFAntiCheat getInstance() {
        if (instance == null) {
            synchronized (TPFAntiCheat.class) {
                if (instance == null) {
                    instance = new TPFAntiCheat();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_ANTI_CHEAT;
    }

    public static final String METHOD_NAME_IS_EMULATOR = "isEmulator";
    public boolean isEmulator() {
        if (isSupportMethod(METHOD_NAME_IS_EMULATOR)) {
            return mFacade.isEmulator();
        }
        // An unsupported call reads as "not an emulator", so callers cannot tell a negative result
        // from a check that never ran.
        return false;
    }

    public static final String METHOD_NAME_IS_ROOT_DEVICE = "isRootDevice";
    public boolean isRootDevice() {
        if (isSupportMethod(METHOD_NAME_IS_ROOT_DEVICE)) {
            return mFacade.isRootDevice();
        }
        return false;
    }

    public static final String METHOD_NAME_ENCRYPT_DATA = "encryptData";

    public String encryptData(TPFSdkInfo userInfo) {
        if (isSupportMethod(METHOD_NAME_ENCRYPT_DATA)) {
            return mFacade.encryptData(userInfo);
        }
        // Null means the call was unsupported or that the facade returned null;
        // TPFDefaultAntiCheat returns null in both cases.
        return null;
    }

    public static final String METHOD_NAME_DECRYPT_DATA = "decryptData";

    public String decryptData(TPFSdkInfo userInfo) {
        if (isSupportMethod(METHOD_NAME_DECRYPT_DATA)) {
            return mFacade.decryptData(userInfo);
        }
        return null;
    }
}
