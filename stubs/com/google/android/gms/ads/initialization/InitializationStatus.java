/* Stand-in for the Google Mobile Ads SDK's InitializationStatus: the (empty) answer to MobileAds.initialize. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
