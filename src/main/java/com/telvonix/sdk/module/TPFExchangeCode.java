/*
 * Singleton gate for the exchange-code facade registered under FACADE_TYPE_PLUGIN_EXCHANGE_CODE,
 * covering gift-card use, activation-code use and the activation-code status check. Each call
 * returns silently unless a facade is loaded and accepts the support query. When it does, the
 * facade runs on the caller's thread.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IExchangeCode;

public class TPFExchangeCode extends TPFAbsModule<IExchangeCode> {
    private volatile static TPFExchangeCode instance;

    private TPFExchangeCode() {
    }

    public static TPFExchangeCode getInstance() {
        if (instance == null) {
            synchronized (TPFExchangeCode.class) {
                if (instance == null) {
                    instance = new TPFExchangeCode();
                }
            }
        }
        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_EXCHANGE_CODE;
    }

    public void useGiftCard(String code) {
        // All three methods pass the same empty name to the support query instead of a per-method
        // constant.
        if (!isSupportMethod("")) {
            return;
        }
        mFacade.useGiftCard(code);
    }

    public void checkActivateCodeStatus() {
        if (!isSupportMethod("")) {
            return;
        }
        mFacade.checkActivateCodeStatus();
    }

    public void useActivateCode(String code) {
        if (!isSupportMethod("")) {
            return;
        }
        mFacade.useActivateCode(code);
    }
}
