package com.dallania.sdkbridge.realname;

import com.dallania.sdkbridge.util.UnityCaller;

/**
 * Real-name agent: subclasses start the verification and the query; results go to Unity.
 */
public class BaseRealNameAgent implements IRealNameAgent {
    @Override
    public IRealNameAgent getIRealNameAgent() {
        return this;
    }

    @Override
    public void realNameAuth() {
    }

    @Override
    public void requestRealName() {
    }

    @Override
    public void onRealNameResult(String extra) {
        UnityCaller.sendMessage("onRealNameResult", extra);
    }

    @Override
    public void onAddition(String extra) {
        UnityCaller.sendMessage("onAddition", extra);
    }
}
