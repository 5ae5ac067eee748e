/*
 * Gives an embedded game one static entry point into the SDK. Each public method writes a debug
 * trace under TAG through TPFLog.d and then forwards to a module singleton such as TPFSdk,
 * TPFUser, TPFLogin, TPFPay, TPFAd or TPFEventAgent. Most string parameters are JSON text, either
 * wrapped in a TPFSdkInfo before forwarding or passed on unparsed, depending on the method. The
 * class keeps no state of its own beyond TAG, so lifecycle order and stored data live in the
 * modules. Of the methods here, only the Activity overload of onCreate calls TPFSdk.init.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAntiCheat;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFExchangeCode;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFGameComponents;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPlatform;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.module.TPFPluginGeography;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFPluginScan;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.module.TPFQQ;
import com.telvonix.sdk.module.TPFUpdate;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.sdk.unity.ITPFListener;
import com.telvonix.sdk.util.NotchUtils;
import com.telvonix.sdk.util.PermissionUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.util.List;

/**
 * @desc : 暴露给内置游戏使用的接口
 */
public final class TPFSdkInnerApi {

    /**
     * Resolves to the simple class name and is used as the tag on every trace line below, so the
     * whole facade can be filtered in the log by one tag.
     */
    private static final String TAG = TPFSdkInnerApi.class.getSimpleName();

    /**********************************************************
     *                                                        *
     *                    SDK相关的接口                        *
     *                                                        *
     **********************************************************/
    /**
     * Android平台SDK生命周期调用
     * 请在所有Activity的生命周期里回调这里对应的接口
     */
    public static void onCreate(final Activity activity) {
        TPFLog.d(TAG, "onCreate");
        // init is the only step that receives the Activity. The argument-free TPFSdk.onCreate that
        // follows gets nothing, so the Activity reaches TPFSdk only through init, which runs
        // first.
        TPFSdk.getInstance().init(activity);
        TPFSdk.getInstance().onCreate();
    }

    public static void onRestart() {
        TPFLog.d(TAG, "onRestart");
        // The lifecycle forwards below pass no Activity and add no logic of their own; each only
        // logs and calls the same-named TPFSdk method.
        TPFSdk.getInstance().onRestart();
    }

    public static void onStart() {
        TPFLog.d(TAG, "onStart");
        TPFSdk.getInstance().onStart();
    }

    public static void onResume() {
        TPFLog.d(TAG, "onResume");
        TPFSdk.getInstance().onResume();
    }

    public static void onPause() {
        TPFLog.d(TAG, "onPause");
        TPFSdk.getInstance().onPause();
    }

    public static void onStop() {
        TPFLog.d(TAG, "onStop");
        TPFSdk.getInstance().onStop();
    }

    /**
     * 退出SDK提供的入口
     */
    public static boolean exit() {
        TPFLog.d(TAG, "exit");
        // The boolean comes straight from TPFUser.exit. Its meaning is set there, and this method
        // neither changes nor inverts it.
        return TPFUser.getInstance().exit();
    }

    public static void onDestroy() {
        TPFLog.d(TAG, "onDestroy");
        TPFSdk.getInstance().onDestroy();
    }

    public static void onAttachBaseContext(final Application application, final Context context) {
        TPFLog.d(TAG, "onAttachBaseContext");
        // Both the Application and the Context given to attachBaseContext are handed to TPFSdk as
        // a pair, without checks.
        TPFSdk.getInstance().attachBaseContext(application, context);
    }

    public static void onConfigurationChanged(final Configuration configuration) {
        TPFLog.d(TAG, "onConfigurationChanged");
        TPFSdk.getInstance().onConfigurationChanged(configuration);
    }

