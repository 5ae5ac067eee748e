/*
 * Declares the fusion-platform facade: requests for login, pay, share and share availability,
 * paired with result callbacks for login, order creation, payment and sharing, most of them keyed
 * by a platform id.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IFusionPlatform extends IFacade {
    void isShareEnable();

    void login(int platId, TPFSdkInfo tpfSdkInfo);

    void onCreateOrderSuccess(int platId, TPFSdkInfo tpfSdkInfo);

    void onLoginResult(int platId, TPFSdkInfo tpfSdkInfo);

    void onPayResult(int platId, int code, String msg, TPFSdkInfo tpfSdkInfo);

    void onShareResult(TPFSdkInfo tpfSdkInfo);

    void pay(int platId, TPFSdkInfo tpfSdkInfo);

    void share(String msg);
}
