/* Stand-in for the InMobi SDK's error event, made from an exception. */
package com.inmobi.commons.core.e;

public final class a_2 {
    public final Exception a;

    public a_2(Exception exception) {
        a = exception;
    }
}
