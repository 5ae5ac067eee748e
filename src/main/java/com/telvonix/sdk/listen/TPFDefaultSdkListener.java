package com.telvonix.sdk.listen;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * Told of each common result the SDK reports.
 */
public class TPFDefaultSdkListener {
    public void onCommonResult(int code, String msg, String commonKey, TPFSdkInfo info) {
    }
}
