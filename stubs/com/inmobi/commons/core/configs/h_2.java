/* Stand-in for the InMobi SDK's click-pinging config. */
package com.inmobi.commons.core.configs;

public final class h_2 {
    /** True turns click pinging off. */
    public boolean g;
    /** Retry base: a click ping is tried a + 1 times. */
    public int a = 3;
}
