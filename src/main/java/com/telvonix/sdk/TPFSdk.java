/*
 * A process-wide SDK hub reached through getInstance. init records the current activity and, on
 * the first call only, runs each module's init; settings come lazily from the tpf_sdk.config
 * asset, which needs the application set first by attachBaseContext, onCreate(Application),
 * onLaunchCreate or init. Activity events fan out to the registered listeners, and every result
 * method builds a JSON object with ErrorCode and ErrorMsg, adds the details and hands it to
 * callback, which delivers it on the main thread to the single ITPFListener.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.telvonix.sdk.constant.TPFCode;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.listen.TPFDefaultAgreeProtocolListener;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFAntiCheat;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFExchangeCode;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFGameComponents;
import com.telvonix.sdk.module.TPFKVStorage;
import com.telvonix.sdk.module.TPFOaid;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPlatform;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.module.TPFPluginGeography;
import com.telvonix.sdk.module.TPFPluginLog;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFPluginMgr;
import com.telvonix.sdk.module.TPFPluginScan;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.module.TPFPush;
import com.telvonix.sdk.module.TPFQQ;
import com.telvonix.sdk.module.TPFUpdate;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.net.pay.PaymentService;
import com.telvonix.sdk.net.pay.TPFSinglePay;
import com.telvonix.sdk.unity.ITPFListener;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK core: the settings, the current activity, the listeners of the SDK's parts, and the
 * results, which reach the game as ITPFListener callbacks (a key and its JSON) on the main thread.
 */
public class TPFSdk {
    private static final String TAG = "TPFSdk";
    /**
     * The value getSDKVersionCode returns.
     */
    private static final int SDK_VERSION_CODE = 168;
    private static volatile TPFSdk instance;

    /**
     * Bound to the main looper, so runOnMainThread can post from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let a listener be added or removed while a dispatch loop runs; the loop
     * keeps going over its snapshot. Adding the same listener twice makes it hear each event
     * twice.
     */
    private final List<TPFDefaultActivityListener> activityListeners = new CopyOnWriteArrayList<>();
    private final List<TPFDefaultAgreeProtocolListener> agreeProtocolListeners = new CopyOnWriteArrayList<>();
    private final List<TPFDefaultSdkListener> sdkListeners = new CopyOnWriteArrayList<>();
    /**
     * Written by one thread and read by another, e.g. javaServiceCallback is read when the posted
     * callback runs on the main thread.
     */
    private volatile Application application;
    private volatile Activity context;
    private volatile ITPFListener javaServiceCallback;
    /**
     * Built once inside the synchronized getTpfConfig.
     */
    private TPFSdkInfo tpfConfig;
    private String envConfig = "";
    /**
     * Guarded by this object's lock in init.
     */
    private boolean inited;

    private TPFSdk() {
    }

