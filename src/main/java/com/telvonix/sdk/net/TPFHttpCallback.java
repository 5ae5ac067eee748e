package com.telvonix.sdk.net;

/**
 * The outcome of a request: the body of a 2xx answer, or a failure (-1 for a network error).
 */
public interface TPFHttpCallback {
    void onFailure(int code, String msg);

    void onSuccess(String body);
}
