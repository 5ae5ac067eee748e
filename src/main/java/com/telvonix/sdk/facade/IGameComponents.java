/*
 * Channel web view opening and closing, and fetching of the customer service configuration.
 */
package com.telvonix.sdk.facade;

public interface IGameComponents extends IFacade {
    void showWeb(String params);

    void closeWeb();

    void getCustomerServiceConfig();
}
