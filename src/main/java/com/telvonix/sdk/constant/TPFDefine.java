/*
 * Holds the string and integer constants the SDK shares: two resource file names, the keys read
 * from those files, and groups of codes for registration, verification-code scenes, ads, sharing
 * targets, payment points and channels, login scenes, plugin types, login tracking points, age
 * status, login modes and ad personalization. Each member is a public static final primitive or
 * String literal, so the compiler copies its value into every class that uses it, and a changed
 * value only reaches callers once they are recompiled. Codes are unique only within their own
 * group, so a value must be compared only against constants from the group it came from.
 */
package com.telvonix.sdk.constant;

/**
 * 宏定义
 */
public final class TPFDefine {
    /**
     * 资源文件路径
     */
    public static final String TPF_SDK_CONFIG = "tpf_sdk.config";

    /**
     * Second resource name beside TPF_SDK_CONFIG; like it, it is a bare name with no directory
     * part.
     */
    public static final String TPF_FACADE_CONFIG = "tpf_facade.config";

    /**
     * 支持配置的资源名
     */
    public static final String TPF_APP_ID = "tpf_app_id";
    /**
     * Keys in this block are lowercase with a tpf_ prefix and are looked up by exact string, so
     * changing a value stops existing config entries under the old name from being found.
     */
    public static final String TPF_APP_KEY = "tpf_app_key";
    public static final String TPF_APP_SECRET = "tpf_app_secret";
    public static final String TPF_PACKAGE_SUFFIX = "tpf_package_suffix";

    public static final String TPF_CHANNEL_ID = "tpf_channel_id";
    public static final String TPF_SUB_CHANNEL_ID = "tpf_sub_channel_id";
    public static final String TPF_APP_NAME = "tpf_app_name";
    public static final String TPF_ORIENTATION = "tpf_orientation";
    /**
     * Unlike the keys around them these two carry no tpf_ prefix; they are orientation values
     * placed beside the TPF_ORIENTATION key rather than keys of their own.
     */
    public static final String ORIENTATION_PORTRAIT = "portrait";
    public static final String ORIENTATION_LANDSCAPE = "landscape";
    public static final String TPF_TIME_STAMP = "tpf_time_stamp";
    public static final String TPF_REGION_INDEX = "tpf_region_index";
    public static final String TPF_CHANNEL_ANTI_ADDICT = "tpf_channel_anti_addict";
    public static final String TPF_PROXY_HOST = "tpf_proxy_host";
    public static final String TPF_PAYMENT_PATTERN = "tpf_payment_pattern";
    public static final String TPF_LOG_DEBUG = "tpf_log_debug";
    public static final String TPF_IS_OFFICIAL = "tpf_is_official";
    public static final String TPF_DATA_HOST = "tpf_data_host";
    public static final String TPF_PAY_HOST = "tpf_pay_host";
    /**
     * Unlike the other keys this value is upper case and has no tpf_ prefix, and since string
     * comparison is case-sensitive it only matches an entry spelled exactly this way.
     */
    public static final String TPF_SDK_APPLICATION_PROXY_CONFIG = "TPF_PROXY_APPLICATION_NAME";
    public static final String TPF_PK_ID = "tpf_pk_id";
    public static final String TPF_PF_ID = "tpf_pf_id";
    public static final String TPF_PT_KEY = "tpf_pt_key";
    public static final String TPF_LOGIN_MODE = "tpf_login_mode";
    public static final String TPF_PAY_ID = "tpf_pay_id";

    // APPKEY
    public static final String TPF_LOGIN_APPKEY = "tpf_login_app_key";
    // 登录域
    public static final String TPF_LOGIN_AREA_ID = "tpf_login_area_id";
    public static final String TPF_LOGIN_AREA_KEY = "tpf_login_area_key";
    // 事件上报参数
    public static final String TPF_EVENT_REPORT_APP_KEY = "tpf_event_report_app_key";
    // 开屏广告数量
    public static final String TPF_SPLASH_IMG_COUNT = "tpf_splash_img_count";



