/*
 * Game-facing entry point over MARSDK. The private constructor registers one IMARSDKListener with
 * MARSDK. That listener keeps the latest token from onAuthResult and relays onResult and
 * onRedeemResult to the MARInitListener given to init, so init must run before any MARSDK event,
 * or the relay meets a null listener. visitorLogin loads the plugin named by MAR_VISITOR_PLUGIN.
 * exchangeGift uses the server at MAR_SERVER_URL, and analytics calls go to MobclickAgent. Login
 * and exit have no channel behind them and hand control straight back to the game.
 */
package com.torlavio.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torlavio.sdk.IVisitor;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.UserExtraData;
import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.utils.GUtils;
import com.torlavio.sdk.verify.UToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MARPlatform {

    private static MARPlatform instance;

    private MARInitListener listener;
    private IVisitor visitor;
    /**
     * Stays null until the first onAuthResult; the game receives it with code 4.
     */
    private UToken token;

    private MARPlatform() {
        MARSDK.getInstance().setSDKListener(new IMARSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // 4: the visitor login is done and its user id saved
                if (code == 4) {
                    // For code 4 the game first gets onLoginResult with the stored token and then
                    // onResult, as for every code; e.g. onAuthResult(t) followed by onResult(4,
                    // msg) gives onLoginResult(4, t), then onResult(4, msg).
                    listener.onLoginResult(code, token);
                }
                listener.onResult(code, msg);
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
                token = authResult;
            }

            @Override
            public void onRedeemResult(String msg) {
                listener.onRedeemResult(msg);
            }
        });
    }

    public static MARPlatform getInstance() {
        if (instance == null) {
            instance = new MARPlatform();
        }
        return instance;
    }

    /**
     * The listener is set before MARSDK.init so later events reach it. Code 1 is sent even when
     * the config failed to load, because MARSDK.init swallows that error.
     */
    public void init(Activity activity, MARInitListener listener) {
        this.listener = listener;
        MARSDK.getInstance().init(activity);
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        // no channel login is bundled: the game falls back to its own login
        listener.onLoginResult(5, null);
    }

    public void visitorLogin() {
        try {
            // The plugin is built once and reused. Its class must implement IVisitor and offer a
            // public Activity constructor, which receives the MARSDK activity. A missing setting,
            // an unknown class or a wrong type throws, is printed and swallowed, and leaves
            // visitor null, so the next call tries again.
            if (visitor == null) {
                visitor = (IVisitor) Class.forName(MARSDK.getInstance().getSDKParams().get("MAR_VISITOR_PLUGIN"))
                        .getConstructor(Activity.class).newInstance(MARSDK.getInstance().getContext());
            }
            visitor.visitorLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitExtraData(UserExtraData data) {
        MobclickAgent.onEvent(MARSDK.getInstance().getContext(), "submitExtraData", data);
    }

    public void exchangeGift(String giftKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", giftKey);
        params.put("userId", MARSDK.getInstance().getServerUserID());
        params.put("channelId", "" + MARSDK.getInstance().getCurrChannel());
        // The reply body, or null on failure, reaches the game's onRedeemResult on the main
        // thread, passing through MARSDK and the constructor's listener.
        GUtils.httpPostAsync(MARSDK.getInstance().getMARServerURL() + "/mobile/gift/exchange", params,
                MARSDK.getInstance()::onRedeemResult);
    }

    public void exitSDK(MARExitListener exitListener) {
        // no channel exit is bundled: the game's own exit runs
        exitListener.onGameExit();
    }

    public boolean isSupportExit() {
        return false;
    }

    public void openMoment() {
        openPage("MAR_MOMENT_URL");
    }

    public void gotoMoreGame() {
        openPage("MAR_MORE_GAME_URL");
    }

    private void openPage(String urlKey) {
        // A missing setting, or no app that can view the page, throws here and is not caught.
        Uri page = Uri.parse(MARSDK.getInstance().getSDKParams().get(urlKey));
        MARSDK.getInstance().getContext().startActivity(new Intent(Intent.ACTION_VIEW, page));
    }

    public void UmCustomEvent(String name, SDKParams params) {
        MobclickAgent.onEvent(MARSDK.getInstance().getContext(), name, params);
    }

    public void UmTaskLevel(SDKParams params) {
        MobclickAgent.onEvent(MARSDK.getInstance().getContext(), "taskLevel", params);
    }
}
