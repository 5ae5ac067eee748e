/*
 * A process-wide cache of channel facades keyed by facade type. getFacade builds a facade only on
 * the first request for its type, through create, which picks the class named in the config asset
 * or else the type's entry in DEFAULTS. The config is read once, through TPFSdk.readAsset, so
 * TPFSdk must already hold an application; the facade is constructed with TPFSdk's current
 * activity. A type that can't be built is stored as null, so later requests get null without
 * retrying.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IFacade;
import com.telvonix.sdk.facade.TPFDefaultAd;
import com.telvonix.sdk.facade.TPFDefaultAntiCheat;
import com.telvonix.sdk.facade.TPFDefaultFusionPlatform;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.facade.TPFDefaultPlatform;
import com.telvonix.sdk.facade.TPFDefaultPluginLogin;
import com.telvonix.sdk.facade.TPFDefaultUpdate;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds each channel facade once, by its (Activity) constructor, from assets/tpf_facade.config
 * (facade type to class name). A type the config leaves out gets its TPFDefault facade where one
 * exists, else none.
 */
public class FacadeRegistry {
    private static final String TAG = "TPF_FacadeRegistry";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built registry
     * to other threads.
     */
    private static volatile FacadeRegistry instance;
    private static final Map<Integer, Class<?>> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(TPFDefine.FACADE_TYPE_USER, TPFDefaultUser.class);
        DEFAULTS.put(TPFDefine.FACADE_TYPE_PAY, TPFDefaultPay.class);
        DEFAULTS.put(TPFDefine.FACADE_TYPE_AD, TPFDefaultAd.class);
        DEFAULTS.put(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN, TPFDefaultPluginLogin.class);
        DEFAULTS.put(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN_BY_TAPTAP, TPFDefaultPluginLogin.class);
        DEFAULTS.put(TPFDefine.FACADE_TYPE_UPDATE, TPFDefaultUpdate.class);
        DEFAULTS.put(TPFDefine.FACADE_TYPE_FUSION_PLATFORM, TPFDefaultFusionPlatform.class);
        // Every type from the QQ constant to the Weibo constant, both included, maps to
        // TPFDefaultPlatform.
        for (int type = TPFDefine.FACADE_TYPE_PLATFORM_QQ; type <= TPFDefine.FACADE_TYPE_PLATFORM_WEIBO; type++) {
            DEFAULTS.put(type, TPFDefaultPlatform.class);
        }
        DEFAULTS.put(TPFDefine.FACADE_TYPE_ANTI_CHEAT, TPFDefaultAntiCheat.class);
    }

    private final Map<Integer, IFacade> facades = new HashMap<>();
    private JSONObject config;

    public static FacadeRegistry getInstance() {
        if (instance == null) {
            synchronized (FacadeRegistry.class) {
                if (instance == null) {
                    instance = new FacadeRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized IFacade getFacade(int type) {
        // containsKey rather than a null check, so a null from create is cached too and never
        // rebuilt.
        if (!facades.containsKey(type)) {
            facades.put(type, create(type));
        }
        return facades.get(type);
    }

    private IFacade create(int type) {
        try {
            // Keys are the decimal type numbers as strings, e.g. type 3 looks up "3"; a missing
            // key and an empty value both fall back to DEFAULTS.
            String className = config().optString(String.valueOf(type), "");
            Class<?> facadeClass = className.isEmpty() ? DEFAULTS.get(type) : Class.forName(className);
            if (facadeClass == null) {
                return null;
            }
            // Needs a public constructor taking an Activity; a missing class, a missing
            // constructor or a constructor that throws all land in the catch below and give null.
            return (IFacade) facadeClass.getConstructor(Activity.class).newInstance(TPFSdk.getInstance().getContext());
        } catch (ReflectiveOperationException e) {
            TPFLog.e(TAG, "facade " + type + " can't be built", e);
            return null;
        }
    }

    private JSONObject config() {
        if (config == null) {
            try {
                config = new JSONObject(TPFSdk.getInstance().readAsset("tpf_facade.config"));
            } catch (IOException | JSONException e) {
                TPFLog.e(TAG, "no tpf_facade.config", e);
                // A missing or unparsable config becomes an empty object, so every type takes its
                // default and the asset is not read again.
                config = new JSONObject();
            }
        }
        return config;
    }
}
