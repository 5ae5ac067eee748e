/*
 * Channel analytics hooks; login, register, order, pay and custom events arrive as TPFSdkInfo, and
 * logout carries no data.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IAnalytics extends IFacade {
    void customEvent(TPFSdkInfo info);

    void login(TPFSdkInfo info);

    void logout();

    void order(TPFSdkInfo info);

    void pay(TPFSdkInfo info);

    void register(TPFSdkInfo info);
}
