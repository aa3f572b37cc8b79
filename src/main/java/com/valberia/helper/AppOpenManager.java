/*
 * Requests a single app-open ad from Google Mobile Ads and holds it once loaded. fetchAd starts a
 * load only when no ad is held and none is loading. The load callback then either stores the ad
 * or, after a failure, clears the loading flag so a later fetchAd can try again. The load uses
 * GameActivity.instance as its context, so that activity must already be created.
 */
package com.valberia.helper;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valberia.render.GameActivity;

/**
 * Fetches one app-open ad and keeps it. A new request is made only when no ad is held and none
 * is on its way.
 */
public class AppOpenManager {
    private static final String TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-test/app-open";

    /**
     * Set by each constructor call, so it points at the last manager built.
     */
    public static AppOpenManager instance;

    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;

    public AppOpenManager() {
        instance = this;
    }

    public void fetchAd() {
        // Nothing here clears appOpenAd, so once an ad has loaded every later call returns at
        // once.
        if (appOpenAd != null || isLoadingAd) return;
        isLoadingAd = true;
        AppOpenAd.load(GameActivity.instance, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Clearing the flag is what lets the next fetchAd start a new load.
                        isLoadingAd = false;
                        Log.d(TAG, "App-open ad failed to load: " + error.getMessage());
                    }
                });
    }
}
