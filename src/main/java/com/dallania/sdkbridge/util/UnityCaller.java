package com.dallania.sdkbridge.util;

import com.unity3d.player.UnityPlayer;

/**
 * Sends a message to the Unity GameObject that receives the SDK callbacks.
 */
public class UnityCaller {
    public static final String GAME_OBJECT = "TpfSdk_callback";

    public static void sendMessage(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }
}
