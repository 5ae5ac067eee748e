/*
 * Passes an OAID request to the OAID facade once the inherited support check passes. The facade
 * answers through the given IOaidUpdater callback, not through a return value.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IOaid;
import com.telvonix.sdk.listen.IOaidUpdater;

public class TPFOaid extends TPFAbsModule<IOaid>{

    public static final String GET_OAID = "getOaiding";

    private static volatile TPFOaid instance;

    public static TPFOaid getInstance() {
        if(instance == null) {
            synchronized (TPFOaid.class) {
                if (instance == null) {
                    instance = new TPFOaid();
                }
            }
        }
        return instance;
    }
    public void getOAID(IOaidUpdater callback){
        // When the support check fails the callback is never invoked, so callers should not wait
        // on it.
        if(isSupportMethod("")){
            mFacade.getOAID(callback);
        }
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_OAID;
    }
}
