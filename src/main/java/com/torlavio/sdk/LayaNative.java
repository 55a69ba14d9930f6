/*
 * Provides static entry points for the LayaAir script layer; each one logs under the LayaBox tag
 * and forwards the call. SDK features such as analytics events, gift exchange, exit, comments and
 * more-games go to MARPlatform. Ad display and ad readiness flags go to MARGgPlatform. The exit
 * path answers script through ExportJavaFunction.CallBackToJS, keyed by LayaNative and the method
 * name. MARSDK's context is used as an Activity for the dialog, vibration and shutdown.
 */
package com.torlavio.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;

import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.platform.MARExitListener;
import com.torlavio.sdk.platform.MARPlatform;

import java.util.Iterator;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class LayaNative {

    public static final String TAG = "LayaBox";

    /**
     * Flattens a JSON object string into SDKParams with string values, so {"level":3,"map":"a"}
     * becomes level→"3" and map→"a". Malformed JSON is printed and no event is sent.
     */
    public static void customEvent(String name, String param) {
        Log.w(TAG, "customEvent: name:" + name + " event:" + param);
        try {
            JSONObject event = new JSONObject(param);
            SDKParams params = new SDKParams();
            for (Iterator<String> it = event.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, event.getString(key));
            }
            Log.w(TAG, "customEvent: " + params);
            MARPlatform.getInstance().UmCustomEvent(name, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exchangeGift(String giftKey) {
        Log.w(TAG, "exchangeGift: " + giftKey);
        MARPlatform.getInstance().exchangeGift(giftKey);
    }

    /**
     * gameHasExit picks the branch inside onGameExit. When true, exit is handed back to script
     * through the "exitGame" callback with an empty argument. When false, a cancelable
     * confirmation dialog is shown instead.
     */
    public static void exitGame(final boolean gameHasExit) {
        MARPlatform.getInstance().exitSDK(new MARExitListener() {
            @Override
            public void onGameExit() {
                if (gameHasExit) {
                    ExportJavaFunction.CallBackToJS(LayaNative.class, "exitGame", "");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MARSDK.getInstance().getContext());
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // A null listener means the positive button only dismisses the dialog and play
                // continues. The neutral button is the one that ends the process.
                builder.setPositiveButton("好吧", null);
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        killProcess();
                    }
                });
                builder.show();

            }
        });
    }

    public static boolean isSupportExitGame() {
        return MARPlatform.getInstance().isSupportExit();
    }

    /**
     * Returns true for every name, whatever is passed in.
     */
    public static boolean isSupportMethod(String methodName) {

        return true;
    }

    /**
     * Finishes the activity first, then kills this process by its own pid, so no code runs after
     * this call.
     */
    public static void killProcess() {
        Log.w(TAG, "exit: ");
        MARSDK.getInstance().getContext().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void openComment() {
        Log.w(TAG, "openComment: ");
        MARPlatform.getInstance().openMoment();
    }

    public static void oppoMore() {
        Log.w(TAG, "oppoMore: ");
        MARPlatform.getInstance().gotoMoreGame();
    }

    public static void shock(double shockTime) {
        Log.w(TAG, "shock: " + shockTime);
        Vibrator vibrator = (Vibrator) MARSDK.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The null check skips vibration when no vibrator service is returned.
        if (vibrator != null) {
            // The cast truncates toward zero, so 150.9 becomes a 150 ms vibration and any value
            // below 1 becomes 0.
            vibrator.vibrate((long) shockTime);
        }
    }

    public static void showInters() {
        Log.w(TAG, "showInters: ");
        MARGgPlatform.getInstance().showInters();
    }

    public static void showVideo() {
        Log.w(TAG, "showVideo: ");
        MARGgPlatform.getInstance().showVideo();
    }

    public static void showIntersVideo() {
        Log.w(TAG, "showIntersVideo: ");
        MARGgPlatform.getInstance().showIntersVideo();
    }

    /**
     * This and the other get*Flag methods return MARGgPlatform's flag unchanged; they only add a
     * log line.
     */
    public static boolean getIntersFlag() {
        Log.w(TAG, "getIntersFlag: ");
        return MARGgPlatform.getInstance().getIntersFlag();
    }

    public static boolean getVideoFlag() {
        Log.w(TAG, "getVideoFlag: ");
        return MARGgPlatform.getInstance().getVideoFlag();
    }

    public static boolean getIntersVideoFlag() {
        Log.w(TAG, "getIntersVideoFlag: ");
        return MARGgPlatform.getInstance().getIntersVideoFlag();
    }

    public static void showSplash() {
        Log.w(TAG, "showSplash: ");
        MARGgPlatform.getInstance().showSplash();
    }

    public static void showBanner() {
        Log.w(TAG, "showBanner: android platform to showBanner");
        // The banner request is always made with argument 0, whatever the script side wants.
        MARGgPlatform.getInstance().showBanner(0);
    }

    public static void hideBanner() {
        Log.w(TAG, "hideBanner: ");
        MARGgPlatform.getInstance().hideBanner();
    }

    public static void checkBannerNative() {

    }

    public static void showBigNative() {
        Log.w(TAG, "showBigNative: ");
        MARGgPlatform.getInstance().showBigNative();
    }

    public static void checkBigNative() {
        Log.w(TAG, "checkBigNative: ");
        MARGgPlatform.getInstance().checkBigNative();
    }

    public static void hideBigNative() {
        Log.w(TAG, "hideBigNative: ");
        MARGgPlatform.getInstance().hideBigNative();
    }

    /**
     * The coordinates pass through unchanged, with no scaling or bounds check here.
     */
    public static void showFloatIcon(int x, int y) {
        Log.w(TAG, "showFloatIcon: ");
        MARGgPlatform.getInstance().showFloatIcon(x, y);
    }

    public static boolean getFloatIconFlag() {
        Log.w(TAG, "getFloatIconFlag: ");
        return MARGgPlatform.getInstance().getFloatIconFlag();
    }

    public static void showNativeInters() {
        Log.w(TAG, "showNativeInters: ");
        MARGgPlatform.getInstance().showNativeInters();
    }

    public static boolean getBigNativeFlag() {
        Log.w(TAG, "getBigNativeFlag: ");
        return MARGgPlatform.getInstance().getBigNativeFlag();
    }

    public static boolean getNativeIntersFlag() {
        Log.w(TAG, "getNativeIntersFlag: ");
        return MARGgPlatform.getInstance().getNativeIntersFlag();
    }

    /**
     * Builds a one-entry map keyed by the task name, so taskEvent("stage","5") sends {stage→"5"}.
     * Only param is logged, not the task name.
     */
    public static void taskEvent(String task, String param) {
        Log.w(TAG, "taskEvent: " + param);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put(task, param);
        MARPlatform.getInstance().UmTaskLevel(sdkParams);
    }
}
