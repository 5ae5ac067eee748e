/*
 * Hosts the Unity player and passes game calls to nine pluggable agents: ads, orders, payment,
 * login, statistics, lifecycle, real-name checks, events and audio focus. onCreate builds the
 * Unity player view and then calls initAgent, which fills the protected agent fields with default
 * agents that a subclass can replace. Until then every field is null, so any bridge call made
 * earlier fails. Most bridge methods wrap the agent call in runOnUiThread and return at once. The
 * methods that return a value, set login state or handle audio focus call the agent directly on
 * the caller's thread. initSdk is a separate step that starts six of the agents with empty extras.
 */
package com.dallania.sdkbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.dallania.sdkbridge.ad.BaseAdAgent;
import com.dallania.sdkbridge.ad.IAdAgent;
import com.dallania.sdkbridge.audio.BaseAudioFocusAgent;
import com.dallania.sdkbridge.audio.IAudioFocusAgent;
import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.event.BaseEventAgent;
import com.dallania.sdkbridge.event.IEventAgent;
import com.dallania.sdkbridge.lifecycle.BaseLifeCycleAgent;
import com.dallania.sdkbridge.lifecycle.ILifeCycleAgent;
import com.dallania.sdkbridge.login.BaseLoginAgent;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.order.BaseOrderAgent;
import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderRequestInfo;
import com.dallania.sdkbridge.order.https_task.QueryType;
import com.dallania.sdkbridge.pay.BasePayAgent;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.privacy.BasePrivacyActivity;
import com.dallania.sdkbridge.realname.BaseRealNameAgent;
import com.dallania.sdkbridge.realname.IRealNameAgent;
import com.dallania.sdkbridge.statistic.BaseStatisticsAgent;
import com.dallania.sdkbridge.statistic.IStatisticsAgent;
import com.dallania.sdkbridge.util.LogUtil;
import com.dallania.sdkbridge.util.PermissionUtil;
import com.dallania.sdkbridge.util.SPUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Each agent interface is implemented by forwarding to the agent returned by the matching getter,
 * such as getAdAgent or getPayAgent. A subclass that overrides a getter therefore redirects every
 * forwarding method for that interface, while initSdk still reads the fields directly.
 */
public class BasePlayerActivity extends UnityPlayerActivity implements IAdAgent, IOrderAgent, IPayAgent, ILoginAgent, IStatisticsAgent, ILifeCycleAgent, IRealNameAgent, IEventAgent, IAudioFocusAgent {
    /**
     * Maps an order server return code to a localized message.
     */
    public static String getDescriptionByRetCode(QueryType queryType, int errorCode) {
        // The description starts empty, so codes 0, 1 and any code without a case return an empty
        // string.
        String des = "";
        // Resources come from UnityPlayer.currentActivity rather than from an instance, so this
        // static method still needs a live Unity activity.
        Resources resources = UnityPlayer.currentActivity.getResources();
        // Codes -1, -2 and -3 also depend on the query type. For example, -2 with PreOrder gives
        // sign_fail, while -2 with any other type gives order_not_found. -3 reverses that pairing:
        // preorder_fail for PreOrder and sign_fail otherwise.
        switch (errorCode) {
            case 0:
                break;
            case -1:
                // Only a CheckOrder query turns -1 into the unpaid text; every other query type
                // gets unknown_err.
                des = resources.getString(queryType == QueryType.CheckOrder ? R.string.unpaid : R.string.unknown_err);
                break;
            case -2:
                des = resources.getString(queryType == QueryType.PreOrder ? R.string.sign_fail : R.string.order_not_found);
                break;
            case -3:
                des = resources.getString(queryType == QueryType.PreOrder ? R.string.preorder_fail : R.string.sign_fail);
                break;
            case -4:
                // -4 ignores the query type and always resolves to the banned string.
                des = resources.getString(R.string.banned);
                break;
            case 1:
                break;
            default:
                break;
        }
        return des;
    }

