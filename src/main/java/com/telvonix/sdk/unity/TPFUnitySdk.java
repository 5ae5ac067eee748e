/*
 * Gives a game one facade object for reaching the TPF SDK: most methods pass their arguments
 * unchanged to a static method on TPFSdkInnerApi with the same or a matching name, then return
 * that result, a fixed boolean, or nothing. A few device queries read android.os.Build directly
 * instead of forwarding. Apart from the lazily created singleton, the class keeps no state, so
 * every effect and stored value lives behind TPFSdkInnerApi. The lifecycle methods run only when
 * the host Activity or Application calls them, so the host has to call each one from its matching
 * platform callback.
 */
package com.telvonix.sdk.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;

import com.telvonix.sdk.TPFSdkInnerApi;

import java.util.List;

/**
 * Only one instance is created, and only through getInstance. Callers hold it as a handle, and
 * every method then forwards statically.
 */
public class TPFUnitySdk {
    private static final String TAG = "TPFUnitySdk";

    /**
     * Volatile ensures that a thread reading this outside the lock in getInstance sees either null
     * or a fully constructed object, never a reference published before its constructor finished.
     */
    private static volatile TPFUnitySdk sTpfUnitySdk;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private TPFUnitySdk() {
    }

    public static TPFUnitySdk getInstance() {
        // Fast path: once the instance exists, it is returned without taking the lock.
        if (sTpfUnitySdk == null) {
            synchronized (TPFUnitySdk.class) {
                // Checked again under the lock because two threads can both pass the first test
                // while the field is null. Only the first thread inside creates the object; the
                // second finds it set and skips creation.
                if (sTpfUnitySdk == null) {
                    sTpfUnitySdk = new TPFUnitySdk();
                }
            }
        }
        return sTpfUnitySdk;
    }

    /**
     * 调用adEvent更新广告状态
     */
    public void adEvent(String param) {
        TPFSdkInnerApi.adEvent(param);
    }

    /**
     * 添加回调接口
     *
     * @param listener ITPFListener
     */
    public void addCallback(ITPFListener listener) {
        // The listener is handed to the inner API, not stored here. This class has no fields for
        // listeners, so registration and dispatch both happen behind TPFSdkInnerApi.
        TPFSdkInnerApi.addCallback(listener);
    }

    /**
     * 申请动态权限
     *
     * @param missingPermissionStr 申请的权限
     */
    public void applyPermissions(String missingPermissionStr) {
        TPFSdkInnerApi.applyPermissions(missingPermissionStr);
    }

    /**
     * 外部绑定接口
     */
    @Deprecated
    public void bindAccount(String param) {
        TPFSdkInnerApi.bindAccount(param);
    }

    /**
     * 修改密码接口
     */
    @Deprecated
    public void changePwd(String param) {
        TPFSdkInnerApi.changePwd(param);
    }

    /**
     * 检测兑换码的状态
     */
    public void checkActivateCodeStatus() {
        TPFSdkInnerApi.checkActivateCodeStatus();
    }

    /**
     * 点击广告
     */
    public void clickAd(String param) {
        TPFSdkInnerApi.clickAd(param);
    }

    /**
     * 关闭广告
     *
     * @param type    广告类型
     * @param placeId 广告位
     */
    public void closeAd(int type, String placeId) {
        TPFSdkInnerApi.closeAd(type, placeId);
    }

    /**
     * 关闭web
     */
    public void closeWeb() {
        TPFSdkInnerApi.closeWeb();
    }

    /**
     * 货币消费上报(货币交易，支出类)
     *
     * @return 始终为true
     */
    public boolean coinTradeEvent(String param) {
        TPFSdkInnerApi.coinTradeEvent(param);
        // Reaching this return only means the forwarded call finished without throwing. The
        // constant true carries no information about whether the underlying action succeeded.
        return true;
    }

    /**
     * 确认订单接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean confirmOrder(String param) {
        TPFSdkInnerApi.confirmOrder(param);
        return true;
    }

    /**
     * 解密数据
     *
     * @param param 待解密的原始数据
     * @return String 解密之后的明文
     */
    public String decryptData(String param) {
        // The string from the inner API comes back unchanged. This layer does no validation or
        // conversion in either direction, and the same holds for encryptData.
        return TPFSdkInnerApi.decryptData(param);
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        // Returns void, so this call cannot report back to the host whether the event was
        // consumed. The host's own dispatch result does not depend on it.
        TPFSdkInnerApi.dispatchTouchEvent(ev);
    }

