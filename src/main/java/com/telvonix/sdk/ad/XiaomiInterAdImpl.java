/*
 * Full-screen interstitial for one placement. The constructor creates and starts a Xiaomi loader
 * bound to the current SDK context. loadAd requests an ad, stores the returned ad object and
 * reports ready or failure through the base callbacks. showAd attaches a listener that maps shown,
 * clicked, completed and closed to base callbacks, then shows the ad. Closing the ad or a render
 * failure destroys the stored ad, so another load is needed before the next show.
 */
package com.telvonix.sdk.ad;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class XiaomiInterAdImpl extends XiaomiAbstractAd {

    private static final String TAG = "TPF.XM_Ad.INTER";

    private MMFullScreenInterstitialAd mInterstitialAd;

    private final MMAdFullScreenInterstitial mAdInterstitial;

    @Override
    int getAdType() {
        return TPFDefine.TPF_AD_TYPE_INTERSTITIAL;
    }

    public XiaomiInterAdImpl(String posId) {
        this.posId = posId;
        // One loader per instance, reused by every loadAd for this placement.
        mAdInterstitial = new MMAdFullScreenInterstitial(TPFSdk.getInstance().getContext(), posId);
        mAdInterstitial.onCreate();
    }

    @Override
    public void loadAd(TPFSdkInfo adConfig) {
        // Every load passes the same fixed image and view sizes, enables deeplinks and uses the
        // current SDK context as the insert activity.
        MMAdConfig adInterstitialConfig = new MMAdConfig();
        adInterstitialConfig.supportDeeplink = true;
        adInterstitialConfig.imageHeight = 1920;
        adInterstitialConfig.imageWidth = 1080;
        adInterstitialConfig.viewHeight = 450;
        adInterstitialConfig.viewWidth = 300;
        adInterstitialConfig.setInsertActivity(TPFSdk.getInstance().getContext());
        mAdInterstitial.load(adInterstitialConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                TPFLog.d(TAG, "onFullScreenInterstitialAdLoaded");
                // A null ad in the success callback is reported as the failure "no ad" and leaves
                // any previously stored ad untouched.
                if (mmFullScreenInterstitialAd != null) {
                    mInterstitialAd = mmFullScreenInterstitialAd;
                    XiaomiInterAdImpl.super.onReady();
                } else {
                    XiaomiInterAdImpl.super.onFail("no ad");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                TPFLog.e(TAG, mmAdError.errorCode + ": " + mmAdError.errorMessage);
                XiaomiInterAdImpl.super.onFail("onInsertAdLoadError:" + mmAdError.errorMessage);
            }
        });
    }

    @Override
    public void showAd() {
        // Showing before a successful load, or after close or destroy, reports an error instead of
        // a failure.
        if (mInterstitialAd == null) {
            TPFLog.d(TAG, "ad not ready");
            super.onError("no ad, mInterstitialAd is null");
            return;
        }
        // The interaction listener is attached to the stored ad just before each show.
        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                TPFLog.d(TAG, "onAdShown");
                XiaomiInterAdImpl.super.onShow();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                TPFLog.d(TAG, "onAdClicked");
                XiaomiInterAdImpl.super.onClick();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                TPFLog.d(TAG, "onAdVideoComplete");
                XiaomiInterAdImpl.super.onComplete();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                TPFLog.d(TAG, "onAdClosed");
                XiaomiInterAdImpl.super.onClose();
                destroy();
            }

            // A skip is only logged; no callback goes to the SDK.
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                TPFLog.d(TAG, "onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errCode, String message) {
                TPFLog.d(TAG, "onAdRenderFail, code:" + errCode + ", msg:" + message);
                XiaomiInterAdImpl.super.onFail("onAdRenderFail, code:" + errCode + ", msg:" + message);
                destroy();
            }
        });

        mInterstitialAd.showAd(TPFSdk.getInstance().getContext());
    }

    @Override
    public void destroy() {
        // Clearing the field makes later showAd calls report an error until the next successful
        // load; the loader itself is kept.
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }
    }
}