    /****************************************用户相关接口类型****************************************/

    public static final int TPF_REGISTER_ACCOUNT = 0;

    /**
     * Registration types run 0 to 3 in declaration order, and the verification-code scenes below
     * reuse 0 to 4, so an int alone does not say which group it belongs to.
     */
    public static final int TPF_REGISTER_PHONE = 1;

    public static final int TPF_REGISTER_EMAIL = 2;

    public static final int TPF_REGISTER_VISITOR = 3;

    /**
     * 验证码请求场景
     */
    public static final int TPF_VERIFY_CODE_LOGIN = 0;

    /**
     * For example, 0 is TPF_REGISTER_ACCOUNT as a registration type but TPF_VERIFY_CODE_LOGIN as a
     * scene; keep the two groups apart when passing or comparing values.
     */
    public static final int TPF_VERIFY_CODE_REGISTER = 1;

    public static final int TPF_VERIFY_CODE_BIND_ACCOUNT = 2;

    public static final int TPF_VERIFY_CODE_MODIFY_PWD = 3;

    public static final int TPF_VERIFY_CODE_FORGET_PWD = 4;

    /***************************************统计事件*************************************************/
    /******广告*****/

    // 广告类型
    public static final int TPF_AD_TYPE_SPLASH = 1;
    /**
     * Ad types are numbered 1 to 7 with no zero, so 0 matches none of them.
     */
    public static final int TPF_AD_TYPE_BANNER = 2;
    public static final int TPF_AD_TYPE_INTERSTITIAL = 3;
    public static final int TPF_AD_TYPE_NATIVE = 4;
    public static final int TPF_AD_TYPE_VIDEO = 5;
    public static final int TPF_AD_TYPE_FEED = 6;
    public static final int TPF_AD_TYPE_FULL_SCREEN = 7;


    // 头条广告
    public static final String TT_AD = "1";
    // 广点通广告
    public static final String GDT_AD = "2";
    // TOPON广告
    public static final String TOP_ON_AD = "3";

    // 广告绑定数据
    public static final String VIDEO_AD_ID = "VideoAdId";
    /**
     * Binding keys are CamelCase strings, unlike the lowercase tpf_ keys above, and each one names
     * the ad type it is bound to.
     */
    public static final String SPLASH_AD_ID = "SplashAdId";
    public static final String INTER_AD_ID = "InterAdId";
    public static final String FEED_AD_ID = "FeedAdId";
    public static final String BANNER_AD_ID = "BannerAdId";
    public static final String FULL_SCREEN_AD_ID = "FullScreenAdId";
    // 广告展示类型
    public static final int    VIDEO              = 3;
    /**
     * Display types count down from VIDEO = 3 to IMGTEXT = 1 in declaration order, and their
     * numbers overlap the ad types above, where 3 means TPF_AD_TYPE_INTERSTITIAL.
     */
    public static final int    IMAGE              = 2;
    public static final int    IMGTEXT            = 1;
    // 插件类型:广告
    public static final int    FACADE_TYPE_AD = 8;

    /******分享 *****/
    // 微信
    public static final String PLATFORM_WECHAT = "1";
    // 朋友圈
    public static final String PLATFORM_TIMELINE = "2";
    // QQ
    public static final String PLATFORM_QQ = "3";
    // QQ空间
    public static final String PLATFORM_QZONE = "4";
    // 微博
    public static final String PLATFORM_WEIBO = "5";
    // 保存至相册
    public static final String PLATFORM_SAVE_TO_LOCAL = "6";
    // B 站
    public static final String PLATFORM_BILIBILI = "7";


    /******下单POS点*****/

