/*
 * Lazily created singleton that forwards the game's ad calls to the channel's IAd facade. Each
 * call is first checked with isSupportMethod against one of the method-name constants. Load, show,
 * close and click are then posted to the main thread and return nothing, so the facade's boolean
 * result never reaches the game. getAdPosId is the only synchronous call.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAd;

/**
 * Ads. The game describes an ad as JSON (AdId, UserId, Orientation); the facade gets it as a
 * TPFSdkInfo.
 */
public class TPFAd extends TPFAbsModule<IAd> {
    /**
     * These strings, not the facade's Java method names, are what isSupportMethod is asked about,
     * so a channel must recognise these exact values.
     */
    public static final String METHOD_NAME_LOAD_AD = "loadAd";
    public static final String METHOD_NAME_SHOW_AD = "showAd";
    public static final String METHOD_NAME_CLOSE_AD = "closeAd";
    public static final String METHOD_NAME_CLICK_AD = "clickAd";
    public static final String METHOD_NAME_GET_AD_POS_ID = "getAdPosId";

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private volatile static TPFAd instance;

    private TPFAd() {
    }

    public static TPFAd getInstance() {
        if (instance == null) {
            synchronized (TPFAd.class) {
                if (instance == null)
                    instance = new TPFAd();
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_AD;
    }

    public String getAdPosId(int adType) {
        // This runs on the caller's thread and returns null when the method is unsupported.
        return isSupportMethod(METHOD_NAME_GET_AD_POS_ID) ? mFacade.getAdPosId(adType) : null;
    }

    /**
     * An unsupported call returns silently; otherwise adJson is parsed into a TPFSdkInfo only when
     * the runnable runs on the main thread.
     */
    public void loadAd(final int adType, final String adJson) {
        if (!isSupportMethod(METHOD_NAME_LOAD_AD)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The boolean the facade returns is dropped, so the game cannot tell whether the
                // load succeeded.
                mFacade.loadAd(adType, new TPFSdkInfo(adJson));
            }
        });
    }

    public void showAd(final int adType, final String adJson) {
        if (!isSupportMethod(METHOD_NAME_SHOW_AD)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.showAd(adType, new TPFSdkInfo(adJson));
            }
        });
    }

    public void closeAd(final int adType, final String adJson) {
        if (!isSupportMethod(METHOD_NAME_CLOSE_AD)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.closeAd(adType, new TPFSdkInfo(adJson));
            }
        });
    }

    public void clickAd(final String adJson) {
        if (!isSupportMethod(METHOD_NAME_CLICK_AD)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.clickAd(new TPFSdkInfo(adJson));
            }
        });
    }
}
