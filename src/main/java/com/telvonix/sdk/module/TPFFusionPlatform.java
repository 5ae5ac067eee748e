/*
 * Singleton gate for the fusion-platform facade. The request methods login, pay, share and
 * isShareEnable check isSupportMethod with their name constant, then post the facade call to the
 * main thread through TPFSdk.runOnMainThread and return before it runs. The result methods
 * onLoginResult, onCreateOrderSuccess, onPayResult and onShareResult call the facade directly on
 * the caller's thread with no check, so init must already have found a facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IFusionPlatform;

/**
 * 描述：融合平台相关功能
 */
public class TPFFusionPlatform extends TPFAbsModule<IFusionPlatform> {
    private volatile static TPFFusionPlatform instance;

    private TPFFusionPlatform() {
    }

    public static TPFFusionPlatform getInstance() {
        if (instance == null) {
            synchronized (TPFFusionPlatform.class) {
                if (instance == null) {
                    instance = new TPFFusionPlatform();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_FUSION_PLATFORM;
    }

    public static final String METHOD_NAME_LOGIN = "login";

    /**
     * The parameters are final because the anonymous Runnable captures them for the later call on
     * the main thread.
     */
    public void login(final int platId, final TPFSdkInfo userInfo) {
        if (!isSupportMethod(METHOD_NAME_LOGIN)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // mFacade is read when the Runnable runs, not when it is posted.
                        mFacade.login(platId, userInfo);
                    }
                }
        );
    }

    public void onLoginResult(int platId, TPFSdkInfo userInfo) {
        // No support check and no null check: if init has not stored a facade, this throws
        // NullPointerException.
        mFacade.onLoginResult(platId, userInfo);
    }

    public void onCreateOrderSuccess(int platId, TPFSdkInfo extra) {
        // Like onLoginResult, this runs synchronously on the caller's thread and depends on a
        // facade being present.
        mFacade.onCreateOrderSuccess(platId, extra);
    }

    public static final String METHOD_NAME_PAY = "pay";
    public void pay(final int platId,final  TPFSdkInfo userInfo) {
        if (!isSupportMethod(METHOD_NAME_PAY)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(
            new Runnable() {
                @Override
                public void run() {
                    mFacade.pay(platId, userInfo);
                }
            }
        );
    }

    public void onPayResult(int platId ,int errCode, String data, TPFSdkInfo userInfo) {
        // Forwarded without a support check, so it reaches the facade even when pay itself would
        // have been skipped.
        mFacade.onPayResult(platId, errCode, data, userInfo);
    }

    // 获得是否支持分享的结果
    public static final String METHOD_NAME_IS_SHARE_ENABLE = "isShareEnable";
    /**
     * Returns nothing, so the facade's answer is not passed back through this method.
     */
    public void isShareEnable() {
        if (!isSupportMethod(METHOD_NAME_IS_SHARE_ENABLE)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mFacade.isShareEnable();
                    }
                }
        );
    }
    // 分享
    public static final String METHOD_NAME_SHARE = "share";
    public void share(final String data) {
        if (!isSupportMethod(METHOD_NAME_SHARE)) {
            return;
        }
        // The share string is captured by the Runnable and handed to the facade later, on the main
        // thread.
        TPFSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mFacade.share(data);
                    }
                }
        );
    }
    // 获得分享结果
    public void onShareResult(TPFSdkInfo userInfo) {
        // Like the other result methods, this runs on the caller's thread without a support check.
        mFacade.onShareResult(userInfo);
    }
}
