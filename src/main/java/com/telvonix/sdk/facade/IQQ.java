/*
 * Channel hooks getQQConfig and joinQQGroup, neither of which returns anything to the caller.
 */
package com.telvonix.sdk.facade;

public interface IQQ extends IFacade {
    void getQQConfig();

    void joinQQGroup();
}
