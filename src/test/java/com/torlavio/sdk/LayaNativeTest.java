/*
 * Robolectric tests that start MainActivity against the local MarServer. They check outcomes
 * mostly through ShadowLog entries written by the MobclickAgent and ExportJavaFunction stubs, and
 * also through stored user ids and shadowed device state. await polls a condition and drains the
 * main looper between tries so AsyncTask callbacks run; it fails if the condition never holds.
 * startGame waits for the submitExtraData event before a test goes on.
 */
package com.torlavio.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.torlavio.sdk.base.IMARSDKListener;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.utils.GUtils;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import server.MarServer;

@RunWith(RobolectricTestRunner.class)
public class LayaNativeTest {

    private MainActivity game;

    @Before
    public void startServer() throws Exception {
        MarServer.start();
    }

    private void startGame() throws Exception {
        game = Robolectric.setupActivity(MainActivity.class);
        await(() -> logged("MobclickAgent", "submitExtraData"));
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 100 tries 50 ms apart, about 5 s in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check turns a timeout into a test failure.
        assertTrue(done.getAsBoolean());
    }

    static boolean logged(String tag, String text) {
        // Matches any entry under the tag whose message contains the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startLogsInAsVisitor() throws Exception {
        startGame();
        // A non-empty stored id shows that the start-up visitor login got a user id from the
        // server.
        assertFalse(GUtils.getServiceUserId(game).isEmpty());
    }

    @Test
    public void noServerNoLogin() throws Exception {
        StringBuilder results = new StringBuilder();
        // The proxy appends the first argument of every listener call, such as the code passed to
        // onResult, so the sequence of calls can be compared as one string.
        MARSDK.getInstance().setSDKListener((IMARSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMARSDKListener.class}, (listener, call, args) -> results.append(args[0])));
        // The server is down when the activity starts, so the start-up visitor login gets a null
        // reply and stores no user id.
        MarServer.stop();
        game = Robolectric.setupActivity(MainActivity.class);
        await(() -> logged("MARSDK", "login visitor ======================= null"));
        assertEquals("", GUtils.getServiceUserId(game));
        MarServer.start();
        // Everything after # is a URL fragment and is not sent, so any path appended to this base
        // now reaches the gift endpoint instead of its own.
        MARSDK.getInstance().getSDKParams().put("MAR_SERVER_URL",
                MARSDK.getInstance().getMARServerURL() + "/mobile/gift/exchange#");
        MARPlatform.getInstance().visitorLogin();
        await(() -> "55".contentEquals(results));
    }

    @Test
    public void giftCodeRedeemedOnce() throws Exception {
        startGame();
        LayaNative.exchangeGift("VIP1");
        await(() -> logged("ExportJavaFunction", "exchangeGift: gift code VIP1 redeemed"));
        // The same user and code a second time is refused, because the server remembers each
        // redeemed pair.
        LayaNative.exchangeGift("VIP1");
        await(() -> logged("ExportJavaFunction", "exchangeGift: gift code refused"));
    }

    @Test
    public void eventsReachAnalytics() throws Exception {
        startGame();
        LayaNative.customEvent("level", "{\"a\":\"1\",\"b\":\"2\"}");
        // A malformed JSON argument must produce no analytics event.
        LayaNative.customEvent("broken", "{");
        LayaNative.taskEvent("task1", "done");
        // Params appear in the map's toString form, e.g. {a=1, b=2}.
        assertTrue(logged("MobclickAgent", "level {a=1, b=2}"));
        assertFalse(logged("MobclickAgent", "broken"));
        assertTrue(logged("MobclickAgent", "taskLevel {task1=done}"));
    }

    @Test
    public void bridgeReachesTheDevice() throws Exception {
        startGame();
        LayaNative.shock(30);
        assertEquals(30, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());
        LayaNative.oppoMore();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:18090/moreGame", page.getDataString());
        LayaNative.exitGame(true);
        assertTrue(logged("ExportJavaFunction", "exitGame"));
        // With false, a dialog appears whose neutral button finishes the activity and kills the
        // process; with true, only the JavaScript callback is logged.
        LayaNative.exitGame(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void videoWatchedWhenOpen() throws Exception {
        startGame();
        // Waiting for the video flag makes sure the control reply has arrived before showVideo
        // runs.
        await(LayaNative::getVideoFlag);
        LayaNative.showVideo();
        assertTrue(logged("ExportJavaFunction", "showVideo: video watched"));
    }

    @Test
    public void adFreeUserSeesNoAds() throws Exception {
        // The id is stored before start so the control request carries free1, which the server
        // marks as free of ads.
        GUtils.setServiceUserId(RuntimeEnvironment.getApplication(), "free1");
        MarServer.adFree.add("free1");
        startGame();
        await(MggControl.getInstance()::getFreeFlag);
        assertFalse(LayaNative.getIntersFlag() || LayaNative.getVideoFlag() || LayaNative.getIntersVideoFlag()
                || LayaNative.getFloatIconFlag() || LayaNative.getBigNativeFlag() || LayaNative.getNativeIntersFlag());
        LayaNative.showVideo();
        // No show is reported, because every kind is closed for an ad-free user.
        assertFalse(logged("ExportJavaFunction", "showVideo"));
        MarServer.adFree.clear();
        // Re-requesting after clearing adFree shows that a new reply replaces the cached control
        // data.
        MggControl.getInstance().reqAdControlInfo();
        await(() -> !MggControl.getInstance().getFreeFlag());
    }
}
