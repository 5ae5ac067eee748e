/* Stand-in for Xiaomi's ad-mediation SDK: a loaded interstitial; shown, it plays and closes. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and ignores activity: shown, complete and closed fire together, where the SDK
     * displays the ad first.
     */
    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShown(this);
            l.onAdVideoComplete(this);
            l.onAdClosed(this);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
