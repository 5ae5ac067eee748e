package com.dallania.sdkbridge;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity player view that BasePlayerActivity sets as its content.
 */
public class BaseUnityPlayer extends UnityPlayer {
    public BaseUnityPlayer(Context context) {
        super(context);
    }
}
