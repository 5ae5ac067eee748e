/*
 * Lazily builds one OkHttpClient with 10-second connect and read timeouts. The method is
 * synchronized, so concurrent first calls can't build two clients, and later calls return the same
 * instance.
 */
package com.telvonix.sdk.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client the SDK's requests share.
 */
public class OkHttpUtil {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
