/*
 * User facade that registers the shared XiaoMiSdk listeners as soon as it is constructed, and
 * passes login, server login results, exit and anti-addiction queries to that instance.
 */
package com.telvonix.sdk.xiaomi;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.util.TPFUtil;

public class XiaoMiUser extends TPFDefaultUser {

    public XiaoMiUser(Activity context) {
        super(context);
        // This registration is what lets the pay mode load on onCreate and lets protocol agreement
        // reach MiCommplatform.
        XiaoMiSdk.getInstance().registerActivity(context);
    }

    private final String[] supportedMethods = {"login", "exit", "queryAntiAddiction", "realNameVerify"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return TPFUtil.contain(supportedMethods, methodName);
    }

    @Override
    public boolean login() {
        return XiaoMiSdk.getInstance().login();
    }

    @Override
    public void loginCallback(TPFSdkInfo loginParams) {
        XiaoMiSdk.getInstance().loginCallback(loginParams);
    }

    @Override
    public boolean exit() {
        return XiaoMiSdk.getInstance().exit();
    }

    @Override
    public boolean realNameRegister(TPFSdkInfo info) {
        // Real-name registration is not offered: the method reports TPFCODE_REAL_NAME_UNABLE with
        // no info and returns true.
        TPFSdk.getInstance().onRealNameVerify(TPFCode.TPFCODE_REAL_NAME_UNABLE, "unable", null);
        return true;
    }

    @Override
    public boolean queryAntiAddiction(TPFSdkInfo info) {
        return XiaoMiSdk.getInstance().queryAntiAddiction(info);
    }
}
