/*
 * Handles the "OnLoginResult" callback by reading ErrorCode from the JSON result and forwarding
 * login, logout and failure outcomes to the ShangyouActivity singleton. On success it stores the
 * user ids and token before announcing the login. It then queries the order list and, on some
 * channels, resumes paid orders.
 */
package com.dallania.shangyou.Listeners;

import android.util.Log;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListener implements ITPFListener {
    private final String TAG = "LoginListener";

    @Override
    public void sendCallback(String key, String result) {
        if (key.equals("OnLoginResult")) {
            // the result carries the login token, so it is not logged
            LogUtil.Log(TAG, "sendCallback: " + key);

            try {
                JSONObject jsonObject = new JSONObject(result);
                int loginErrorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                if (loginErrorCode == ErrorCode.LoginSuccess.getValue()) {
                    // The Extra fields are read only on success; a missing UserId, ChannelUid or
                    // Token throws a JSONException, which the catch below prints, skipping every
                    // call that follows.
                    JSONObject loginExtra = jsonObject.getJSONObject("Extra");
                    String uid = loginExtra.getString("UserId");
                    String channelUid = loginExtra.getString("ChannelUid");
                    String token = loginExtra.getString("Token");
                    // The ids and token are set before onLogin and the order queries, so those
                    // calls run with the new account already in place.
                    ShangyouActivity.getInstance().setUid(channelUid, uid);
                    ShangyouActivity.getInstance().setToken(token);
                    ShangyouActivity.getInstance().onLogin("");
                    ShangyouActivity.getInstance().queryOrderList(uid, 168);
                    if (ShangyouActivity.getInstance().SY_ChannelId.equals("14") || ShangyouActivity.getInstance().SY_ChannelId.equals("33")
                            || ShangyouActivity.getInstance().SY_ChannelId.equals("16")|| ShangyouActivity.getInstance().SY_ChannelId.equals("23")) {
                        ShangyouActivity.getInstance().ResumePaidOrder("");
                    }
                } else if (loginErrorCode == ErrorCode.LogoutSuccess.getValue()) {
                    ShangyouActivity.getInstance().onLogout("");
                } else if (loginErrorCode == ErrorCode.LogoutFail.getValue()) {
                    Log.i(TAG, "LogoutFail: ");
                } else if (loginErrorCode == ErrorCode.LoginFail.getValue() || loginErrorCode == ErrorCode.LoginTimeout.getValue() || loginErrorCode == ErrorCode.CancelLogin.getValue()) {
                    LogUtil.LogError(TAG, "login fail");
                    ShangyouActivity.getInstance().onLoginFail(Integer.toString(loginErrorCode));
                } else {
                    Log.i(TAG, "LogoutFail: " + loginErrorCode);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