    public static void onNewIntent(final Intent intent) {
        TPFLog.d(TAG, "onNewIntent");
        TPFSdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        TPFLog.d(TAG, "onActivityResult");
        // The request code, result code and Intent are passed through unchanged, so matching a
        // result to its request is left to TPFSdk.
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        TPFLog.d(TAG, "onRequestPermissionsResult");
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 分发触摸事件
     */
    public static void dispatchTouchEvent(final MotionEvent event) {
        TPFLog.d(TAG, "dispatchTouchEvent");
        // Every touch event is logged before forwarding, so this trace line repeats for each event
        // dispatched.
        TPFSdk.getInstance().dispatchTouchEvent(event);
    }

    public static void onCreate(final Application application) {
        // This overload takes the Application rather than an Activity and logs "onAppCreate"
        // instead of "onCreate", which tells the two onCreate paths apart in the log. Unlike the
        // Activity overload, it does not call init.
        TPFLog.d(TAG, "onAppCreate");
        TPFSdk.getInstance().onCreate(application);
    }

    public static void onLaunchCreate(final Activity activity) {
        TPFLog.d(TAG, "onLaunchCreate");
        // The launch-screen hooks forward to their own TPFSdk methods, separate from the regular
        // onCreate and onNewIntent.
        TPFSdk.getInstance().onLaunchCreate(activity);
    }

    public static void onLaunchNewIntent(final Intent intent) {
        TPFLog.d(TAG, "onLaunchNewIntent");
        TPFSdk.getInstance().onLaunchNewIntent(intent);
    }

    public static void onConfigurationChanged(final Application application, final Configuration newConfig) {
        // This is the Application-level overload. It logs "onAppConfiguration" so its trace
        // differs from the Activity-level onConfigurationChanged above.
        TPFLog.d(TAG, "onAppConfiguration");
        TPFSdk.getInstance().onConfigurationChanged(application, newConfig);
    }

    public static void onTrimMemory(final Application application, final int level) {
        TPFLog.d(TAG, "onTrimMemory");
        // The trim level is passed through as given, with no filtering by level here.
        TPFSdk.getInstance().onTrimMemory(application, level);
    }

    public static void onLowMemory(final Application application) {
        TPFLog.d(TAG, "onLowMemory");
        TPFSdk.getInstance().onLowMemory(application);
    }

    /**
     * 申请权限
     */
    public static void applyPermissions(final String packageName) {
        TPFLog.d(TAG, "applyPermissions:" + packageName);
        // The package name goes to PermissionUtils as it stands; any result is produced there,
        // since this method returns nothing.
        PermissionUtils.applyPermissions(packageName);
    }


    /**********************************************************
     *                                                        *
     *                    暴露给内置游戏使用的接口             *
     *                                                        *
     **********************************************************/
    /**
     * 设置SDK回调
     */
    public static void addCallback(final ITPFListener listener) {
        TPFLog.d(TAG, "addCallback");
        // The listener is given to TPFSdk through setJavaServiceCallback. Whether a later call
        // replaces an earlier listener is decided by TPFSdk, not here.
        TPFSdk.getInstance().setJavaServiceCallback(listener);
    }

    /**
     * 获取SDK版本号
     */
    public static int getTpfVersion() {
        TPFLog.d(TAG, "getTpfVersion");
        // Returns TPFSdk's integer version code; no string version is built here.
        return TPFSdk.getInstance().getSDKVersionCode();
    }

    /**
     * 游戏向sdk传递数据
     */
    public static void submitInfo(final String jsonParams) {
        TPFLog.d(TAG, "submitInfo=" + jsonParams);
        // The JSON is parsed once, and the same TPFSdkInfo object is used by both calls. TPFLogin
        // stores it as the game info first, and only then does TPFUser submit it as extra data.
        TPFSdkInfo tdhSdkInfo = new TPFSdkInfo(jsonParams);
        TPFLogin.getInstance().setGameInfo(tdhSdkInfo);
        TPFUser.getInstance().submitExtraData(tdhSdkInfo);
    }

    /**
     * 游戏向sdk获取数据
     */
    public static String getSubmitInfo() {
        TPFLog.d(TAG, "getSubmitInfo");
        // Reads back the game info that submitInfo handed to TPFLogin.setGameInfo and returns it
        // serialized with TPFSdkInfo.toString.
        return TPFLogin.getInstance().getGameInfo().toString();
    }

    /**
     * 登陆接口
     */
    @Deprecated
    public static void login(final String jsonParams) {
        TPFLog.d(TAG, "login=" + jsonParams);
        // TextUtils.isEmpty is true for both null and "". Either case takes the argument-free
        // login, while any other text is parsed into a TPFSdkInfo for the parameterized login.
        if (TextUtils.isEmpty(jsonParams)) {
            TPFUser.getInstance().login();
        } else {
            TPFSdkInfo tdhSdkInfo = new TPFSdkInfo(jsonParams);
            TPFUser.getInstance().login(tdhSdkInfo);
        }
    }

    public static void login() {
        TPFLog.d(TAG, "login");
        TPFUser.getInstance().login();
    }

    /**
     * 指定方式登陆
     */
    public static void loginWithMethod(final String method) {
        TPFLog.d(TAG, "loginWithMethod=" + method);
        // The method name goes to TPFPluginLogin rather than TPFUser, so this login path does not
        // pass through TPFUser.login.
        TPFPluginLogin.getInstance().login(method);
    }

    public static String getToken() {
        TPFLog.d(TAG, "getToken");
        // The token and user id are read from TPFLogin, the same object setUserId writes to.
        return TPFLogin.getInstance().getToken();
    }

    public static String getUserId() {
        TPFLog.d(TAG, "getUserId");
        return TPFLogin.getInstance().getUserId();
    }

    public static void setUserId(final String uid) {
        TPFLog.d(TAG, "setUserId=" + uid);
        // A null or empty uid is dropped without any log beyond the trace, so the id already held
        // by TPFLogin stays in place.
        if (!TextUtils.isEmpty(uid)) {
            TPFLogin.getInstance().setUserId(uid);
        }
    }

    /**
     * 注册接口
     */
    public static void register(String jsonParams) {
        TPFLog.d(TAG, "register=" + jsonParams);
        TPFSdkInfo tdhSdkInfo = new TPFSdkInfo(jsonParams);
        // The registration JSON is parsed into a TPFSdkInfo here and handed to TPFUser as one
        // object.
        TPFUser.getInstance().register(tdhSdkInfo);
    }

    /**
     * 切换账号
     */
    public static void logout() {
        TPFLog.d(TAG, "logout");
        // Account switching is done through TPFUser.logout; no separate switch call exists in this
        // facade.
        TPFUser.getInstance().logout();
    }

    /**
     * 同步下单接口
     */
    @Deprecated
    public static void prePay(final String jsonParams) {
        TPFLog.d(TAG, "prePay=" + jsonParams);
        // Unlike pay, this passes the raw JSON to TPFSdk without parsing it.
        TPFSdk.getInstance().prePay(jsonParams);
    }

    /**
     * 支付接口
     */
    @Deprecated
    public static void pay(final String jsonParams) {
        TPFLog.d(TAG, "pay=" + jsonParams);
        TPFSdkInfo info = new TPFSdkInfo(jsonParams);
        // When the JSON has no "PayMethod" key, the value defaults to "0" and falls into whichever
        // case matches that string.
        String payMethod = info.getString("PayMethod", "0");
        // A value equal to TPFDefine.PAY_WECHAT or PAY_ALIPAY goes to
        // TPFFusionPlatform.onCreateOrderSuccess with the matching platform id, carrying the
        // already parsed info. Any other value goes to TPFPay.pay with the same info.
        switch (payMethod) {
            case TPFDefine.PAY_WECHAT:
                TPFFusionPlatform.getInstance().onCreateOrderSuccess(TPFPlatform.PLATFORM_ID_WECHAT, info);
                break;
            case TPFDefine.PAY_ALIPAY:
                TPFFusionPlatform.getInstance().onCreateOrderSuccess(TPFPlatform.PLATFORM_ID_ALI, info);
                break;
            default:
                TPFPay.getInstance().pay(info);
                break;
        }
    }

    /**
     * 支付接口
     */
    public static void doPay(final String jsonParams) {
        TPFLog.d(TAG, "doPay=" + jsonParams);
        // Takes the raw JSON and lets TPFSdk.doPay do any parsing and routing, so the PayMethod
        // switch used by pay does not apply here.
        TPFSdk.getInstance().doPay(jsonParams);
    }

    /**
     * 查询订单接口
     */
    @Deprecated
    public static void queryOrder(final String jsonParams) {
        TPFLog.d(TAG, "queryOrder=" + jsonParams);
        // The deprecated order methods and their do-prefixed versions forward the unparsed JSON to
        // different TPFSdk methods. Switching a caller from one to the other therefore changes the
        // code path in TPFSdk.
        TPFSdk.getInstance().queryOrder(jsonParams);
    }

    /**
     * 查询订单接口
     */
    public static void doQueryOrderList(final String jsonParams) {
        TPFLog.d(TAG, "doQueryOrderList=" + jsonParams);
        // Despite the query-order comment, this forwards to doQueryOrderList, the list variant.
        TPFSdk.getInstance().doQueryOrderList(jsonParams);
    }

    /**
     * 查询订单列表
     */
    @Deprecated
    public static void queryOrderList(final String jsonParams) {
        TPFLog.d(TAG, "queryOrderList=" + jsonParams);
        TPFSdk.getInstance().queryOrderList(jsonParams);
    }

    /**
     * 确认订单
     */
    @Deprecated
    public static void confirmOrder(final String jsonParams) {
        TPFLog.d(TAG, "confirmOrder=" + jsonParams);
        TPFSdk.getInstance().confirmOrder(jsonParams);
    }

    /**
     * 确认订单
     */
    public static void doConfirmOrder(final String jsonParams) {
        TPFLog.d(TAG, "doConfirmOrder=" + jsonParams);
        // Raw JSON is forwarded to TPFSdk.doConfirmOrder, which is separate from the deprecated
        // confirmOrder path.
        TPFSdk.getInstance().doConfirmOrder(jsonParams);
    }

    /**
     * 查询账号绑定信息
     */
    public static void queryUserBind(final String jsonParams) {
        TPFLog.d(TAG, "queryUserBind=" + jsonParams);
        // The binding query is carried out by TPFUser.checkAccountBind using the parsed JSON.
        TPFUser.getInstance().checkAccountBind(new TPFSdkInfo(jsonParams));
    }

    /**
     * 调用防沉迷接口
     */
    public static void queryRealName(final String jsonParams) {
        TPFLog.d(TAG, "queryRealName=" + jsonParams);
        // Although the name refers to real-name lookup, the call goes to
        // TPFUser.queryAntiAddiction.
        TPFUser.getInstance().queryAntiAddiction(new TPFSdkInfo(jsonParams));
    }

    /**
     * 调用上报命令
     */
    public static void eventReport(String jsonParams) {
        TPFLog.d(TAG, "eventReport=" + jsonParams);
        // Every generic report is sent under the fixed event name "user_event", with the caller's
        // JSON passed unchanged as the payload.
        TPFEventAgent.gameEventReport("user_event", jsonParams);
    }

    @Deprecated
    public static void eventReport(String eventId, String eventType, String content) {
        // This overload logs nothing itself. It packs the three strings under the keys eventId,
        // eventType and extra, and then calls the one-argument eventReport, which logs and reports
        // the serialized JSON. For example, eventReport("a", "b", "c") ends up sent as
        // "user_event" with those three keys.
        TPFSdkInfo tdhSdkInfo = new TPFSdkInfo();
        tdhSdkInfo.put("eventId", eventId);
        tdhSdkInfo.put("eventType", eventType);
        tdhSdkInfo.put("extra", content);
        eventReport(tdhSdkInfo.toString());
    }

    /**
     * 返回设备Android Id
     */
    public static String getAndroidId() {
        TPFLog.d(TAG, "getAndroidId");
        // Device identifiers such as the Android id and IMEI come from the static helpers in
        // TPFDevice and are not cached in this class.
        return TPFDevice.getAndroidId();
    }

    /**
     * 返回SDK分配给游戏的AppId
     */
    public static String getAppID() {
        TPFLog.d(TAG, "getAppID");
        // The app id and channel id both come from the "Ex" getters on TPFSdk.
        return TPFSdk.getInstance().getAppIDEx();
    }

    /**
     * 返回设备IMEI
     */
    public static String getImei() {
        TPFLog.d(TAG, "getImei");
        return TPFDevice.getImei();
    }

    /**
     * 返回SDK分配给游戏的渠道id
     */
    public static String getChannelId() {
        TPFLog.d(TAG, "getChannelId");
        return TPFSdk.getInstance().getChannelIDEx();
    }


    /**
     * 获取官方登陆时的appKey
     */
    public static String getLoginAppKey() {
        TPFLog.d(TAG, "getLoginAppKey");
        // The login app key is read from the SDK config under "tpf_login_app_key". This is a
        // different source from getAppKey, which calls TPFSdk.getAppKey.
        return TPFSdk.getInstance().getTpfSdkConfigParam("tpf_login_app_key");
    }

    /**
     * 返回SDK分配给游戏的AppSecret
     */
    public static String getAppSecret() {
        TPFLog.d(TAG, "getAppSecret");
        return TPFSdk.getInstance().getAppSecret();
    }

    /**
     * 返回SDK分配给游戏的AppKey
     */
    public static String getAppKey() {
        TPFLog.d(TAG, "getAppKey");
        return TPFSdk.getInstance().getAppKey();
    }

    /**
     * 返回渠道设备ID
     */
    public static String getDeviceId() {
        TPFLog.d(TAG, "getDeviceId");
        return TPFSdk.getInstance().getDeviceId();
    }

    /**
     * 获取渠道提供的手机品牌信息
     */
    public static String getDeviceBrand() {
        TPFLog.d(TAG, "getDeviceBrand");
        return TPFSdk.getInstance().getDeviceBrand();
    }

    /**
     * 返回当前sdk的环境信息
     */
    public static String getEnvironConfig() {
        TPFLog.d(TAG, "getEnvironConfig");
        return TPFSdk.getInstance().getEnvConfig();
    }

    /**
     * 返回渠道广告ID
     */
    public static String getAdId() {
        TPFLog.d(TAG, "getAdChannelId");
        // The trace text is "getAdChannelId", not the method name, so search the log for that
        // string.
        return TPFSdk.getInstance().getAdId();
    }

    /**
     * 获取渠道提供的应用分包ID
     */
    public static String getSubChannelID() {
        TPFLog.d(TAG, "getSubChannelID");
        return TPFSdk.getInstance().getSubChannelID();
    }

    /**
     * 返回是否有网络
     */
    public static boolean isNetworkConnect() {
        TPFLog.d(TAG, "isNetworkConnect");
        // Network state is read from TPFDevice on each call; nothing is remembered between calls.
        return TPFDevice.isNetworkAvailable();
    }

    /**
     * 返回网络类型
     */
    public static String getNetworkType() {
        TPFLog.d(TAG, "getNetworkType");
        return TPFDevice.getNetworkType();
    }

    /**
     * 是否支持autoPopAuth方法
     */
    public static boolean isAutoPopAuth() {
        TPFLog.d(TAG, "isAutoPopAuth");
        // Support is checked by asking TPFUser.isSupportMethod about the literal name
        // "autoPopAuth". isSupportStartAuth below does the same with "startAuth".
        return TPFUser.getInstance().isSupportMethod("autoPopAuth");
    }

    public static boolean isSupportStartAuth() {
        TPFLog.d(TAG, "isSupportStartAuth");
        return TPFUser.getInstance().isSupportMethod("startAuth");
    }

    /**
     * 设置游戏自定义游戏版本信息
     */
    public static void setAppVersion(String version) {
        TPFLog.d(TAG, "setAppVersion=" + version);
        // The game version is stored in TPFUtil, which is also where getAppVersion and
        // getAppVersionCode read it back.
        TPFUtil.setAppVersion(version);
    }

    /**
     * 获取游戏自定义游戏的版本名字
     */
    public static String getAppVersion() {
        TPFLog.d(TAG, "getAppVersion");
        return TPFUtil.getAppVersion();
    }

    /**
     * 获取游戏自定义游戏的版本ID
     */
    public static int getAppVersionCode() {
        TPFLog.d(TAG, "getAppVersionCode");
        return TPFUtil.getAppVersionCode();
    }

    /**
     * 返回是否为官包; true为官包, false为非官包
     */
    public static boolean isOfficial() {
        TPFLog.d(TAG, "isOfficial");
        // Returns TPFSdk's flag: true for an official package and false otherwise, as the method
        // comment states.
        return TPFSdk.getInstance().isOfficial();
    }

    /**
     * 实名认证接口
     */
    public static void realNameVerify(String postData) {
        TPFLog.d(TAG, "realNameVerify=" + postData);
        // The account methods below each wrap their argument in a TPFSdkInfo and hand it to the
        // same-named TPFUser method.
        TPFUser.getInstance().realNameVerify(new TPFSdkInfo(postData));
    }

    /**
     * 更改密码接口
     */
    public static void changePwd(String postData) {
        TPFLog.d(TAG, "changePwd=" + postData);
        TPFUser.getInstance().changePwd(new TPFSdkInfo(postData));
    }

    /**
     * 忘记密码接口
     */
    public static void forgetPwd(String postData) {
        TPFLog.d(TAG, "forgetPwd=" + postData);
        TPFUser.getInstance().forgetPwd(new TPFSdkInfo(postData));
    }

    /**
     * 绑定账号接口
     */
    public static void bindAccount(String postData) {
        TPFLog.d(TAG, "bindAccount=" + postData);
        TPFUser.getInstance().bindAccount(new TPFSdkInfo(postData));
    }

    /**
     * 校验验证码接口
     */
    public static void verifyCode(String postData) {
        TPFLog.d(TAG, "verifyCode=" + postData);
        TPFUser.getInstance().verifyCode(new TPFSdkInfo(postData));
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {
        TPFLog.d(TAG, "getUserInfo");
        TPFUser.getInstance().getUserInfo();
    }

    /**
     * 打开用户中心/个人中心
     */
    public static void openUserCenter() {
        TPFLog.d(TAG, "openUserCenter");
        TPFUser.getInstance().openUserCenter();
    }

    /**
     * 获取客户服务配置信息
     */
    public static void getCustomerServiceConfig() {
        TPFLog.d(TAG, "getCustomerServiceConfig");
        // The customer-service config is requested from TPFGameComponents and returns nothing
        // here.
        TPFGameComponents.getInstance().getCustomerServiceConfig();
    }

    /**
     * 切换环境接口
     */
    public static void switchEnv(String params) {
        TPFLog.d(TAG, "switchEnv=" + params);
        // The environment parameters are passed as raw text to TPFSdk.switchEnv.
        TPFSdk.getInstance().switchEnv(params);
    }

    /**
     * 同意游戏协议
     */
    public static void onAgreeGameProtocol() {
        TPFLog.d(TAG, "onAgreeGameProtocol=");
        // Agreement to the game protocol is reported to TPFSdk with no arguments.
        TPFSdk.getInstance().onAgreeGameProtocol();
    }

    /**
     * 在app中显示隐私协议
     */
    public static void showPrivateProtocol() {
        TPFLog.d(TAG, "showPrivateProtocol");
        // No protocol screen is opened here. Instead, a success result with the event key
        // "CommonEventKey_Private_Protocol" and a null final argument is sent through
        // TPFSdk.onCommonResult.
        TPFSdk.getInstance().onCommonResult(TPFCode.TPFCODE_SUCCESS, "success", "CommonEventKey_Private_Protocol", null);
    }

    /**
     * 显示隐私协议
     */
    public static void showPrivateProtocolContent(int protocolType) {
        TPFLog.d(TAG, "showPrivateProtocolContent=" + protocolType);
        // The protocol type integer is passed through to TPFPrivateProtocol without a range check.
        TPFPrivateProtocol.getInstance().showPrivateProtocolContent(protocolType);
    }

    /**
     * 撤销用户隐私协议
     */
    public static void revokePrivateProtocol() {
        TPFLog.d(TAG, "revokePrivateProtocol");
        TPFPrivateProtocol.getInstance().revokePrivateProtocol();
    }

    /**
     * 获取QQ群信息
     */
    public static void getQQConfig() {
        TPFLog.d(TAG, "getQQConfig");
        // Both QQ calls return nothing, so any group data comes back from TPFQQ rather than from
        // this method.
        TPFQQ.getInstance().getQQConfig();
    }

    /**
     * 加入QQ群
     */
    public static void joinQQGroup() {
        TPFLog.d(TAG, "joinQQGroup");
        TPFQQ.getInstance().joinQQGroup();
    }

    /**
     * 设置游戏广告内个性化广告开启状态
     */
    public static void setAdPersonalized(int enable) {
        TPFLog.d(TAG, "setAdPersonalized=" + enable);
        // The int is stored as given under the "AdPersonalized" key in SPUtils; no check limits it
        // to particular values.
        SPUtils.getInstance().putInt("AdPersonalized", enable, false);
    }

    /**
     * 跳转到游戏社区
     */
    public static void jumpToCommunity() {
        TPFLog.d(TAG, "jumpToCommunity");
        TPFUser.getInstance().jumpToCommunity();
    }

    /**
     * 跳转更新
     */
    public static void jumpToUpdate(String params) {
        TPFLog.d(TAG, "jumpToUpdate, params:" + params);
        // Update and local-install requests wrap their JSON and go to TPFUpdate.
        TPFUpdate.getInstance().jumpToUpdate(new TPFSdkInfo(params));
    }

    /**
     * 安装本地apk
     */
    public static void installApkLocal(String params) {
        TPFLog.d(TAG, "installApkLocal, params:" + params);
        TPFUpdate.getInstance().installApkLocal(new TPFSdkInfo(params));
    }

    /**
     * 获取meta-data整型值
     */
    public static int getMetaDataValue(final String key) {
        TPFLog.d(TAG, "getMetaDataValue:" + key);
        // Reads an integer meta-data value through TPFSdk.getIntMetaValue using the given key.
        return TPFSdk.getInstance().getIntMetaValue(key);
    }

    /**
     * 判断权限是否已经开启授权
     */
    public static boolean hasPermission(String permission) {
        TPFLog.d(TAG, "hasPermission:" + permission);
        // The permission name is checked as given through PermissionUtils.hasPermissionGranted.
        return PermissionUtils.hasPermissionGranted(permission);
    }

    /**
     * 下载
     */
    public static void download(String params) {
        TPFLog.d(TAG, "download=" + params);
        // Downloads, installs and pauses all go through the TPFPluginDownload singleton, each with
        // the caller's JSON wrapped in a TPFSdkInfo.
        TPFPluginDownload.getInstance().download(new TPFSdkInfo(params));
    }

    /**
     * 打开web
     */
    public static void openWeb(String url) {
        TPFLog.d(TAG, "openWeb" + url);
        // The trace joins "openWeb" and the URL with no separator.
        TPFGameComponents.getInstance().showWeb(url);
    }

    /**
     * 关闭web
     */
    public static void closeWeb() {
        TPFLog.d(TAG, "closeWeb");
        TPFGameComponents.getInstance().closeWeb();

    }

    /**
     * 扫二维码
     */
    public static void scanQRCode(String params) {
        TPFLog.d(TAG, "scanQRCode" + params);
        // The scan parameters are parsed into a TPFSdkInfo and passed to TPFPluginScan.
        TPFPluginScan.getInstance().scanQRCode(new TPFSdkInfo(params));
    }

    /**
     * 获取经纬度（Location）
     */
    public static void getLocation() {
        TPFLog.d(TAG, "getLocation");
        // Location and weather requests take no arguments and return nothing; TPFPluginGeography
        // handles both.
        TPFPluginGeography.getInstance().getLocation();
    }

    /**
     * 获取实时天气
     */
    public static void getLiveWeather() {
        TPFLog.d(TAG, "getLiveWeather");
        TPFPluginGeography.getInstance().getLiveWeather();
    }

    /**
     * 获取内部存储可用空间
     */
    public static long getInternalAvailableSize() {
        TPFLog.d(TAG, "getInternalAvailableSize");
        // Returns the free internal storage as a long, computed by TPFDevice.
        return TPFDevice.getInternalAvailableSize();
    }

    /**
     * 震动
     *
     * @param mills :震动时间
     */
    public static void vibrate(long mills) {
        TPFLog.d(TAG, "vibrate=" + mills);
        // The duration in milliseconds goes to TPFDevice.vibrate unchanged.
        TPFDevice.vibrate(mills);
    }

    /**
     * 判断是否root过
     */
    public static boolean isRootDevice() {
        TPFLog.d(TAG, "isRootDevice");
        // The root and emulator checks are delegated to TPFAntiCheat, and its boolean is returned
        // as is.
        return TPFAntiCheat.getInstance().isRootDevice();
    }

    /**
     * 判断是否是模拟器
     */
    public static boolean isEmulator() {
        TPFLog.d(TAG, "isEmulator");
        return TPFAntiCheat.getInstance().isEmulator();
    }

    /**
     * 加密数据
     */
    public static String encryptData(final String info) {
        TPFLog.d(TAG, "encryptData, params:" + info);
        // Encryption and decryption both wrap the input as a TPFSdkInfo and return the string that
        // TPFAntiCheat produces.
        return TPFAntiCheat.getInstance().encryptData(new TPFSdkInfo(info));
    }

    /**
     * 解密数据
     */
    public static String decryptData(final String info) {
        TPFLog.d(TAG, "decryptData, params:" + info);
        return TPFAntiCheat.getInstance().decryptData(new TPFSdkInfo(info));
    }

    /**
     * 分享
     */
    public static void share(final String info) {
        TPFLog.d(TAG, "info=" + info);
        // The share JSON goes to TPFFusionPlatform as a plain string, without being wrapped in a
        // TPFSdkInfo.
        TPFFusionPlatform.getInstance().share(info);
    }

    /**
     * 是否支持分享功能
     */
    public static void isShareEnable() {
        TPFLog.d(TAG, "isShareEnable");
        // This method returns nothing, so any answer about share support is produced by
        // TPFFusionPlatform, not here.
        TPFFusionPlatform.getInstance().isShareEnable();
    }

    /**
     * 获取刘海屏信息
     */
    public static String getNotchInfo() {
        TPFLog.d(TAG, "getNotchInfo");
        // Returns the notch description built by NotchUtils.getNotchInfo.
        return NotchUtils.getNotchInfo();
    }

    /**
     * 安装应用
     */
    public static void installApk(String info) {
        TPFLog.d(TAG, "installApk=" + info);
        TPFPluginDownload.getInstance().installApk(new TPFSdkInfo(info));
    }

    /**
     * 暂停下载
     */
    public static void pauseDownload(String info) {
        TPFLog.d(TAG, "pauseDownload=" + info);
        TPFPluginDownload.getInstance().pause(new TPFSdkInfo(info));
    }

    /**
     * 角色升级事件上报
     */
    public static void levelEvent(final String info) {
        TPFLog.d(TAG, "levelEvent=" + info);
        // The event methods below differ only in the fixed event name given to
        // TPFEventAgent.gameEventReport, here "game_level". The caller's JSON is passed on
        // unchanged in every case.
        TPFEventAgent.gameEventReport("game_level", info);
    }


    /**
     * 角色任务事件上报
     */
    public static void gameTaskEvent(final String info) {
        TPFLog.d(TAG, "gameTaskEvent=" + info);
        // Reported under "game_quest".
        TPFEventAgent.gameEventReport("game_quest", info);
    }


    /**
     * 角色登录成功事件上报
     */
    public static void loginEvent(final String info) {
        TPFLog.d(TAG, "loginEvent=" + info);
        // Reported under "login".
        TPFEventAgent.gameEventReport("login", info);
    }


    /**
     * 角色订单信息事件上报
     */
    public static void orderEvent(final String info) {
        TPFLog.d(TAG, "orderEvent=" + info);
        // Reported under "coin_order".
        TPFEventAgent.gameEventReport("coin_order", info);
    }


    /**
     * 角色支付成功事件上报
     */
    public static void payEvent(final String info) {
        TPFLog.d(TAG, "payEvent=" + info);
        // Reported under "coin_pay".
        TPFEventAgent.gameEventReport("coin_pay", info);
    }


    /**
     * 角色道具交易操作事件上报
     */
    public static void propTradeEvent(final String info) {
        TPFLog.d(TAG, "propTradeEvent=" + info);
        // Reported under "item_trade".
        TPFEventAgent.gameEventReport("item_trade", info);
    }


    /**
     * 角色货币交易操作事件上报
     */
    public static void coinTradeEvent(final String info) {
        TPFLog.d(TAG, "coinTradeEvent=" + info);
        // Reported under "coin_trade".
        TPFEventAgent.gameEventReport("coin_trade", info);
    }


    /**
     * 广告事件上报
     */
    public static void adEvent(final String info) {
        TPFLog.d(TAG, "adEvent=" + info);
        // Reported under "ad".
        TPFEventAgent.gameEventReport("ad", info);
    }


    /**
     * 心跳事件上报
     */
    public static void heartBeatEvent(final String info) {
        TPFLog.d(TAG, "heartBeatEvent=" + info);
        // Reported under "heart".
        TPFEventAgent.gameEventReport("heart", info);
    }


    /**
     * 用户登录追踪上报
     */
    public static void loginTrackEvent(final String info) {
        TPFLog.d(TAG, "loginTrackEvent=" + info);
        // Reported under "login_track".
        TPFEventAgent.gameEventReport("login_track", info);
    }


    /**
     * 激活码检测
     */
    public static void checkActivateCodeStatus() {
        TPFLog.d(TAG, "checkActivateCodeStatus");
        // Activation-code status and both kinds of code redemption go to TPFExchangeCode, with the
        // redeem methods passing the raw string.
        TPFExchangeCode.getInstance().checkActivateCodeStatus();
    }

    /**
     * 礼包码兑换
     */
    public static void useGiftCard(final String info) {
        TPFLog.d(TAG, "useGiftCard=" + info);
        TPFExchangeCode.getInstance().useGiftCard(info);
    }


    /**
     * 激活码兑换
     */
    public static void useActivateCode(final String info) {
        TPFLog.d(TAG, "useActivateCode=" + info);
        TPFExchangeCode.getInstance().useActivateCode(info);
    }

    /**
     * 开启调试日志
     */
    public static void enableDebug() {
        TPFLog.d(TAG, "enableDebug");
        // The trace line is written before TPFLog.enableDebug runs, so whether it appears depends
        // on TPFLog's state at that moment.
        TPFLog.enableDebug();
    }

    /**
     * 补发订单
     */
    public static void resumePaidOrders(final String jsonParams) {
        TPFLog.d(TAG, "resumePaidOrders, jsonParams:" + jsonParams);
        // Paid-order resumption goes to PaymentService with the raw JSON, not to TPFPay like the
        // two resume methods below.
        PaymentService.getInstance().resumePaidOrders(jsonParams);
    }


    /**
     * 补发消耗品
     */
    public static boolean resumeConsumableOrders() {
        TPFLog.d(TAG, "resumeConsumableOrders");
        // Returns TPFPay's boolean for consumable orders unchanged.
        return TPFPay.getInstance().resumeConsumableOrders();
    }

    /**
     * 补发非消耗品
     */
    public static boolean resumeNonConsumableOrders(List<String> productNames) {
        TPFLog.d(TAG, "resumeNonConsumableOrders");
        // The list of product names is passed to TPFPay as given, and its boolean result is
        // returned.
        return TPFPay.getInstance().resumeNonConsumableOrders(productNames);
    }


    /**
     * 获取广告位id
     */
    public static String getAdPosId(int adInfo) {
        TPFLog.d(TAG, "getAdPosId=" + adInfo);
        // The integer given is passed to TPFAd to look up the ad position id, which is returned as
        // a string.
        return TPFAd.getInstance().getAdPosId(adInfo);
    }


    /**
     * 加载广告
     */
    public static void loadAd(int type, String adId) {
        TPFLog.d(TAG, "loadAd=" + type + adId);
        // The trace joins type and adId with no separator; for example, type 3 and adId "x" are
        // logged as "loadAd=3x".
        TPFAd.getInstance().loadAd(type, adId);
    }


    /**
     * 关闭广告
     */
    public static void closeAd(int type, String adId) {
        TPFLog.d(TAG, "closeAd=" + type);
        // Only the type is logged here, although both the type and adId are forwarded to
        // TPFAd.closeAd.
        TPFAd.getInstance().closeAd(type, adId);
    }


    /**
     * 显示广告
     */
    public static void showAd(int type, String adId) {
        TPFLog.d(TAG, "showAd=" + type + adId);
        TPFAd.getInstance().showAd(type, adId);
    }


    /**
     * 点击广告
     */
    public static void clickAd(final String jsonStr) {
        TPFLog.d(TAG, "clickAd=" + jsonStr);
        // The click JSON is passed to TPFAd without being parsed.
        TPFAd.getInstance().clickAd(jsonStr);
    }
}
