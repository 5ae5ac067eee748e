/*
 * Pay facade that passes payment and real-name lookups to the shared XiaoMiSdk singleton, and
 * answers capability checks from a fixed list of names.
 */
package com.telvonix.sdk.xiaomi;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.util.TPFUtil;

public class XiaoMiPay extends TPFDefaultPay {

    public XiaoMiPay(Activity context) {
        super(context);
    }

    /**
     * isSupportMethod matches only these exact strings, through TPFUtil.contain.
     */
    private final String[] supportedMethods = {"pay", "payRealNameInfo"};

    @Override
    public boolean pay(TPFSdkInfo info) {
        return XiaoMiSdk.getInstance().pay(info);
    }

    @Override
    public String getRealNameInfo() {
        return XiaoMiSdk.getInstance().getRealNameInfo();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFUtil.contain(supportedMethods, methodName);
    }
}
