/*
 * Defines the integer result codes the SDK hands to its callers to say which operation finished
 * and how. General outcomes use zero and small negative values, with TPFCODE_SUCCESS as zero.
 * Login, logout, pay, share, exit and order results mostly use small positive numbers, and most
 * feature callbacks sit in five-digit blocks grouped by feature, such as the ad events from 10030
 * to 10038. Many success and failure pairs differ by one, with the success even and the failure
 * odd, but not every pair does. No two constants share a value, so all of them can be cases of one
 * switch.
 */
package com.telvonix.sdk.constant;

public final class TPFCode {
    /**
     * Every negative value here names a failure, so together with zero for success a receiver can
     * treat any value below zero as a general failure.
     */
    public static final int TOKEN_INVALID = -5;

    public static final int TPFCODE_NO_NETWORK = -2;
    public static final int TPFCODE_PARAM_ERROR = -4;
    public static final int TPFCODE_FAIL = -1;
    public static final int TPFCODE_SUCCESS = 0;
    public static final int TPFCODE_REGISTER_FAIL = 10011;
    public static final int TPFCODE_REGISTER_SUCCESS = 10010;
    public static final int TPFCODE_REGISTER_FAIL_ACCOUNT_EXIST = 10012;
    /**
     * Login results run from 4 to 7 but are declared out of numeric order, with cancel first;
     * callers compare by value, not by position.
     */
    public static final int TPFCODE_LOGIN_CANCEL = 7;
    public static final int TPFCODE_LOGIN_SUCCESS = 4;
    public static final int TPFCODE_LOGIN_FAIL = 5;
    public static final int TPFCODE_LOGIN_TIMEOUT = 6;
    public static final int TPFCODE_LOGOUT_SUCCESS = 8;
    public static final int TPFCODE_LOGOUT_FAIL = 9;
    public static final int TPFCODE_PAY_SUCCESS = 10;
    public static final int TPFCODE_PAY_FAIL = 11;
    public static final int SHARE_SUCCESS = 12;
    public static final int SHARE_FAILED = 13;
    public static final int SHARE_ENABLE = 14;
    public static final int SHARE_UNABLE = 15;
    public static final int SHARE_CANCEL = 16;
    /**
     * Exit codes are 33, 34 and 36, with the repeat-payment code 35 between them, so a range check
     * from 33 to 36 would also catch a payment result.
     */
    public static final int TPFCODE_PAY_REPEAT = 35; // 支付重复支付
    public static final int TPFCODE_EXIT_SUCCESS = 33; // 退出成功
    public static final int TPFCODE_EXIT_CANCEL = 34; // 退出取消
    public static final int TPFCODE_EXIT_FAILED = 36; // 退出失败
    public static final int TPFCODE_DOWNLOAD_ERROR = 37;
    public static final int TPFCODE_DOWNLOAD_FILE_MD5_ERROR = 38;
    public static final int TPFCODE_DOWNLOAD_FILE_COPY_ERROR = 39;
    public static final int TPFCODE_UPDATE_SUCCESS = 18;
    public static final int TPFCODE_UPDATE_FAILED = 19;
    public static final int TPFCODE_VERIFY_CODE_SUCCESS = 10020;          //短信验证码获取成功
    public static final int TPFCODE_VERIFY_CODE_FAIL = 10021;          //短信验证码获取失败
    public static final int TPFCODE_FETCH_PHONE_CODE_SUCCESS = 10022;     //手机号码请求成功
    public static final int TPFCODE_FETCH_PHONE_CODE_FAIL = 10023;     //手机号码请求失败
    public static final int TPFCODE_PWD_CHANGE_SUCCESS = 10040;          //密码修改成功
    public static final int TPFCODE_PWD_CHANGE_FAIL = 10041;          //密码修改失败
    /**
     * The ad events fill 10030 to 10038; at the end, declaration order differs from value order,
     * because CLOSE_FAILED at 10038 comes before AD_FAILED at 10037.
     */
    public static final int TPFCODE_AD_READY = 10030;                  //激励视频准备就绪
    public static final int TPFCODE_AD_SHOW = 10031;                  //激励视频开始播放
    public static final int TPFCODE_AD_CLICK = 10032;                  //激励视频被点击
    public static final int TPFCODE_AD_COMPLETE = 10033;                   //激励视频播放结束（完整）
    public static final int TPFCODE_AD_REWARD = 10034;                   //激励视频获得奖励
    public static final int TPFCODE_AD_CLOSE = 10035;                   //激励视频被关闭
    public static final int TPFCODE_AD_ERROR = 10036;                 //激励视频加载/播放错误
    public static final int TPFCODE_AD_CLOSE_FAILED = 10038;                 //激励视频播放错误
    public static final int TPFCODE_AD_FAILED = 10037;                 //广告错误
    /**
     * Real-name results take 10060, 10061 and 10064 and share their block with the two verify-code
     * checks at 10062 and 10063.
     */
    public static final int TPFCODE_REAL_NAME_SUCCESS = 10060;                 //实名认证成功
    public static final int TPFCODE_REAL_NAME_FAIL = 10061;                 //实名认证失败
    public static final int TPFCODE_CHECK_VERIFY_SUCCESS = 10062;                 //验证码校验成功
    public static final int TPFCODE_CHECK_VERIFY_FAIL = 10063;                 //验证码校验失败
    public static final int TPFCODE_REAL_NAME_UNABLE = 10064;                 //未查询到用户的实名认证信息
    public static final int TPFCODE_BIND_ACCOUNT_SUCCESS = 10050;                 //账号绑定成功
    public static final int TPFCODE_BIND_ACCOUNT_FAIL = 10051;                 //账号绑定失败
    public static final int TPFCODE_BIND_ACCOUNT_BINDED = 10052;                 //账号已绑定
    public static final int TPFCODE_BIND_ACCOUNT_NOT_BIND = 10053;                 //账号未绑定
    public static final int TPFCODE_BIND_ACCOUNT_QUERY_FAIL = 10054;                 //查询账号绑定失败
    public static final int TPFCODE_GET_USER_INFO_SUCCESS = 10070;            //获取用户信息成功
    public static final int TPFCODE_GET_USER_INFO_FAIL = 10071;            //获取信息失败
    public static final int TPFCODE_QUERY_PHONE_SUCCESS = 10090;                 //用户手机号查询成功
    public static final int TPFCODE_QUERY_PHONE_FAIL = 10091;                 //用户手机号查询失败

