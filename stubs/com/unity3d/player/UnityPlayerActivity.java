/*
 * Stand-in for Unity's player activity. It holds the player field that the project's activity
 * fills; its onCreate makes no player of its own, BasePlayerActivity builds one.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
