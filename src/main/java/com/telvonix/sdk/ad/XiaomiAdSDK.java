/*
 * Singleton that owns the Xiaomi mediation SDK and keeps one ad object per placement ID in mAdMap.
 * Init waits for the user to agree to the privacy protocol; load requests that arrive before init
 * succeeds are queued and replayed on success. Activity pause and resume drive the splash ad's
 * canJump flag, and destroy tears down every cached ad. Splash ads are built with
 * mSplashContainer, which initContainers adds to the current activity after agreement.
 */
package com.telvonix.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.listen.TPFDefaultAgreeProtocolListener;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

class XiaomiAdSDK {

    private static XiaomiAdSDK instance;

    /**
     * Created lazily on first call, after which every caller shares this instance and its ad map.
     */
    static XiaomiAdSDK getInstance() {
        if (instance == null) {
            instance = new XiaomiAdSDK();
        }
        return instance;
    }

    private static final String TAG = "TPF.XM_AD";

    /**
     * Set true only by a successful init, and set back to false by a failed one.
     */
    private static final AtomicBoolean isInited = new AtomicBoolean(false);

    /**
     * Deferred load calls; being copy-on-write lets the replay loop iterate a snapshot while other
     * threads add entries.
     */
    private final CopyOnWriteArrayList<Runnable> runnables = new CopyOnWriteArrayList<>();

    /**
     * Keyed by placement ID; a cached entry is reused for later loads of that ID whatever ad type
     * is requested.
     */
    private HashMap<String, XiaomiAbstractAd> mAdMap = new HashMap<>();

    private ViewGroup mSplashContainer;

    /**
     * Placement of the most recent splash load; the pause and resume callbacks find the splash ad
     * by this key.
     */
    private String mCurrentSplashPosId = "";

    private XiaomiAdSDK() {

    }

    /**
     * A config value of AD_PERSONALIZED_CUSTOM defers to the value saved in SPUtils, and a missing
     * value at either level defaults to open. For example, config CUSTOM with nothing stored
     * resolves to OPEN, so this returns true.
     */
    boolean isOpenAdPersonalized() {
        TPFSdkInfo tpfConfig = TPFSdk.getInstance().getTpfConfig();
        int adPersonalized = tpfConfig.getInt("AdPersonalized", TPFDefine.AD_PERSONALIZED_OPEN);
        TPFLog.d(TAG, "adPersonalized read from config:" + adPersonalized);
        if (adPersonalized == TPFDefine.AD_PERSONALIZED_CUSTOM) {
            adPersonalized = SPUtils.getInstance().getInt("AdPersonalized", TPFDefine.AD_PERSONALIZED_OPEN);
            TPFLog.d(TAG, "adPersonalized read from sp:" + adPersonalized);
        }
        return adPersonalized == TPFDefine.AD_PERSONALIZED_OPEN;
    }