    /**
     * Payment timeout, unfinished and cancel take 10080 to 10082, and the order limit codes
     * continue the same block from 10083 to 10089.
     */
    public static final int PAY_TIMEOUT = 10080;                //支付超时
    public static final int PAY_NOT_FINISH = 10081;                //支付未完成
    public static final int TPFCODE_PAY_CANCEL = 10082;             //用户取消了支付

    /**
     * These verify-code check results, 10110 and 10111, are separate values from
     * TPFCODE_CHECK_VERIFY_SUCCESS and FAIL at 10062 and 10063, so a receiver must match the exact
     * constant the sending path uses.
     */
    public static final int TPFCODE_VERIFY_CODE_CHECK_SUCCESS = 10110;             //验证码校验成功
    public static final int TPFCODE_VERIFY_CODE_CHECK_FAIL = 10111;             //验证码校验失败

    /**
     * The related-account group spans 10160 to 10162, with the query result 10161 between success
     * and failure, so here success and failure differ by two.
     */
    public static final int TPFCODE_RELATED_ACCOUNT = 10161;             //获取已关联历史账号

    public static final int TPFCODE_RELATE_ACCOUNT_SUCCESS = 10160;             //关联历史账号

    public static final int TPFCODE_RELATE_ACCOUNT_FAIL = 10162;             //关联历史账号失败

    /**
     * Key-value store results pair up from 10170 to 10177: each operation takes an even success
     * value and the next odd value as its failure.
     */
    public static final int TPFCODE_KV_SAVE_SUCCESS = 10170;             //保存字符成功
    public static final int TPFCODE_KV_SAVE_FAIL = 10171;             //保存字符失败
    public static final int TPFCODE_KV_QUERY_SUCCESS = 10172;             //查询字符成功
    public static final int TPFCODE_KV_QUERY_FAIL = 10173;             //查询字符失败
    public static final int TPFCODE_KV_VERIFY_SUCCESS = 10174;             //校验字符成功
    public static final int TPFCODE_KV_VERIFY_FAIL = 10175;             //校验字符失败
    public static final int TPFCODE_KV_REMOVE_SUCCESS = 10176;             //删除字符成功
    public static final int TPFCODE_KV_REMOVE_FAIL = 10177;             //删除字符失败


