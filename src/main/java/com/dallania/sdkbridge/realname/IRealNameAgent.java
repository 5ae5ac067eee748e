/*
 * Real-name verification agent; BaseRealNameAgent returns itself and forwards results to Unity.
 */
package com.dallania.sdkbridge.realname;

public interface IRealNameAgent {
    IRealNameAgent getIRealNameAgent();

    void realNameAuth();

    void requestRealName();

    void onRealNameResult(String extra);

    void onAddition(String extra);
}
