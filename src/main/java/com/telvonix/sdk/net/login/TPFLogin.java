/*
 * Tracks the player's login session as a process-wide singleton and routes channel login and
 * real-name results to TPFSdk callbacks. channelAuth uses the tpf_login_mode config and whether
 * the SDK is official to choose one of three paths: report success at once, post a
 * ChannelLoginRequest, or post a LoginRequest. checkRealName either answers from the caller's own
 * extra JSON or posts a RealNameRequest, whose results come back through handleRealNameResult and
 * handleRealNameResultEx. When the channel has the tpf_channel_anti_addict feature, those results
 * schedule a main-thread dialog instead, and its button reports a logout. clearLoginInfo resets
 * the session fields and cancels any such pending dialog.
 */
package com.telvonix.sdk.net.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.bean.GameInfo;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFLogin{
    public static final int NOT_LOGIN = 0;
    public static final int LOGIN_SUCCESS = 1;
    /**
     * Set to the current time in milliseconds, as a decimal string, on each startLoginTrack call,
     * so it changes once per login attempt.
     */
    public static String sLogId;
    private static volatile TPFLogin instance;
    /**
     * Bound to the main looper, so the anti-addiction dialog is built on the UI thread whichever
     * thread posts the message.
     */
    private final AntiAddictHandler antiAddictHandler = new AntiAddictHandler(Looper.getMainLooper());
    /**
     * isLogin is true only while this equals LOGIN_SUCCESS; clearLoginInfo puts it back to
     * NOT_LOGIN.
     */
    private final AtomicInteger loginState = new AtomicInteger(NOT_LOGIN);
    private final GameInfo gameInfo = new GameInfo();
    /**
     * Starts as the device's unique id and is reset to it in clearLoginInfo, whereas channelUid
     * and token are reset to null.
     */
    private volatile String userId;
    private volatile String channelUid;
    private volatile String token;

    private TPFLogin() {
        this.userId = TPFDevice.getUniqueDeviceId(true);
    }


    /**
     * Every login track event is sent with the same fixed flag and the "0" and "" arguments; only
     * step, message and fail reason vary per caller.
     */
    private void trackLogin(int step, String msg, int failReason) {
        TPFEventAgent.loginTrack(step, true, msg, failReason, "0", "");
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock keeps two threads that both saw null from
     * building two instances.
     */
    public static TPFLogin getInstance() {
        if (instance == null) {
            synchronized (TPFLogin.class) {
                if (instance == null) {
                    instance = new TPFLogin();
                }
            }
        }
        return instance;
    }

    /**
     * With the anti-addiction feature the game gets no real-name callback here; the zero delay
     * posts the dialog to the main thread right away. Without the feature, code and msg go
     * straight to onRealNameVerify.
     */
    void handleRealNameResult(TPFSdkInfo params, int code, String msg) {
        if (
                params.contains("tpf_channel_anti_addict")
        ) {
            antiAddictHandler.sendEmptyMessageDelayed(0x7919, 0);
        } else {
            TPFSdk.getInstance().onRealNameVerify(code, msg, null);
        }
    }

    void handleRealNameResultEx(TPFSdkInfo params, int code, String msg, JSONObject result) {
        boolean hasAntiAddictChannelFeature = params.contains("tpf_channel_anti_addict");
        JSONObject dataObject;
        try {
            if (hasAntiAddictChannelFeature) {
                dataObject = result.getJSONObject("data");
                // overS is treated as minutes, since the delay is leftTime times 60000 ms. For
                // example, overS 30 shows the dialog after 1,800,000 ms and overS 0 shows it at
                // once. A negative value schedules nothing.
                int leftTime = dataObject.getInt("overS");
                if (leftTime >= 0) {
                    antiAddictHandler.sendEmptyMessageDelayed(0x7919, leftTime * 60000);
                }
            } else {
                dataObject = result.getJSONObject("data");
                JSONObject jsonObject = new JSONObject();
                // Age falls back to "-1" when absent; the other keys fall back to optString's
                // empty string.
                jsonObject.put("Age", dataObject.optString("age", "-1"));
                jsonObject.put("Status", dataObject.optString("status"));
                jsonObject.put("RealName", dataObject.optString("realName"));
                jsonObject.put("IdCard", dataObject.optString("idCard"));
                jsonObject.put("CardType", dataObject.optString("cardType"));
                jsonObject.put("LeftTime", dataObject.optString("overS"));
                // The same JSON is stored on TPFPay before the game is notified, so payment code
                // can read the real-name info.
                TPFPay.getInstance().setRealNameInfo(jsonObject.toString());
                TPFSdk.getInstance().onRealNameVerifyEx(
                        code,
                        msg,
                        null,
                        jsonObject
                );
            }
        } catch (JSONException e) {
            // If "data" is missing or overS is not an int, no timer is set; without the
            // anti-addiction feature the game is told the query failed.
            e.printStackTrace();
            if (!hasAntiAddictChannelFeature) {
                TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_CHECK_VERIFY_FAIL, msg, null);
            }
        }
    }

    /**
     * Example: with mode LOGIN_AUTH_MODE_NONE on a non-official build, the params go straight back
     * as a login success and no request or track event is made. On a non-official build, any mode
     * other than NONE or PROXY posts a ChannelLoginRequest. PROXY mode, or any mode on an official
     * build, posts a LoginRequest.
     */
    public void channelAuth(TPFSdkInfo params, int introState) {
        int loginMode = TPFSdk.getInstance().getTpfConfig().getInt("tpf_login_mode", TPFDefine.LOGIN_AUTH_MODE_PROXY);
        TPFLog.d("TPFLogin", "channelAuth,mode:" + loginMode);
        if (
                loginMode == TPFDefine.LOGIN_AUTH_MODE_NONE && !TPFSdk.getInstance().isOfficial()
        ) {
            TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_SUCCESS, "success", params);
        } else {
            trackLogin(TPFDefine.LOGIN_TRACK_CHANNEL_AUTH, "channel_login", TPFDefine.LOGIN_TRACK_CHANNEL_AUTH);
            (loginMode != TPFDefine.LOGIN_AUTH_MODE_PROXY && !TPFSdk.getInstance().isOfficial() ?
                    new ChannelLoginRequest(
                            params,
                            introState
                    ) : new LoginRequest(
                    params,
                    introState
            )).post();
        }
    }

    /**
     * Takes the login data as a JSON string. It records the channel-login step before the auth
     * step that channelAuth(TPFSdkInfo, int) adds, and passes -1 as introState.
     */
    public void channelAuth(String params) {
        TPFLog.d("TPFLogin", "channelAuth,data：" + params);
        trackLogin(TPFDefine.LOGIN_TRACK_CHANNEL_LOGIN, "channel_login", TPFDefine.LOGIN_TRACK_CHANNEL_LOGIN);
        channelAuth(
                new TPFSdkInfo(params),
                -1
        );
    }

    public void checkRealName(TPFSdkInfo params) {
        TPFLog.d("TPFLogin", "checkRealName:" + params.toJson());
        final int loginMode = TPFSdk.getInstance().getTpfConfig().getInt("tpf_login_mode", TPFDefine.LOGIN_AUTH_MODE_PROXY);
        // In mode 2 the result comes from the caller's "extra" instead of the server. Lowercase
        // age/status become Age/Status, and a missing key becomes "". If extra is not valid JSON,
        // the query is reported as failed.
        if (loginMode == TPFDefine.LOGIN_AUTH_MODE_NONE) {
            try {
                JSONObject jsonObject = new JSONObject(params.getString("extra"));
                jsonObject.put("Age", jsonObject.optString("age"));
                jsonObject.put("Status", jsonObject.optString("status"));
                jsonObject.remove("age");
                jsonObject.remove("status");
                TPFSdk.getInstance().onRealNameVerifyEx(
                        TPFCode.TPFCODE_CHECK_VERIFY_SUCCESS,
                        "success",
                        null,
                        jsonObject
                );
            } catch (JSONException e) {
                e.printStackTrace();
                TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_CHECK_VERIFY_FAIL, e.getMessage(), null);
            }
        } else {
            new RealNameRequest(params).post();
        }
    }

    /**
     * Resets the session to its logged-out defaults and removes any queued anti-addiction message,
     * so a dialog scheduled for the previous user does not appear later.
     */
    public void clearLoginInfo() {
        this.userId = TPFDevice.getUniqueDeviceId(true);
        this.channelUid = null;
        this.token = null;
        this.loginState.set(NOT_LOGIN);
        this.antiAddictHandler.removeMessages(0x7919);
    }

    public String getChannelUid() {
        return this.channelUid;
    }

    public GameInfo getGameInfo() {
        return this.gameInfo;
    }

    public int getLoginState() {
        return this.loginState.get();
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isLogin() {
        return this.loginState.get() == LOGIN_SUCCESS;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    /**
     * Each field passes its current value as the fallback for its key, so a call that only carries
     * RoleLevel changes the level and leaves role id, name and zone as they were. RegionId and
     * ServerName feed zoneId and zoneName.
     */
    public void setGameInfo(TPFSdkInfo params) {
        this.gameInfo.roleId = params.getString("RoleId", this.gameInfo.roleId);
        this.gameInfo.roleName = params.getString("RoleName", this.gameInfo.roleName);
        this.gameInfo.roleLevel = params.getString("RoleLevel", this.gameInfo.roleLevel);
        this.gameInfo.zoneId = params.getString("RegionId", this.gameInfo.zoneId);
        this.gameInfo.zoneName = params.getString("ServerName", this.gameInfo.zoneName);
    }

    public void setLoginState(int loginState) {
        this.loginState.set(loginState);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Gives each login attempt a new sLogId, then records the start step.
     */
    public void startLoginTrack() {
        sLogId = Long.toString(System.currentTimeMillis());
        trackLogin(TPFDefine.LOGIN_TRACK_START, "begin_login", TPFDefine.LOGIN_START);
    }

    /**
     * Every message it receives, whatever its what value, shows a notice dialog built on the SDK
     * context; the dialog's only button reports a successful logout to the game.
     */
    private static final class AntiAddictHandler extends Handler {
        public AntiAddictHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AlertDialog.Builder builder = new AlertDialog.Builder(TPFSdk.getInstance().getContext());
            builder.setTitle("提示");
            builder.setMessage("您的认证结果为未成年，根据国家新闻出版署《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》规定，将为您开启未成年防沉迷系统。在防沉迷系统保护下，未成年玩家只能在周五、周六、周日和法定节假日每日20时至21时进行游戏。");
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TPFSdk.getInstance().onLogoutResult(TPFCode.TPFCODE_LOGOUT_SUCCESS, "success", null);
                }
            });
            // Not cancelable, so the back key cannot dismiss it; the button is the only way out,
            // and it always triggers the logout callback.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
