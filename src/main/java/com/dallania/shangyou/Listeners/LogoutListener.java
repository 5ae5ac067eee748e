/*
 * Handles the "OnLogoutResult" callback without reading its result. It logs, marks the activity
 * logged out through setSYLogout and then calls onLogout.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

public class LogoutListener implements ITPFListener {
    private final String TAG = "LogoutListener";

    @Override
    public void sendCallback(String key, String result) {
        if (key.equals("OnLogoutResult")) {
            LogUtil.Log(TAG, "sendCallback: " + key + "," + result);
            ShangyouActivity.getInstance().setSYLogout();
            ShangyouActivity.getInstance().onLogout("");
        }
    }
}
