/*
 * A do-nothing IPlatform: every action has an empty body and the constructor ignores its activity.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultPlatform implements IPlatform {
    @Override
    public boolean isSupportMethod(String methodName) {
        // False for every name, so any caller that gates on support skips the empty methods below.
        return false;
    }

    @Override
    public void login(TPFSdkInfo userInfo) {}

    @Override
    public void loginCallback(TPFSdkInfo userInfo) {}

    @Override
    public void logout(TPFSdkInfo userInfo) {}

    @Override
    public void pay(TPFSdkInfo userInfo) {}

    @Override
    public void share(TPFSdkInfo userInfo) {}

    public TPFDefaultPlatform(Activity activity) {}
}
