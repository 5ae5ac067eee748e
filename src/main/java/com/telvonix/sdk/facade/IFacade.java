package com.telvonix.sdk.facade;

/**
 * A channel's implementation of one SDK feature. Modules call a facade method only when the facade
 * names it as supported.
 */
public interface IFacade {
    boolean isSupportMethod(String methodName);
}
