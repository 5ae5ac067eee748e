package com.dallania.sdkbridge.ad;

import com.dallania.sdkbridge.util.UnityCaller;

/**
 * Ad agent whose subclasses load and show the ads; the ad events go to Unity under their own names
 * with the ad type as the payload.
 */
public abstract class BaseAdAgent implements IAdAgent {
    @Override
    public IAdAgent getAdAgent() {
        return this;
    }

    @Override
    public void onAdShow(String adType) {
        UnityCaller.sendMessage("onAdShow", adType);
    }

    @Override
    public void onAdClick(String adType) {
        UnityCaller.sendMessage("onAdClick", adType);
    }

    @Override
    public void onAdClose(String adType) {
        UnityCaller.sendMessage("onAdClose", adType);
    }

    @Override
    public void onAdComplete(String adType) {
        UnityCaller.sendMessage("onAdComplete", adType);
    }
}
