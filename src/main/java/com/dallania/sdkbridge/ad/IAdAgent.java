package com.dallania.sdkbridge.ad;

/*
* 广告接入口
* 之类负责代理调用其他广告SDK的方法
* 代理去调用AdsFragment
* 然后通过回调函数(onAd...）、返回参数
* 给客户端、即Unity传回结果。
* */
public interface IAdAgent {


    /**
     * Returns the agent that handles the calls below; FragmentAdAgent returns itself. Results come
     * back only through the onAd callbacks, not through return values, except for canShowAd.
     */
    IAdAgent getAdAgent();

    /* 広告の初期化
     * adConfig:広告提供業者・広告タイプなどの情報を含む設定文字列
     * */
    void initAd(String adConfig);

    /*
     * 広告を読み込む
     * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
     * adPlace 広告の位置
     * */

    public void loadAd(String adType , String adPlace);

    /*
     * 広告を表示する
     * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
     * adPlace 広告の位置
     * */
    public void showAd(String adType , String adPlace);

    /*
     * 広告シーンに入ったことを通知する
     * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
     * adPlace 広告の位置
     * */
    public void entryAdScenario(String adType, String adPlace);
    /*
     * 広告を表示できるかどうか
     * adType[VIDEO, BANNER, SPLASH, INTERSTITIAL] 広告のタイプ
     * adPlace 広告の位置
     * */
    boolean canShowAd(String adType, String adPlace);

    /*
     * 広告表示を通知
     * */
     void onAdShow(String adType);

    /*
     * 広告のクリックを通知
     * */
    void onAdClick(String adType);

    /*
     * 広告が自ら閉じる、ユーザーが閉じる
     * */
    void onAdClose(String adType);

    /*
     * 報酬ビデオの再生完了を通知
     * */
    void onAdComplete(String adType);


}
