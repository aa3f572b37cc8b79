/* Stand-in for the InMobi SDK's click pinger: pings click URLs over HTTP or in a WebView.
   No anonymous classes here: c_2$1..3 are top-level classes in src. */
package com.inmobi.rendering.click;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.inmobi.commons.core.configs.h_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class c_2 {

    static final String a = "c_2";
    /** Config whose field a is the retry base. */
    static final h_2 j = new h_2();

    private final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    static void access$4100(c_2 pinger, a_2 request) {
        Uri.Builder builder = Uri.parse(request.url).buildUpon();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        String url = builder.build().toString();
        if (request.webView) {
            new Handler(Looper.getMainLooper()).post(() -> {
                new WebView(pinger.context).loadUrl(url);
                Log.d(a, "Click " + request.b + " loaded in WebView: " + url);
            });
            return;
        }
        for (int i = 1; i <= request.tries; i++) {
            if (ping(url)) {
                Log.d(a, "Click " + request.b + " pinged (try " + i + "): " + url);
                return;
            }
        }
        Log.w(a, "Click " + request.b + " failed after " + request.tries + " tries: " + url);
    }

    /** One GET; true on a 2xx/3xx response. */
    private static boolean ping(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setInstanceFollowRedirects(false);
            int code = conn.getResponseCode();
            return code >= 200 && code < 400;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
