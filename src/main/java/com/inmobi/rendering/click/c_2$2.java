package com.inmobi.rendering.click;

import com.inmobi.commons.core.configs.h_2;

import java.util.Map;

/**
 * Pings a click with extra parameters over HTTP on a background thread; errors are reported.
 */
final class c_2$2 extends Thread {

    final c_2 this$0;
    final String val$a;
    final Map val$b;
    /**
     * Always true, so every request built here carries the flag as true.
     */
    final boolean val$c = true;

    c_2$2(c_2 clickpinger, String url, Map map) {
        super();
        this$0 = clickpinger;
        val$a = url;
        val$b = map;
    }

    @Override
    public final void run() {
        try {
            h_2 config = new h_2();
            com.inmobi.commons.core.configs.b_2.a().a(config, null);
            if (!config.g) {
                // Passes the parameter map in place of the boolean used by the other ping threads;
                // the count is one more than c_2.j.a.
                a_2 clickrequest = new a_2(val$a, val$b, val$c, c_2.j.a + 1);
                String tag = c_2.a;
                new StringBuilder("Received click (").append(clickrequest.b).append(") for pinging over HTTP");
                c_2.access$4100(this$0, clickrequest);
            }

        } catch (Exception exception) {
            String tag = c_2.a;
            new StringBuilder("SDK encountered unexpected error in pinging click; ").append(exception.getMessage());
            com.inmobi.commons.core.a.a_2.a().a(new com.inmobi.commons.core.e.a_2(exception));
        }

    }
}