    public static final String START_PAY = "10001"; // 开始支付
    /**
     * Payment points are digit strings: START_PAY is "10001", this is "10002", and PAY_RESULT
     * jumps to "10006", while CHANNEL_PAY_RESULT below takes "10005". The String "10001" is never
     * equal to the int LOGIN_AGREE_PROTOCOL 10001, because one is a String and the other an int.
     */
    public static final String ORDER_RESULT = "10002"; // 订单结果
    public static final String PAY_RESULT = "10006"; // 充值结果

    /******支付渠道*****/

    public static final String PAY_CHANNEL = "0";
    /**
     * Payment channels are digit strings starting at "0"; the two channel-pay values below
     * continue with "3" and "4", so all five stay distinct when compared together.
     */
    public static final String PAY_WECHAT = "1";
    public static final String PAY_ALIPAY = "2";

    /******渠道支付结果*****/
    public static final String CHANNEL_PAY_RESULT = "10005";
    /**
     * Shares its numbering with the payment points above, sitting between ORDER_RESULT "10002" and
     * PAY_RESULT "10006".
     */
    public static final String CHANNEL_PAY_WECHAT = "3";
    public static final String CHANNEL_PAY_ALIPAY = "4";

    /******订单支付情况*****/
    // 未支付
    public static final int ORDER_NOT_PAY = 0;

    // 已支付
    public static final int ORDER_PAID = 1;

    /**
     * 支付策略
     */
    public static final int    PAYMENT_STRATEGY_NORMAL    = 0;
    /**
     * Strategies are only 0 and 1; any other int matches neither constant.
     */
    public static final int    PAYMENT_STRATEGY_SDK_QUERY = 1;

    /**
     * 登录场景
     */
    public static final String LOGIN_SCENE_CHANNEL_LOGIN = "channel_login";
    /**
     * Scene values are distinct lowercase strings; most end in _login, but real_auth and
     * private_protocol do not, and begin_login and start_login are separate values, so compare
     * against the exact constant.
     */
    public static final String LOGIN_SCENE_TAP      = "tap_login";
    public static final String LOGIN_SCENE_PHONE    = "phone_login";
    public static final String LOGIN_SCENE_REAL_AUTH = "real_auth";
    public static final String LOGIN_SCENE_ONE_KEY  = "one_key_login";
    public static final String LOGIN_SCENE_TOKEN    = "token_login";
    public static final String LOGIN_SCENE_PROTOCOL = "private_protocol"; //隐私协议
    public static final String LOGIN_SCENE_WECHAT   = "wechat_login";
    public static final String LOGIN_SCENE_BEGIN    = "begin_login";
    public static final String LOGIN_SCENE_FINISH   = "finish_login";
    public static final String LOGIN_SCENE_START    = "start_login"; //开始登录

