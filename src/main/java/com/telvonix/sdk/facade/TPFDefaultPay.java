/*
 * Base pay facade that supports nothing: every action returns false, and both info getters return
 * an empty string, which keeps TPFPay on its own fallbacks.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

import java.util.List;

/**
 * No-op pay facade; channels extend it and name what they support.
 */
public class TPFDefaultPay implements IPay {
    public TPFDefaultPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public boolean pay(TPFSdkInfo info) {
        return false;
    }

    @Override
    public String getRealNameInfo() {
        // An empty string here makes TPFPay.getPayRealNameInfo fall back to the real-name state
        // the server reported.
        return "";
    }

    @Override
    public String getPayInfo() {
        // This matches the empty string that TPFPay.getPayInfo returns when the method is
        // unsupported.
        return "";
    }

    @Override
    public boolean resumeConsumableOrders() {
        return false;
    }

    @Override
    public boolean resumeNonConsumableOrders(List<String> productIds) {
        return false;
    }
}
