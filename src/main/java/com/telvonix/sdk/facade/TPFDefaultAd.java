/*
 * Base ad facade that supports nothing: every method returns false or null and does no work, so a
 * channel subclass has to override isSupportMethod as well as the actions it implements.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * No-op ad facade; channels extend it and name what they support.
 */
public class TPFDefaultAd implements IAd {
    public TPFDefaultAd(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public boolean loadAd(int adType, TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean showAd(int adType, TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean closeAd(int adType, TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean clickAd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public String getAdPosId(int adType) {
        // Null is also what TPFAd.getAdPosId returns when this method is unsupported, so callers
        // see the same value either way.
        return null;
    }
}
