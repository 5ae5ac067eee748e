/*
 * Facade the SDK calls for ad requests. It forwards loadAd and showAd to the shared XiaomiAdSDK
 * singleton and always returns true, because results arrive later through ad callbacks.
 * Constructing it registers the lifecycle and protocol-agreement listeners that start the ad SDK.
 */
package com.telvonix.sdk.ad;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultAd;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

public class XiaomiAd extends TPFDefaultAd {
    private static final String TAG = "TPF.XM_Ad";
    /**
     * Only these two names report as supported by isSupportMethod.
     */
    private static final String[] SUPPORT_METHODS = new String[] { "loadAd", "showAd" };

    public XiaomiAd(final Activity activity) {
        super(activity);
        XiaomiAdSDK.getInstance().setActivityListener(activity);
    }

    @Override
    public boolean loadAd(int adType, TPFSdkInfo info) {
        TPFLog.d(TAG, "loadAd type=" + adType + "info:" + info.toJson());
        XiaomiAdSDK.getInstance().loadAd(adType, info);
        return true;
    }

    @Override
    public boolean showAd(int adType, TPFSdkInfo info) {
        TPFLog.d(TAG, "showAd type=" + adType + ",info=" + info.toJson());
        XiaomiAdSDK.getInstance().showAd(adType, info);
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFUtil.contain(SUPPORT_METHODS, methodName);
    }
}
