package com.telvonix.sdk.bean;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * A channel pay result waiting for the server's confirmation, with the confirmations left.
 */
public class PayResult {
    public int errCode;
    public String errMsg;
    public TPFSdkInfo info;
    public int retry;

    public PayResult(int errCode, String errMsg, TPFSdkInfo info, int retry) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.info = info;
        this.retry = retry;
    }
}
