/*
 * Routes string commands and event subscriptions to plugins named by string, and each call carries
 * a Handler.Callback.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;
import android.os.Handler;

public interface ITPFPluginMgr extends IFacade {
    boolean registerPluginNotification(String pluginName, String events, Handler.Callback handler);

    void runPluginCmd(Activity activity, String pluginName, String cmd, String data, Handler.Callback handler);
}