    public static final int CUSTOMER_SERVICE_CONFIG_SUC = 10180;             //客服配置成功
    public static final int CUSTOMER_SERVICE_CONFIG_FAIL = 10181;             //客服配置失败

    public static final int PUSH_MSG_CUSTOMER = 10190;             //客服推消息


    /**
     * The four QQ states take consecutive values from 10200 to 10203, one per outcome rather than
     * a success and failure pair.
     */
    public static final int QQ_ACTIVATE = 10200;             //qq激活成功
    public static final int QQ_NOT_ACTIVATE = 10201;             //qq未激活
    public static final int QQ_JUMP = 10202;             //qq跳转
    public static final int QQ_NOT_INSTALL = 10203;             //qq未安装


    /**
     * Location codes begin at 10211, not 10210, and the webview close code 10240 has no neighbours
     * in its block.
     */
    public static final int GEO_LOCATION_PERMISSION = 10211;   //地理位置权限申请
    public static final int GEO_LOCATION_FAIL = 10212;   //地理位置失败
    public static final int WEB_CLOSE = 10240;   //webview关闭

    //订单处理返回code
    public static final int ORDER_SUCCESS = 47;
    public static final int ORDER_FAIL = 48;
    /**
     * In the order block from 47 to 54, each success is odd and its failure is the next even
     * value, the reverse of the parity most other pairs here use.
     */
    public static final int ORDER_QUERY_SUCCESS = 49;
    public static final int ORDER_QUERY_FAIL = 50;
    public static final int TPFCODE_ORDER_CONFIRM_SUCCESS = 51;
    public static final int TPFCODE_ORDER_CONFIRM_FAIL = 52;
    public static final int RESUME_PAID_ORDER_SUCCESS = 53;
    public static final int RESUME_PAID_ORDER_FAIL = 54;


    //订单处理返回code
    public static final int ORDER_UNDER_8 = 10083; //未成年小于8岁
    /**
     * Each band has its own value, so a handler that needs to know whether any of these limits
     * applied must test the whole span from 10083 to 10087.
     */
    public static final int ORDER_UNDER_16 = 10084; //未成年8至16岁
    public static final int ORDER_UNDER_18 = 10085;//未成年16至18岁
    public static final int ORDER_UNDER_200 = 10086; //19至23岁月消费不超过200
    public static final int ORDER_UNDER_400 = 10087; //24岁以上消费月不超过400
    public static final int ORDER_NO_REAL_AUTH = 10088; //未实名认证
    public static final int ORDER_REAL_AUTH_ING = 10089; //实名认证中


    /**
     * This group mixes four-digit values from 1005 to 1452 with LOGIN_NIGHT_FORBIDDEN at 15160, so
     * no single range test covers it.
     */
    public static final int QUERY_ACCOUNT_NOT_EXIST = 1005;            //该账户不存在
    public static final int REGISTER_ACCOUNT_EXIST = 1037;       //账户已经存在
    public static final int GET_VERIFY_CODE_ACCOUNT_NOT_EXIST = 1350;       //该账户不存在
    public static final int LOGIN_VERIFY_CODE_CHECK_FAILED = 1011;       //验证码错误
    public static final int LOGIN_PASSWORD_ERROR_MORE_THAN_FOURTH = 1450;       //密码验证错误次数超出4次
    public static final int LOGIN_PASSWORD_ERROR_LESS_THAN_FOURTH = 1013;       //密码验证错误次数未超出4次
    public static final int LOGIN_NIGHT_FORBIDDEN = 15160;    //游客非22:00-8:00登录游戏
    public static final int REAL_NAME_ING = 1045;       //实名信息审核中
    public static final int LOGIN_ANTI_ADDICTED_DISALLOW_LOGIN = 1452;       //防沉迷限制无法登录

