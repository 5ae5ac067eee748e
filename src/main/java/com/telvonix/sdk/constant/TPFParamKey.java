/*
 * Defines the string keys under which SDK parameters, results and event payloads are named, as
 * constants grouped by feature: startup switches, task rewards, payment and orders, login, common
 * events, ads and sharing. Every field is a static final String set from a literal, so javac
 * copies the value into each class that reads it, and changing a value means rebuilding those
 * classes. Lookups match the exact text, case included. Renaming a constant is harmless, but
 * editing its value changes what gets read or written.
 */
package com.telvonix.sdk.constant;

/*
传递给TPFSDK的参数key
 */
public final class TPFParamKey {

    /**
     * These four keys carry boolean switches. If they are read through TPFSdkInfo.getBoolean, only
     * the text "true" in any letter case gives true, and a missing key gives false.
     */
    public static final String SHOW_PANNEL_FIRST_TIME = "ShowPannelFirstTime"; //是否在首次打开账户面板时可以看到其他登录方式(boolean)
    public static final String CHARGE_BIND_PHONE = "ChargeBindPhone"; //指定当前充值渠道是否需要绑定手机(boolean)
    public static final String GAME_PROXY = "GameProxy";  //是否屏蔽账号变换事件，便于cp自己处理(boolean)
    public static final String ANTI_ADDICTION = "AntiAddiction"; //是否屏蔽实名认证窗口(boolean)

    /**
     * Unlike most keys here, these two values are lower case with an underscore. Lookups compare
     * exact text, so "app_id" and "AppId" would be different keys.
     */
    public static final String APP_ID = "app_id"; //tpf应用id
    public static final String PK_ID = "pk_id"; //tpf厂商id
    public static final String SDK_EXTRA = "SdkExtra"; //请求SDK时的dataExtra
    /**
     * "Extra" differs from EVENT_EXTRA ("extra") only by letter case. A string-keyed map therefore
     * holds them as two separate entries.
     */
    public static final String EXTRA = "Extra";
    public static final String GAME_TASK_ID = "TaskId";//游戏任务ID
    public static final String GAME_TASK_TYPE = "TaskType";//游戏任务类型
    public static final String GAME_TASK_COIN_ID = "TaskCoinId";//游戏任务获取到的游戏币ID
    public static final String GAME_TASK_COIN_AMOUNT = "TaskCoinAmount";//游戏任务获取到的游戏币数量
    public static final String GAME_TASK_RESULT = "TaskResult"; //游戏任务结果
    /**
     * The task group's other values begin with "Task", but the place keys store "PlaceType" and
     * "PlaceId" without it. The constant name is no guide to the stored text.
     */
    public static final String GAME_TASK_PLACE_TYPE = "PlaceType";
    public static final String GAME_TASK_PLACE_ID = "PlaceId";//游戏任务获取游戏币场所ID
    public static final String STATUS = "Status";
    public static final String ERROR_CODE = "ErrorCode";
    public static final String MD5 = "Md5";
    /**
     * These are three separate keys, so the offered, entered and settled payment method can sit in
     * one parameter set without overwriting each other.
     */
    public static final String CHANNEL_PAY_METHOD = "ChannelPayMethod"; //渠道提供的支付方式
    public static final String INPUT_PAY_METHOD = "InputPayMethod"; // 输入的支付宝或者微信
    public static final String PAY_METHOD = "PayMethod"; //确定的支付方式
    public static final String ERROR_MSG = "ErrorMsg";
    public static final String ACCOUNT = "Account";
    public static final String ACCOUNT_TYPE = "AccountType";
    public static final String TOKEN = "Token";
    public static final String GUEST_TOKEN = "GuestToken";
    public static final String NEW_ACCOUNT = "NewAccount";
    public static final String URL = "Url";
    public static final String PATH = "Path";
    public static final String NAME = "Name";
    public static final String ID = "Id";
    public static final String SIGN = "Sign";
    public static final String NOTIFY_URL = "NotifyUrl";
    public static final String ROLE_ID = "RoleId";
    public static final String SERVER_ID = "ServerId";
    public static final String REGION_ID = "RegionId";
    public static final String CHANNEL_ID = "ChannelId";
    public static final String BUY_TYPE = "BuyType";
    public static final String BUY_NUM = "BuyNum";
    public static final String FREE = "Free";
    public static final String COIN_ID = "CoinId";
    public static final String COIN_AMOUNT = "CoinAmount";
    public static final String AMOUNT = "Amount";
    public static final String BALANCE_AMOUNT = "BalanceAmount";
    public static final String PRICE = "Price";
    public static final String ORDER_ID = "OrderId";
    public static final String ORIGINAL_ORDER_ID = "OriginalOrderId";
    public static final String ORDER_TIME = "OrderTime";
    public static final String PRODUCT_ID = "ProductId";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_DESC = "ProductDesc";
    public static final String PRODUCT_TYPE = "ProductType";
    public static final String CHANNEL_UID = "ChannelUid";
    /**
     * The Sdk-prefixed keys have values distinct from their unprefixed counterparts such as
     * ACCOUNT, TOKEN and ERROR_CODE, so both forms can be present in one set at once.
     */
    public static final String SDK_PLAYERID = "SdkPlayerId";
    public static final String SDK_LOGIN_DETAIL = "SdkLoginDetail";
    public static final String SDK_ACCOUNT = "SdkAccount";
    public static final String SDK_TOKEN = "SdkToken";
    public static final String SDK_ERRCODE = "SdkErrCode";
    public static final String SDK_ERRMSG = "SdkErrMsg";

