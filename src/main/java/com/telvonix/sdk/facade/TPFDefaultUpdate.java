/*
 * A do-nothing IUpdate whose install, jump and failure-callback methods have empty bodies.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultUpdate implements IUpdate {
    public TPFDefaultUpdate(Activity activity) {
    }

    @Override
    public void installApkLocal(TPFSdkInfo tpfSdkInfo) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Unlike the other default facades this answers true, so a support-gated caller goes on
        // and reaches the empty methods.
        return true;
    }

    @Override
    public void jumpToUpdate(TPFSdkInfo tpfSdkInfo) {
    }

    @Override
    public void onChannelUpdateFail(TPFSdkInfo tpfSdkInfo) {
    }
}
