/*
 * Channel requests for live weather and location; neither returns a result directly.
 */
package com.telvonix.sdk.facade;

public interface IGeography extends IFacade {
    void getLiveWeather();

    void getLocation();
}
