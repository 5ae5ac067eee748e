/*
 * Handles the "OnAdResult" callback. It parses the JSON result, reads ErrorCode and the Extra
 * fields AdId and AdType, and turns each code into a state change on the ShangyouActivity
 * singleton. Ad place ids join canShowAdPlaceIds after a successful load and leave it after a show
 * or a failure. adLoadCountMap, keyed by type and id, counts consecutive failures so that a
 * failing place is reloaded at most FAIL_RETRY_LIMIT times before its counter resets.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AdResultListener implements ITPFListener {
    private final String TAG = "AdResultListener";

    /**
     * Maps an SDK ad type constant to the name passed to onAdClose and written to the log; the
     * native type maps to "Origin" and any unknown type to an empty string.
     */
    public String GetAdTypeName(int i) {
        switch (i) {
            case TPFDefine.TPF_AD_TYPE_SPLASH:
                return "SPLASH";
            case TPFDefine.TPF_AD_TYPE_BANNER:
                return "BANNER";
            case TPFDefine.TPF_AD_TYPE_INTERSTITIAL:
                return "INTERSTITIAL";
            case TPFDefine.TPF_AD_TYPE_NATIVE:
                return "Origin";
            case TPFDefine.TPF_AD_TYPE_VIDEO:
                return "VIDEO";
            default:
                return "";
        }
    }

    @Override
    public void sendCallback(String key, String result) {
        if (key.equals("OnAdResult")) {
            LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                JSONObject jsonExtra = jsonObject.getJSONObject("Extra");
                String jsonAdId = jsonExtra.getString("AdId");
                int jsonAdType = jsonExtra.getInt("AdType");
                // Type and id together form the counter key, so type 2 with id "p1" gives "2_p1",
                // and the same id under another type keeps a separate count.
                String jsonAdLoadCountKey = jsonAdType + "_" + jsonAdId;
                // Seeding the key with 0 lets the failure branch call getInt on it without hitting
                // a missing key.
                if (!ShangyouActivity.getInstance().adLoadCountMap.has(jsonAdLoadCountKey)) {
                    ShangyouActivity.getInstance().adLoadCountMap.put(jsonAdLoadCountKey, 0);
                }

                if (errorCode == ErrorCode.VideoAdAward.getValue()) {
                    ShangyouActivity.getInstance().onAdComplete("VIDEO");
                }
                // 加载广告成功，置为可以播放
                else if (errorCode == ErrorCode.LoadAdSuccess.getValue()) {
                    // An empty AdId is not added, so no empty entry reaches the playable set.
                    if (!jsonAdId.equals("")) {
                        LogUtil.Log(TAG, "sendCallback: LoadAdSuccess" + jsonAdId);
                        ShangyouActivity.getInstance().canShowAdPlaceIds.add(jsonAdId);
                    }
                } else if (errorCode == ErrorCode.AdClose.getValue()) {
                    LogUtil.Log(TAG, "sendCallback: AdClose" + GetAdTypeName(jsonAdType));
                    ShangyouActivity.getInstance().onAdClose(GetAdTypeName(jsonAdType));
                }
                // 广告展示出来，置为不可播放
                else if (errorCode == ErrorCode.ShowAdSuccess.getValue()) {
                    ShangyouActivity.getInstance().canShowAdPlaceIds.remove(jsonAdId);
                }
                // 广告展示失败或者加载失败，自动重试
                else if (errorCode == ErrorCode.ShowAdFail.getValue() || errorCode == ErrorCode.LoadAdFail.getValue()) {
                    ShangyouActivity.getInstance().canShowAdPlaceIds.remove(jsonAdId);

                    // The 1st, 2nd and 3rd consecutive failures give counts 1, 2 and 3, and each
                    // calls doLoadAd for this one id. The 4th gives 4, skips the reload and stores
                    // 0, so the next failure starts a fresh round of three retries. Nothing in
                    // this method resets the count on success.
                    int count = ShangyouActivity.getInstance().adLoadCountMap.getInt(jsonAdLoadCountKey) + 1;
                    ShangyouActivity.getInstance().adLoadCountMap.put(jsonAdLoadCountKey, count);
                    if (count <= FAIL_RETRY_LIMIT) {
                        ShangyouActivity.getInstance().doLoadAd(new String[]{jsonAdId}, jsonAdType);
                    } else {
                        ShangyouActivity.getInstance().adLoadCountMap.put(jsonAdLoadCountKey, 0);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maximum reloads per failure round for one type and id key.
     */
    private static int FAIL_RETRY_LIMIT = 3;
}
