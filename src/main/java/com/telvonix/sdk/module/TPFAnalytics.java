/*
 * Sends analytics events to up to four IAnalytics facades fetched from the registry under the TT,
 * RY, GDT and KWAI type ids. init overrides the base version and fills these four fields instead
 * of mFacade, so the inherited isSupportMethod reports false. Each event method skips any facade
 * that was not registered and returns true regardless. Call init before reporting, or every event
 * is dropped without notice.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.FacadeRegistry;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalytics;

/**
 * 描述：数据收集相关功能
 */
public final class TPFAnalytics extends TPFAbsModule<IAnalytics> {
    /**
     * volatile lets the double-checked getInstance see a fully built object without taking the
     * lock on every call.
     */
    private volatile static TPFAnalytics instance;

    private TPFAnalytics() {
    }

    /**
     * Double-checked locking: the outer check avoids synchronizing once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static TPFAnalytics getInstance() {
        if (instance == null) {
            synchronized (TPFAnalytics.class) {
                if (instance == null) {
                    instance = new TPFAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Each slot stays null when its facade type is absent from the registry; every event method
     * checks for that before use.
     */
    private IAnalytics tt;
    private IAnalytics reyun;
    private IAnalytics gdt;
    private IAnalytics kwai;
    public static final String METHOD_NAME_CUSTOM_EVENT = "customEvent";
    public boolean customEvent(TPFSdkInfo reportInfo) {
        if (tt != null) {
            tt.customEvent(reportInfo);
        }
        if (reyun != null) {
            reyun.customEvent(reportInfo);
        }
        if (gdt != null) {
            gdt.customEvent(reportInfo);
        }
        if (kwai != null) {
            kwai.customEvent(reportInfo);
        }
        // Always true, even when no facade was registered, so the result says nothing about
        // whether the event was delivered.
        return true;
    }

    @Override
    protected int getType() {
        // The base init would use this id, but the init below overrides it without calling super,
        // so the id is not used for the lookup.
        return 0;
    }

    @Override
    public void init() {
        // The field order set here, tt, reyun, gdt and kwai, is the order in which every event
        // method calls the facades.
        tt = (IAnalytics) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_ANALYTICS_TT);
        reyun = (IAnalytics) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_ANALYTICS_RY);
        gdt = (IAnalytics) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_ANALYTICS_GDT);
        kwai = (IAnalytics) FacadeRegistry.getInstance().getFacade(TPFDefine.FACADE_TYPE_ANALYTICS_KWAI);
    }

    public static final String METHOD_NAME_LOGIN = "login";

    /**
     * Calls run synchronously in field order with no try/catch, so an exception from one facade
     * stops the facades after it.
     */
    public boolean login(TPFSdkInfo reportInfo) {
        if (tt != null) {
            tt.login(reportInfo);
        }
        if (reyun != null) {
            reyun.login(reportInfo);
        }
        if (gdt != null) {
            gdt.login(reportInfo);
        }
        if (kwai != null) {
            kwai.login(reportInfo);
        }
        return true;
    }

    public static final String METHOD_NAME_LOGOUT = "logout";

    /**
     * Logout carries no info, so the facades receive no payload.
     */
    public boolean logout() {
        if (tt != null) {
            tt.logout();
        }
        if (reyun != null) {
            reyun.logout();
        }
        if (gdt != null) {
            gdt.logout();
        }
        if (kwai != null) {
            kwai.logout();
        }
        return true;
    }

    public static final String METHOD_NAME_ORDER = "order";

    /**
     * Deprecated but still forwarded to every available facade, like the other events.
     */
    @Deprecated
    public boolean order(TPFSdkInfo reportInfo) {
        if (tt != null) {
            tt.order(reportInfo);
        }
        if (reyun != null) {
            reyun.order(reportInfo);
        }
        if (gdt != null) {
            gdt.order(reportInfo);
        }
        if (kwai != null) {
            kwai.order(reportInfo);
        }
        return true;
    }

    public static final String METHOD_NAME_PAY = "pay";

    public boolean pay(TPFSdkInfo reportInfo) {
        if (tt != null) {
            tt.pay(reportInfo);
        }
        if (reyun != null) {
            reyun.pay(reportInfo);
        }
        if (gdt != null) {
            gdt.pay(reportInfo);
        }
        if (kwai != null) {
            kwai.pay(reportInfo);
        }
        return true;
    }

    public static final String METHOD_NAME_REGISTER = "register";

    public boolean register(TPFSdkInfo reportInfo) {
        if (tt != null) {
            tt.register(reportInfo);
        }
        if (reyun != null) {
            reyun.register(reportInfo);
        }
        if (gdt != null) {
            gdt.register(reportInfo);
        }
        if (kwai != null) {
            kwai.register(reportInfo);
        }
        return true;
    }
}
