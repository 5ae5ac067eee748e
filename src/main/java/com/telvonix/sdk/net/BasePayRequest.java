/*
 * Base for payment requests that the proxy forwards under /httpForward/pay/ followed by the app ID
 * and a subclass path. The requests carry the same app, token, user and channel headers as other
 * proxy calls. Subclasses supply the body and path, and can sign parameter strings with sign().
 */
package com.telvonix.sdk.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePayRequest extends BaseRequest {
    private final String privateKey;
    protected final String appId;
    protected TPFSdkInfo params;

    public BasePayRequest(TPFSdkInfo params) {
        this.params = params;
        // This constructor stores the MD5 of the tpf_pt_key config value, so sign() appends that
        // digest, not the raw key. The other constructor stores privateKey and appId exactly as
        // given.
        this.privateKey = EncryptUtils.encryptMD5ToString(TPFSdk.getInstance().getTpfSdkConfigParam("tpf_pt_key"));
        this.appId = TPFSdk.getInstance().getAppIDEx();
    }

    public BasePayRequest(TPFSdkInfo params, String privateKey, String appId) {
        this.params = params;
        this.appId = appId;
        this.privateKey = privateKey;
    }

    @Override
    protected Map<String, String> header() {
        Map<String, String> header = new HashMap<>(8);
        header.put("X-Tpf-App-Id", appId);
        header.put("X-Tpf-Token", TPFLogin.getInstance().getToken());
        header.put("X-Tpf-User-Id", TPFLogin.getInstance().getUserId());
        header.put("X-Tpf-Channel-Id", TPFSdk.getInstance().getChannelIDEx());
        return header;
    }

    @Override
    protected String url() {
        // No separator is added between the app ID and the path, so getPath must begin with "/".
        // For example, appId "A1" and path "/order" give NEW_TPF_PROXY +
        // "/httpForward/pay/A1/order".
        return TPFUrl.Host.NEW_TPF_PROXY.concat("/httpForward/pay/" + appId + getPath());
    }

    @Override
    protected abstract String postBody();

    protected abstract String getPath();

    /**
     * Appends privateKey to the given string and returns encryptMD5ToString of the combination.
     * The caller decides the order and format of the parameters inside the string.
     */
    protected String sign(String params) {
        return EncryptUtils.encryptMD5ToString(params + privateKey);
    }
}
