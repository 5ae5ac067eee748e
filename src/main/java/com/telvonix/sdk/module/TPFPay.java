/*
 * Lazily created singleton that gates the game's pay calls through isSupportMethod before reaching
 * the channel's IPay facade. pay is posted to the main thread, while the resume and info calls run
 * on the caller's thread. It also holds the last server-reported real-name state as a fallback for
 * channels that supply none.
 */
package com.telvonix.sdk.module;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPay;

import java.util.List;

public class TPFPay extends TPFAbsModule<IPay> {
    /**
     * These are the names checked with isSupportMethod; for the two info getters they differ from
     * the IPay method names (payRealNameInfo for getRealNameInfo, payInfo for getPayInfo).
     */
    public static final String METHOD_NAME_PAY = "pay";
    public static final String METHOD_NAME_PAY_REAL_NAME_INFO = "payRealNameInfo";
    public static final String METHOD_NAME_PAY_INFO = "payInfo";
    public static final String METHOD_NAME_RESUME_CONSUMABLE_ORDERS = "resumeConsumableOrders";
    public static final String METHOD_NAME_RESUME_NON_CONSUMABLE_ORDERS = "resumeNonConsumableOrders";

    private volatile static TPFPay instance;
    /**
     * Starts as an empty string, so getPayRealNameInfo returns an empty string until
     * setRealNameInfo is called.
     */
    private volatile String realNameInfo = "";

    private TPFPay() {
    }

    public static TPFPay getInstance() {
        if (instance == null) {
            synchronized (TPFPay.class) {
                if (instance == null)
                    instance = new TPFPay();
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PAY;
    }

    /**
     * Returns true as soon as the call is posted to the main thread; the facade's own boolean
     * result is discarded.
     */
    public boolean pay(final TPFSdkInfo sdkInfo) {
        if (!isSupportMethod(METHOD_NAME_PAY)) {
            return false;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.pay(sdkInfo);
            }
        });
        return true;
    }

    public boolean resumeConsumableOrders() {
        // The && short-circuit means the facade is never called when the method is unsupported,
        // and the result is false in that case.
        return isSupportMethod(METHOD_NAME_RESUME_CONSUMABLE_ORDERS) && mFacade.resumeConsumableOrders();
    }

    public boolean resumeNonConsumableOrders(List<String> productIds) {
        return isSupportMethod(METHOD_NAME_RESUME_NON_CONSUMABLE_ORDERS) && mFacade.resumeNonConsumableOrders(productIds);
    }

    /**
     * The real-name state the server last reported, sent with orders when the channel has none.
     */
    public void setRealNameInfo(String realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    /**
     * The facade's value wins only if it is supported and non-empty. For example, if the facade
     * returns an empty string and setRealNameInfo stored {"Auth":1}, the stored value is returned;
     * if setRealNameInfo was never called, the result is an empty string.
     */
    public String getPayRealNameInfo() {
        if (isSupportMethod(METHOD_NAME_PAY_REAL_NAME_INFO)) {
            String info = mFacade.getRealNameInfo();
            if (!TextUtils.isEmpty(info)) {
                return info;
            }
        }
        return realNameInfo;
    }

    public String getPayInfo() {
        return isSupportMethod(METHOD_NAME_PAY_INFO) ? mFacade.getPayInfo() : "";
    }
}
