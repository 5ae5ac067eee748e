package com.dallania.sdkbridge;

import android.content.Context;

/**
 * A module's hooks into the application's attach, create and terminate calls.
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate(Context base);

    void onProxyTerminate();
}
