/*
 * Measures the display cutout of the SDK's current activity window and returns it as JSON text
 * with a flag and a size.
 */
package com.telvonix.sdk.util;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;

public class NotchUtils {
    /** JSON {"HasNotch", "NotchHeight"} for the current activity's window. */
    public static String getNotchInfo() {
        int height = 0;
        // Cutout insets exist only from API 28. Earlier devices, or windows without insets or a
        // cutout, report height 0 and HasNotch false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = TPFSdk.getInstance().getContext().getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                // Taking the larger of the top and left safe insets covers a notch at the top or
                // on the left side, e.g. top 0 and left 90 give 90.
                height = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
            }
        }
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("HasNotch", height > 0);
        info.put("NotchHeight", height);
        return info.toString();
    }
}
