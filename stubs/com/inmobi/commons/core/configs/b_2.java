/* Stand-in for the InMobi SDK's config component: holds the current config and copies it out. */
package com.inmobi.commons.core.configs;

public final class b_2 {

    /** Listener for config updates (callers pass null). */
    public interface c {
    }

    private static final b_2 INSTANCE = new b_2();
    /** The config held. */
    final h_2 b = new h_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Fills config from the one held. */
    public synchronized void a(h_2 config, c listener) {
        config.g = b.g;
        config.a = b.a;
    }
}
