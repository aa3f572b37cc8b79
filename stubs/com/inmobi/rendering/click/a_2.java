/* Stand-in for the InMobi SDK's click request. */
package com.inmobi.rendering.click;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class a_2 {

    private static final AtomicInteger SEQ = new AtomicInteger();

    /** Click id (sequence number). */
    final int b = SEQ.incrementAndGet();
    final String url;
    final Map<String, String> params;
    final boolean flag;
    final boolean webView;
    final int tries;

    a_2(String url, boolean flag, boolean webView, int tries) {
        this(url, Collections.emptyMap(), flag, webView, tries);
    }

    a_2(String url, Map<String, String> params, boolean flag, int tries) {
        this(url, params, flag, false, tries);
    }

    private a_2(String url, Map<String, String> params, boolean flag, boolean webView, int tries) {
        this.url = url;
        this.params = params;
        this.flag = flag;
        this.webView = webView;
        this.tries = tries;
    }
}
