/*
 * Chooses between a one-key login facade and a TapTap login facade, both fetched from
 * FacadeRegistry in init and kept in fields, so login calls have no effect before init. login(int)
 * and loginCallback map a TPFDefine login type to one facade and do nothing when that facade is
 * absent. logout and isLogin only reach the TapTap facade. isSupportMethod is overridden to answer
 * by the ONEKEY and TAPTAP kind names.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.FacadeRegistry;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginLogin;
import com.telvonix.sdk.util.TPFLog;

public final class TPFPluginLogin extends TPFAbsModule<IPluginLogin> {

    /**
     * 一键登录
     */
    public static final String ONEKEY = "ONE_KEY_LOGIN";

    /**
     * TapTap登录
     */
    public static final String TAPTAP = "TAPTAP";

    private static volatile TPFPluginLogin instance;

    private TPFPluginLogin() {

    }

    /**
     * Null until init, or when the registry has no such facade; every use checks for null first.
     */
    private IPluginLogin oneKeyLogin;

    private IPluginLogin taptapLogin;

    public static TPFPluginLogin getInstance() {

        if (instance == null) {
            synchronized (TPFPluginLogin.class) {
                if (instance == null) {
                    instance = new TPFPluginLogin();
                }
            }
        }

        return instance;
    }

    @Override
    public void init() {
        oneKeyLogin = (IPluginLogin) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN);
        taptapLogin = (IPluginLogin) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN_BY_TAPTAP);
    }


    private void oneKeyLogin() {
        if (oneKeyLogin != null) {
            oneKeyLogin.login();
        }
    }

    private void taptapLogin() {
        if (taptapLogin != null) {
            taptapLogin.login();
        }
    }

    /**
     * 登录
     *
     * @param type 0：一键登录，1：TapTap登录
     */
    public void login(final int type) {
        TPFLog.d(TAG, "login: " + type);
        // Example: TPFDefine.LOGIN_TYPE_TAPTAP calls taptapLogin(), which does nothing if init
        // found no TapTap facade; any other unlisted value only logs an error.
        switch (type) {
            case TPFDefine.LOGIN_TYPE_PHONE_NUM:
                oneKeyLogin();
                break;
            case TPFDefine.LOGIN_TYPE_TAPTAP:
                taptapLogin();
                break;
            default:
                TPFLog.e(TAG, "not support login method");
                break;
        }
    }

    /**
     * 一键登录，参数不再使用
     *
     * @param method 登录方式
     */
    @Deprecated
    public void login(String method) {
        // The method argument is ignored; this overload always takes the one-key route.
        oneKeyLogin();
    }

    public void loginCallback(final TPFSdkInfo data, final int type) {
        IPluginLogin loginPlugin = null;
        switch (type) {
            case TPFDefine.LOGIN_TYPE_PHONE_NUM:
                loginPlugin = oneKeyLogin;
                break;
            case TPFDefine.LOGIN_TYPE_TAPTAP:
                loginPlugin = taptapLogin;
                break;
            default:
                break;
        }
        if (null == loginPlugin) {
            return;
        }
        loginPlugin.onLoginCallback(data);
    }

    /**
     * 登出
     */
    public void logout() {
        if (taptapLogin != null) {
            taptapLogin.logout();
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers by login kind, not by method name: isSupportMethod(TAPTAP) is true only when a
        // TapTap facade was found, and any other name gives false.
        if (TAPTAP.equals(methodName)) {
            return taptapLogin != null;
        }
        if (ONEKEY.equals(methodName)) {
            return oneKeyLogin != null;
        }
        return false;
    }

    @Override
    protected int getType() {
        return 0;
    }

    public boolean isLogin(int type) {
        boolean isLogin;
        switch (type) {
            case TPFDefine.LOGIN_TYPE_TAPTAP:
                // Only TapTap login state is tracked; the phone-number type falls to the default
                // branch and reports false.
                isLogin = taptapLogin != null && taptapLogin.isLogin();
                break;
            default:
                TPFLog.w(TAG, "not support loginType");
                isLogin = false;
                break;
        }
        return isLogin;
    }
}