    public static TPFSdk getInstance() {
        if (instance == null) {
            synchronized (TPFSdk.class) {
                if (instance == null) {
                    instance = new TPFSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the activity as the current one. The first call also builds the facades, through each
     * module's init, and starts the event reports.
     */
    public void init(Activity activity) {
        // Updated on every call, so a later activity becomes the current one even after the first
        // init.
        this.context = activity;
        this.application = activity.getApplication();
        // Only the flag is set under the lock; a concurrent second call returns at once, even
        // while the first is still running the module inits below.
        synchronized (this) {
            if (inited) {
                return;
            }
            inited = true;
        }
        // The module inits run once per process, in this fixed order, with TPFEventAgent last.
        TPFUser.getInstance().init();
        TPFPay.getInstance().init();
        TPFAd.getInstance().init();
        TPFQQ.getInstance().init();
        TPFFusionPlatform.getInstance().init();
        TPFUpdate.getInstance().init();
        TPFAntiCheat.getInstance().init();
        TPFPluginLogin.getInstance().init();
        TPFPrivateProtocol.getInstance().init();
        TPFGameComponents.getInstance().init();
        TPFExchangeCode.getInstance().init();
        TPFPluginDownload.getInstance().init();
        TPFPluginScan.getInstance().init();
        TPFPluginGeography.getInstance().init();
        TPFAnalytics.getInstance().init();
        TPFPush.getInstance().init();
        TPFKVStorage.getInstance().init();
        TPFOaid.getInstance().init();
        TPFPluginLog.getInstance().init();
        TPFPluginMgr.getInstance().init();
        TPFPlatform.getInstance().init();
        TPFEventAgent.init();
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    // ---- settings ----

    /** The settings of assets/tpf_sdk.config, read once. */
    public synchronized TPFSdkInfo getTpfConfig() {
        if (tpfConfig == null) {
            // A missing asset is cached as an empty TPFSdkInfo, so the file is not read again
            // later.
            try {
                tpfConfig = new TPFSdkInfo(readAsset("tpf_sdk.config"));
            } catch (IOException e) {
                TPFLog.e(TAG, "no tpf_sdk.config", e);
                tpfConfig = new TPFSdkInfo();
            }
        }
        return tpfConfig;
    }

    /** The text of a file in the app's assets. */
    String readAsset(String name) throws IOException {
        // Throws NullPointerException while application is still null.
        try (InputStream in = application.getAssets().open(name)) {
            // The buffer is sized by available(), and the loop keeps reading because a single read
            // may return fewer bytes than asked for.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public String getTpfSdkConfigParam(String key) {
        // A missing key gives an empty string; the int getters below give 0 instead.
        return getTpfConfig().getString(key, "");
    }

    public String getAppIDEx() {
        return getTpfSdkConfigParam("tpf_app_id");
    }

    public int getAppID() {
        return getTpfConfig().getInt("tpf_app_id", 0);
    }

    public String getChannelIDEx() {
        return getTpfSdkConfigParam("tpf_channel_id");
    }

    public int getChannelID() {
        return getTpfConfig().getInt("tpf_channel_id", 0);
    }

    public String getSubChannelID() {
        return getTpfSdkConfigParam("tpf_sub_channel_id");
    }

    public String getAppKey() {
        return getTpfSdkConfigParam("tpf_app_key");
    }

    public String getAppSecret() {
        return getTpfSdkConfigParam("tpf_app_secret");
    }

    /** The key of values stored encrypted in the settings. */
    public String getSecretKey() {
        // Returns the same tpf_app_key setting as getAppKey.
        return getAppKey();
    }

    public String getPKID() {
        return getTpfSdkConfigParam("tpf_pk_id");
    }

    public String getPayID() {
        return getTpfSdkConfigParam("tpf_pay_id");
    }

    public String getPFID() {
        return getTpfSdkConfigParam("tpf_pf_id");
    }

    public boolean isOfficial() {
        return getTpfConfig().getBoolean("tpf_is_official");
    }

    public String getDeviceId() {
        return TPFDevice.getUniqueDeviceId(true);
    }

    public String getDeviceBrand() {
        return TPFDevice.getDeviceBrand();
    }

    public String getAdId() {
        return TPFEventAgent.getOAID();
    }

    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    public void switchEnv(String params) {
        this.envConfig = params;
    }

    public String getEnvConfig() {
        return envConfig;
    }

    /** An int from the application's manifest meta-data, 0 when absent. */
    public int getIntMetaValue(String key) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares none; getInt also gives 0 when the key
            // holds a value that is not an int.
            return metaData == null ? 0 : metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it is
        // queued and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ---- listeners ----

    public void setJavaServiceCallback(ITPFListener listener) {
        // A single slot: a new listener replaces the old one, and while it is null results are
        // logged and dropped.
        this.javaServiceCallback = listener;
    }

    public void setActivityListener(TPFDefaultActivityListener listener) {
        // Adds rather than replaces, so several listeners receive each event.
        activityListeners.add(listener);
    }

    public void setAgreeProtocolListener(TPFDefaultAgreeProtocolListener listener) {
        agreeProtocolListeners.add(listener);
    }

    public void setSdkListener(TPFDefaultSdkListener listener) {
        sdkListeners.add(listener);
    }

    public void unRegisterSDKListener(TPFDefaultSdkListener listener) {
        sdkListeners.remove(listener);
    }

    public void onAgreeGameProtocol() {
        // Each agree listener is called in registration order on the calling thread.
        for (TPFDefaultAgreeProtocolListener listener : agreeProtocolListeners) {
            listener.onAgree();
        }
    }

    // ---- lifecycle ----

    public void onCreate() {
        // Only onCreate, onResume, onPause and onDestroy reach the activity listeners; the other
        // lifecycle methods in this class only log.
        for (TPFDefaultActivityListener listener : activityListeners) {
            listener.onCreate();
        }
    }

    public void onResume() {
        for (TPFDefaultActivityListener listener : activityListeners) {
            listener.onResume();
        }
    }

    public void onPause() {
        for (TPFDefaultActivityListener listener : activityListeners) {
            listener.onPause();
        }
    }

    public void onDestroy() {
        for (TPFDefaultActivityListener listener : activityListeners) {
            listener.onDestroy();
        }
    }

    public void onStart() {
        TPFLog.d(TAG, "onStart");
    }

    public void onRestart() {
        TPFLog.d(TAG, "onRestart");
    }

    public void onStop() {
        TPFLog.d(TAG, "onStop");
    }

    public void onNewIntent(Intent intent) {
        TPFLog.d(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TPFLog.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TPFLog.d(TAG, "onRequestPermissionsResult:" + requestCode);
    }

    public void onConfigurationChanged(Configuration configuration) {
        TPFLog.d(TAG, "onConfigurationChanged");
    }

    public void dispatchTouchEvent(MotionEvent event) {
        TPFLog.d(TAG, "dispatchTouchEvent:" + event.getAction());
    }

    public void attachBaseContext(Application application, Context base) {
        // Only the application is kept; base is not used.
        this.application = application;
    }

    public void onCreate(Application application) {
        this.application = application;
    }

    /** The launcher activity starts before any game activity: its application serves the settings. */
    public void onLaunchCreate(Activity activity) {
        this.application = activity.getApplication();
    }

    public void onLaunchNewIntent(Intent intent) {
        TPFLog.d(TAG, "onLaunchNewIntent");
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
        TPFLog.d(TAG, "onConfigurationChanged(app)");
    }

    public void onTrimMemory(Application application, int level) {
        TPFLog.d(TAG, "onTrimMemory:" + level);
    }

    public void onLowMemory(Application application) {
        TPFLog.d(TAG, "onLowMemory");
    }

    // ---- orders ----

    public void prePay(String json) {
        // The only order call that passes the raw JSON text; the others wrap it in a TPFSdkInfo
        // first.
        TPFSinglePay.getInstance().prePay(json);
    }

    public void queryOrder(String json) {
        TPFSinglePay.getInstance().queryOrder(new TPFSdkInfo(json));
    }

    public void queryOrderList(String json) {
        TPFSinglePay.getInstance().queryOrderList(new TPFSdkInfo(json));
    }

    public void confirmOrder(String json) {
        TPFSinglePay.getInstance().confirmOrder(new TPFSdkInfo(json));
    }

    public void doPay(String json) {
        PaymentService.getInstance().createOrder(new TPFSdkInfo(json));
    }

    public void doQueryOrderList(String json) {
        PaymentService.getInstance().doQueryOrderList(new TPFSdkInfo(json));
    }

    public void doConfirmOrder(String json) {
        PaymentService.getInstance().doConfirmOrder(new TPFSdkInfo(json));
    }

    // ---- results ----

    /** A successful login is recorded in TPFLogin and reported with Extra{UserId, ChannelUid, Token}. */
    public void onLoginResult(int code, String msg, TPFSdkInfo info) {
        JSONObject result = result(code, msg);
        if (code == TPFCode.TPFCODE_LOGIN_SUCCESS) {
            TPFLogin login = TPFLogin.getInstance();
            // SdkLoginDetail holds nested JSON as text; "{}" when absent, so the detail lookups
            // below fall to their own defaults.
            TPFSdkInfo detail = new TPFSdkInfo(info.getString("SdkLoginDetail", "{}"));
            // Top-level values win over the detail: with only SdkLoginDetail
            // {"token":"t1","ssoid":"u9"}, Token becomes t1, ChannelUid u9, and UserId keeps its
            // earlier value.
            login.setUserId(info.getString("UserId", login.getUserId()));
            login.setToken(info.getString("Token", detail.getString("token")));
            login.setChannelUid(info.getString("ChannelUid", detail.getString("ssoid")));
            login.setLoginState(TPFLogin.LOGIN_SUCCESS);
            TPFSdkInfo extra = new TPFSdkInfo();
            extra.put("UserId", login.getUserId());
            extra.put("ChannelUid", login.getChannelUid());
            extra.put("Token", login.getToken());
            // Extra is a nested object built from the values just stored in TPFLogin.
            put(result, "Extra", extra.toJson());
        } else {
            // On failure Extra carries the whole info as JSON, or an empty object when info is
            // null.
            put(result, "Extra", json(info));
        }
        callback("OnLoginResult", result);
    }

    public void onLogoutResult(int code, String msg, TPFSdkInfo info) {
        // Login info is cleared whatever the code, failure included.
        TPFLogin.getInstance().clearLoginInfo();
        callback("OnLogoutResult", result(code, msg));
    }

    public void onExitResult(int code, String msg, TPFSdkInfo info) {
        callback("OnExitResult", result(code, msg));
    }

    /** A channel pay result: checked with the server first when PaymentService holds its order. */
    public void onPayResult(int code, String msg, TPFSdkInfo info) {
        // While PaymentService holds an order, the channel result goes to queryOrderAfterPay and
        // nothing reaches the game from here.
        if (PaymentService.getInstance().hasPendingOrder()) {
            PaymentService.getInstance().queryOrderAfterPay(code, msg, info.getString("OrderId"));
            return;
        }
        // Info entries sit at the top level next to ErrorCode and ErrorMsg, and an entry named
        // ErrorCode would overwrite the code since merge writes last.
        callback("OnPayResult", merge(result(code, msg), json(info)));
    }

    /** A server-checked pay result: the order in Extra also stands at the top, as channel results do. */
    public void onPaymentResult(int code, String msg, TPFSdkInfo info) {
        JSONObject result = merge(result(code, msg), json(info));
        // The entries of Extra are copied to the top as well: info {"Extra":{"OrderId":"A1"}}
        // gives ErrorCode, ErrorMsg, Extra and OrderId A1.
        callback("OnPayResult", merge(result, info.getJson("Extra")));
    }

    public void onAdResult(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        JSONObject result = result(code, msg);
        // info is not used; a null extra leaves Extra out, because putting null removes the key.
        put(result, "Extra", extra);
        callback("OnAdResult", result);
    }

    public void onRealNameVerify(int code, String msg, TPFSdkInfo info) {
        // Passes the info itself as Extra, or an empty object when info is null.
        onRealNameVerifyEx(code, msg, info, json(info));
    }

    public void onRealNameVerifyEx(int code, String msg, TPFSdkInfo info, JSONObject extra) {
        JSONObject result = result(code, msg);
        put(result, "Extra", extra);
        callback("OnRealNameResult", result);
    }

    /** Told to the SDK listeners, then to the game with the info's entries at the top. */
    public void onCommonResult(int code, String msg, String commonKey, TPFSdkInfo info) {
        // SDK listeners hear the result first, on the calling thread, before the game's callback
        // is scheduled.
        for (TPFDefaultSdkListener listener : sdkListeners) {
            listener.onCommonResult(code, msg, commonKey, info);
        }
        JSONObject result = merge(result(code, msg), json(info));
        // Written after the merge, so it overrides an info entry of the same name.
        put(result, "CommonEventKey", commonKey);
        callback("OnCommonResult", result);
    }

    public void onCommonResultEx(int code, String msg, String commonKey, JSONObject data) {
        onCommonResult(code, msg, commonKey, new TPFSdkInfo(data));
    }

    private static JSONObject result(int code, String msg) {
        JSONObject result = new JSONObject();
        // A null msg leaves ErrorMsg out, because putting null removes the key.
        put(result, "ErrorCode", code);
        put(result, "ErrorMsg", msg);
        return result;
    }

    private static JSONObject json(TPFSdkInfo info) {
        // A null info or a null toJson both become an empty object, so merge never receives null.
        JSONObject json = info == null ? null : info.toJson();
        return json == null ? new JSONObject() : json;
    }

    private static JSONObject merge(JSONObject target, JSONObject entries) {
        // Changes and returns target; a key already there is overwritten by the entry's value.
        for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(target, key, entries.opt(key));
        }
        return target;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // A rejected entry, such as a non-finite number, is logged and left out; the rest of
            // the result is still sent.
            TPFLog.e(TAG, "bad value for " + key, e);
        }
    }

    private void callback(final String key, JSONObject result) {
        // Serialized now, on the calling thread, so later changes to result don't reach the game.
        final String json = result.toString();
        TPFLog.d(TAG, key + ":" + json);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs, so the listener current at delivery gets the
                // result.
                ITPFListener listener = javaServiceCallback;
                if (listener != null) {
                    listener.sendCallback(key, json);
                } else {
                    // With no listener set the result is dropped after this warning, not kept for
                    // a later one.
                    TPFLog.w(TAG, "no callback for " + key);
                }
            }
        });
    }
}
