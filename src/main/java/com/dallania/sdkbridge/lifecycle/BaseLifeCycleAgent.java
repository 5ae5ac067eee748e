package com.dallania.sdkbridge.lifecycle;

import android.widget.Toast;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Default lifecycle hooks. The exit dialog is the activity's own confirmation dialog; subclasses
 * decide whether it may be shown.
 */
public abstract class BaseLifeCycleAgent implements ILifeCycleAgent {
    @Override
    public ILifeCycleAgent getLifeCycleAgent() {
        return this;
    }

    @Override
    public void onCreate(String extra) {
    }

    @Override
    public void onConfigurationChanged(String extra) {
    }

    @Override
    public void onConfirmExit(String extra) {
    }

    @Override
    public void showExitDialog(String extra) {
        ((BasePlayerActivity) UnityPlayer.currentActivity).showExitConfirmDialog();
    }

    @Override
    public void toast(String content) {
        Toast.makeText(UnityPlayer.currentActivity, content, Toast.LENGTH_SHORT).show();
    }
}
