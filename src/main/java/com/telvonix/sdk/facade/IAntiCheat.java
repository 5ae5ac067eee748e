/*
 * Declares the anti-cheat facade: emulator and root checks, plus encrypting or decrypting an info
 * object into a string.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 描述：反外挂功能接口
 */

public interface IAntiCheat extends IFacade {
    boolean isEmulator();
    boolean isRootDevice();
    String encryptData(TPFSdkInfo userInfo);
    String decryptData(TPFSdkInfo userInfo);
}
