/*
 * Drives a Xiaomi mediation splash ad that draws into a ViewGroup supplied by the caller, and
 * passes its events on to the callbacks inherited from XiaomiAbstractAd. The MMAdSplash is created
 * once in the constructor. Each loadAd call hands it the container, so the ad is displayed through
 * load and not through showAd. mAdState becomes SHOWING when the ad appears and returns to CLOSED
 * on error, close or destroy. onAdClosed checks it so that a close is reported only for an ad that
 * was actually shown.
 */
package com.telvonix.sdk.ad;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class XiaomiSplashAdImpl extends XiaomiAbstractAd {
    private static final String TAG = "TPF.XM_Ad.SPLASH";
    private static final int SPLASH_AD_TIMEOUT = 3000;
    private final ViewGroup mSplashContainer;
    private final MMAdSplash mSplashAd;
    /**
     * When this is false, the next dismissal only resets it to true instead of closing, so the
     * close waits for a later call to next.
     */
    private boolean mCanJump = true;
    private TPFSdkInfo info;

    public XiaomiSplashAdImpl(String posId, ViewGroup container) {
        TPFLog.d(TAG, "splash:" + posId);
        super.posId = posId;
        mSplashContainer = container;
        mAdState = AdState.CLOSED;
        // splash ad
        mSplashAd = new MMAdSplash(TPFSdk.getInstance().getContext(), posId);
        mSplashAd.onCreate();
    }

    public void next() {
        TPFLog.d(TAG, "next");
        // Example: after setCanJump(false), the first next sets the flag back to true and returns;
        // a second next then runs onAdClosed.
        if (mCanJump) {
            onAdClosed();
        } else {
            mCanJump = true;
        }
    }

    public boolean getCanJump() {
        return mCanJump;
    }

    public void setCanJump(boolean canJump) {
        mCanJump = canJump;
    }

    public void loadAd(TPFSdkInfo info) {
        mAdState = AdState.CLOSED;
        this.info = info;

        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.splashAdTimeOut = SPLASH_AD_TIMEOUT;
        config.setSplashActivity(TPFSdk.getInstance().getContext());
        config.setSplashContainer(mSplashContainer);
        config.sloganColor = Color.WHITE;
        mSplashAd.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                TPFLog.d(TAG, "onAdSkip");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                TPFLog.d(TAG, "onError:" + mmAdError.toString());
                // An error leaves the state CLOSED, so a later onAdDismissed reaching next cannot
                // report a close.
                mAdState = AdState.CLOSED;
                XiaomiSplashAdImpl.super.onFail("onError: " + mmAdError.errorMessage);

                destroy();
            }

            @Override
            public void onAdShow() {
                TPFLog.d(TAG, "onAdShow");
                XiaomiSplashAdImpl.super.onShow();
                mAdState = AdState.SHOWING;
                mSplashContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdClicked() {
                TPFLog.d(TAG, "onAdClicked");
                XiaomiSplashAdImpl.super.onClick();
            }

            @Override
            public void onAdDismissed() {
                next();
            }
        });
    }

    public void showAd() {
    }


    @Override
    int getAdType() {
        return TPFDefine.TPF_AD_TYPE_SPLASH;
    }

    public void destroy() {
        TPFLog.i(TAG, "destroy");
        mAdState = AdState.CLOSED;
        // The container is emptied and set to GONE; onAdShow makes it VISIBLE again when the next
        // ad is shown.
        mSplashContainer.removeAllViews();
        mSplashContainer.setVisibility(View.GONE);
    }

    protected enum AdState {
        SHOWING,
        CLOSED
    }

    public AdState mAdState;

    public void onAdClosed() {
        TPFLog.d(TAG, "onAdClosed");
        // Because destroy below resets the state to CLOSED, this guard makes close fire at most
        // once per shown ad.
        if (mAdState != AdState.SHOWING) {
            TPFLog.d(TAG, "ad state is not showing");
            return;
        }
        super.onClose();
        mAdState = AdState.CLOSED;
        destroy();
    }
}
