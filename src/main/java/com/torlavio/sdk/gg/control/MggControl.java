/*
 * Keeps the ad control JSON from the server and answers per-kind open queries. reqAdControlInfo
 * posts the channel and the stored user id to MAR_SERVER_URL + "/mobile/ad/getControl", so
 * MARSDK.init must have run; on the main thread it then swaps data for the reply's "data" object.
 * Until that happens data is empty, so every kind is closed.
 */
package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MggControl {

    private static MggControl instance;

    private JSONObject data = new JSONObject();

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    public void reqAdControlInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", "" + MARSDK.getInstance().getCurrChannel());
        params.put("userId", MARSDK.getInstance().getServerUserID());
        GUtils.httpPostAsync(MARSDK.getInstance().getMARServerURL() + "/mobile/ad/getControl", params, body -> {
            try {
                // A null body from a failed post, or a reply without a data object, throws here
                // and is caught, which keeps the previous data.
                data = new JSONObject(body).getJSONObject("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public boolean getFreeFlag() {
        return data.optBoolean("freeFlag");
    }

    // an ad kind is open when the control info gives it 1 and the user is not free of ads
    public boolean isOpen(String kind) {
        // optInt gives 0 for a missing key, so {"freeFlag":false,"video":1} opens video only.
        return !getFreeFlag() && data.optInt(kind) == 1;
    }
}
