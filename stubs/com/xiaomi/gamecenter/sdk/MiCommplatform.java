/*
 * Stand-in for Xiaomi's game-center SDK (sign-in, billing, exit), which can't be had here. Login
 * answers with an account made from this device; billing answers unpaid unless a test sets
 * another result; exit answers exit. Answers arrive on the main thread, as the SDK's do.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    /** The billing answer: -18003 (not paid) unless a test's own call sets another. */
    private static int payResult = -18003;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** For tests only: the code the next purchases answer with (0 paid). */
    public static void setPayResult(int code) {
        payResult = code;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final MiAccountInfo account = new MiAccountInfo("mi_" + device, UUID.randomUUID().toString());
        main.post(() -> listener.finishLoginProcess(0, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = payResult;
        main.post(() -> listener.finishPayProcess(code));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        main.post(() -> listener.onExit(10001));
    }
}
