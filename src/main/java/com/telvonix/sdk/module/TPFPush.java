/*
 * Forwards push account, alias and tag changes to the push facade. Every method first runs the
 * inherited support check with its method-name constant and returns early when it fails. Otherwise
 * it posts the facade call to the main thread via TPFSdk. The boolean methods return true as soon
 * as the call is queued, so true never reflects whether the facade succeeded.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPush;

public final class TPFPush extends TPFAbsModule<IPush> {

    /**
     * Private, unlike the other method names, so outside code cannot refer to this one.
     */
    private static final String METHOD_NAME_SET_ACCOUNT = "setAccount";
    public static final String METHOD_NAME_ADDALIAS = "addAlias";
    public static final String METHOD_NAME_REMOVEALIAS = "removeAlias";
    public static final String METHOD_NAME_ADDTAGS = "addTags";
    public static final String METHOD_NAME_REMOVETAGS = "removeTags";

    private static volatile TPFPush instance;

    private TPFPush() {

    }

    public static TPFPush getInstance() {

        if (instance == null) {
            synchronized (TPFPush.class) {
                if (instance == null) {
                    instance = new TPFPush();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PUSH;
    }

    /**
     * 设置当前设备推送账号
     *
     * @param acct 推送账号
     */
    public void setPushAccount(final String acct) {
        // setPushAccount returns nothing, so a failed support check is invisible to the caller.
        if (!isSupportMethod(METHOD_NAME_SET_ACCOUNT)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.setPushAccount(acct);
            }
        });

    }

    /**
     * 添加别名
     *
     * @param alias 别名
     */
    public boolean addAlias(final String alias) {
        if (!isSupportMethod(METHOD_NAME_ADDALIAS)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.addAlias(alias);
            }
        });
        // Example: a supported addAlias("a") returns true here while the alias change is still
        // waiting in the main-thread queue.
        return true;
    }

    /**
     * 移除别名
     *
     * @param alias 别名
     */
    public boolean removeAlias(final String alias) {
        if (!isSupportMethod(METHOD_NAME_REMOVEALIAS)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.removeAlias(alias);
            }
        });
        return true;
    }

    /**
     * 添加标签
     *
     * @param tags 可设置多个标签
     */
    public boolean addTags(final String... tags) {
        if (!isSupportMethod(METHOD_NAME_ADDTAGS)) {
            return false;
        }

        // The varargs array is captured by reference. If the caller changes it before the
        // main-thread task runs, the facade sees the changed tags.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.addTags(tags);
            }
        });
        return true;
    }

    /**
     * 移除标签
     *
     * @param tags 可设置多个标签
     */
    public boolean removeTags(final String... tags) {
        if (!isSupportMethod(METHOD_NAME_REMOVETAGS)) {
            return false;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.removeTags(tags);
            }
        });
        return true;
    }
}
