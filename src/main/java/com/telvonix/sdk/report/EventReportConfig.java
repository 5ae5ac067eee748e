package com.telvonix.sdk.report;

/**
 * The app key the event reports are filed under.
 */
public class EventReportConfig {
    public final String appKey;

    public EventReportConfig(String appKey) {
        this.appKey = appKey;
    }
}
