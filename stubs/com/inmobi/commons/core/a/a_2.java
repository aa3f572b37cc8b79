/* Stand-in for the InMobi SDK's error reporter: keeps and logs reported errors. */
package com.inmobi.commons.core.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();
    /** Errors reported so far. */
    final List<com.inmobi.commons.core.e.a_2> b = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(com.inmobi.commons.core.e.a_2 error) {
        b.add(error);
        Log.e("InMobi", "Reported error", error.a);
    }
}