    /*********** 插件类型 *********/
    //用户系统
    public static final int FACADE_TYPE_USER = 1;
    //支付系统 pay
    public static final int FACADE_TYPE_PAY = 2;
    //推送
    public static final int FACADE_TYPE_PUSH = 3;
    //分享
    public static final int FACADE_TYPE_SHARE = 4;
    //TT 统计
    public static final int FACADE_TYPE_ANALYTICS_TT = 5;
    //DroidPlugin 插件环境
    public static final int FACADE_TYPE_DROIDPLUGIN = 6;
    //插件 支付
    public static final int FACADE_TYPE_PLUGIN_PAY = 7;
    //插件 下载
    public static final int FACADE_TYPE_PLUGIN_DOWNLOAD = 9;
    //插件 扫码
    public static final int FACADE_TYPE_PLUGIN_SCAN = 10;
    //插件管理
    public static final int FACADE_TYPE_TPF_PLUGIN_MGR = 11;
    //热云 统计
    public static final int FACADE_TYPE_ANALYTICS_RY = 12;
    //插件 log系统
    public static final int FACADE_TYPE_PLUGIN_LOG = 13;
    //广点通统计
    public static final int FACADE_TYPE_ANALYTICS_GDT = 14;
    //插件 QQ
    public static final int FACADE_TYPE_PLUGIN_QQ = 15;
    //插件 KV存储
    public static final int FACADE_TYPE_PLUGIN_KV_STORAGE = 16;
    //插件 游戏组件
    public static final int FACADE_TYPE_PLUGIN_GAME_COMPONENTS = 17;
    //插件 登录
    public static final int FACADE_TYPE_PLUGIN_LOGIN = 18;
    //插件 获取地理位置信息
    public static final int FACADE_TYPE_PLUGIN_GEOGRAPHY = 19;
    //插件 礼包码
    public static final int FACADE_TYPE_PLUGIN_EXCHANGE_CODE = 20;
    //插件 oaid
    public static final int FACADE_TYPE_PLUGIN_OAID = 21;
    //插件 私有插件
    public static final int FACADE_TYPE_PRIVATE = 22;
    //插件 taptap 登录
    public static final int FACADE_TYPE_PLUGIN_LOGIN_BY_TAPTAP = 23;
    //渠道分发
    public static final int FACADE_TYPE_CHANNEL_DIST = 24;
    //快手统计
    public static final int FACADE_TYPE_ANALYTICS_KWAI = 25;
    //更新
    public static final int FACADE_TYPE_UPDATE = 26;
    //融合平台
    public static final int FACADE_TYPE_FUSION_PLATFORM = 27;
    //第三方平台QQ
    public static final int FACADE_TYPE_PLATFORM_QQ = 28;
    //第三方平台微信
    public static final int FACADE_TYPE_PLATFORM_WECHAT = 29;
    //第三方平台支付宝
    public static final int FACADE_TYPE_PLATFORM_ALI = 30;
    //第三方平台微博
    public static final int FACADE_TYPE_PLATFORM_WEIBO = 31;
    //插件 反作弊
    public static final int FACADE_TYPE_ANTI_CHEAT = 32;
    //插件 SY OAID
    public static final int FACADE_TYPE_PLUGIN_SY_OAID = 33;

    /**
     * 登录关键点
     */

    //隐私协议
    public static final int LOGIN_AGREE_PROTOCOL    = 10001;
    /**
     * Protocol points run 10001 to 10003; the one-key points below split into 4000x for the first
     * two steps and 5000x for the rest.
     */
    public static final int LOGIN_DISAGREE_PROTOCOL = 10002;
    public static final int LOGIN_REVOKE_PROTOCOL   = 10003;
    //一键登陆
    public static final int LOGIN_ONE_KEY_SHOW         = 40001;
    /**
     * One-key points are 40001 and 40002, then 50001 to 50005, so the leading digit separates the
     * two sets.
     */
    public static final int LOGIN_ONE_KEY_CLICK        = 40002;
    public static final int LOGIN_ONE_KEY_TOKEN        = 50001;
    public static final int LOGIN_ONE_KEY_AUTH         = 50002;
    public static final int LOGIN_ONE_KEY_AUTH_RESULT  = 50003;
    public static final int LOGIN_ONE_KEY_OTHER_WAY    = 50004;
    public static final int LOGIN_ONE_KEY_CLOSE        = 50005;
    //登录追踪
    public static final int LOGIN_TRACK_START          = 1000;
    /**
     * Tracking points are four-digit and spaced 1000, 1050, 1100, 1200, so they never collide with
     * the five-digit login points.
     */
    public static final int LOGIN_TRACK_CHANNEL_LOGIN  = 1050;
    public static final int LOGIN_TRACK_CHANNEL_AUTH   = 1100;
    public static final int LOGIN_TRACK_LOGIN_RESULT   = 1200;
    //验证码登录
    public static final int LOGIN_PHONE_GET_CODE       = 60001;
    /**
     * Phone-code points run 60001 to 60005, with LOGIN_PHONE_EXPOSURE at 61001; LOGIN_CLOSE_PAGE
     * shares the 6000x range although its name has no PHONE.
     */
    public static final int LOGIN_PHONE_LOGIN          = 60002;
    public static final int LOGIN_PHONE_AUTH_START     = 60003;
    public static final int LOGIN_PHONE_AUTH_RESULT    = 60004;
    public static final int LOGIN_CLOSE_PAGE           = 60005;
    public static final int LOGIN_PHONE_EXPOSURE       = 61001;
    //taptap登录
    public static final int LOGIN_TAP_LOGIN            = 65002;
    /**
     * These points start at 65002 with no 65001, and the WECHAT points below follow the same
     * numbering at 66002 to 66004.
     */
    public static final int LOGIN_TAP_AUTH_START       = 65003;
    public static final int LOGIN_TAP_AUTH_RESULT      = 65004;
    //微信登录
    public static final int LOGIN_WECHAT_LOGIN         = 66002;
    public static final int LOGIN_WECHAT_AUTH_START    = 66003;
    public static final int LOGIN_WECHAT_AUTH_RESULT   = 66004;
    //实名流程
    public static final int LOGIN_REAL_AUTH_CONFIRM    = 70001;
    /**
     * Real-auth points run 70001 to 70005, with LOGIN_REAL_AUTH_EXPOSURE at 71001; REAL_AUTH_ING
     * is 15, well outside that span, so a range check such as 70001 to 70005 does not include it.
     */
    public static final int LOGIN_REAL_AUTH_START      = 70002;
    public static final int LOGIN_REAL_AUTH            = 70003;
    public static final int LOGIN_REAL_AUTH_SHOW_ARTIFICIAL = 70004;
    public static final int LOGIN_REAL_AUTH_ARTIFICIAL = 70005;
    public static final int REAL_AUTH_ING              = 15;
    public static final int LOGIN_REAL_AUTH_EXPOSURE   = 71001;

