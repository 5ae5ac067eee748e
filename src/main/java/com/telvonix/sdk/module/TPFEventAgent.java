/*
 * Static bridge from named SDK events to EventReporter. init turns reporting on only when the
 * config string tpf_event_report_app_key is non-empty, and until then every report method returns
 * without effect. eventReport maps an event name to an index and the index to one EventReporter
 * call. loginTrack and payTrack build a TPFSdkInfo with fixed keys and send it through eventReport
 * as login_track and user_event.
 */
package com.telvonix.sdk.module;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.report.EventReportConfig;
import com.telvonix.sdk.report.EventReporter;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

public class TPFEventAgent {
    private static final String TAG = "TPFEventAgent";
    /**
     * volatile so that a flag set by init on one thread is seen by reporters on other threads;
     * nothing here resets it to false.
     */
    private static volatile boolean mInit = false;

    public static void init() {
        String appKey = TPFSdk.getInstance().getTpfConfig().getString("tpf_event_report_app_key");
        // An empty or null key leaves mInit false, so reporting stays off instead of starting
        // EventReporter without a key.
        if (!TextUtils.isEmpty(appKey)) {
            mInit = true;

            EventReportConfig config = new EventReportConfig(appKey);
            EventReporter.init(config);
        }
    }

    public static void eventReport(String eventName, TPFSdkInfo info) {
        if (!mInit) {
            return;
        }
        int eventIndex = -1;
        // A null eventName throws NullPointerException here, since a switch on a String calls
        // hashCode; unknown names keep the index -1.
        switch (eventName) {
            case "logout":
                eventIndex = 1;
                break;
            case "register":
                eventIndex = 2;
                break;
            case "ad":
                eventIndex = 3;
                break;
            case "login":
                eventIndex = 0;
                break;
            case "login_track":
                eventIndex = 4;
                break;
            case "user_event":
                eventIndex = 5;
                break;
            default:
                break;
        }
        // Example: "logout" maps to 1 and calls reportLogin(false), "login" maps to 0 and calls
        // reportLogin(true), and any other name only logs a warning.
        switch (eventIndex) {
            case 0:
                EventReporter.reportLogin(true);
                return;
            case 1:
                EventReporter.reportLogin(false);
                return;
            case 2:
                EventReporter.reportRegister();
                return;
            case 3:
                EventReporter.reportAd(info);
                return;
            case 4:
                EventReporter.reportLoginTrack(info);
                return;
            case 5:
                EventReporter.reportUserEvent(info);
                return;
            default:
                TPFLog.w(TAG, "don't support event:" + eventName);
                return;
        }
    }

    public static void gameEventReport(String eventId, String eventValue) {
        // Skipped silently until init has turned reporting on.
        if (mInit) {
            EventReporter.reportGameEvent(eventId, eventValue);
        }
    }

    public static void loginTrack(int track, boolean success, String loginType, int extra2, String sessionId, String errorCode) {
        TPFSdkInfo reportInfo = new TPFSdkInfo();
        // type is stored as the int 0, while track is converted to a string, so track 3 becomes
        // "3".
        reportInfo.put("type", 0);
        reportInfo.put("track", Integer.toString(track));
        reportInfo.put("param1", sessionId);
        // Success is encoded as "0" and failure as "-1".
        reportInfo.put("param2", success ? "0" : "-1");
        reportInfo.put("param3", loginType);
        reportInfo.put("error", errorCode);
        reportInfo.put("extra", TPFLogin.sLogId);
        reportInfo.put("extra2", extra2);
        // The info is built even when reporting is off; eventReport then drops it.
        TPFEventAgent.eventReport("login_track", reportInfo);
    }

    public static void startAction() {
        if (mInit) {
            EventReporter.startAction();
        }
    }

    public static void payTrack(String eventId, TPFSdkInfo reportInfo, String eventValue, String errorCode, String payType, boolean success) {
        TPFSdkInfo eventInfo = new TPFSdkInfo();
        eventInfo.put("eventId", "pay_process");
        eventInfo.put("eventType", "pay_process");
        eventInfo.put("eventClass", eventId);
        // A null payType leaves placeType unset, "0" is replaced by the SDK's pay id, and any
        // other value is sent unchanged.
        if (payType != null) {
            eventInfo.put("placeType", payType.equals("0") ? TPFSdk.getInstance().getPayID() : payType);
        }
        // reportInfo must be non-null; its ProductId, BuyNum, Amount and OrderId fill the extra
        // and str1 slots.
        eventInfo.put("extra", reportInfo.getString("ProductId"));
        eventInfo.put("extra2", reportInfo.getInt("BuyNum", 1));
        eventInfo.put("extra3", reportInfo.getLong("Amount"));
        eventInfo.put("str1", reportInfo.getString("OrderId"));
        eventInfo.put("str2", eventValue);
        eventInfo.put("str3", success ? "success" : "fail");
        eventInfo.put("str4", errorCode);
        TPFEventAgent.eventReport("user_event", eventInfo);
    }

    public static String getOAID() {
        // Unlike the report methods, this does not check mInit and goes straight to EventReporter.
        return EventReporter.getOAID();
    }
}
