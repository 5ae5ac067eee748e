package com.telvonix.sdk.net.login;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * The login check of the channel login mode: the same exchange under the proxy's channel service.
 */
public class ChannelLoginRequest extends LoginRequest {
    public ChannelLoginRequest(TPFSdkInfo params, int introState) {
        super(params, introState, "10002", "channel_login");
    }
}
