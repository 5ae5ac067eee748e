/*
 * Wraps the key-value storage facade to save, batch save, query and remove role data. Each public
 * call first asks the inherited isSupportMethod with its own method-name constant and returns
 * false when that check fails. Otherwise it returns the facade's own boolean result. The single
 * instance is created lazily through getInstance.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IStorage;

public class TPFKVStorage extends TPFAbsModule<IStorage> {

    public static final String METHOD_NAME_BATCHSAVE_GAMEINFO = "kvBatchSaveGameInfo";
    public static final String METHOD_NAME_QUERY_GAMEINFO = "kvQueryGameInfo";
    public static final String METHOD_NAME_REMOVE_GAMEINFO = "kvRemoveGameInfo";
    public static final String METHOD_NAME_SAVE_GAMEINFO = "kvSaveGameInfo";

    /**
     * volatile lets the double-checked getInstance hand other threads a fully constructed instance
     * without taking the lock on every call.
     */
    private static volatile TPFKVStorage instance;

    private TPFKVStorage() {
    }

    public static TPFKVStorage getInstance(){
        if(instance == null) {
            synchronized (TPFKVStorage.class) {
                if (instance == null) {
                    instance = new TPFKVStorage();
                }
            }
        }
        return instance;
    }

    /**
     * 键值对批量保存角色数据
     */
    public boolean kvBatchSaveGameInfo(final TPFSdkInfo roleInfo, final long expireTime) {
        // A false here means unsupported, and the caller cannot tell it apart from a false
        // returned by the facade itself.
        if (!(isSupportMethod(METHOD_NAME_BATCHSAVE_GAMEINFO))) {
            return false;
        }
        return mFacade.kvBatchSaveGameInfo(roleInfo, expireTime);
    }

    /**
     * 查询角色数据
     *
     * @param key 需要查询的角色数据key
     */
    public boolean kvQueryGameInfo(final String key) {
        if (!(isSupportMethod(METHOD_NAME_QUERY_GAMEINFO))) {
            return false;
        }
        return mFacade.kvQueryGameInfo(key);
    }

    /**
     * 移除角色数据
     *
     * @param key 需要移除的角色数据key
     */
    public boolean kvRemoveGameInfo(final String key) {
        if (!(isSupportMethod(METHOD_NAME_REMOVE_GAMEINFO))) {
            return false;
        }
        return mFacade.kvRemoveGameInfo(key);
    }

    /**
     * 键值对保存角色数据
     */
    public boolean kvSaveGameInfo(final TPFSdkInfo roleInfo, final long expireTime) {
        if (!(isSupportMethod(METHOD_NAME_SAVE_GAMEINFO))) {
            return false;
        }
        return mFacade.kvSaveGameInfo(roleInfo, expireTime);
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_KV_STORAGE;
    }
}
