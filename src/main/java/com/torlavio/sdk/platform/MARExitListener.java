/*
 * MARPlatform.exitSDK calls onGameExit to hand exit back to the game.
 */
package com.torlavio.sdk.platform;

public interface MARExitListener {

    void onGameExit();
}
