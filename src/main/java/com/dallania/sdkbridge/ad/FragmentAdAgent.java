/*
 * Agent that connects an AdsFragment subclass to Unity. Calls from the game go through it to the
 * fragment, and fragment events come back through callbacks that send a message to Unity. initAd
 * must run first: it creates the fragment named by getFragmentName, fills the fragment's
 * place-to-id map, initializes the fragment and wires the callbacks. Until initAd runs, or when
 * creation fails, every forwarding call is skipped and canShowAd answers false.
 */
package com.dallania.sdkbridge.ad;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

/*
 * 广告接入口
 * 之类负责代理调用其他广告SDK的方法
 * 代理去调用AdsFragment
 * 然后通过回调函数(onAd...）、返回参数
 * 给客户端、即Unity传回结果。
 * */
public class FragmentAdAgent implements IAdAgent{
    public static final String AD_SPLASH = "SPLASH";
    public static final String AD_BANNER = "BANNER";
    public static final String AD_INTERSTITIAL = "INTERSTITIAL";
    public static final String AD_VIDEO = "VIDEO";

    public AdsFragment adsFragment;

    /**
     * Returns an empty name here, so AdsFragment.Create yields null and ads stay disabled. A
     * subclass overrides this with a fragment class name.
     */
    public String getFragmentName(){
        return "";
    }

    @Override
    public void initAd(String adConfig) {
        adsFragment = AdsFragment.Create(UnityPlayer.currentActivity,getFragmentName());
        if(adsFragment != null){
            // Ids are loaded first so they are already in the map when the fragment's own initAd
            // runs.
            initAdIds();
            adsFragment.initAd(adConfig);
            // Callbacks are assigned only after initAd returns, so an event raised during initAd
            // itself is not passed on to Unity.
            adsFragment.adsShowCallback = new IAdsCallback() {
                @Override
                public void invoke(String any) {
                    onAdShow(any);
                }
            };
            adsFragment.adsClickCallback = new IAdsCallback() {
                @Override
                public void invoke(String any) {
                    onAdClick(any);
                }
            };
            adsFragment.adsCloseCallback = new IAdsCallback() {
                @Override
                public void invoke(String any) {
                    onAdClose(any);
                }
            };
            adsFragment.adsCompleteCallback = new IAdsCallback() {
                @Override
                public void invoke(String any) {
                    onAdComplete(any);
                }
            };
        }
    }


    /**
     * Reads all four ad-type parameter keys into one shared map on the fragment, so place names
     * are looked up across every ad type. It relies on adsFragment and its activity being set,
     * which Create does.
     */
    public void initAdIds() {
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity ,"bannerAdParams", adsFragment.adPlace2adId);
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity ,"splashAdParams", adsFragment.adPlace2adId);
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity ,"videoAdParams", adsFragment.adPlace2adId);
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity ,"interstitialAdParams", adsFragment.adPlace2adId);
    }

    @Override
    public IAdAgent getAdAgent() {
        return this;
    }

    @Override
    public void loadAd(String adType, String adPlace) {
        if(adsFragment != null){
            adsFragment.loadAd(adType, adPlace);
        }
    }


    @Override
    public void showAd(String adType, String adPlace) {
        if(adsFragment != null){
            adsFragment.showAd(adType, adPlace);
        }
    }

    @Override
    public void entryAdScenario(String adType, String adPlace) {
        if(adsFragment != null){
            adsFragment.entryAdScenario(adType, adPlace);
        }
    }


    @Override
    public boolean canShowAd(String adType, String adPlace) {
        if(adsFragment != null){
            return adsFragment.canShowAd(adType, adPlace);
        }
        return false;
    }

    /**
     * Each event goes to Unity under its own message name, with the ad type as the argument.
     */
    @Override
    public void onAdShow(String adType) {
        UnityCaller.sendMessage("onAdShow",adType);
    }
    @Override
    public void onAdClick(String adType) {
        UnityCaller.sendMessage("onAdClick",adType);
    }


    @Override
    public void onAdClose(String adType) {
        UnityCaller.sendMessage("onAdClose",adType);
    }

    @Override
    public void onAdComplete(String adType) {
        UnityCaller.sendMessage("onAdComplete",adType);
    }

}
