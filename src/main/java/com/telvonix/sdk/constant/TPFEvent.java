/*
 * Holds string names for analytics events: two source tags, the event names, and the nested ID and
 * TYPE groups. Some constant names differ from their values, so the values are what must match
 * elsewhere.
 */
package com.telvonix.sdk.constant;

public final class TPFEvent {

    public static final String SOURCE_CLIENT = "client";
    public static final String SOURCE_SDK = "tpfsdk";

    public static final String LOGIN = "login";
    public static final String LOGIN_TRACK = "login_track";
    public static final String REGISTER = "register";
    public static final String AD = "ad";
    public static final String APP_START = "app_start";
    /**
     * ORDER sends "coin_order", PAY_SUC "coin_pay" and GAME_TASK below "game_quest", so search by
     * value, not by constant name.
     */
    public static final String ORDER = "coin_order";
    public static final String PAY_SUC = "coin_pay";
    public static final String COIN_TRADE = "coin_trade";
    public static final String PROP_TRADE = "item_trade";
    public static final String GAME_LEVEL = "game_level";
    public static final String HEART = "heart";
    public static final String GAME_TASK = "game_quest";
    public static final String LOGOUT = "logout";
    public static final String USER_EVENT = "user_event"; //用户自定义事件

    /**
     * Ids are tpf_ plus four digits: tpf_1000 for CLIENT_SWITCH, tpf_3000 to tpf_3004 for the
     * rest.
     */
    public static final class ID {

        public static final String PAY = "tpf_3000";

        public static final String CLIENT_SWITCH = "tpf_1000";

        public static final String IDENTIFY = "tpf_3001";

        public static final String PUSH_ID = "tpf_3002";

        public static final String SHARE = "tpf_3003";

        public static final String YSDK = "tpf_3004";
    }

    /**
     * PUSH_ID, SHARE and PAY exist in both ID and TYPE with different values, so qualify each by
     * its nested class.
     */
    public static final class TYPE {

        public static final String PUSH_ID = "tpf_push_id";

        public static final String SHARE = "tpf_share";

        public static final String IDENTIFY_AUTH = "tpf_identify_auth";

        public static final String PAY = "tpf_pay_fail";

        public static final String PAUSE = "tpf_pause";

        public static final String RESUME = "tpf_resume";
    }
}
