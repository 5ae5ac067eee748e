/*
 * Static holder for the privacy dialog texts and asset list that parseConfig fills and showPrivacy
 * reads.
 */
package com.dallania.sdkbridge.privacy;

import org.json.JSONArray;

public class DialogInfo {
    public static JSONArray privacyJson;
    public static String dialogTitle = "";
    public static String dialogDesc = "";
    public static String exitButton = "";
    public static String cancelButton = "";
    public static String agreeButton = "";
    public static String disagreeButton = "";
}
