/*
 * Starts a QR code scan through the scan facade on the main thread when the inherited support
 * check passes.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginScan;

public final class TPFPluginScan extends TPFAbsModule<IPluginScan> {

    /**
     * This field is not final, so reassigning it changes the name passed to the support check.
     */
    public static String METHOD_NAME_SCAN_QR_CODE = "scanQRCode";

    private static volatile TPFPluginScan instance;

    private TPFPluginScan() {
    }

    public static TPFPluginScan getInstance() {

        if (instance == null) {
            synchronized (TPFPluginScan.class) {
                if (instance == null) {
                    instance = new TPFPluginScan();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_SCAN;
    }

    /**
     * 扫码
     *
     * @param tpfSdkInfo sdk信息封装
     */
    public boolean scanQRCode(final TPFSdkInfo tpfSdkInfo) {
        if (!isSupportMethod(METHOD_NAME_SCAN_QR_CODE)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.scanQRCode(tpfSdkInfo);
            }
        });
        // true means the scan was scheduled on the main thread, not that it finished or succeeded.
        return true;
    }
}
