/*
 * Worker thread that fills a fresh h_2 through the b_2 singleton and, only if its g field is
 * false, builds an a_2 from the url and flag and hands it to the pinger; any exception is dropped.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h_2;

/**
 * Pings a click over HTTP on a background thread unless config flag g is set.
 */
public final class c_2$1 extends Thread {

    final c_2 pinger;
    final String url;
    final boolean flag;

    public c_2$1(c_2 clickpinger, String url, boolean flag) {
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
                a_2 clickrequest = new a_2(url, flag, false, c_2.j.a + 1);
                c_2.access$4100(pinger, clickrequest);
            }
        } catch (Exception exception) {
        }
    }
}
