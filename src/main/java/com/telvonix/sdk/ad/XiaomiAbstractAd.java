/*
 * Base class for each ad format; subclasses supply getAdType and the load, show and destroy calls.
 * Subclasses report lifecycle events through the on* methods. Each event is logged and forwarded
 * to TPFSdk.onAdResult with a fixed result code and a JSON extra holding posId and the ad type, so
 * listeners can tell which placement raised it.
 */
package com.telvonix.sdk.ad;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

abstract class XiaomiAbstractAd {

    abstract int getAdType();

    static final String TAG = "TPF.XM_Ad";

    /**
     * Placement ID, assigned by the subclass constructor and included in every callback's extra.
     */
    String posId;

    void onReady(){
        TPFLog.d(TAG, getAdType() + "ad ready");
        sendCallback(TPFCode.TPFCODE_AD_READY, "ad ready");
    }

    void onShow(){
        TPFLog.d(TAG, getAdType() + "ad show");
        sendCallback(TPFCode.TPFCODE_AD_SHOW, "ad show");
    }

    void onClick() {
        TPFLog.d(TAG, getAdType() + "ad click");
        sendCallback(TPFCode.TPFCODE_AD_CLICK, "ad click");
    }

    void onComplete() {
        TPFLog.d(TAG, getAdType() + "ad complete");
        sendCallback(TPFCode.TPFCODE_AD_COMPLETE, "ad complete");
    }

    void onClose() {
        TPFLog.d(TAG, getAdType() + "ad close");
        sendCallback(TPFCode.TPFCODE_AD_CLOSE, "ad close");
    }

    void onFail(String msg) {
        TPFLog.e(TAG, getAdType() + "ad load fail:" + msg);
        sendCallback(TPFCode.TPFCODE_AD_FAILED, msg);
    }

    void onError(String msg) {
        TPFLog.e(TAG, getAdType() + "ad ad error:" + msg);
        sendCallback(TPFCode.TPFCODE_AD_ERROR, msg);
    }

    void onReward() {
        TPFLog.d(TAG, posId + " onReward");
        sendCallback(TPFCode.TPFCODE_AD_REWARD, "ad reward");
    }

    /**
     * If a JSON put fails, the exception is printed and the callback still goes out with whichever
     * fields were added.
     */
    private void sendCallback(int code, String msg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("AdId", posId);
            extra.put("AdType", getAdType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(code, msg, null, extra);
    }

    public abstract void loadAd(TPFSdkInfo adConfig);

    public abstract void showAd();

    public abstract void destroy();
}
