/*
 * Wraps a Xiaomi mediation rewarded-video ad for one placement and passes its SDK events on to the
 * callbacks inherited from XiaomiAbstractAd. loadAd builds the MMAdRewardVideo loader and its
 * config once, then requests an ad with this object as the load listener. A successful load stores
 * the MMRewardVideoAd and reports ready; showAd then attaches this object as the interaction
 * listener and displays the ad. A load failure, a display error and a close each clear the stored
 * ad, so every shown ad needs a new loadAd before showAd works again.
 */
package com.telvonix.sdk.ad;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Xiaomi video ad
 *
 */
public class XiaomiRewardVideoAdImpl extends XiaomiAbstractAd implements MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener {
    private MMAdRewardVideo mRewardVideo;
    private MMAdConfig adConfig;
    private MMRewardVideoAd mRewardVideoAd;

    XiaomiRewardVideoAdImpl(final String posId) {
        this.posId = posId;
    }

    public void loadAd(TPFSdkInfo info) {
        // The loader and config are built only on the first call and reused afterwards, so a
        // change to tpf_orientation after that first load has no effect.
        if (null == mRewardVideo) {
            mRewardVideo = new MMAdRewardVideo(TPFSdk.getInstance().getContext(), posId);
            mRewardVideo.onCreate();
            adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;

            adConfig.userId = "";
            adConfig.setRewardVideoActivity(TPFSdk.getInstance().getContext());
            String orientation = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_orientation");
            // Only the exact string landscape selects horizontal video; null, empty or a
            // differently cased value such as Landscape gives vertical.
            adConfig.videoOrientation = "landscape".equals(orientation) ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        mRewardVideo.load(adConfig, this);
    }

    public void showAd() {
        if (null != mRewardVideoAd) {
            // The interaction listener is set right before showing so that this ad's show, click,
            // reward, complete, error and close events reach this object.
            mRewardVideoAd.setInteractionListener(this);
            mRewardVideoAd.showAd(TPFSdk.getInstance().getContext());
        } else {
            // Calling showAd before a load succeeds, or after the ad was cleared, is reported
            // through onError, not onFail.
            super.onError("ad not ready");
        }
    }

    public void destroy() {
        // Only the loaded ad is dropped. The loader stays, so the next loadAd reuses it.
        mRewardVideoAd = null;
    }

    @Override
    int getAdType() {
        return TPFDefine.TPF_AD_TYPE_VIDEO;
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
        // The field is set before onReady, so a showAd reached from inside onReady shows the ad.
        this.mRewardVideoAd = mmRewardVideoAd;
        super.onReady();
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError mmAdError) {
        TPFLog.e("TPF.XM_Ad", "code=" + mmAdError.errorCode + ",msg=" + mmAdError.errorMessage);
        super.onFail(mmAdError.errorMessage);
        destroy();
    }

    @Override
    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
        super.onShow();
    }

    @Override
    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
        super.onClick();
    }

    @Override
    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
        TPFLog.e("TPF.XM_Ad", "code=" + mmAdError.errorCode + ",msg=" + mmAdError.errorMessage);
        super.onError(mmAdError.errorMessage);
        destroy();
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
        super.onComplete();
    }

    @Override
    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
        super.onClose();
        destroy();
    }

    @Override
    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
        super.onReward();
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
        TPFLog.d("TPF.XM_Ad", "onAdVideoSkipped");
    }
}
