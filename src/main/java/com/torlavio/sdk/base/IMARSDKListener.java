/*
 * Events MARSDK delivers to each registered listener; MARSDK itself calls only onResult,
 * onAuthResult and onRedeemResult.
 */
package com.torlavio.sdk.base;

import com.torlavio.sdk.verify.UToken;

public interface IMARSDKListener {

    void onResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onLoginResult(String msg);

    void onSwitchAccount(String msg);

    void onLogout();

    void onAuthResult(UToken authResult);

    void onRedeemResult(String msg);
}
