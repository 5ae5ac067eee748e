/*
 * Shows the privacy protocol, displays its content and revokes it through the privacy facade. Each
 * method returns at once when the inherited support check fails. Otherwise it posts the facade
 * call to the main thread through TPFSdk, so all three return before the facade acts and report
 * nothing back.
 */
package com.telvonix.sdk.module;

import android.content.Context;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPrivateProtocol;

public class TPFPrivateProtocol extends TPFAbsModule<IPrivateProtocol>{


    private static volatile TPFPrivateProtocol instance;

    private TPFPrivateProtocol() {
    }

    public static TPFPrivateProtocol getInstance(){
        if(instance == null) {
            synchronized (TPFPrivateProtocol.class) {
                if (instance == null) {
                    instance = new TPFPrivateProtocol();
                }
            }
        }
        return instance;
    }

    /**
     * 自动展示隐私协议
     * @param context 上下文
     */
    public void autoShowPrivateProtocol(final Context context){
        if(!isSupportMethod("")){
            return;
        }
        // The Context is captured and used later on the main thread, so it must still be valid
        // when the task runs.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.autoShowPrivateProtocol(context);
            }
        });
    }

    /**
     * 展示隐私协议内容
     * @param Scene 协议内容类型
     */
    public void showPrivateProtocolContent(final int Scene){
        // Scene goes through unchanged as the protocol content type.
        if(!isSupportMethod("")){
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.showPrivateProtocolContent(Scene);
            }
        });
    }

    public void revokePrivateProtocol(){
        if(!isSupportMethod("")){
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.revokePrivateProtocol();
            }
        });
    }


    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PRIVATE;
    }
}
