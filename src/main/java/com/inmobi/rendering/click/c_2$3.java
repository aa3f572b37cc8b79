package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h_2;

/**
 * Pings a click in a WebView on a background thread unless config flag g is set.
 */
public final class c_2$3 extends Thread {

    final c_2 pinger;
    final String url;
    final boolean flag;

    public c_2$3(c_2 clickpinger, String url, boolean flag) {
        super();
        this.pinger = clickpinger;
        this.url = url;
        this.flag = flag;
    }

    @Override
    public final void run() {
        try {
            h_2 config = new h_2();
            com.inmobi.commons.core.configs.b_2.a().a(config, null);
            if (!config.g) {
                // The third argument true selects WebView pinging, where the HTTP variant passes
                // false.
                a_2 clickrequest = new a_2(url, flag, true, c_2.j.a + 1);
                c_2.access$4100(pinger, clickrequest);

            }
        } catch (Exception exception) {
        }

    }
}
