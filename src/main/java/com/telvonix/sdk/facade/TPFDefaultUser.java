/*
 * Fallback IUser whose every method does nothing: the boolean calls return false,
 * getFusionChannelId returns null, and the void calls have empty bodies. Its class comment gives
 * the purpose as avoiding null pointers, so a caller holding this object can invoke any user
 * method without a null check. isSupportMethod also answers false, so callers that gate on it skip
 * the rest. The activity passed to the constructor is not stored.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * SDK默认的IUser，避免空指针
 */

public class TPFDefaultUser implements IUser {

    public TPFDefaultUser(Activity activity) {
    }

    @Override
    public boolean bindAccount(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean bindPhone(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean changePwd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean checkAccountBind(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean checkPhoneCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public boolean fetchPhoneCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean forgetPwd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public String getFusionChannelId() {
        // Callers must cope with null here, because this default has no channel id to give.
        return null;
    }

    @Override
    public boolean getUserInfo() {
        return false;
    }

    @Override
    public boolean isSupportMethod(String funcName) {
        // False for every name, including login and logout, so support-gated callers treat the
        // whole user feature as absent.
        return false;
    }

    @Override
    public void jumpToCommunity() {}

    @Override
    public void jumpToUpdate(TPFSdkInfo tpfSdkInfo) {}

    @Override
    public boolean login() {
        // False means the login was not started; nothing in this class calls loginCallback
        // afterwards, and that method is empty as well.
        return false;
    }

    @Override
    public boolean login(TPFSdkInfo reportInfo) {
        // The overload that takes info behaves the same way: it ignores its argument and reports
        // false.
        return false;
    }

    @Override
    public void loginCallback(TPFSdkInfo returnDataInfo) {}

    @Override
    public boolean logout() {
        return false;
    }

    @Override
    public void openUserCenter() {}

    @Override
    public boolean queryAntiAddiction(final TPFSdkInfo userInfo) {
        return false;
    }

    @Override
    public boolean queryPhoneNum(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean realNameRegister(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean register(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void share(Activity activity, TPFSdkInfo tpfSdkInfo) {}

    @Override
    public boolean showAccountCenter() {
        // Returns false, like every other boolean call here, so the account center is never shown.
        return false;
    }

    @Override
    public boolean submitExtraData(TPFSdkInfo userInfo) {
        return false;
    }

    @Override
    public boolean verifyCode(TPFSdkInfo info) {
        return false;
    }
}