    /**
     * 确认消耗订单
     *
     * @param param 待确认的消耗订单
     */
    public void doConfirmOrder(String param) {
        // This is the non-deprecated counterpart of confirmOrder. Unlike confirmOrder, it returns
        // nothing instead of a constant true.
        TPFSdkInnerApi.doConfirmOrder(param);
    }

    /**
     * 调起支付
     *
     * @param param the pay info
     */
    public void doPay(String param) {
        // This is the current payment entry point; pay and prePay are the deprecated paths. It
        // returns void, while those two return a fixed true after forwarding.
        TPFSdkInnerApi.doPay(param);
    }

    /**
     * 查询订单列表
     */
    public void doQueryOrderList(String param) {
        // This is the non-deprecated counterpart of queryOrderList, and it returns nothing.
        TPFSdkInnerApi.doQueryOrderList(param);
    }

    /**
     * 下载文件
     *
     * @return 始终为true
     */
    public boolean download(String param) {
        TPFSdkInnerApi.download(param);
        return true;
    }

    /**
     * 使用测试环境
     */
    public void enableDebug() {
        TPFSdkInnerApi.enableDebug();
    }

    /**
     * 加密数据
     *
     * @param param 原始数据
     * @return String 加密之后的密文
     */
    public String encryptData(String param) {
        return TPFSdkInnerApi.encryptData(param);
    }

    /**
     * 数据上报接口
     *
     * @return 始终为true
     */
    public boolean eventReport(String param) {
        TPFSdkInnerApi.eventReport(param);
        return true;
    }

    /**
     * 数据上报接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean eventReport(String eventType, String eventCode, String param) {
        // Deprecated alongside the single-string eventReport. The three strings are forwarded as
        // separate arguments and are not combined into one payload at this layer.
        TPFSdkInnerApi.eventReport(eventType, eventCode, param);
        return true;
    }

    /**
     * 退出游戏
     */
    public boolean exit() {
        // Unlike most action methods here, the boolean comes from the inner API rather than being
        // a constant.
        return TPFSdkInnerApi.exit();
    }

    /**
     * 忘记密码接口
     */
    @Deprecated
    public void forgetPwd(String param) {
        TPFSdkInnerApi.forgetPwd(param);
    }

    /**
     * 游戏任务上报(成就任务类)
     *
     * @return 始终为true
     */
    public boolean gameTaskEvent(String param) {
        TPFSdkInnerApi.gameTaskEvent(param);
        return true;
    }

    /**
     * 获取广告方的广告id
     */
    public String getAdId() {
        return TPFSdkInnerApi.getAdId();
    }

    /**
     * 获取广告位id
     *
     * @param type 广告类型
     */
    public String getAdPosId(int type) {
        return TPFSdkInnerApi.getAdPosId(type);
    }

    /**
     * 获取AndroidId
     */
    public String getAndroidId() {
        return TPFSdkInnerApi.getAndroidId();
    }

