package com.dallania.sdkbridge.order;

/**
 * Order server endpoints and the sign key, set by the game through SdkConfig.syncUrl. An empty
 * CONFIRM_URL means no confirm server.
 */
public class OrderConfig {
    public static String REQUEST_URL = "";
    public static String QUERY_URL = "";
    public static String CONFIRM_URL = "";
    public static String DATA_URL = "";
    public static String SECRET_KEY = "";
}
