/*
 * Base for JSON-message requests sent to the TPF proxy's /jsonMsgCheckToken endpoint, identified
 * by the logged-in user's token headers. A subclass fills a JSONArray in getReqBody. postBody
 * wraps that array with the service, message ID and the order's Namespace, and caches the result.
 */
package com.telvonix.sdk.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.login.TPFLogin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class BaseNewPayProxyRequest extends BaseRequest {

    private final String msgId;
    private final String service;
    protected final TPFSdkInfo orderInfo;
    private String body;

    public BaseNewPayProxyRequest(String msgId, String service, TPFSdkInfo orderInfo) {
        this.msgId = msgId;
        this.service = service;
        this.orderInfo = orderInfo;
    }

    @Override
    protected Map<String, String> header() {
        // The headers are rebuilt on every call from TPFSdk and TPFLogin, so they carry the login
        // token and user ID current at send time.
        Map<String, String> header = new HashMap<>(8);
        header.put("X-Tpf-App-Id", TPFSdk.getInstance().getAppIDEx());
        header.put("X-Tpf-Token", TPFLogin.getInstance().getToken());
        header.put("X-Tpf-User-Id", TPFLogin.getInstance().getUserId());
        header.put("X-Tpf-Channel-Id", TPFSdk.getInstance().getChannelIDEx());
        return header;
    }

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckToken";
    }

    protected abstract void getReqBody(JSONArray body);

    @Override
    protected String postBody() {
        // The body is built once and cached. getReqBody therefore runs once per instance, and
        // later changes to orderInfo are not reflected.
        if (body == null) {
            JSONArray msgContent = new JSONArray();
            this.getReqBody(msgContent);
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("srcService", service);
            info.put("msgId", msgId);
            // The array is stored as a serialized string, so msgContent is a JSON string inside
            // the outer object, not a nested array.
            info.put("msgContent", msgContent.toString());
            // Reads the capitalized "Namespace" key and writes it as lowercase "namespace";
            // orderInfo must not be null here.
            info.put("namespace",orderInfo.getString("Namespace"));
            body = info.toString();
        }
        return body;
    }
}
