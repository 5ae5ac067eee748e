/*
 * Lifecycle and exit-dialog hooks that take a string extra; BaseLifeCycleAgent implements all but
 * canShowExitDialog and returns itself as the agent.
 */
package com.dallania.sdkbridge.lifecycle;

public interface ILifeCycleAgent {
    ILifeCycleAgent getLifeCycleAgent();

    void onCreate(String extra);

    void onConfigurationChanged(String extra);

    void onConfirmExit(String extra);

    void showExitDialog(String extra);

    boolean canShowExitDialog(String extra);

    void toast(String content);
}
