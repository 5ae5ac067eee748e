/*
 * Stand-in for Xiaomi's ad-mediation SDK: a splash ad. For a non-empty position id it shows itself
 * in the container on load and is dismissed when its time-out ends.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final String posId;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MMAdSplash(Context context, String posId) {
        this.posId = posId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (posId == null || posId.isEmpty() || config.splashContainer == null) {
            main.post(() -> listener.onError(new MMAdError(-1, "no ad for this position")));
            return;
        }
        main.post(listener::onAdShow);
        main.postDelayed(listener::onAdDismissed, config.splashAdTimeOut);
    }
}