    /**
     * KEY_ACCOUNT and KEY_SIGN differ from ACCOUNT and SIGN only in letter case. "Account" and
     * "account" are two different map entries, so pick the constant that matches whoever writes
     * the value.
     */
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_SIGN = "sign";
    public static final String OTHER_ACCOUNT = "other_account";

    /**
     * Every COMMON_EVENT_KEY_* value is this base string followed by an underscore and a suffix.
     * Match with equals: "CommonEventKey_QueryOrder" is a prefix of
     * "CommonEventKey_QueryOrderList", so a startsWith test would confuse the two.
     */
    public static final String COMMON_EVENT_KEY = "CommonEventKey";
    public static final String COMMON_EVENT_KEY_USER_GETUSERINFO = "CommonEventKey_GetUserInfo";
    public static final String COMMON_EVENT_KEY_LOCATION = "CommonEventKey_Location";
    public static final String COMMON_EVENT_KEY_WEATHER = "CommonEventKey_Weather";
    public static final String COMMON_EVENT_KEY_QQ = "CommonEventKey_QQ";
    public static final String COMMON_EVENT_KEY_USER_QUERYANTIADDICTION = "CommonEventKey_QueryAntiAddiction";
    public static final String COMMON_EVENT_KEY_USER_GETCHANNELINFO = "CommonEventKey_GetChannelInfo";
    public static final String COMMON_EVENT_KEY_VISITOR_TIMEOVER = "CommonEventKey_Visitor_TimeOver";
    public static final String COMMON_EVENT_KEY_ANTI_ADDICTION = "CommonEventKey_Anti_Addiction";
    public static final String COMMON_EVENT_KEY_ANNOUNCEMENT = "CommonEventKey_Announcement";
    public static final String COMMON_EVENT_KEY_PRIVATE_PROTOCOL = "CommonEventKey_Private_Protocol";
    public static final String COMMON_EVENT_KEY_PUSH_MSG = "CommonEventKey_Push_Msg";
    public static final String COMMON_EVENT_KEY_PUSH_REG_ID = "CommonEventKey_PushRegId";
    public static final String COMMON_EVENT_KEY_MAIL_BRIEF = "CommonEventKey_Mail_Brief";
    public static final String COMMON_EVENT_KEY_MAIL_DETAIL = "CommonEventKey_Mail_Detail";
    public static final String COMMON_EVENT_KEY_CUSTOMER_SERVICE = "CommonEventKey_Customer_Service";
    public static final String COMMON_EVENT_KEY_ANTI_CHEAT_ABNORMAL= "CommonEventKey_Anti_Cheat_Abnormal";
    public static final String COMMON_EVENT_KEY_CONFIRMORDER = "CommonEventKey_ConfirmOrder";
    public static final String COMMON_EVENT_KEY_QUERYORDER = "CommonEventKey_QueryOrder";
    public static final String COMMON_EVENT_KEY_QUERYORDERLIST = "CommonEventKey_QueryOrderList";
    public static final String COMMON_EVENT_KEY_PREPAY = "CommonEventKey_PrePay";
    public static final String COMMON_EVENT_KEY_KV_SAVE_GAMEINFO = "CommonEventKey_SaveGameInfo";
    public static final String COMMON_EVENT_KEY_KV_QUERY_GAMEINFO = "CommonEventKey_QueryGameInfo";
    public static final String COMMON_EVENT_KEY_KV_REMOVE_GAMEINFO = "CommonEventKey_RemoveGameInfo";
    public static final String COMMON_EVENT_KEY_KV_VERIFY_PERMISSION = "CommonEventKey_VerifyPermission";
    public static final String COMMON_EVENT_KEY_AUTO_SHOW_PRIVATE_PROTOCOL = "CommonEventKey_Auto_Show_Private_Protocol";
    public static final String COMMON_EVENT_KEY_JUMP_TO_UPDATE = "CommonEventKey_Jump_To_Update";
    public static final String COMMON_EVENT_KEY_RESUME_PAID_ORDERS = "CommonEventKey_ResumePaidOrders";//重新下发支付成功信息

