/*
 * Same worker as c_2$1, except that the a_2 is built from the url and params map with a fixed true
 * flag, and a caught exception is wrapped and reported through the core a_2 singleton instead of
 * dropped.
 */
package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h_2;

import java.util.Map;

/**
 * Pings a click with extra parameters over HTTP on a background thread; errors are reported.
 */
final class c_2$2 extends Thread {

    final c_2 pinger;
    final String url;
    final Map params;
    /**
     * Not a constructor argument, so every request from this thread passes true.
     */
    final boolean flag = true;

    c_2$2(c_2 clickpinger, String url, Map map) {
        super();
        this.pinger = clickpinger;
        this.url = url;
        this.params = map;
    }

    @Override
    public final void run() {
        try {
            h_2 config = new h_2();
            com.inmobi.commons.core.configs.b_2.a().a(config, null);
            if (!config.g) {
                a_2 clickrequest = new a_2(url, params, flag, c_2.j.a + 1);
                c_2.access$4100(pinger, clickrequest);
            }

        } catch (Exception exception) {
            com.inmobi.commons.core.a.a_2.a().a(new com.inmobi.commons.core.e.a_2(exception));
        }

    }
}
