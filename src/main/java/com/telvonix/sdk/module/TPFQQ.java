/*
 * Lazily created singleton that posts getQQConfig and joinQQGroup to the main thread, after an
 * isSupportMethod check with the matching constant. Neither call returns a result, so any outcome
 * has to come back through another path.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IQQ;

public class TPFQQ extends TPFAbsModule<IQQ> {
    public static final String METHOD_NAME_GET_QQ_CONFIG = "getQQConfig";
    public static final String METHOD_NAME_JOIN_QQ_GROUP = "joinQQGroup";

    private volatile static TPFQQ instance;

    private TPFQQ() {
    }

    public static TPFQQ getInstance() {
        if (instance == null) {
            synchronized (TPFQQ.class) {
                if (instance == null)
                    instance = new TPFQQ();
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_QQ;
    }

    public void getQQConfig() {
        // An unsupported call returns silently, with no callback or error to the caller.
        if (!isSupportMethod(METHOD_NAME_GET_QQ_CONFIG)) {
            return;
        }
        // The facade call is always made on the main thread, whatever thread the caller is on.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.getQQConfig();
            }
        });
    }

    public void joinQQGroup() {
        if (!isSupportMethod(METHOD_NAME_JOIN_QQ_GROUP)) {
            return;
        }
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.joinQQGroup();
            }
        });
    }
}
