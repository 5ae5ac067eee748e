/*
 * Base for asynchronous HTTP calls through the shared OkHttp client. Subclasses supply the URL and
 * callback, plus optional headers, query parameters or a JSON body. get() and post() build the
 * request and enqueue it, and every outcome ends in callback().onFailure(code, message) or
 * callback().onSuccess(body text). Because enqueue is used, those callbacks run on an OkHttp
 * background thread, not the main thread.
 */
package com.telvonix.sdk.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.Map;

public abstract class BaseRequest {
    protected abstract TPFHttpCallback callback();

    private static final String TAG = "TPF_Request";

    protected abstract String url();

    public void get() {
        Request.Builder requestBuilder = new Request.Builder();
        // HttpUrl.parse returns null for a malformed URL. The request is then not sent, and the
        // failure is reported as code -1.
        HttpUrl httpUrl = HttpUrl.parse(url());
        if (httpUrl == null) {
            callback().onFailure(-1, "url is invalid");
            return;
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        Map<String, String> queryBody = queryBody();
        // The default queryBody returns null, which means no parameters. addQueryParameter encodes
        // each key and value.
        if (queryBody != null) {
            for (Map.Entry<String, String> entry : queryBody.entrySet()) {
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Map<String, String> header = header();
        if (header != null) {
            // OkHttp's Headers.of rejects null names or values, so every header value supplied
            // must be non-null.
            requestBuilder.headers(Headers.of(header));
        }
        Request request = requestBuilder
                .url(httpBuilder.build())
                .get()
                .build();
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellations all arrive here and are reported
                // as code -1 with a fixed network-error message.
                e.printStackTrace();
                callback().onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                onResp(response);
            }
        });
    }

    protected Map<String, String> header() {
        return null;
    }

    public void post() {
        String pBody = postBody();
        // The default postBody returns "", so a subclass that does not override it sends an empty
        // JSON-typed body. The debug log on the next line prints the full body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), pBody);
        TPFLog.d(TAG, "start post request, url:" + url() + ",body:" + pBody);
        Request.Builder requestBuilder = new Request.Builder();
        Map<String, String> header = header();
        if (header != null) {
            requestBuilder.headers(Headers.of(header));
        }
        Request request = requestBuilder
                .url(url())
                .post(body)
                .build();
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback().onFailure(-1, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                onResp(response);
            }
        });
    }

    protected String postBody() {
        return "";
    }

    private void onResp(Response response) {
        // A non-2xx response reports the HTTP status code and reason phrase, and its body is not
        // read. The -1 default only applies if response is null.
        if (response == null || !response.isSuccessful()) {
            int status = -1;
            String msg = "";
            if (response != null) {
                status = response.code();
                msg = response.message();
            }
            TPFLog.d(TAG, "resp_fail:errCode=" + status + ",errMsg=" + msg);
            callback().onFailure(status, msg);
        } else {
            String resp = "";
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // string() reads the whole body into memory and closes it. A read failure is
                    // reported as -1 and onSuccess is skipped.
                    resp = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback().onFailure(-1, "网络异常");
                    return;
                }
            }
            TPFLog.d(TAG, "url:" + url() + ",resp:" + resp);
            // Success here only means HTTP 2xx, and an empty body still gives onSuccess(""). Any
            // error code inside the JSON must be checked by the callback.
            callback().onSuccess(resp);
        }
    }

    protected Map<String, String> queryBody() {
        return null;
    }
}
