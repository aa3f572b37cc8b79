/* Stand-in for the AppLovin SDK's AppLovinSdk: starting it only logs that it was started. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "AppLovin SDK started for " + context.getPackageName());
    }
}