    /**
     * Runs on the caller's thread, not through runOnUiThread, so the audio focus agent must cope
     * with whatever thread Unity called from.
     */
    @Override
    public void abandonAudioFocus() {
        Log.e("AudioTest", "调用了Activity的requestAudioFocus");
        getAudioFocusAgent().abandonAudioFocus();
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and otherwise posts it to
     * that thread's queue. The method can return before the agent has checked anything, so any
     * result must come back by another path. Every runOnUiThread wrapper below behaves the same
     * way.
     */
    @Override
    public void checkOrder(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().checkOrder(orderId, extra);
            }
        });
    }

    @Override
    public void clearPendingOrders(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().clearPendingOrders(extra);
            }
        });
    }

    @Override
    public void confirmOrder(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().confirmOrder(orderId, extra);
            }
        });

    }

    /**
     * Returns the field that initAgent assigns; it is null until onCreate has run.
     */
    @Override
    public IAdAgent getAdAgent() {
        return adAgent;
    }

    /**
     * Not part of any agent interface and runs on the caller's thread. It returns the value stored
     * in SPUtil under "androidId" when that value is non-empty. Otherwise it reads ANDROID_ID from
     * Settings.Secure and stores it, so later calls take the early return.
     */
    public String getAndroidID() {
        // read from SP
        String androidId = (String) SPUtil.get(this, "androidId", "");
        // TextUtils.isEmpty treats both null and the empty default as missing. A stored empty
        // value therefore falls through to the system read instead of being returned.
        if (!TextUtils.isEmpty(androidId)) {
            Log.i("Unity", "从SP获取了AndroidId，" + androidId);
            return androidId;
        }

        androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Written before returning, so the next call is served from storage unless the stored
        // value is empty.
        SPUtil.put(this, "androidId", androidId);
        Log.i("Unity", "从系统获取了AndroidId，" + androidId);
        return androidId;
    }

    @Override
    public IAudioFocusAgent getAudioFocusAgent() {
        return audioFocusAgent;
    }

    /**
     * A direct call rather than a queued one, because a value has to be handed back to the caller.
     */
    @Override
    public String getChillyPlayerId() {
        return getLoginAgent().getChillyPlayerId();
    }

    @Override
    public String getChillyUserId() {
        return getLoginAgent().getChillyUserId();
    }

    @Override
    public IEventAgent getEventAgent() {
        return eventAgent;
    }

    @Override
    public IRealNameAgent getIRealNameAgent() {
        return realNameAgent;
    }

    @Override
    public ILifeCycleAgent getLifeCycleAgent() {
        return lifeCycleAgent;
    }

    @Override
    public ILoginAgent getLoginAgent() {
        return loginAgent;
    }

    @Override
    public IOrderAgent getOrderAgent() {
        return orderAgent;
    }

    @Override
    public IPayAgent getPayAgent() {
        return payAgent;
    }

    @Override
    public IStatisticsAgent getStatisticsAgent() {
        return statisticsAgent;
    }

    /**
     * Synchronous for the same reason as the other getters. The extra goes to the login agent
     * unchanged.
     */
    @Override
    public String getUid(final String extra) {
        return getLoginAgent().getUid(extra);
    }

    @Override
    public void initAd(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().initAd(extra);
            }
        });
    }

    /**
     * Called from onCreate once the Unity view is in place, and fills every agent field with a
     * default whose hooks are empty or return false. A subclass replaces it to install real
     * agents. It should leave all nine fields non-null, because no forwarding method checks its
     * agent for null.
     */
    public void initAgent() {
        // With this default, isPayable returns false for every product identifier, and doPay,
        // initPay and onUnPayable do nothing.
        payAgent = new BasePayAgent() {
            @Override
            public void doPay(String orderId, String productIdentify, String price, String cpOrderId, String roleId, String extra) {
            }

            @Override
            public void initPay(String extra) {
            }

            @Override
            public boolean isPayable(String extra) {
                return false;
            }

            @Override
            public void onUnPayable(String productId) {
            }

        };
        // Only initOrder and onRequestOrderInfo are overridden here; every other order call runs
        // BaseOrderAgent's own code.
        orderAgent = new BaseOrderAgent() {
            @Override
            public void initOrder(String extra) {
            }

            @Override
            public void onRequestOrderInfo(OrderRequestInfo orderRequestInfo) {
            }
        };
        // All four logging hooks are empty, so statistics calls are accepted and dropped until a
        // real agent is set.
        statisticsAgent = new BaseStatisticsAgent() {

            @Override
            public void initStatistics(String statisticId, String extra) {
            }

            @Override
            public void logBuyVirtualProduct(String currency, String itemName, String itemCount) {
            }

            @Override
            public void logConsumnVirtualProduct(String currency, String itemName, String itemCount) {
            }

            @Override
            public void logEvent(String eventName, String eventDes, String eventTime, long eventCount) {
            }

            @Override
            public void logPay(String orderId, String itemId, String itemName, double currencyBuy, String currencyType, String extra) {
            }

        };
        // canShowAd returns false here, so the activity's canShowAd reports no ad for any id until
        // a real agent is installed.
        adAgent = new BaseAdAgent() {
            @Override
            public boolean canShowAd(String adId, String extra) {
                return false;
            }

            @Override
            public void initAd(String extra) {
            }

            @Override
            public void loadAd(String adId, String extra) {
            }

            @Override
            public void showAd(String adId, String extra) {
            }

            @Override
            public void entryAdScenario(String args, String extra) {
            }
        };
        // Every login action hook is empty. Getters and setters such as getUid and setChillyUserId
        // keep BaseLoginAgent's behavior.
        loginAgent = new BaseLoginAgent() {
            @Override
            public void initLogin(String extra) {
            }

            @Override
            public void login(String extra) {
            }

            @Override
            public void logout(String extra) {
            }

            @Override
            public void switchUser(String extra) {
            }


            @Override
            public void visitorBindAccount(String extra) {
            }
        };
        // Only canShowExitDialog is overridden, returning false. showExitDialog, toast and the
        // other lifecycle calls keep BaseLifeCycleAgent's behavior.
        lifeCycleAgent = new BaseLifeCycleAgent() {
            @Override
            public boolean canShowExitDialog(String extra) {
                return false;
            }
        };
        // A plain BaseRealNameAgent with no overrides, unlike the other defaults.
        realNameAgent = new BaseRealNameAgent();
        // The event hooks, including onPrivacyAgree, are empty here.
        eventAgent = new BaseEventAgent() {
            @Override
            public void initEvent(String extra) {
            }

            @Override
            public void createRole(String account, String roleId, String roleLevel, String gameServer) {
            }

            @Override
            public void enterServer(String account, String roleId, String roleLevel, String gameServer) {
            }

            @Override
            public void onPrivacyAgree() {
            }

        };
        // The body is empty, so every audio focus call uses BaseAudioFocusAgent unchanged.
        audioFocusAgent = new BaseAudioFocusAgent() {
        };
    }

    /**
     * Synchronous, and initSdk does not call it. The audio focus agent starts only when this
     * method is called explicitly.
     */
    @Override
    public void initAudioFocusAgent() {
        Log.e("AudioTest", "调用了Activity的initAudioFocusAgent");
        getAudioFocusAgent().initAudioFocusAgent();
    }

    @Override
    public void initEvent(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getEventAgent().initEvent(extra);
            }
        });
    }

    @Override
    public void initLogin(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().initLogin(extra);
            }
        });
    }

    @Override
    public void initOrder(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().initOrder(extra);
            }
        });
    }

    @Override
    public void initPay(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().initPay(extra);
            }
        });
    }

    @Override
    public void initPayInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().initPayInfo();
            }
        });
    }

    /**
     * Starts the pay, order, statistics, ad, login and event agents in that order, calling them
     * directly on the caller's thread instead of through the queued init methods above. The
     * lifecycle, real-name and audio focus agents are not started here. The method reads the
     * fields rather than the getters, so it needs onCreate to have run and bypasses any overridden
     * getter.
     */
    public void initSdk() {
        payAgent.initPay("");
        orderAgent.initOrder("");
        // The statistics id is the only non-empty argument. It is read at call time from the
        // SdkConfig singleton.
        statisticsAgent.initStatistics(SdkConfig.getInstance().statisticsId, "");
        adAgent.initAd("");
        loginAgent.initLogin("");
        eventAgent.initEvent("");
    }

    @Override
    public void initStatistics(final String statisticId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().initStatistics(statisticId, extra);
            }
        });
    }

    /**
     * Synchronous because a boolean is returned. With the default pay agent the answer is always
     * false.
     */
    @Override
    public boolean isPayable(final String productIdentify) {
        return getPayAgent().isPayable(productIdentify);
    }

    @Override
    public void loadAd(final String adId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().loadAd(adId, extra);
            }
        });
    }

    @Override
    public void logBuyVirtualProduct(final String productId, final String productName, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logBuyVirtualProduct(productId, productName, value);
            }
        });
    }

    @Override
    public void logConsumnVirtualProduct(final String productId, final String productName, final String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logConsumnVirtualProduct(productId, productName, value);
            }
        });
    }

    /**
     * Arguments are passed by position. The default agent's logEvent names the same four slots
     * eventName, eventDes, eventTime and eventCount.
     */
    @Override
    public void logEvent(final String eventCategory, final String eventAction, final String eventLabel, final long value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logEvent(eventCategory, eventAction, eventLabel, value);
            }
        });
    }

    @Override
    public void logPay(final String orderId, final String productId, final String productName, final double currency, final String channel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getStatisticsAgent().logPay(orderId, productId, productName, currency, channel, extra);
            }
        });
    }

    @Override
    public void login(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().login(extra);
            }
        });
    }

    @Override
    public void logout(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().logout(extra);
            }
        });
    }

    @Override
    public void onAdClick(final String adId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdClick(adId);
            }
        });
    }

    @Override
    public void onAdClose(final String adId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdClose(adId);
            }
        });
    }

    @Override
    public void onAdComplete(final String adId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdComplete(adId);
            }
        });
    }

    @Override
    public void onAdShow(final String adId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().onAdShow(adId);
            }
        });
    }

    /**
     * Queues the real-name agent's onAddition with the extra unchanged.
     */
    @Override
    public void onAddition(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getIRealNameAgent().onAddition(extra);
            }
        });
    }

    /**
     * Like the other audio focus calls, this forwards directly on the caller's thread.
     */
    @Override
    public void onAudioFocusResult(String extra) {
        getAudioFocusAgent().onAudioFocusResult(extra);
    }

    /**
     * Activity requires super.onConfigurationChanged to be called, and it runs first. The
     * lifecycle agent is then told through the String overload with an empty extra, on the thread
     * that delivered the callback.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged("");
    }

    /**
     * This is the ILifeCycleAgent overload, not the framework callback. It calls the agent
     * directly, with no runOnUiThread.
     */
    @Override
    public void onConfigurationChanged(String extra) {
        getLifeCycleAgent().onConfigurationChanged(extra);
    }

    @Override
    public void onConfirmExit(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLifeCycleAgent().onConfirmExit(extra);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, so it comes ahead of
        // super.onCreate and setContentView; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Rewrites the "unity" intent extra before the player is constructed, so anything reading
        // the intent afterwards sees the updated arguments.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        // A BaseUnityPlayer becomes the whole content view and takes input focus.
        mUnityPlayer = new BaseUnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Agents are created last, after the log configuration has been read.
        LogUtil.ReadLogConfig(this);
        initAgent();
    }

    /**
     * This is the interface overload, distinct from the framework onCreate(Bundle) above; it only
     * queues the lifecycle agent's onCreate.
     */
    @Override
    public void onCreate(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLifeCycleAgent().onCreate(extra);
            }
        });
    }

    @Override
    public void onLogin(final String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLogin(args);
            }
        });
    }

    @Override
    public void onLoginFail(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLoginFail(extra);
            }
        });
    }

    @Override
    public void onLogout(final String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onLogout(args);
            }
        });
    }

    @Override
    public void onPayCancel(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayCancel(orderId, extra);
            }
        });
    }

    @Override
    public void onPayCheckSuccess(final String orderId, final String itemId, final String itemName, final double currency, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayCheckSuccess(orderId, itemId, itemName, currency, extra);
            }
        });
    }

    @Override
    public void onPayConfirmFail(final String msg, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayConfirmFail(msg, extra);
            }
        });
    }

    @Override
    public void onPayConfirmSuccess(final String orderId, final String itemId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayConfirmSuccess(orderId, itemId, extra);
            }
        });
    }

    @Override
    public void onPayFail(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayFail(orderId, extra);
            }
        });
    }

    @Override
    public void onPayInfoFail(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayInfoFail(data);
            }
        });
    }

    @Override
    public void onPayInfoSuccess(final String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayInfoSuccess(args);
            }
        });
    }

    @Override
    public void onPaySuccess(final String orderId, final String itemId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPaySuccess(orderId, itemId, extra);
            }
        });
    }

    @Override
    public void onPayUnknown(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onPayUnknown(orderId, extra);
            }
        });
    }

    /**
     * Goes to the event agent, not to any privacy component. The default event agent ignores it.
     */
    @Override
    public void onPrivacyAgree() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getEventAgent().onPrivacyAgree();
            }
        });
    }

    @Override
    public void onRealNameResult(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getIRealNameAgent().onRealNameResult(extra);
            }
        });
    }

    /**
     * The same OrderRequestInfo reference is handed to the UI thread, so any change the caller
     * makes before the task runs is visible to the agent.
     */
    @Override
    public void onRequestOrderInfo(final OrderRequestInfo orderRequestInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().onRequestOrderInfo(orderRequestInfo);
            }
        });
    }

    /**
     * The framework handles the result first; then PermissionUtil receives this activity and the
     * same code and arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreOrder(final String orderId, final String itemId, final String itemName, final double currency, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().onRestoreOrder(orderId, itemId, itemName, currency, extra);
            }
        });
    }

    @Override
    public void onSwitchUser(final String args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().onSwitchUser(args);
            }
        });
    }

    @Override
    public void onUnPayable(final String productId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().onUnPayable(productId);
            }
        });
    }

    @Override
    public void pay(final String orderId, final String itemId, final String itemName, final String itemPrice, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().pay(orderId, itemId, itemName, itemPrice, payChannel, extra);
            }
        });
    }

    @Override
    public void realNameAuth() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getIRealNameAgent().realNameAuth();
            }
        });
    }

    /**
     * Returns the agent's answer on the caller's thread.
     */
    @Override
    public boolean requestAudioFocus() {
        Log.e("AudioTest", "调用了Activity的requestAudioFocus");
        return getAudioFocusAgent().requestAudioFocus();
    }

    @Override
    public void requestOrder(final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().requestOrder(productId, productName, price, payChannel, extra);
            }
        });
    }

    @Override
    public void requestPayInfo(final String type, final String requestIds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().requestPayInfo(type, requestIds);
            }
        });
    }

    @Override
    public void requestRealName() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getIRealNameAgent().requestRealName();
            }
        });
    }

    @Override
    public void restoreAllOrders(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreAllOrders(extra);
            }
        });
    }

    @Override
    public void restoreAllUnConsunmeProduct(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreAllUnConsunmeProduct(extra);
            }
        });
    }

    /**
     * Passes the given activity to the agent rather than this one.
     */
    @Override
    public void restoreOrder(final Activity activity, final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().restoreOrder(activity, orderId, extra);
            }
        });
    }

    @Override
    public void sendToken(final String token, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().sendToken(token, extra);
            }
        });
    }

    /**
     * The login setters run synchronously, so the agent holds the new value when the call returns,
     * unlike the queued login actions.
     */
    @Override
    public void setAndroidUid(String uid, String extra) {
        getLoginAgent().setAndroidUid(uid, extra);
    }

    @Override
    public void setChillyPlayerId(String playerId) {
        getLoginAgent().setChillyPlayerId(playerId);
    }

    @Override
    public void setChillyUserId(String userId) {
        getLoginAgent().setChillyUserId(userId);
    }

    @Override
    public void setUid(String uid, String extra) {
        getLoginAgent().setUid(uid, extra);
    }

    @Override
    public void showAd(final String adId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().showAd(adId, extra);
            }
        });
    }

    /**
     * Built on the UI thread, which dialog creation needs. It is shown whether or not the
     * lifecycle agent's canShowExitDialog allows it.
     */
    public void showExitConfirmDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(BasePlayerActivity.this)
                        .setTitle("提示")
                        .setMessage("确认退出游戏吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finish alone would leave the process running. System.exit(0)
                                // then ends the whole process, not just this activity.
                                finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only dismisses the dialog and the game carries on.
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * Unlike showExitConfirmDialog, this leaves the dialog entirely to the lifecycle agent. The
     * default agent shows showExitConfirmDialog.
     */
    @Override
    public void showExitDialog(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLifeCycleAgent().showExitDialog(extra);
            }
        });
    }

    /**
     * Runs on the caller's thread and uses the BasePrivacyActivity singleton as both target and
     * argument, not this activity. getInstance must return a non-null object here.
     */
    public void showPrivacy() {
        BasePrivacyActivity.getInstance().showPrivacy(BasePrivacyActivity.getInstance());
    }

    /**
     * Even a toast goes through the lifecycle agent, so the agent decides how the text is shown.
     */
    @Override
    public void toast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLifeCycleAgent().toast(content);
            }
        });
    }

    @Override
    public void switchUser(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().switchUser(extra);
            }
        });
    }

    @Override
    public void visitorBindAccount(final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getLoginAgent().visitorBindAccount(extra);
            }
        });
    }


    /**
     * Synchronous because a boolean is returned; the default ad agent always returns false.
     */
    @Override
    public boolean canShowAd(final String adId, String extra) {
        return getAdAgent().canShowAd(adId, extra);
    }

    /**
     * With the default lifecycle agent this always returns false.
     */
    @Override
    public boolean canShowExitDialog(String extra) {
        return getLifeCycleAgent().canShowExitDialog(extra);
    }

    @Override
    public void createRole(final String account, final String roleId, final String roleLevel, final String gameServer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getEventAgent().createRole(account, roleId, roleLevel, gameServer);
            }
        });
    }

    /**
     * The progress dialog and both timing values go to the agent unchanged; this layer does no
     * waiting or polling itself.
     */
    @Override
    public void doCheckOrder(final ProgressDialog pgd, final String orderId, final int sightTime, final int timeStep) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().doCheckOrder(pgd, orderId, sightTime, timeStep);
            }
        });
    }

    @Override
    public void doComfirmOrder(final String orderId, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().doComfirmOrder(orderId, extra);
            }
        });
    }

    @Override
    public void doPay(final String orderId, final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPayAgent().doPay(orderId, productId, productName, price, payChannel, extra);
            }
        });
    }

    @Override
    public void doRequestOrder(final String productId, final String productName, final String price, final String payChannel, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().doRequestOrder(productId, productName, price, payChannel, extra);
            }
        });
    }

    /**
     * Passes the caller's activity, dialog and restoreAll flag through unchanged on the UI thread.
     */
    @Override
    public void doRestoreOrder(final Activity activity, final ProgressDialog pgd, final String orderId, final boolean restoreAll) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getOrderAgent().doRestoreOrder(activity, pgd, orderId, restoreAll);
            }
        });
    }

    @Override
    public void enterServer(final String account, final String roleId, final String roleLevel, final String gameServer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getEventAgent().enterServer(account, roleId, roleLevel, gameServer);
            }
        });
    }

    @Override
    public void entryAdScenario(final String args, final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdAgent().entryAdScenario(args, extra);
            }
        });
    }

    /**
     * Protected so a subclass's initAgent can assign its own agents. The forwarding methods read
     * them through the getters, and initSdk reads them directly.
     */
    protected IAdAgent adAgent;
    protected IAudioFocusAgent audioFocusAgent;
    protected IEventAgent eventAgent;
    protected ILifeCycleAgent lifeCycleAgent;
    protected ILoginAgent loginAgent;
    protected IOrderAgent orderAgent;
    protected IPayAgent payAgent;
    protected IRealNameAgent realNameAgent;
    protected IStatisticsAgent statisticsAgent;
}
