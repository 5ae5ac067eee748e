/*
 * A do-nothing IFusionPlatform whose constructor ignores its activity and whose methods all return
 * without effect. Because isSupportMethod answers false, TPFFusionPlatform skips its gated login,
 * pay, share and share-availability calls. Its result callbacks are forwarded without that check
 * and land in these empty bodies.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultFusionPlatform implements IFusionPlatform {
    public TPFDefaultFusionPlatform(Activity activity) {
    }

    @Override
    public void isShareEnable() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login(int plat, TPFSdkInfo userInfo) {
    }

    @Override
    public void onCreateOrderSuccess(int platId, TPFSdkInfo extendInfo) {
    }

    @Override
    public void onLoginResult(int errCode, TPFSdkInfo extendInfo) {
    }

    @Override
    public void onPayResult(int errCode, int data, String extraData, TPFSdkInfo extendInfo) {
    }

    @Override
    public void onShareResult(TPFSdkInfo extendInfo) {
    }

    @Override
    public void pay(int platId, TPFSdkInfo userInfo) {
    }

    @Override
    public void share(String data) {
    }
}
