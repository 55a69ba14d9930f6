/*
 * Shared helpers: the server user id kept in private SharedPreferences "mar_sdk", the app version
 * name, and URL-encoded form posts over HttpURLConnection. httpPost blocks and returns the whole
 * reply body, "" for an empty reply, or null on any failure. httpPostAsync runs httpPost on an
 * AsyncTask background thread and hands the result, null included, to the callback on the main
 * thread.
 */
package com.torlavio.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

public class GUtils {

    private static final String PREFS = "mar_sdk";
    private static final String USER_ID = "serviceUserId";

    public static void setServiceUserId(Context context, String userId) {
        // apply writes to disk later but updates the in-memory copy at once, so an immediate
        // getServiceUserId sees the new id.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(USER_ID, userId).apply();
    }

    public static String getServiceUserId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(USER_ID, "");
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String httpPost(String url, Map<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs are joined with & in map iteration order, with keys and values UTF-8
                // URL-encoded; e.g. code "VIP 1" becomes code=VIP+1. A null value throws, and the
                // post returns null.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Writing a request body turns the request into a POST.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // The \A delimiter makes the whole stream one token. An HTTP error status throws from
            // getInputStream, so the caller gets null.
            try (Scanner body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return body.hasNext() ? body.next() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Call this on the main thread, where AsyncTask delivers onPostExecute.
     */
    public static void httpPostAsync(final String url, final Map<String, String> params, final Consumer<String> result) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return httpPost(url, params);
            }

            @Override
            protected void onPostExecute(String body) {
                result.accept(body);
            }
        }.execute();
    }
}
