/*
 * Posts a form via GUtils.httpPost, returning the reply body or null on failure.
 */
package com.sdk.marsdk.plugin.visitorlogin;

import com.torlavio.sdk.utils.GUtils;

import java.util.Map;

public class VisitorHttp {

    public static String httpPostRemoveHead(String url, Map<String, String> params) {
        return GUtils.httpPost(url, params);
    }
}
