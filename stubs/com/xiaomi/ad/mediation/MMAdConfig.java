/* Stand-in for Xiaomi's ad-mediation SDK (not obtainable here): how an ad is asked for. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public static class Orientation {
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
    }

    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewHeight;
    public int viewWidth;
    public int splashAdTimeOut;
    public int sloganColor;
    public String userId;
    public int videoOrientation;
    public ViewGroup splashContainer;

    public void setSplashActivity(Activity activity) {
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }
}