    /**
     * The suffixes mix styles (ResumePaidOrders, Resume_ConsumableOrders, WEB_URL), so copy each
     * value exactly rather than rebuilding it from the constant name.
     */
    public static final String COMMON_EVENT_KEY_WEB_URL = "CommonEventKey_WEB_URL";
    public static final String COMMON_EVENT_KEY_RESUME_CONSUME_ORDERS = "CommonEventKey_Resume_ConsumableOrders";//重新投递
    public static final String COMMON_EVENT_KEY_RESUME_ORDERS = "CommonEventKey_Resume_NonConsumableOrders";//重新投递非消耗品

    public static final String EVENT_KEY = "EventKey";

    /**
     * The event fields use lower camel case plus the bare names str1, str2 and extra, unlike the
     * PascalCase keys around them. Each must be used verbatim.
     */
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_CLASS = "eventClass";
    public static final String EVENT_STR1 = "str1";
    public static final String EVENT_STR2 = "str2";
    public static final String EVENT_EXTRA = "extra";

    public static final String CP_EXTRA = "CpExtra";
    public static final String AGE = "Age";
    public static final String LOGIN_PLATFORM = "LoginPlatForm";
    public static final String TRADE_TYPE = "TradeType";
    /**
     * "SSFlg" does not spell out the constant name SSFLAG, so use the constant instead of retyping
     * the text.
     */
    public static final String SSFLAG = "SSFlg";
    public static final String SPEED = "Speed";
    public static final String MAX_SPEED = "MaxSpeed";
    public static final String LEFT_TIME = "LeftTime";

    //QueryOrder and QueryOrderList
    public static final String LOG_ID = "logId";
    public static final String PROP_ID = "PropId";
    public static final String PROP_AMOUNT = "PropAmount";
    public static final String PAY_TYPE = "PayType";

