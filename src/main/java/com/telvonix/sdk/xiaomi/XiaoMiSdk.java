/*
 * Adapts the TPF framework to MiCommplatform through one lazily created instance that the user and
 * pay facades share. Login starts the platform login and passes the session to TPFLogin for server
 * checking. The server's verdict comes back through loginCallback, which records the user's age
 * for queryAntiAddiction and getRealNameInfo. Pay copies request values into instance fields
 * before it starts the platform payment, and the asynchronous result listener reads them back, so
 * they describe the latest pay call.
 */
package com.telvonix.sdk.xiaomi;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.listen.TPFDefaultAgreeProtocolListener;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class XiaoMiSdk {

    private static volatile XiaoMiSdk instance;

    private XiaoMiSdk() {
    }

    /**
     * The volatile field and a second check inside the lock make sure that threads racing on first
     * use get one fully constructed instance.
     */
    static XiaoMiSdk getInstance() {
        if (instance == null) {
            synchronized (XiaoMiSdk.class) {
                if (instance == null) {
                    instance = new XiaoMiSdk();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "TPF_XM";

    /**
     * Reads the payment mode from framework config; until this runs payMethod is 0, which pay
     * treats as product-code mode.
     */
    private void parseSdkParams() {
        payMethod = TPFSdk.getInstance().getTpfConfig().getInt("Xiaomi_PayMethod");
    }

    /**
     * parseSdkParams runs only from the onCreate listener registered here, so without this call
     * payMethod stays 0. The captured context is the one handed to onUserAgreed when the player
     * accepts the protocol.
     */
    public void registerActivity(final Activity context) {
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onCreate() {
                parseSdkParams();
            }
        });

        TPFSdk.getInstance().setAgreeProtocolListener(new TPFDefaultAgreeProtocolListener() {
            @Override
            public void onAgree() {
                MiCommplatform.getInstance().onUserAgreed(context);
            }
        });
    }

    /**
     * Returns true as soon as the platform login starts; the outcome arrives later as a
     * channelAuth request or an immediate failure or cancel report.
     */
    boolean login() {
        TPFLog.d(TAG, "start login");
        OnLoginProcessListener onLoginProcessListener = new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int errCode, MiAccountInfo miAccountInfo) {
                TPFLog.i(TAG, "login errCode=" + errCode);
                // Only 0 goes on to server verification; -12 maps to cancel, and every other code,
                // including -102 and -18006, reports a login failure with the raw code attached.
                switch (errCode) {
                    case 0:
                        String uid = miAccountInfo.getUid();
                        String sessionId = miAccountInfo.getSessionId();

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", sessionId);
                            jsonObject.put("ssoid", uid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TPFSdkInfo loginInfo = new TPFSdkInfo();
                        loginInfo.put("SdkLoginDetail", jsonObject.toString());

                        // 渠道登录成功，交给服务端校验
                        TPFLogin.getInstance().channelAuth(loginInfo.toString());
                        break;
                    case -102:
                        sendLoginCallback(TPFCode.TPFCODE_LOGIN_FAIL, "登录失败", errCode, "登录失败");
                        // 登录失败
                        break;
                    case -12:
                        sendLoginCallback(TPFCode.TPFCODE_LOGIN_CANCEL, "取消登录", errCode, "取消登录");
                        // 取消登录
                        break;
                    case -18006:
                        sendLoginCallback(TPFCode.TPFCODE_LOGIN_FAIL, "重复登录", errCode, "重复登录");
                        // 重复登录
                        break;
                    default:
                        // 登录失败
                        sendLoginCallback(TPFCode.TPFCODE_LOGIN_FAIL, "未知错误", errCode, "未知错误");
                        break;
                }
            }
        };

        MiCommplatform.getInstance().miLogin(TPFSdk.getInstance().getContext(), onLoginProcessListener);
        return true;
    }

    /**
     * SdkErrCode and SdkErrMsg carry the platform's own code and text, so callers can tell apart
     * causes that share TPFCODE_LOGIN_FAIL.
     */
    private void sendLoginCallback(int resultCode, String message, int sdkErrCode, String sdkErrMsg) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("SdkErrMsg", sdkErrMsg);
        info.put("SdkErrCode", String.valueOf(sdkErrCode));
        TPFSdk.getInstance().onLoginResult(resultCode, message, info);
    }

    /**
     * Receives the server result after channelAuth. On success the SdkExtra JSON supplies the age
     * used by later anti-addiction queries; on failure the age keeps its previous value, which is
     * "-1" before any successful login.
     */
    void loginCallback(TPFSdkInfo info) {
        TPFLog.d(TAG, info.toString());
        if (info.getInt("ErrorCode") == TPFCode.TPFCODE_LOGIN_SUCCESS) {
            String sdkExtra = info.getString("SdkExtra");
            age = new TPFSdkInfo(sdkExtra).getString("age");
            TPFLog.d(TAG, "age=" + age);
            TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_SUCCESS, "success", info);
        } else {
            TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "token校验失败", info);
        }
    }

    /**
     * Per-payment values filled by getPayParam and read back by sendPayCallback from the
     * asynchronous pay listener; each new pay call overwrites them.
     */
    private String orderId = "";
    private int amount = 0;
    private String cpExtra = "";
    private String productId;
    private Integer buyNum;
    /**
     * A value of 1 selects amount mode, using CpExtra and Amount; any other value selects product
     * mode, using ProductId and BuyNum.
     */
    private int payMethod;
    private String age = "-1";

    /**
     * Modifies the caller's payParams in place. Keys from the Extra JSON string are added only
     * when they are not already present, so top-level values win. For example, Extra {"BuyNum":2}
     * fills BuyNum only if the caller left it unset. A malformed Extra is logged and skipped, and
     * the top-level values are still read.
     */
    private void getPayParam(TPFSdkInfo payParams) {
        String extra = "";
        try {
            if (payParams.contains("Extra")) {
                extra = payParams.getString("Extra");
            }
            // 将 Extra 中的字段合并到支付参数，已有字段不覆盖
            if (extra != null && extra.length() > 0) {
                JSONObject jsonObject = new JSONObject(extra);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    if (payParams.contains(key)) {
                        continue;
                    }
                    payParams.put(key, String.valueOf(jsonObject.get(key)));
                }
            }
            TPFLog.d(TAG, "支付参数解析：" + payParams.toJson());
        } catch (JSONException e) {
            TPFLog.e(TAG, "Extra转JSON异常：" + extra);
        }

        orderId = payParams.getString("OrderId");
        // Amount, ProductId and CpExtra are reset each time, so a missing key does not leave a
        // value from an earlier payment.
        amount = 0;
        if (payParams.contains("Amount")) {
            amount = payParams.getInt("Amount");
        }
        productId = "";
        if (payParams.contains("ProductId")) {
            productId = payParams.getString("ProductId");
        }
        cpExtra = "";
        if (payParams.contains("CpExtra")) {
            cpExtra = payParams.getString("CpExtra");
        }
        buyNum = payParams.getInt("BuyNum");
    }

    /**
     * OrderId and the platform code go into every report; ProductId and Amount are added only to
     * results reported as success, which includes the repeat-purchase code.
     */
    private void sendPayCallback(int resultCode, String message, int sdkErrCode, String sdkErrMsg) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("OrderId", orderId);
        info.put("SdkErrCode", Integer.toString(sdkErrCode));
        info.put("SdkErrMsg", sdkErrMsg);
        if (resultCode == TPFCode.TPFCODE_PAY_SUCCESS) {
            info.put("ProductId", productId);
            info.put("Amount", String.valueOf(amount));
        }
        TPFSdk.getInstance().onPayResult(resultCode, message, info);
    }

    /**
     * Always returns true; the payment outcome, or an exception from parameter parsing or the
     * platform call, is reported through sendPayCallback instead.
     */
    boolean pay(TPFSdkInfo payParams) {
        try {
            getPayParam(payParams);
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(orderId);
            if (payMethod == 1) {
                miBuyInfo.setCpUserInfo(cpExtra);
                // Amount is divided by 100 with integer division before it is set, so an Amount of
                // 600 becomes 6.
                miBuyInfo.setAmount(amount / 100);
            } else {
                miBuyInfo.setProductCode(productId);
                miBuyInfo.setCount(buyNum);
            }
            OnPayProcessListener onPayProcessListener = new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int errCode) {
                    // Codes 0 and -18005 both report success, -18004 reports cancel, and all other
                    // codes report failure, each with the platform code kept in SdkErrCode.
                    switch (errCode) {
                        case 0:
                            sendPayCallback(TPFCode.TPFCODE_PAY_SUCCESS, "支付成功", errCode, "支付成功");
                            // 支付成功
                            break;
                        case -18004:
                            sendPayCallback(TPFCode.TPFCODE_PAY_CANCEL, "取消支付", errCode, "支付取消");
                            // 支付取消
                            break;
                        case -18003:
                            sendPayCallback(TPFCode.TPFCODE_PAY_FAIL, "支付失败", errCode, "支付失败");
                            // 支付失败
                            break;
                        case -18005:
                            sendPayCallback(TPFCode.TPFCODE_PAY_SUCCESS, "重复购买", errCode, "重复购买");
                            // 重复购买，按支付成功回调
                            break;
                        case -18006:
                            sendPayCallback(TPFCode.TPFCODE_PAY_FAIL, "正在购买", errCode, "正在购买");
                            // 正在购买
                            break;
                        default:
                            sendPayCallback(TPFCode.TPFCODE_PAY_FAIL, "未知错误", errCode, "未知错误");
                            //未知错误
                            break;
                    }
                }
            };
            MiCommplatform.getInstance().miUniPay(TPFSdk.getInstance().getContext(), miBuyInfo, onPayProcessListener);
        } catch (Exception e) {
            sendPayCallback(TPFCode.TPFCODE_PAY_FAIL, "支付异常", -1, e.getMessage());
        }
        return true;
    }

    /**
     * Shows the platform exit prompt; only code 10001 from the listener is reported as a confirmed
     * exit, and every other code as a cancel.
     */
    boolean exit() {
        MiCommplatform.getInstance().miAppExit(TPFSdk.getInstance().getContext(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_SUCCESS, "success", new TPFSdkInfo());
                } else {
                    TPFSdk.getInstance().onExitResult(TPFCode.TPFCODE_EXIT_CANCEL, "cancel", new TPFSdkInfo());
                }
            }
        });
        return true;
    }

    /**
     * Adds the stored age to the caller's info in place as an extra JSON string, for example
     * {"age":"18"}, then hands the info to TPFLogin.checkRealName.
     */
    boolean queryAntiAddiction(TPFSdkInfo info) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.put("extra", extra.toString());
        TPFLogin.getInstance().checkRealName(info);
        return true;
    }

    /**
     * Builds a pair with type "1" and the stored age as value, returned as the string form of
     * TPFSdkInfo.
     */
    String getRealNameInfo() {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("type", "1");
        info.put("value", age);
        return info.toString();
    }

}
