/*
 * Issues several interstitial ad load requests in a row through the activity, using the
 * interstitial parameters from the SDK config. Only channel ids "19" and "22" get these loads; any
 * other channel returns at once.
 */
package com.dallania.shangyou.Log;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.constant.TPFDefine;

public class FixSundry {

    /**
     * Number of back-to-back load requests made per call; with 3, doLoadAd runs three times.
     */
    public static final int FixMeiZu_JinLi_InterstitialAdCount = 3;

    public static void FixMeiZu_JinLi_InterstitialAd() {
        if (!(ShangyouActivity.getInstance().SY_ChannelId.equals("19") || ShangyouActivity.getInstance().SY_ChannelId.equals("22")))
            return;
        for (int i = 0; i < FixMeiZu_JinLi_InterstitialAdCount; i++) {
            ShangyouActivity.getInstance().doLoadAd(SdkConfig.getInstance().getInterstitialAdParams(), TPFDefine.TPF_AD_TYPE_INTERSTITIAL);
        }
    }
}
