/*
 * Forwards weather and location requests to the geography facade when the inherited support check
 * passes. Neither call returns data, so any result has to come from the facade by other means.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IGeography;

public final class TPFPluginGeography extends TPFAbsModule<IGeography> {

    private static volatile TPFPluginGeography instance;

    private TPFPluginGeography() {
    }

    public static TPFPluginGeography getInstance() {

        if (instance == null) {
            synchronized (TPFPluginGeography.class) {
                if (instance == null) {
                    instance = new TPFPluginGeography();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_GEOGRAPHY;
    }

    /**
     * 请求实时天气
     */
    public void getLiveWeather(){
        // Both methods run on the calling thread and do nothing, without notice, when unsupported.
        if (!isSupportMethod("")) {
            return;
        }

        mFacade.getLiveWeather();
    }

    /**
     * 获取地理位置
     */
    public void getLocation(){
        if (!isSupportMethod("")) {
            return;
        }

        mFacade.getLocation();
    }
}
