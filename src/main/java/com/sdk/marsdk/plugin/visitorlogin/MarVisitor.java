/*
 * Bridges IVisitor to the MarVisitorSDK singleton: construction registers its listener, and
 * visitorLogin starts the request.
 */
package com.sdk.marsdk.plugin.visitorlogin;

import android.app.Activity;

import com.torlavio.sdk.IVisitor;

public class MarVisitor implements IVisitor {

    public MarVisitor(Activity activity) {
        MarVisitorSDK.getInstance().initSDK();
    }

    @Override
    public void visitorLogin() {
        MarVisitorSDK.getInstance().visitorLogin();
    }
}