    //QueryOrderList
    public static final String ORDER_LIST_END_TIME = "EndTime";
    public static final String ORDER_LIST_START_TIME = "StartTime";
    /**
     * "Time" is a separate key from "StartTime", "EndTime" and ORDER_TIME's "OrderTime". A value
     * stored under one is never found under another.
     */
    public static final String ORDER_LIST_TIME = "Time";
    public static final String ORDER_LIST_QUERY_TYPE = "QueryType"; //1:查询一次性道具订单;2:查询月卡订单,默认为1;查询零元购订单为:3
    public static final String AD_POS_ID = "AdPosId";
    public static final String AD_TYPE = "AdType";
    public static final String AD_RESULT = "AdResult";
    public static final String AD_ID = "AdId";
    public static final String AD_PERSONALIZED = "AdPersonalized";

    //LoginResult
    public static final String LOGIN_RESULT = "loginResult";
    public static final String LOGIN_TOKEN = "LoginToken";
    public static final String SERVER_NAME = "ServerName";
    public static final String ROLE_NAME = "RoleName";
    public static final String ROLE_LEVEL = "RoleLevel";
    public static final String STATUS_CODE = "statusCode";
    public static final String NAMESPACE = "Namespace";
    public static final String QR_CODE_CONTENT = "qrCodeContent";
    /**
     * ACTIVATION_CODE_SWITCH and ACTIVATED store "ActivateCodeSwitch" and "Actived", text that
     * differs from the constant names. Code reading these entries must use the values as written.
     */
    public static final String ACTIVATION_CODE_SWITCH = "ActivateCodeSwitch";
    public static final String ACTIVATED = "Actived";

    //LoginError
    public static final String OVERS = "OverS";
    public static final String LENGTH = "Length";
    public static final String OFFSET = "Offset";
    public static final String REAL_NAME = "RealName";
    public static final String ID_CARD = "IdCard";
    public static final String RELATE_PHONE = "RelatePhone";
    public static final String LAWINFO = "LawInfo";

    /**
     * TOKENL ("TokenL") differs from TOKEN ("Token") by one trailing letter. They are two
     * independent keys, and neither is a fallback for the other.
     */
    public static final String TOKENL = "TokenL";
    public static final String TPF_INTERNAL_CALLBACK_TOKEN = "TPFInternalCallbackToken";

    //anti_addiction_abnormal
    public static final String RETRY_NUM = "RetryNum";
    public static final String RETRY_INTERVAL = "RetryInterval";
    public static final String USER_ID = "UserId";

    //shareUrl
    public static final String SHARE_TYPE = "shareType";
    public static final String SHARE_TITLE = "shareTitle";
    public static final String SHARE_DESC = "shareDesc";
    public static final String SHARE_IMAGE_PATH = "shareImagePath";
    public static final String SHARE_IMAGE_URL = "shareImageUrl";
    public static final String SHARE_EXTRA_INFO = "shareExtraInfo";

    public static final String TRADE_TAG = "TradeTag";
    /**
     * TASK_TAG and TASK_Type store underscore values ("Task_Tag", "Task_Type") that are distinct
     * from GAME_TASK_TYPE's "TaskType". The two type keys are not interchangeable.
     */
    public static final String TASK_TAG = "Task_Tag";
    public static final String TASK_Type = "Task_Type";
    public static final String CARD_TYPE = "CardType";

    //事件接口透传参数
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_STEP = "loginStep";

    //shareV2
    public static final String SHARE_PLATFORM = "sharePlatform";
    public static final String SHARE_TEXT = "shareText";
    public static final String SHARE_JUMP_LINK = "shareJumpLink";
    public static final String CALLTYPE = "callType";

    //PreAgreePrivateProtocol
    public static final String PRE_AGREE_PRIVATE_PROTOCOL = "tpf_pre_key_agree_protocol";

    //channelAuth
    public static final String CHANNEL_AUTH = "channelAuth";


    /**
     * "Mock" is a plain PascalCase key that follows the same exact-match rule as the rest.
     */
    public static final String MOCK = "Mock";
}