    /**
     * 获取Android版本号
     */
    public String getAndroidRelease() {
        // Read straight from the platform rather than forwarded. It is the user-visible release
        // string, such as "13", while getBuildVersion returns the integer API level, 33 for that
        // same release.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取appId
     */
    public String getAppID() {
        return TPFSdkInnerApi.getAppID();
    }

    /**
     * 获取appKey
     */
    public String getAppKey() {
        return TPFSdkInnerApi.getAppKey();
    }

    /**
     * 获取appSecret
     */
    public String getAppSecret() {
        return TPFSdkInnerApi.getAppSecret();
    }

    /**
     * 获取游戏的版本号
     */
    public String getAppVersion() {
        return TPFSdkInnerApi.getAppVersion();
    }

    /**
     * 获取游戏的版本码
     */
    public int getAppVersionCode() {
        return TPFSdkInnerApi.getAppVersionCode();
    }

    /**
     * 获取系统版本号(如：24)
     */
    public int getBuildVersion() {
        // SDK_INT is the integer API level, for example 24 on Android 7.0. It supports numeric
        // comparisons such as >= 24, which the release string from getAndroidRelease does not.
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取渠道ID
     */
    public String getChannelId() {
        return TPFSdkInnerApi.getChannelId();
    }

    /**
     * 获取在线客服配置
     */
    public void getCustomerServiceConfig() {
        TPFSdkInnerApi.getCustomerServiceConfig();
    }

    /**
     * 获取设备品牌
     */
    public String getDeviceBrand() {
        return TPFSdkInnerApi.getDeviceBrand();
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return TPFSdkInnerApi.getDeviceId();
    }

    /**
     * 获取设备型号
     */
    public String getDeviceModel() {
        // Taken from Build.MODEL directly, whereas getDeviceBrand goes through the inner API. The
        // two values can therefore come from different sources.
        return Build.MODEL;
    }

    /**
     * 获取环境配置
     *
     * @return String 环境配置信息
     */
    public String getEnvironConfig() {
        return TPFSdkInnerApi.getEnvironConfig();
    }

    public String getIMSI() {
        return "";
    }

    /**
     * 获取IMEI
     */
    public String getImei() {
        return TPFSdkInnerApi.getImei();
    }

    /**
     * 获取内部存储可用大小
     */
    public long getInternalAvailableSize() {
        return TPFSdkInnerApi.getInternalAvailableSize();
    }

    /**
     * 天气获取接口
     */
    public void getLiveWeather() {
        TPFSdkInnerApi.getLiveWeather();
    }

    /**
     * 获取地理位置
     */
    public void getLocation() {
        TPFSdkInnerApi.getLocation();
    }

    /**
     * 获取登录SDK的appKey
     *
     * @return String 登录SDK的appKey。
     */
    public String getLoginAppKey() {
        return TPFSdkInnerApi.getLoginAppKey();
    }

    /**
     * 获取MacAddress
     */
    public String getMacAddress() {
        return "";
    }

    /**
     * 获取Manifest中对应的MetaData信息
     *
     * @param name MetaData中定义的key
     */
    public int getMetaDataValue(String name) {
        // The name is forwarded as given, and the integer result is whatever the inner API reads
        // for that key.
        return TPFSdkInnerApi.getMetaDataValue(name);
    }

    /**
     * 返回网络类型
     *
     * @return 网络类型
     */
    public String getNetworkType() {
        return TPFSdkInnerApi.getNetworkType();
    }

    /**
     * 获取异形屏信息
     */
    public String getNotchInfo() {
        return TPFSdkInnerApi.getNotchInfo();
    }

    /**
     * QQ互联配置获取接口
     */
    public void getQQConfig() {
        TPFSdkInnerApi.getQQConfig();
    }

    public String getSIMInfo() {
        return "00000000000000000000";
    }

    /**
     * 获取subChannelId
     */
    public String getSubChannelID() {
        return TPFSdkInnerApi.getSubChannelID();
    }

    /**
     * 获取提交信息
     */
    public String getSubmitInfo() {
        return TPFSdkInnerApi.getSubmitInfo();
    }

    @Deprecated
    public Object getTPFPluginMgr(String param) {
        return null;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return TPFSdkInnerApi.getToken();
    }

    /**
     * 获取SDK版本
     */
    public int getTpfVersion() {
        return TPFSdkInnerApi.getTpfVersion();
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        return TPFSdkInnerApi.getUserId();
    }

    /**
     * 查询用户信息
     *
     * @return 始终为true
     */
    public boolean getUserInfo() {
        TPFSdkInnerApi.getUserInfo();
        return true;
    }

    /**
     * 是否已获取某权限
     *
     * @param permission 待校验的权限
     *
     * @return true:已授权/false:未授权
     */
    public boolean hasPermission(String permission) {
        // permission is a platform permission name such as android.permission.CAMERA. Whether it
        // is granted is decided entirely by the inner API, with no caching here.
        return TPFSdkInnerApi.hasPermission(permission);
    }

    /**
     * 游戏心跳上报
     */
    public void heartBeatEvent(String param) {
        TPFSdkInnerApi.heartBeatEvent(param);
    }

    /**
     * 安装apk
     *
     * @return 始终为true
     */
    public boolean installApk(String param) {
        TPFSdkInnerApi.installApk(param);
        return true;
    }

    /**
     * 本地安装应用
     *
     * @param param 需要安装的文件
     */
    public void installApkLocal(String param) {
        TPFSdkInnerApi.installApkLocal(param);
    }

    /**
     * 是否自动弹出授权页面
     */
    public boolean isAutoPopAuth() {
        return TPFSdkInnerApi.isAutoPopAuth();
    }

    /**
     * 是否模拟器
     */
    public boolean isEmulator() {
        return TPFSdkInnerApi.isEmulator();
    }

    /**
     * 网络是否连接
     */
    public boolean isNetworkConnect() {
        return TPFSdkInnerApi.isNetworkConnect();
    }

    /**
     * 是否官方渠道
     */
    public boolean isOfficial() {
        return TPFSdkInnerApi.isOfficial();
    }

    /**
     * 是否root设备
     *
     * @return bool
     */
    public boolean isRootDevice() {
        return TPFSdkInnerApi.isRootDevice();
    }

    /**
     * 查询分享是否可用
     */
    public void isShareEnable() {
        TPFSdkInnerApi.isShareEnable();
    }

    /**
     * 是否支持启动授权
     *
     * @return true or false
     */
    public boolean isSupportStartAuth() {
        // Returns the inner API's answer directly. Nothing here combines it with isAutoPopAuth.
        return TPFSdkInnerApi.isSupportStartAuth();
    }

    /**
     * 加入QQ群
     *
     * @return 始终为true
     */
    public boolean joinQQGroup() {
        TPFSdkInnerApi.joinQQGroup();
        return true;
    }

    /**
     * 跳转社区接口
     */
    public void jumpToCommunity() {
        TPFSdkInnerApi.jumpToCommunity();
    }

    /**
     * 跳转更新接口
     */
    public void jumpToUpdate(String param) {
        TPFSdkInnerApi.jumpToUpdate(param);
    }

    /**
     * 玩家升级数据上传接口
     */
    public void levelEvent(String param) {
        TPFSdkInnerApi.levelEvent(param);
    }

    /**
     * 加载广告
     *
     * @param type    广告类型
     * @param placeId 广告位
     */
    public void loadAd(int type, String placeId) {
        TPFSdkInnerApi.loadAd(type, placeId);
    }

    /**
     * 登录
     *
     * @return 始终为true
     */
    public boolean login() {
        // Java chooses the overload by arity: login() forwards nothing, and the deprecated
        // login(String) forwards its string. Both return true once the forwarded call returns.
        TPFSdkInnerApi.login();
        return true;
    }

    /**
     * 登录接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean login(String param) {
        TPFSdkInnerApi.login(param);
        return true;
    }

    /**
     * 登录行为事件上报
     */
    public void loginEvent(String param) {
        TPFSdkInnerApi.loginEvent(param);
    }

    /**
     * 登录跟踪事件上报
     */
    public void loginTrackEvent(String param) {
        TPFSdkInnerApi.loginTrackEvent(param);
    }

    /**
     * 指定方式登录接口
     */
    @Deprecated
    public void loginWithMethod(String param) {
        TPFSdkInnerApi.loginWithMethod(param);
    }

    /**
     * 退出接口
     */
    public boolean logout() {
        TPFSdkInnerApi.logout();
        return false;
    }

    /**
     * 处理startActivityForResult的返回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three values are passed on without filtering by request code. Results for activities
        // the game itself started therefore reach the inner API as well.
        TPFSdkInnerApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onAttachBaseContext(Application application, Context base) {
        // Forwards both the Application and the base Context received in attachBaseContext in a
        // single call, so the inner API sees them together.
        TPFSdkInnerApi.onAttachBaseContext(application, base);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        // Overload that takes the Application, for the application-level configuration callback.
        // The next overload takes only the Configuration.
        TPFSdkInnerApi.onConfigurationChanged(application, newConfig);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TPFSdkInnerApi.onConfigurationChanged(newConfig);
    }

    public void onCreate(Activity activity) {
        // Java picks the overload by the static argument type: an Activity selects this method and
        // an Application selects the next one. A bare null literal would not compile, because it
        // matches both.
        TPFSdkInnerApi.onCreate(activity);
    }

    public void onCreate(Application application) {
        TPFSdkInnerApi.onCreate(application);
    }

    public void onDestroy() {
        TPFSdkInnerApi.onDestroy();
    }

    public void onLaunchCreate(Activity activity) {
        // A separate entry point from onCreate(Activity), forwarded to its own inner method.
        // Calling one therefore does not also trigger the other.
        TPFSdkInnerApi.onLaunchCreate(activity);
    }

    /**
     * 启动页收到新Intent
     */
    public void onLaunchNewIntent(Intent intent) {
        // Forwards to onLaunchNewIntent, which is distinct from onNewIntent below. The host has to
        // call whichever matches the Activity that received the Intent.
        TPFSdkInnerApi.onLaunchNewIntent(intent);
    }

    public void onLowMemory(Application application) {
        TPFSdkInnerApi.onLowMemory(application);
    }

    /**
     * 收到新Intent
     */
    public void onNewIntent(Intent intent) {
        TPFSdkInnerApi.onNewIntent(intent);
    }

    public void onPause() {
        TPFSdkInnerApi.onPause();
    }

    /**
     * TPF接入权限获取结果返回
     *
     * @param requestCode  权限申请请求
     * @param permissions  获取的权限
     * @param grantResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Under the Android contract, grantResults[i] is the outcome for permissions[i], with 0
        // meaning granted and -1 denied. Both arrays are forwarded as received.
        TPFSdkInnerApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        TPFSdkInnerApi.onRestart();
    }

    public void onResume() {
        TPFSdkInnerApi.onResume();
    }

    public void onStart() {
        TPFSdkInnerApi.onStart();
    }

    public void onStop() {
        TPFSdkInnerApi.onStop();
    }

    public void onTrimMemory(Application application, int level) {
        // level is the platform trim level, for example 80 for TRIM_MEMORY_COMPLETE, and is passed
        // on without interpretation.
        TPFSdkInnerApi.onTrimMemory(application, level);
    }

    /**
     * 用户同意协议后，调用TPF中的该函数
     */
    public void onUserProtocol(boolean param) {
        TPFSdkInnerApi.onAgreeGameProtocol();
    }

    /**
     * 用户中心打开接口
     */
    public void openUserCenter() {
        TPFSdkInnerApi.openUserCenter();
    }

    /**
     * 打开web
     */
    public void openWeb(String param) {
        TPFSdkInnerApi.openWeb(param);
    }

    /**
     * 订单上报数据接口
     */
    public void orderEvent(String param) {
        TPFSdkInnerApi.orderEvent(param);
    }

    /**
     * 暂停下载接口
     *
     * @return 始终为true
     */
    public boolean pauseDownload(String param) {
        TPFSdkInnerApi.pauseDownload(param);
        return true;
    }

    /**
     * 支付接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean pay(String param) {
        TPFSdkInnerApi.pay(param);
        return true;
    }

    /**
     * 支付行为数据上报接口
     */
    public void payEvent(String param) {
        TPFSdkInnerApi.payEvent(param);
    }

    /**
     * preOrder接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean prePay(String param) {
        TPFSdkInnerApi.prePay(param);
        return true;
    }

    /**
     * 道具消耗上报
     *
     * @return 始终为true
     */
    public boolean propTradeEvent(String param) {
        TPFSdkInnerApi.propTradeEvent(param);
        return true;
    }

    /**
     * 查询订单接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean queryOrder(String param) {
        TPFSdkInnerApi.queryOrder(param);
        return true;
    }

    /**
     * 查询订单列表接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean queryOrderList(String param) {
        TPFSdkInnerApi.queryOrderList(param);
        return true;
    }

    /**
     * 查询实名制数据
     */
    public void queryRealName(String param) {
        TPFSdkInnerApi.queryRealName(param);
    }

    /**
     * 用户绑定数据获取接口
     */
    @Deprecated
    public void queryUserBind(String param) {
        TPFSdkInnerApi.queryUserBind(param);
    }

    /**
     * 实名制信息校验
     */
    public void realNameVerify(String param) {
        TPFSdkInnerApi.realNameVerify(param);
    }

    /**
     * 注册接口
     *
     * @return 始终为true
     */
    @Deprecated
    public boolean register(String regType) {
        TPFSdkInnerApi.register(regType);
        return true;
    }

    /**
     * 查询所有已购买未消耗的商品
     */
    public boolean resumeConsumableOrders() {
        return TPFSdkInnerApi.resumeConsumableOrders();
    }

    /**
     * 查询已购买的非消耗商品
     *
     * @param excludedOrders 排除的订单
     */
    public boolean resumeNonConsumableOrders(List<String> excludedOrders) {
        // The same List reference is handed on; this layer makes no copy. The boolean result comes
        // from the inner API.
        return TPFSdkInnerApi.resumeNonConsumableOrders(excludedOrders);
    }

    /**
     * 恢复已支付订单
     */
    public void resumePaidOrders(String param) {
        TPFSdkInnerApi.resumePaidOrders(param);
    }

    /**
     * 撤销隐私协议
     */
    public void revokePrivateProtocol() {
        TPFSdkInnerApi.revokePrivateProtocol();
    }

    /**
     * 扫码
     *
     * @return 始终为true
     */
    public boolean scanQRCode(String param) {
        TPFSdkInnerApi.scanQRCode(param);
        return true;
    }

    /**
     * 设置广告个性化展示
     *
     * @param state 个性化状态
     */
    public void setAdPersonalized(int state) {
        // The integer state is forwarded without any range check at this layer.
        TPFSdkInnerApi.setAdPersonalized(state);
    }

    /**
     * 设置游戏版本
     */
    public void setAppVersion(String param) {
        // No version is cached here, so getAppVersion always reads from the inner API rather than
        // from a value set through this object.
        TPFSdkInnerApi.setAppVersion(param);
    }

    /**
     * 设置用户ID
     */
    public void setUserId(String param) {
        // As with the app version, getUserId queries the inner API each time instead of returning
        // this argument from a local field.
        TPFSdkInnerApi.setUserId(param);
    }

    /**
     * 调用分享
     */
    public void share(String param) {
        TPFSdkInnerApi.share(param);
    }

    /**
     * 显示广告
     *
     * @param type    广告类型
     * @param placeId 广告位
     */
    public void showAd(int type, String placeId) {
        // Takes the same type and placeId pair as loadAd and closeAd. getAdPosId accepts that same
        // int type and returns a placement id string.
        TPFSdkInnerApi.showAd(type, placeId);
    }

    /**
     * 隐私协议显示
     */
    public void showPrivateProtocol() {
        TPFSdkInnerApi.showPrivateProtocol();
    }

    /**
     * 隐私协议内容显示
     */
    public void showPrivateProtocolContent(int param) {
        TPFSdkInnerApi.showPrivateProtocolContent(param);
    }

    /**
     * 提交扩展信息到 TPF
     *
     * @param param 上报的消息
     * @return 始终为true
     */
    public boolean submitInfo(String param) {
        TPFSdkInnerApi.submitInfo(param);
        // The payload string is forwarded unchanged. The constant true does not confirm that the
        // inner API accepted it.
        return true;
    }

    /**
     * 切换环境
     */
    public void switchEnv(String param) {
        TPFSdkInnerApi.switchEnv(param);
    }

    /**
     * 兑换码使用
     */
    public void useActivateCode(String param) {
        // Void, so nothing about the code's validity comes back through this call. The same
        // applies to useGiftCard and checkActivateCodeStatus.
        TPFSdkInnerApi.useActivateCode(param);
    }

    /**
     * 礼品卡使用
     */
    public void useGiftCard(String param) {
        TPFSdkInnerApi.useGiftCard(param);
    }

    /**
     * 校验码接口
     */
    @Deprecated
    public void verifyCode(String param) {
        TPFSdkInnerApi.verifyCode(param);
    }

    /**
     * 震动
     */
    public void vibrate(long param) {
        // The long value is forwarded unchanged, with no unit conversion or bounds check at this
        // layer.
        TPFSdkInnerApi.vibrate(param);
    }

}
