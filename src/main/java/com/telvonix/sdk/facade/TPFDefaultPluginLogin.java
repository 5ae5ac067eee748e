/*
 * A do-nothing IPluginLogin: it always reports logged out and answers false to every support
 * query. Login, logout and the callback have empty bodies.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultPluginLogin implements IPluginLogin {
    public TPFDefaultPluginLogin(Activity activity) {
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isSupportMethod(String funcName) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void onLoginCallback(TPFSdkInfo userInfo) {
    }
}
