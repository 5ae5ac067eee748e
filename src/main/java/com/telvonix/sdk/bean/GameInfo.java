package com.telvonix.sdk.bean;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * The player's role as the game last submitted it.
 */
public class GameInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String zoneId;
    public String zoneName;

    /** JSON in the names the game submits. */
    @Override
    public String toString() {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("RoleId", roleId);
        info.put("RoleName", roleName);
        info.put("RoleLevel", roleLevel);
        info.put("RegionId", zoneId);
        info.put("ServerName", zoneName);
        return info.toString();
    }
}
