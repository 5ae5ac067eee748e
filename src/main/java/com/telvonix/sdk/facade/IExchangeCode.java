/*
 * Channel redemption of gift card and activation codes, plus activation-status checks.
 */
package com.telvonix.sdk.facade;

public interface IExchangeCode extends IFacade {
    void useGiftCard(String code);

    void checkActivateCodeStatus();

    void useActivateCode(String code);
}
