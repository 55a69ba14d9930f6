/*
 * Fronts ads with MggControl's downloaded control info. Each show method asks MggControl.isOpen
 * for its kind and, when the kind is open, logs "show <kind>"; showVideo then also reports code
 * 100 through MARSDK.onResult. The flag getters run the same test without logging. Two booleans
 * record whether the banner and the big native were shown last, so the hide methods log only after
 * a successful show. Until the control reply arrives, and for an ad-free user, every kind reads as
 * closed.
 */
package com.torlavio.sdk.gg;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;

// No ad network is bundled: an ad that the control info opens is logged as shown,
// and a shown video counts as watched.
public class MARGgPlatform {

    private static final String TAG = "MARGgPlatform";

    private static MARGgPlatform instance;

    private boolean bannerShown;
    private boolean bigNativeShown;

    public static MARGgPlatform getInstance() {
        if (instance == null) {
            instance = new MARGgPlatform();
        }
        return instance;
    }

    private boolean open(String kind) {
        return MggControl.getInstance().isOpen(kind);
    }

    /**
     * Returns the open test so callers can record it or report on it; a closed kind logs nothing.
     */
    private boolean show(String kind) {
        boolean shown = open(kind);
        if (shown) {
            Log.d(TAG, "show " + kind);
        }
        return shown;
    }

    public void showInters() {
        show("inters");
    }

    public void showVideo() {
        // When video is closed nothing is reported, so a listener gets no result for this call.
        if (show("video")) {
            MARSDK.getInstance().onResult(100, "video watched");
        }
    }

    public void showIntersVideo() {
        show("intersVideo");
    }

    public void showSplash() {
        show("splash");
    }

    public void showBanner(int position) {
        // A show while the banner is closed sets bannerShown to false, even if an earlier show had
        // set it true.
        bannerShown = show("banner");
    }

    public void hideBanner() {
        if (bannerShown) {
            Log.d(TAG, "hide banner");
            bannerShown = false;
        }
    }

    public void showBigNative() {
        bigNativeShown = show("bigNative");
    }

    public void checkBigNative() {
        Log.d(TAG, "bigNative shown: " + bigNativeShown);
    }

    public void hideBigNative() {
        if (bigNativeShown) {
            Log.d(TAG, "hide bigNative");
            bigNativeShown = false;
        }
    }

    public void showFloatIcon(int x, int y) {
        show("floatIcon");
    }

    public void showNativeInters() {
        show("nativeInters");
    }

    public boolean getIntersFlag() {
        return open("inters");
    }

    public boolean getVideoFlag() {
        return open("video");
    }

    public boolean getIntersVideoFlag() {
        return open("intersVideo");
    }

    public boolean getFloatIconFlag() {
        return open("floatIcon");
    }

    public boolean getBigNativeFlag() {
        return open("bigNative");
    }

    public boolean getNativeIntersFlag() {
        return open("nativeInters");
    }
}