    //登录开始
    public static final int LOGIN_START                = 20001;
    //登录结束
    public static final int LOGIN_FINISH_SUCCESS       = 80001;
    /**
     * The finish point is split by outcome, 80001 for success and 80002 for failure, while the
     * matching LOGIN_START is 20001.
     */
    public static final int LOGIN_FINISH_FAIL          = 80002;
    // 应用 id
    public static final int YQQS_APP_ID = 1000003;
    /**
     * These ids lie between 1000000 and 1000003, are declared out of numeric order, and are each
     * distinct.
     */
    public static final int GDZZ_APP_ID = 1000001;
    public static final int DJE_APP_ID = 1000000;
    public static final int PDJS_APP_ID = 1000002;
    // 1-成年，2-未成年，3-未实名，4-迷你
    public static final int UNNAMED = 3;
    /**
     * Declared out of numeric order; the comment above gives the mapping, so 3 is UNNAMED, 1
     * ADULT, 4 MINI and 2 MINOR.
     */
    public static final int ADULT = 1;
    public static final int MINI = 4;
    public static final int MINOR = 2;
    // unity 类型
    public static final String UNITY_TYPE = "unity";
    // taptap
    public static final int LOGIN_TYPE_TAPTAP = 1;
    // phone
    public static final int LOGIN_TYPE_PHONE_NUM = 0;
    // channel
    public static final int LOGIN_TYPE_CHANNEL = -1;
    // 代理登录
    public static final int LOGIN_AUTH_MODE_PROXY = 0;
    // 直接登录
    public static final int LOGIN_AUTH_MODE_DIRECT = 1;
    // 不登录
    public static final int LOGIN_AUTH_MODE_NONE = 2;

    /**
     * 广告个性化设置
     */
    public static final int AD_PERSONALIZED_OPEN = 0;
    /**
     * The values are OPEN 0, CLOSE 1 and CUSTOM 2, but declaration order puts CUSTOM before CLOSE,
     * so read the numbers rather than the order.
     */
    public static final int AD_PERSONALIZED_CUSTOM = 2;
    public static final int AD_PERSONALIZED_CLOSE = 1;
}
