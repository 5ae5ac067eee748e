/*
 * Stand-in for the Unity engine's player view (the engine cannot run here). It keeps only what the
 * project calls: the current activity, UnitySendMessage and windowFocusChanged. Each message to a
 * Unity GameObject is written as one log line with the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
