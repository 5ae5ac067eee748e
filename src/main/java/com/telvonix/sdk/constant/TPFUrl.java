package com.telvonix.sdk.constant;

import com.telvonix.sdk.TPFSdk;

/**
 * Server addresses, from the settings tpf_proxy_host and tpf_pay_host.
 */
public class TPFUrl {
    public static class Host {
        public static final String NEW_TPF_PROXY = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_proxy_host");
        public static final String TPF_PAY = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_pay_host");
    }
}
