/*
 * Performs a guest login against the MAR server and keeps the user id the server returns. initSDK
 * installs an IMARSDKListener on MARSDK, and onAuthResult is the only callback in it that does
 * anything: it saves a successful token's user id through GUtils. visitorLogin starts an AsyncTask
 * that posts channel, version and user fields plus an encrypted, key-prefixed JSON blob. The task
 * then parses the reply on the main thread and reports success or failure to MARSDK.
 */
package com.sdk.marsdk.plugin.visitorlogin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.utils.Des3Util;
import com.torlavio.sdk.utils.GUtils;
import com.torlavio.sdk.utils.PassWordCreate;
import com.torlavio.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarVisitorSDK {

    private MarVisitorSDK() {

    }

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing resets
     * it.
     */
    private static MarVisitorSDK instance;

    public static MarVisitorSDK getInstance() {
        if (instance == null) {
            instance = new MarVisitorSDK();
        }
        return instance;
    }

    public void visitorLogin() {
        new VisitorLogin().execute();
    }

    public void initSDK() {
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int code, String msg) {

            }

            @Override
            public void onPayResult(int code, String msg) {

            }

            @Override
            public void onLoginResult(String msg) {

            }

            @Override
            public void onSwitchAccount(String msg) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onAuthResult(UToken authResult) {
                Log.w("MARSDK", "on visitor login success");
                // Only a successful token's id is stored. An id that is empty after trimming, for
                // example "  ", skips the GUtils call, so the stored value is left as it was.
                if (authResult.isSuc()) {
                    String serverUserID = authResult.getUserID();
                    if (!TextUtils.isEmpty(serverUserID.trim())) {
                        Log.w("MARSDK", "sava user id");
                        GUtils.setServiceUserId(MARSDK.getInstance().getContext(), serverUserID);
                    }
                }
            }

            @Override
            public void onRedeemResult(String msg) {

            }
        });
    }

    /**
     * Static nested, so the task holds no outer instance and reads all of its inputs from MARSDK
     * when it runs.
     */
    static class VisitorLogin extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The JSON payload carries only channelId and travels encrypted inside the extension
            // field, not as a plain form field.
            JSONObject jsonObject = new JSONObject();
            String url = MARSDK.getInstance().getMARServerURL() + "/mobile/login/getVisitorToken";
            Map<String, String> signMap = new HashMap<String, String>();
            // Concatenating with "" turns the channel into text, so channel 12 becomes "12".
            signMap.put("channelId", "" + MARSDK.getInstance().getCurrChannel());
            // Seeded so that extension is always present. If key generation or encryption throws,
            // the request is still sent with this empty value.
            signMap.put("extension", "");
            signMap.put("sdkVersionCode", MARSDK.getInstance().getSDKVersionCode());
            signMap.put("userId", MARSDK.getInstance().getServerUserID());
            signMap.put("gameVersion", GUtils.getAppVersionName(MARSDK.getInstance().getContext()));
            try {
                jsonObject.put("channelId", MARSDK.getInstance().getCurrChannel());
                String strPwd = new PassWordCreate().createPassWord(24);
                // the generated key is sent in front of the encrypted payload
                signMap.put("extension", strPwd + Des3Util.encrypt(jsonObject.toString(), strPwd));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("MARSDK", "login visitor sign str:" + signMap);
            // doInBackground runs off the UI thread, so the blocking POST happens here. Its return
            // value goes to onPostExecute, whose null check covers a missing reply.
            return VisitorHttp.httpPostRemoveHead(url, signMap);
        }

        /**
         * Runs on the main thread. A null or empty reply, a JSON error, or any status other than
         * 200 reports code 5. Only status 200 builds a token and reports code 4.
         */
        protected void onPostExecute(String authResult) {
            if (authResult != null && !TextUtils.isEmpty(authResult)) {
                try {
                    JSONObject jsonObj = new JSONObject(authResult);
                    int state = jsonObj.getInt("status");
                    if (state == 200) {
                        // getJSONObject throws when "data" is absent, which lands in the catch and
                        // reports failure. optString returns "" for a missing userId or token, so
                        // the token is still built.
                        JSONObject jsonData = jsonObj.getJSONObject("data");
                        String userId = jsonData.optString("userId");
                        String token = jsonData.optString("token");
                        UToken uToken = new UToken();
                        uToken.setSuc(true);
                        // The same server userId fills both sdkUserID and userID, and the token
                        // reaches MARSDK.onAuthnVisitor before the code 4 result is sent.
                        uToken.setSdkUserID(userId);
                        uToken.setUserID(userId);
                        uToken.setToken(token);
                        MARSDK.getInstance().onAuthnVisitor(uToken);
                        MARSDK.getInstance().onResult(4, "login success");
                    } else {
                        Log.d("MARSDK", "auth failed. the state is " + state);
                        MARSDK.getInstance().onResult(5, "login failed");
                    }
                } catch (JSONException e) {
                    // JSONObject转换异常
                    e.printStackTrace();
                    MARSDK.getInstance().onResult(5, "login failed");
                }
            } else {
                Log.d("MARSDK", "login visitor ======================= null");
                MARSDK.getInstance().onResult(5, "login failed");
            }
        }
    }
}
