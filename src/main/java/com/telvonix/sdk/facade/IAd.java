/*
 * Channel ad operations keyed by an int ad type; every ad action reports a boolean result.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IAd extends IFacade {
    boolean loadAd(int adType, TPFSdkInfo info);

    boolean showAd(int adType, TPFSdkInfo info);

    boolean closeAd(int adType, TPFSdkInfo info);

    boolean clickAd(TPFSdkInfo info);

    String getAdPosId(int adType);
}
