/*
 * Base for ad fragments. A subclass is chosen by class name, added to an activity without a view,
 * and driven by an agent, and it reports ad events back through four callback fields. Create
 * builds and attaches the fragment, and the agent then fills adPlace2adId and sets the callbacks.
 * The init, load, show and scenario methods here do nothing and canShowAd answers false. A
 * subclass supplies the real behavior and calls onAdShow, onAdClick, onAdClose or onAdComplete
 * when its ad SDK reports an event.
 */
package com.dallania.sdkbridge.ad;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdsFragment extends Fragment {
    public static final String AD_BANNER = "BANNER";
    public static final String AD_BANNER_PARAMS = "bannerAdParams";
    public static final String AD_INTERSTITIAL = "INTERSTITIAL";
    public static final String AD_INTERSTITIAL_PARAMS = "interstitialAdParams";
    public static final String AD_SPLASH = "SPLASH";
    public static final String AD_SPLASH_PARAMS = "splashAdParams";
    public static final String AD_VIDEO = "VIDEO";
    public static final String AD_VIDEO_PARAMS = "videoAdParams";

    /**
     * Set by the owning agent. Each onAd method does nothing while its callback is null.
     */
    public IAdsCallback adsShowCallback;
    public IAdsCallback adsClickCallback;
    public IAdsCallback adsCloseCallback;
    public IAdsCallback adsCompleteCallback;
    public Map<String , String> adPlace2adId = new HashMap<String , String>();//adPlace ==> adId   広告の位置を広告の id に対応する。

    /**
     * Returns null for a null or empty name, or when reflection throws one of the caught
     * exceptions. The named class must extend AdsFragment and have an accessible no-arg
     * constructor.
     */
    public  static AdsFragment Create(Activity activity , String fragmentName) {
        if(fragmentName == null || "".equals(fragmentName))
            return null;

        try {
            AdsFragment adsFragment = (AdsFragment) Class.forName(fragmentName).newInstance();
            // Stored before commit because the transaction runs asynchronously, so onAttach may
            // not have run yet when the caller first uses the fragment.
            adsFragment.activity = activity;
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            // Container id 0 adds the fragment with no view, so it exists only to follow the
            // activity's lifecycle.
            fragmentTransaction.add(0, adsFragment);
            fragmentTransaction.commit();
            return adsFragment;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    protected Activity activity;

    /* 広告の初期化
     * adInfo:広告提供業者・広告タイプなどの情報を含む設定文字列
    * */
    public void initAd(String adInfo) {

    }

    /*
     * 広告を読み込む
     * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
     * adPlace 広告の位置
     * */

    public void loadAd(String adType , String adPlace) {

    }

    /*
     * 広告を表示する
     * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
     * adPlace 広告の位置
     * */
    public void showAd(String adType , String adPlace) {

    }
    /*
    * 広告シーンに入ったことを通知する
    * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
    * adPlace 広告の位置
    * */
    public void entryAdScenario(String adType, String adPlace) {

    }
    /*
    * 広告を表示できるかどうか
    * */
    public boolean canShowAd(String adType , String adPlace) {

        return  false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.i("AdsFragment","onAttach");
    }

    /*
     * 広告の位置に対応する広告 id を返す。なければ null
     * */
    public String getAdId(String adPlace) {
        // A missing place logs an error and returns null instead of throwing, so callers must
        // check the result before handing it to an ad SDK.
        if(adPlace2adId.containsKey(adPlace)){
            return adPlace2adId.get(adPlace);
        }else{
            Log.e("Unity","No Such Ad Key:" + adPlace);
            return null;
        }
    }

    /*
     * 広告表示を通知
     * */
    public void onAdShow(String adType) {
        if(adsShowCallback != null){
            adsShowCallback.invoke(adType);
        }
    }


    /*
     * 広告のクリックを通知
     * */
    public void onAdClick(String adType) {
        if(adsClickCallback != null){
            adsClickCallback.invoke(adType);
        }
    }

    /*
     * 広告が自ら閉じる、ユーザーが閉じる
     * */
    public void onAdClose(String adType) {
        if(adsCloseCallback != null){
            adsCloseCallback.invoke(adType);
        }
    }

    /*
     * 報酬ビデオの再生完了を通知
     * */
    public void onAdComplete(String adType) {
        if(adsCompleteCallback != null){
            adsCompleteCallback.invoke(adType);
        }
    }

}
