/*
 * Fronts the download plugin facade for downloading, pausing and installing an APK. Each call is
 * gated on the inherited support check for its method-name constant. download and pause run on the
 * calling thread and return the facade's result, while installApk is posted to the main thread
 * through TPFSdk.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginDownload;

public final class TPFPluginDownload extends TPFAbsModule<IPluginDownload> {

    public static final String METHOD_NAME_DOWNLOAD = "download";
    public static final String METHOD_NAME_INSTALL_APK = "installApk";
    public static final String METHOD_NAME_PAUSE = "pause";

    private static volatile TPFPluginDownload instance;

    private TPFPluginDownload() {

    }

    public static TPFPluginDownload getInstance() {

        if (instance == null) {
            synchronized (TPFPluginDownload.class) {
                if (instance == null) {
                    instance = new TPFPluginDownload();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_DOWNLOAD;
    }

    /**
     * 下载文件
     * @param sdkInfo 传入参数
     * @return 是否支持方法
     */
    public boolean download(final TPFSdkInfo sdkInfo) {
        if (!isSupportMethod(METHOD_NAME_DOWNLOAD)) {
            return false;
        }
        // Runs on the caller's thread, unlike installApk.
        return mFacade.download(sdkInfo);
    }

    /**
     * 安装apk，在主线程中执行
     * @param sdkInfo 传入参数
     * @return 是否支持方法
     */
    public boolean installApk(final TPFSdkInfo sdkInfo) {
        if (!isSupportMethod(METHOD_NAME_INSTALL_APK)) {
            return false;
        }
        // The task is posted to the main thread, so true only means the install was scheduled. The
        // facade runs after this method returns, and its result is discarded.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.installApk(sdkInfo);
            }
        });
        return true;
    }

    /**
     * 暂停下载
     * @param sdkInfo 传入参数
     * @return 是否支持方法
     */
    public boolean pause(final TPFSdkInfo sdkInfo) {
        if (!isSupportMethod(METHOD_NAME_PAUSE)) {
            return false;
        }
        return mFacade.pause(sdkInfo);
    }
}
