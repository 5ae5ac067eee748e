/*
 * Declares a plugin login facade: a login-state query, login, logout and a login result callback.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPluginLogin extends IFacade {
    boolean isLogin();

    void login();

    void logout();

    void onLoginCallback(TPFSdkInfo returnDataInfo);
}
