/*
 * Base for the SDK modules: init fetches the facade registered under the subclass's getType id and
 * stores it in mFacade. isSupportMethod is false while mFacade is null and otherwise defers to the
 * facade, so init must run before any gated call.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.FacadeRegistry;
import com.telvonix.sdk.facade.IFacade;

abstract class TPFAbsModule<T extends IFacade> {
    public static final String TAG = "TPFAbsModule";

    T mFacade;

    /**
     * 返回子项目的枚举类型
     */
    protected abstract int getType();

    private boolean check() {
        return mFacade != null;
    }

    public void init() {
        mFacade = (T) FacadeRegistry.getInstance().getFacade(getType());
    }
    /**
     * 根据方法名判断子项目是否支持
     */
    public boolean isSupportMethod(String funcName) {
        // check() runs first, so a null facade short-circuits to false instead of throwing.
        return check() && mFacade.isSupportMethod(funcName);
    }
}
