/*
 * Base for proxy JSON-message requests authenticated by a signature instead of a user token.
 * postBody builds and caches the same envelope as the pay variant, without a namespace, and the
 * request is posted to the proxy root. getHeader hashes that cached body together with the app ID,
 * message ID and app secret to form the signature header.
 */
package com.telvonix.sdk.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.util.EncodeUtils;
import com.telvonix.sdk.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class BaseNewProxyRequest extends BaseRequest {

    private final String msgId;
    private final String service;
    private String body;

    public BaseNewProxyRequest(String msgId, String service) {
        this.msgId = msgId;
        this.service = service;
    }

    @Override
    protected Map<String, String> header() {
        // getHeader reads the cached body, so postBody must have run first. BaseRequest.post calls
        // postBody before header, which meets that order.
        return getHeader();
    }

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY;
    }

    protected abstract void getReqBody(JSONArray body);

    @Override
    protected String postBody() {
        if (body == null) {
            JSONArray msgContent = new JSONArray();
            this.getReqBody(msgContent);
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("srcService", service);
            info.put("msgId", msgId);
            info.put("msgContent", msgContent.toString());
            body = info.toString();
        }
        return body;
    }

    protected HashMap<String, String> getHeader() {
        // 签名: MD5(appId \n msgId \n Base64(MD5(body)) \n appSecret)
        String bodyMD5Base64 = EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5(body.getBytes()));
        String appId = TPFSdk.getInstance().getAppIDEx();
        String appSecret = TPFSdk.getInstance().getAppSecret();
        // The four parts are joined with newlines and the app secret goes last. The result of
        // encryptMD5ToString on that joined string is sent as X-Tpf-Signature.
        String signature = EncryptUtils.encryptMD5ToString(appId + "\n" + msgId + "\n" + bodyMD5Base64 + "\n" + appSecret);
        HashMap<String, String> headerParam = new HashMap<>(4);
        headerParam.put("X-Tpf-App-Id", appId);
        headerParam.put("X-Tpf-Signature", signature);
        return headerParam;
    }
}
