/*
 * Singleton that keeps the game activity, the settings read from the asset mar_config.properties
 * and a list of result listeners. init must run first: before it, context is null and sdkParams is
 * empty, so getServerUserID throws and the int getters throw NumberFormatException. onResult,
 * onAuthnVisitor and onRedeemResult pass each event to every registered listener, in the order the
 * listeners were added. The lifecycle hooks have empty bodies.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.utils.GUtils;
import com.torlavio.sdk.verify.UToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MARSDK {

    private static MARSDK instance;

    private Activity context;
    private final SDKParams sdkParams = new SDKParams();
    private final List<IMARSDKListener> listeners = new ArrayList<IMARSDKListener>();

    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.context = activity;
        // A missing or unreadable asset is printed and swallowed. Keys are copied only after load
        // succeeds, so a failure leaves sdkParams as it was, which is empty on a first call.
        try (InputStream in = activity.getAssets().open("mar_config.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            // Calling init again overwrites matching keys but keeps any key the new file lacks.
            for (String key : properties.stringPropertyNames()) {
                sdkParams.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getMARServerURL() {
        return sdkParams.get("MAR_SERVER_URL");
    }

    public int getCurrChannel() {
        // e.g. MAR_Channel=12 gives 12; a missing or non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(sdkParams.get("MAR_Channel"));
    }

    public String getSDKVersionCode() {
        return sdkParams.get("MAR_SDK_VERSION_CODE");
    }

    public int getGameType() {
        return Integer.parseInt(sdkParams.get("MAR_GameType"));
    }

    public String getServerUserID() {
        return GUtils.getServiceUserId(context);
    }

    /**
     * This adds rather than replaces, and nothing removes a listener, so registering the same one
     * twice delivers each event to it twice.
     */
    public void setSDKListener(IMARSDKListener listener) {
        listeners.add(listener);
    }

    public void onResult(int code, String msg) {
        for (IMARSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onAuthnVisitor(UToken token) {
        for (IMARSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    public void onRedeemResult(String msg) {
        for (IMARSDKListener listener : listeners) {
            listener.onRedeemResult(msg);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
