/*
 * Every public reporting method goes through report, which builds a one-off BaseRequest and posts
 * it. The host, device id, user id and timestamp are read inside that request's url() and
 * postBody() overrides. init must store a config before any body is built, since postBody reads
 * config.appKey.
 */
package com.telvonix.sdk.report;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

/**
 * Sends each event, with its category, to the event-report host (setting tpf_data_host) as one
 * JSON post. A report that fails is only logged.
 */
public class EventReporter {
    private static final String TAG = "TPF_EventReporter";
    /**
     * Static and shared by every report; null until init runs.
     */
    private static EventReportConfig config;

    public static void init(EventReportConfig reportConfig) {
        config = reportConfig;
    }

    public static void reportLogin(boolean login) {
        // Login and logout share one method; the flag picks the category, and both send empty
        // data.
        report(login ? "login" : "logout", new TPFSdkInfo());
    }

    public static void reportRegister() {
        report("register", new TPFSdkInfo());
    }

    public static void reportAd(TPFSdkInfo info) {
        report("ad", info);
    }

    public static void reportLoginTrack(TPFSdkInfo info) {
        report("login_track", info);
    }

    public static void reportUserEvent(TPFSdkInfo info) {
        report("user_event", info);
    }

    public static void reportGameEvent(String category, String json) {
        // The game names the category itself; the json text becomes the data object.
        report(category, new TPFSdkInfo(json));
    }

    public static void startAction() {
        report("start", new TPFSdkInfo());
    }

    /** This device offers no advertising id (no OAID provider is installed). */
    public static String getOAID() {
        return "";
    }

    private static void report(final String category, final TPFSdkInfo data) {
        new BaseRequest() {
            @Override
            protected String url() {
                // Appends "/report" to the SDK config value tpf_data_host, so host H gives
                // H/report.
                return TPFSdk.getInstance().getTpfSdkConfigParam("tpf_data_host") + "/report";
            }

            @Override
            protected String postBody() {
                TPFSdkInfo body = new TPFSdkInfo();
                body.put("app_key", config.appKey);
                body.put("category", category);
                // true reuses the cached device id rather than deriving it again for each report.
                body.put("device_id", TPFDevice.getUniqueDeviceId(true));
                body.put("user_id", TPFLogin.getInstance().getUserId());
                // Milliseconds since the epoch, read from the device clock.
                body.put("time", System.currentTimeMillis());
                body.put("data", data.toJson());
                return body.toString();
            }

            @Override
            protected TPFHttpCallback callback() {
                return new TPFHttpCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Logged as a warning, which TPFLog writes even with debug off; nothing
                        // else is done with the failure here.
                        TPFLog.w(TAG, category + " not reported: " + code + " " + msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        // Logged at debug level, so it appears only after TPFLog.enableDebug.
                        TPFLog.d(TAG, category + " reported");
                    }
                };
            }
        }.post();
    }
}