    void initSdk(TPFSdkInfo tpfConfig, Application application) {
        TPFLog.d(TAG, "init xiaomi ad, version:1.7.8");
        String appId = tpfConfig.getString("Xiaomi_Ad_AppId");
        String token = "";
        MiMoNewSdk.init(application, appId, token, new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                TPFLog.d(TAG, "init onSuccess");
                // The flag is set before replay, so replayed loadAd calls run straight through
                // instead of queueing again. The lock makes a racing loadAd either queue before
                // the replay below or run straight through.
                synchronized (runnables) {
                    isInited.set(true);
                }
                // Each queued Runnable calls loadAd again; isInited is now true, so the call goes
                // on to create or reload the ad.
                Iterator<Runnable> iterator = runnables.iterator();
                while (iterator.hasNext()) {
                    Runnable runnable = iterator.next();
                    runnable.run();
                }
            }

            @Override
            public void onFailed(int failedCode) {
                TPFLog.d(TAG,"init onFailed="+failedCode);
                isInited.set(false);
            }
        });
    }

    void loadAd(final int adType, final TPFSdkInfo info) {
        final String posId = info.getString("AdId");
        synchronized (runnables) {
            if (!isInited.get()) {
                runnables.add(new Runnable() {
                    @Override
                    public void run() {
                        TPFLog.d(TAG, "处理初始化前的load请求, type:" + adType + ", info:" + info);
                        loadAd(adType,info);
                    }
                });
                return;
            }
        }
        // The personalization setting is read again on every load, so a changed preference applies
        // to the next request.
        MiMoNewSdk.setPersonalizedAdEnabled(isOpenAdPersonalized());
        XiaomiAbstractAd ad = mAdMap.get(posId);
        // A placement that already has an ad object is reloaded in place rather than rebuilt.
        if (ad != null) {
            ad.loadAd(info);
            return;
        }
        switch (adType) {
            case TPFDefine.TPF_AD_TYPE_SPLASH:
                mCurrentSplashPosId = posId;
                ad = new XiaomiSplashAdImpl(posId, mSplashContainer);
                break;
            case TPFDefine.TPF_AD_TYPE_INTERSTITIAL:
                ad = new XiaomiInterAdImpl(posId);
                break;
            case TPFDefine.TPF_AD_TYPE_VIDEO:
                ad = new XiaomiRewardVideoAdImpl(posId);
                break;
            default:
                // Unsupported types report a failed result and leave ad null, so nothing is
                // cached.
                loadAdFail(adType, posId, "not support ad");
                break;
        }
        if (ad != null) {
            this.mAdMap.put(posId, ad);
            ad.loadAd(info);
        }
    }

    /**
     * Showing never triggers a load; a placement with no cached ad reports "no ads" as a failed
     * result.
     */
    void showAd(int adType, TPFSdkInfo info) {
        String posId = info.getString("AdId");
        XiaomiAbstractAd ad = mAdMap.get(posId);
        if (ad != null) {
            ad.showAd();
        } else {
            loadAdFail(adType, posId, "no ads");
        }
    }

    private void loadAdFail(int adType, String posId, String reason) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("AdId", posId);
            extra.put("AdType", adType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(TPFCode.TPFCODE_AD_FAILED, reason, null, extra);
    }

    void setActivityListener(Activity activity) {
        // Registers both listeners now; the SDK itself is initialised only once onAgree fires.
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onPause() {
                // Pausing clears canJump so the splash ad does not advance while the activity is
                // in the background.
                XiaomiAbstractAd ad = XiaomiAdSDK.getInstance().mAdMap.get(mCurrentSplashPosId);
                if (ad != null) {
                    ((XiaomiSplashAdImpl)ad).setCanJump(false);
                }
            }

            @Override
            public void onResume() {
                XiaomiAbstractAd ad = XiaomiAdSDK.getInstance().mAdMap.get(mCurrentSplashPosId);
                if (ad != null) {
                    XiaomiSplashAdImpl splashAd = (XiaomiSplashAdImpl) ad;
                    // onPause clears the flag, so a resume that follows a pause only re-arms it;
                    // next() runs only on a resume the flag was already true for.
                    if (splashAd.getCanJump()) {
                        splashAd.next();
                    }
                    splashAd.setCanJump(true);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Every cached ad is destroyed, but the map keeps its entries.
                for (Map.Entry<String, XiaomiAbstractAd> entry : XiaomiAdSDK.getInstance().mAdMap.entrySet()) {
                    entry.getValue().destroy();
                }
            }
        });
        TPFSdk.getInstance().setAgreeProtocolListener(new TPFDefaultAgreeProtocolListener() {
            @Override
            public void onAgree() {
                Application applicationContext = TPFSdk.getInstance().getApplication();
                XiaomiAdSDK.getInstance().initSdk(TPFSdk.getInstance().getTpfConfig(), applicationContext);
                XiaomiAdSDK.getInstance().initContainers();
            }
        });
    }

    /**
     * Builds the hidden container the splash ad renders into and adds it as the last child of the
     * content view's first child, so it draws above the existing content once shown.
     */
    private void initContainers() {
        //获取Activity根视图
        FrameLayout topLayout = TPFSdk.getInstance().getContext().findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) topLayout.getChildAt(0);

        mSplashContainer = new FrameLayout(TPFSdk.getInstance().getContext());
        mSplashContainer.setVisibility(View.GONE);
        rootView.addView(mSplashContainer);
    }
}
