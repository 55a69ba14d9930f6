/*
 * Mutable login result: success flag, SDK user id, server user id and token. MARPlatform keeps the
 * latest one from onAuthResult and hands it to the game with login code 4.
 */
package com.torlavio.sdk.verify;

public class UToken {

    private boolean suc;
    private String sdkUserID;
    private String userID;
    private String token;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
