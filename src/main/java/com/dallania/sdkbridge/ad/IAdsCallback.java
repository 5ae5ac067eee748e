package com.dallania.sdkbridge.ad;

/**
 * An ad event raised by an AdsFragment, with the ad type.
 */
public interface IAdsCallback {
    void invoke(String adType);
}
