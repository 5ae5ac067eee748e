/*
 * Handles the "OnRealNameResult" callback by parsing ErrorCode. Only for RequestRealNameSuccess is
 * the Extra text handed to onRealNameResult on the activity singleton. NotSupportRealName shows a
 * toast sending the player to the user center to verify, and every other code, known or not, is
 * only logged.
 */
package com.dallania.shangyou.Listeners;

import android.widget.Toast;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryRealNameListener implements ITPFListener {

    private final String TAG = "QueryRealNameListener";

    @Override
    public void sendCallback(String key, String result) {
        if (key.equals("OnRealNameResult")) {
            LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                String logMsg = "";
                //调用实名验证结果
                if (errorCode == ErrorCode.CallVerifyRealNameSuccess.getValue()) {
                    logMsg = "CallVerifyRealNameSuccess: " + result;
                } //验证实名失败
                else if (errorCode == ErrorCode.VerifyRealNameFail.getValue()) {
                    logMsg = "VerifyRealNameFail: " + result;
                } //请求实名信息成功
                else if (errorCode == ErrorCode.RequestRealNameSuccess.getValue()) {
                    LogUtil.Log(TAG, "RequestRealNameSuccess: " + result);
                    // Extra is read as a string and passed on unchanged; the return skips the
                    // shared log line because the result was just logged.
                    SolveRequestRealNameSuccess(jsonObject.getString("Extra"));
                    return;
                } //请求实名信息失败
                else if (errorCode == ErrorCode.RequestRealNameFail.getValue()) {
                    logMsg = "RequestRealNameFail: " + result;
                } // 不支持实名验证
                else if (errorCode == ErrorCode.NotSupportRealName.getValue()) {
                    LogUtil.Log(TAG, "NotSupportRealName: " + result);
                    Toast.makeText(UnityPlayer.currentActivity, "请前往用户中心进行实名认证", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Codes outside the five checked above end up here and are logged with their
                    // number.
                    logMsg = "UnKnown err on QueryRealNameListener: " + errorCode;
                }
                LogUtil.Log(TAG, logMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed parse is printed and dropped without notifying the activity, and the caller cannot
     * tell the difference.
     */
    private void SolveRequestRealNameSuccess(String extra) {
        try {
            // only passed on when it parses as JSON
            new JSONObject(extra);
            ShangyouActivity.getInstance().onRealNameResult(extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
