/*
 * Declares the update facade: local APK install, jumping to an update, and a callback for a failed
 * channel update.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IUpdate extends IFacade {
    void installApkLocal(TPFSdkInfo tpfSdkInfo);

    void jumpToUpdate(TPFSdkInfo tpfSdkInfo);

    void onChannelUpdateFail(TPFSdkInfo tpfSdkInfo);
}
