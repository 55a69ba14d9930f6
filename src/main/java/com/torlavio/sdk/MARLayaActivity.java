/*
 * Base Activity for Laya game shells: it starts the MAR platform in onCreate and forwards the
 * lifecycle, result, permission and configuration events it overrides to MARSDK. Initialization
 * leads to login. A login code of 4 may request ad control data and always submits role data. A
 * code of 5 falls back to visitor login for game type 1. A logout starts login again, and redeem
 * results and code-100 results go to script through LayaNative callbacks.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.platform.MARInitListener;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.verify.UToken;

import layaair.game.browser.ExportJavaFunction;

public abstract class MARLayaActivity extends Activity {

    private void initSDK() {
        MARPlatform.getInstance().init(this, new MARInitListener() {
            @Override
            public void onInitResult(int init_code, String msg) {
                // Login starts whatever init_code arrives, so a failed init still leads to a login
                // attempt.
                Log.w("LayaBox", "onInitResult: code:" + init_code + " msg:" + msg);
                login();
            }

            @Override
            public void onLoginResult(int login_code, UToken result) {
                Log.w("LayaBox", "onLoginResult: " + login_code);
                switch (login_code) {
                    // login succeeded
                    case 4:
                        // Ad control info is requested only for game type 1 or 3, and only while
                        // getFreeFlag is false. submitExtraData(3) runs on every success, whatever
                        // the game type.
                        if (1 == MARSDK.getInstance().getGameType()
                                || 3 == MARSDK.getInstance().getGameType()) {
                            if (!MggControl.getInstance().getFreeFlag())
                                MggControl.getInstance().reqAdControlInfo();
                        }
                        submitExtraData(3);
                        break;
                    // SDK login required, fall back to visitor login
                    case 5:
                        // For any game type other than 1, code 5 does nothing here; other login
                        // codes fall through the switch untouched.
                        if (MARSDK.getInstance().getGameType() == 1) {
                            MARPlatform.getInstance().visitorLogin();
                        }
                        break;
                }
            }

            @Override
            public void onPayResult(int code, String msg) {

            }

            @Override
            public void onLogout() {
                // A logout immediately starts a fresh login through the same path used after init.
                login();
            }

            @Override
            public void onSwitchAccount(UToken token) {

            }

            @Override
            public void onRedeemResult(String msg) {
                Log.w("LayaBox", "onRedeemResult: " + msg);
                ExportJavaFunction.CallBackToJS(LayaNative.class, "exchangeGift", msg);
            }

            @Override
            public void onResult(int code, String msg) {
                // Only code 100 is handled; it forwards msg to script under "showVideo", and all
                // other codes are ignored.
                if (100 == code) {
                    ExportJavaFunction.CallBackToJS(LayaNative.class, "showVideo", msg);
                }
            }
        });
    }

    /**
     * Submits fixed role fields with the given data type. Times are whole seconds from integer
     * division, so 5,999 ms gives 5.
     */
    private void submitExtraData(int state) {
        UserExtraData data = new UserExtraData();
        data.setDataType(state);
        data.setMoneyNum(100);
        data.setRoleCreateTime(System.currentTimeMillis() / 1000);
        data.setRoleID("100");
        data.setRoleName("test_112");
        data.setRoleLevel("10");
        data.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
        data.setServerID(10);
        data.setServerName("server_10");
        MARPlatform.getInstance().submitExtraData(data);
    }

    private void login() {
        MARPlatform.getInstance().login(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // MARSDK sees the result before the framework's default handling runs.
        MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MARSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate runs first so the Activity is set up before it is passed to the platform
        // as its context.
        super.onCreate(bundle);
        initSDK();
    }

    @Override
    protected void onDestroy() {
        Log.d("MARSDK", "onDestroy");
        // The remaining hooks notify MARSDK first and then call super.
        MARSDK.getInstance().onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MARSDK", "onNewIntent");
        MARSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Log.d("MARSDK", "onPause");
        MARSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to MARSDK; super is not called here.
        MARSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        Log.d("MARSDK", "onReStart");
        MARSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.d("MARSDK", "onResume");
        MARSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.d("MARSDK", "onStart");
        MARSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("MARSDK", "onStop");
        MARSDK.getInstance().onStop();
        super.onStop();
    }

}