    /**
     * Gift card use at 10230 and 10231 is followed in the same block by the activation-code
     * results 10232 to 10235, while gift code query and report take 10130 to 10133.
     */
    public static final int USE_GIFT_CARD_SUCCESS = 10230;  //兑换成功
    public static final int USE_GIFT_CARD_FAIL = 10231;  //兑换失败
    public static final int TPFCODE_QUERY_GIFTCODE_SUCCESS = 10130;  //查询礼包兑换码成功
    public static final int TPFCODE_QUERY_GIFTCODE_FAIL = 10131;  //查询礼包兑换码失败
    public static final int TPFCODE_POST_GIFTCODE_SUCCESS = 10132;  //上报礼包兑换码成功
    public static final int TPFCODE_POST_GIFTCODE_FAIL = 10133;  //上报礼包兑换码失败

    public static final int TPFCODE_BIND_PHONE_SUCCESS = 10120;  //手机绑定成功
    public static final int TPFCODE_BIND_PHONE_FAIL = 10121;  //手机绑定失败
    /**
     * 10140 and 10141 follow the even-success, odd-failure pairing even though both constants
     * carry the same note.
     */
    public static final int TPFCODE_USER_PROTOCOL_SUCCESS = 10140;  //玩家玩游戏前，新用户需同意游戏的用户协议
    public static final int TPFCODE_USER_PROTOCOL_FAIL = 10141;  //玩家玩游戏前，新用户需同意游戏的用户协议
    //用户登录中台取消和失败，游客进行3次手机确认的处理
    public static final int LOGIN_CANCEL_WITH_THIRD_PLATFORM = 10153;  //三方取消
    public static final int LOGIN_FAIL_WITH_THIRD_PLATFORM = 10152;  //三方失败
    public static final int LOGIN_CANCEL_WITH_PHONE = 10151;  //第N次手机弹框确认
    public static final int LOGIN_FAIL_WITH_PHONE = 10150;  //手机登录三次取消

    //激活码
    public static final int USE_ACTIVATE_CODE_SUCCESS = 10232;  //使用激活码成功
    public static final int USE_ACTIVATE_CODE_FAIL = 10233;  //使用激活码失败

    public static final int CHECK_ACTIVATE_CODE_STATUS_SUCCESS = 10234;  //检测激活码成功
    public static final int CHECK_ACTIVATE_CODE_STATUS_FAIL = 10235;  //检测激活码失败


    /**
     * The update results 10250 to 10252 choose among store, web download and no update rather than
     * reporting success or failure.
     */
    public static final int JUMP_TO_UPDATE_APP_STORE = 10250;  //跳转至商店版本更新
    public static final int JUMP_TO_UPDATE_WEB = 10251;  //跳转至官网apk下载更新
    public static final int JUMP_TO_UPDATE_NONE = 10252;  //不更新

    //游戏防沉迷
    public static final int ADULTS_NO_NEED_ADDICTION = 10225;       //用户成年免防沉迷
    /**
     * Anti-addiction status uses 10225 and 10226, numbered below the gift card block at 10230
     * although declared after it.
     */
    public static final int UNDERAGE_NEED_ADDICTION = 10226;       //用户未成年防沉迷

    /***********************3XXX为接入方相关的错误码**************************************/
    public static final int LOGIN_OPERATE_FAIL = 30000;       //系统操作失败
    /**
     * Partner-side login errors run consecutively from 30000 to 30012, above every other code
     * here, so a value of 30000 or more marks this group.
     */
    public static final int LOGIN_SYS_ERR = 30001;       //系统错误
    public static final int LOGIN_PARAMS_ERR = 30002;       //字段校验失败
    public static final int LOGIN_INVALID_USER = 30003;       //用户无法登录
    public static final int LOGIN_INVALID_APP = 30004;       //该APP无相应权限
    public static final int LOGIN_INVALID_CHANNEL = 30005;       //该渠道无相应权限
    public static final int LOGIN_APP_NOT_OPEN = 30006;       //该APP尚未入驻平台
    public static final int LOGIN_CHANNEL_NOT_OPEN = 30007;       //该第三方平台尚未入驻
    public static final int LOGIN_CHANNEL_AUTH_FAIL = 30008;       //第三方平台认证失败
    public static final int LOGIN_THIRD_CHANNEL_AUTH_FAIL = 30009;       //第三方游戏平台鉴权失败，需要引导用户重新授权
    public static final int LOGIN_ACCOUNT_FORBIDDEN = 30010;       //游戏被禁用
    public static final int LOGIN_PLAT_AUTH_FAIL = 30011;       //平台手机号校验失败
    public static final int LOGIN_PLAT_USER_INVALID = 30012;       //平台手机号无法登录

}
