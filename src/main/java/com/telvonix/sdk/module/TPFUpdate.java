/*
 * Passes update events and requests straight to the update facade on the calling thread: a channel
 * update failure, a jump to update and a local APK install.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IUpdate;

/**
 * 更新模块
 */
public class TPFUpdate extends TPFAbsModule<IUpdate>{

    public static final String METHOD_NAME_JUMP_TO_UPDATE = "jumpToUpdate";
    public static final String METHOD_NAME_INSTALL_APK_LOCAL = "installApkLocal";


    private static volatile TPFUpdate instance;

    private TPFUpdate() {
    }

    public static TPFUpdate getInstance(){
        if(instance == null) {
            synchronized (TPFUpdate.class) {
                if (instance == null) {
                    instance = new TPFUpdate();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_UPDATE;
    }

    /**
     * 渠道更新失败时调用
     *
     * @param params sdk信息封装
     */
    public void onChannelUpdateFail(final TPFSdkInfo params) {
        // None of these methods runs a support check or tests the facade for null, so they rely on
        // the facade having been set for the update type.
        mFacade.onChannelUpdateFail(params);
    }


    /**
     * 跳转更新
     *
     * @param params sdk信息封装
     */
    public void jumpToUpdate(final TPFSdkInfo params){
        mFacade.jumpToUpdate(params);
    }

    /**
     * 调用本地安装
     * @param params sdk信息封装
     */
    public void installApkLocal(final TPFSdkInfo params){
        mFacade.installApkLocal(params);
    }


}
