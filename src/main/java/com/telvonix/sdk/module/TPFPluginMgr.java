/*
 * Fronts the plugin manager facade for two jobs: registering for an external plugin's
 * notifications, and running a plugin command. Both calls are gated on the inherited support
 * check. Registration runs on the calling thread and returns the facade's result. The command is
 * posted to the main thread, and the facade's answer is not returned here.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.os.Handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.ITPFPluginMgr;

public final class TPFPluginMgr extends TPFAbsModule<ITPFPluginMgr> {


    public static final String METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION = "registerPluginNotification";
    public static final String METHOD_NAME_RUN_PLUGIN_CMD = "runPluginCmd";

    private static volatile TPFPluginMgr instance;

    private TPFPluginMgr() {

    }

    public static TPFPluginMgr getInstance() {

        if (instance == null) {
            synchronized (TPFPluginMgr.class) {
                if (instance == null) {
                    instance = new TPFPluginMgr();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_TPF_PLUGIN_MGR;
    }

    /**
     * 监听外部插件状态的回调
     */
    public boolean registerPluginNotification(String pName, final String events, Handler.Callback handler) {
        if (!isSupportMethod(METHOD_NAME_REGISTER_PLUGIN_NOTIFICATION)) {
            return false;
        }
        // The plugin name, events string and callback go to the facade unchanged.
        return mFacade.registerPluginNotification(pName, events, handler);
    }

    /**
     * 在主线程调用插件方法
     * @param act 调用插件所在的Activity
     * @param pName 调用插件的名称
     * @param cmd 调用插件的方法
     * @param data 调用插件的参数
     * @param handler 调用插件时注册的回调
     * @return 不支持时返回null，否则返回空字符串
     */
    public String runPluginCmd(final Activity act, final String pName, final String cmd,
                               final String data, final Handler.Callback handler) {
        if (!isSupportMethod(METHOD_NAME_RUN_PLUGIN_CMD)) {
            // null signals unsupported. The empty string returned below only signals that the
            // command was queued, since it runs later on the main thread.
            return null;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.runPluginCmd(act, pName, cmd, data, handler);
            }
        });
        return "";
    }
}
