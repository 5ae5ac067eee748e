/*
 * Declares the user facade that extends the SDK with account features: login and logout,
 * registration, account and phone binding, phone codes, passwords, real-name and anti-addiction
 * queries, the user and account centers, community, update and share. Most methods return a
 * boolean and many take a TPFSdkInfo; getFusionChannelId returns a string, and the navigation,
 * callback and share methods return nothing.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * Sdk功能扩充，包括账号中心等
 */
public interface IUser extends IFacade {
    boolean bindAccount(TPFSdkInfo info);
    boolean bindPhone(TPFSdkInfo info);
    boolean changePwd(TPFSdkInfo info);
    boolean checkAccountBind(TPFSdkInfo info);
    boolean checkPhoneCode(TPFSdkInfo info);
    boolean exit();
    boolean fetchPhoneCode(TPFSdkInfo info);
    boolean forgetPwd(TPFSdkInfo info);
    String getFusionChannelId();
    boolean getUserInfo();
    void jumpToCommunity();
    void jumpToUpdate(TPFSdkInfo tpfSdkInfo);
    boolean login();
    boolean login(TPFSdkInfo tpfSdkInfo);
    void loginCallback(TPFSdkInfo tpfSdkInfo);
    boolean logout();
    void openUserCenter();
    boolean queryAntiAddiction(TPFSdkInfo info);
    boolean queryPhoneNum(TPFSdkInfo info);
    boolean realNameRegister(TPFSdkInfo info);
    boolean register(TPFSdkInfo info);
    void share(Activity activity, TPFSdkInfo tpfSdkInfo);
    boolean showAccountCenter();
    boolean submitExtraData(TPFSdkInfo userInfo);
    boolean verifyCode(TPFSdkInfo info);
}
