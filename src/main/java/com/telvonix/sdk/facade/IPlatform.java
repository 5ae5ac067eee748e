/*
 * Declares the platform facade: login with its callback, logout, pay and share, each taking a
 * TPFSdkInfo.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPlatform extends IFacade {
    void login(TPFSdkInfo tpfSdkInfo);

    void loginCallback(TPFSdkInfo tpfSdkInfo);

    void logout(TPFSdkInfo tpfSdkInfo);

    void pay(TPFSdkInfo tpfSdkInfo);

    void share(TPFSdkInfo tpfSdkInfo);
}
