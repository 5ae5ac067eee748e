/*
 * Handles the "OnExitResult" callback. When the JSON result's ErrorCode equals QuitSuccess, it
 * calls SYFinishActivity on the activity singleton; any other code, or a parse error, is only
 * logged or printed and leaves the activity running.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitGameListener implements ITPFListener {
    private final String TAG = "ExitGameListener";

    @Override
    public void sendCallback(String key, String result) {
        if (key.equals("OnExitResult")) {
            LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
            try {
                if (Integer.parseInt(new JSONObject(result).getString("ErrorCode")) == ErrorCode.QuitSuccess.getValue()) {
                    ShangyouActivity.getInstance().SYFinishActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
