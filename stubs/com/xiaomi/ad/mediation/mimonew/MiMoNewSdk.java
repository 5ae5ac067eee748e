/*
 * Stand-in for Xiaomi's ad-mediation SDK (not obtainable here). Init succeeds for a non-empty app
 * id, on the main thread; ads then load for any non-empty position id.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, String appId, String token, MIMOAdSdkConfig config, final IMediationConfigInitListener listener) {
        final boolean ok = appId != null && !appId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailed(-1);
            }
        });
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
    }
}
