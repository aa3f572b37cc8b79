/* Stand-in for the Google consent SDK's ConsentInformation: no consent server answers here, so the request location stays unknown. */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** An unknown location counts as possibly in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true here; the real SDK can return false.
        return true;
    }
}
