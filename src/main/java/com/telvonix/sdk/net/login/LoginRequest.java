/*
 * Builds the login-check request for the TPF proxy and routes its outcome back to
 * TPFUser.loginCallback. The public constructor uses msgId 10001 and the login service, while the
 * package-private one lets ChannelLoginRequest pick its own. The request body is the caller's
 * params plus channel id, device id and intro state.
 */
package com.telvonix.sdk.net.login;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.TPFDevice;

import org.json.JSONArray;

/**
 * Has the TPF proxy check a channel login. Its answer (ErrorCode 4 with UserId, Token, ChannelUid
 * and SdkExtra, or another ErrorCode) goes to the channel's login callback; a failed request
 * reports ErrorCode 5.
 */
public class LoginRequest extends BaseNewProxyRequest {
    private final TPFSdkInfo params;
    private final int introState;

    /**
     * Normal login mode, with msgId 10001 and service login.
     */
    public LoginRequest(TPFSdkInfo params, int introState) {
        this(params, introState, "10001", "login");
    }

    /**
     * Package-private so that only subclasses in this package, such as ChannelLoginRequest, can
     * choose the msgId and service.
     */
    LoginRequest(TPFSdkInfo params, int introState, String msgId, String service) {
        super(msgId, service);
        this.params = params;
        this.introState = introState;
    }

    @Override
    protected void getReqBody(JSONArray body) {
        // Built from params' JSON, so the added keys go into this new info before it is
        // serialised.
        TPFSdkInfo content = new TPFSdkInfo(params.toJson());
        content.put("ChannelId", TPFSdk.getInstance().getChannelIDEx());
        content.put("DeviceId", TPFDevice.getUniqueDeviceId(true));
        // IntroState is sent exactly as the int given to the constructor.
        content.put("IntroState", introState);
        body.put(content.toJson());
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // The failure code, such as -1 for a network error, is dropped; the callback sees
                // only ErrorMsg and the fixed ErrorCode.
                TPFSdkInfo info = new TPFSdkInfo();
                info.put("ErrorCode", TPFCode.TPFCODE_LOGIN_FAIL);
                info.put("ErrorMsg", msg);
                TPFUser.getInstance().loginCallback(info);
            }

            @Override
            public void onSuccess(String body) {
                // The body is passed on unchecked, so any ErrorCode the server returns reaches
                // loginCallback as is.
                TPFUser.getInstance().loginCallback(new TPFSdkInfo(body));
            }
        };
    }
}
