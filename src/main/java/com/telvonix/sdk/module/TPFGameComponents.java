/*
 * Singleton gate for the game-components facade registered under
 * FACADE_TYPE_PLUGIN_GAME_COMPONENTS. showWeb and closeWeb post their facade calls to the main
 * thread through TPFSdk.runOnMainThread, while getCustomerServiceConfig calls the facade directly
 * on the caller's thread. Each returns silently when isSupportMethod rejects the empty name it
 * passes or when no facade was loaded.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IGameComponents;

/**
 * 描述：游戏组件相关功能
 */
public final class TPFGameComponents extends TPFAbsModule<IGameComponents> {
    private volatile static TPFGameComponents instance;

    private TPFGameComponents() {
    }

    public static TPFGameComponents getInstance() {
        if (instance == null) {
            synchronized (TPFGameComponents.class) {
                if (instance == null) {
                    instance = new TPFGameComponents();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_GAME_COMPONENTS;
    }

    /**
     * params is final so the posted Runnable can capture it; showWeb returns before the web call
     * runs.
     */
    public void showWeb(final String params) {
        if (!isSupportMethod("")) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mFacade.showWeb(params);
                    }
                }
        );
    }

    /**
     * Posted to the main thread like showWeb, so a close requested right after a show runs after
     * it, in posting order.
     */
    public void closeWeb() {
        if (!isSupportMethod("")) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mFacade.closeWeb();
                    }
                }
        );
    }

    public void getCustomerServiceConfig() {
        if (!isSupportMethod("")) {
            return;
        }
        // This call is synchronous and nothing is returned here.
        mFacade.getCustomerServiceConfig();
    }
}
