/*
 * Channel key-value store for role info: single and batch saves carry an expiry time, queries and
 * removals go by key, and every call reports a boolean.
 */
package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;

public interface IStorage extends IFacade {
    boolean kvBatchSaveGameInfo(TPFSdkInfo roleInfo, long expireTime);

    boolean kvQueryGameInfo(String key);

    boolean kvRemoveGameInfo(String key);

    boolean kvSaveGameInfo(TPFSdkInfo roleInfo, long expireTime);
}
