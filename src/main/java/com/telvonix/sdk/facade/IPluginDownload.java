/*
 * Channel download control: start and pause are described by a TPFSdkInfo, followed by APK
 * install.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPluginDownload extends IFacade {
    boolean download(TPFSdkInfo info);

    void installApk(TPFSdkInfo info);

    boolean pause(TPFSdkInfo info);
}
