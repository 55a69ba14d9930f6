/*
 * Game callbacks stored by MARPlatform.init; MARPlatform calls onInitResult, onLoginResult,
 * onResult and onRedeemResult on it.
 */
package com.torlavio.sdk.platform;

import com.torlavio.sdk.verify.UToken;

public interface MARInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken result);

    void onPayResult(int code, String msg);

    void onLogout();

    void onSwitchAccount(UToken result);

    void onRedeemResult(String msg);

    void onResult(int code, String msg);
}
