/*
 * Collects role and server details as string pairs for analytics; MARPlatform.submitExtraData
 * hands the whole map to MobclickAgent.onEvent. Each setter stores its value under a fixed key,
 * and numbers become decimal text through "" + value, so setServerID(7) stores "7" under
 * "serverID".
 */
package com.torlavio.sdk;

import java.util.HashMap;

public class UserExtraData extends HashMap<String, String> {

    public void setDataType(int dataType) {
        put("dataType", "" + dataType);
    }

    public void setMoneyNum(int moneyNum) {
        put("moneyNum", "" + moneyNum);
    }

    public void setRoleCreateTime(long roleCreateTime) {
        put("roleCreateTime", "" + roleCreateTime);
    }

    /**
     * Strings go in unchanged, null included, because HashMap accepts null values.
     */
    public void setRoleID(String roleID) {
        put("roleID", roleID);
    }

    public void setRoleName(String roleName) {
        put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        put("roleLevel", roleLevel);
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        put("roleLevelUpTime", "" + roleLevelUpTime);
    }

    public void setServerID(int serverID) {
        put("serverID", "" + serverID);
    }

    public void setServerName(String serverName) {
        put("serverName", serverName);
    }
}
