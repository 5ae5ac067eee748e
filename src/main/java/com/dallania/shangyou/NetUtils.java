package com.dallania.shangyou;

import android.content.Context;

import com.dallania.sdkbridge.util.NetStateUtil;

public class NetUtils {
    /** Whether the device has a connected network. */
    public static boolean isConnected(Context context) {
        return NetStateUtil.checkNetworkType(context) != 0;
    }
}
