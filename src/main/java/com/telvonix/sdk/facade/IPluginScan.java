/*
 * Channel QR code scan, with its options passed as a TPFSdkInfo.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IPluginScan extends IFacade {
    void scanQRCode(TPFSdkInfo info);
}
