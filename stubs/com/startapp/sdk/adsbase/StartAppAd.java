// Stand-in for the ad SDK's interstitial ad class: shows nothing, records the calls for tests.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppAd {
    /** Number of showAd calls so far. */
    public static volatile int showAdCount;
    /** Number of onBackPressed calls so far. */
    public static volatile int backPressedCount;
    /** Preferences from the last setAutoInterstitialPreferences call, or null. */
    public static volatile AutoInterstitialPreferences lastPreferences;

    private StartAppAd() {}

    public static synchronized void showAd(Context context) {
        showAdCount++;
    }

    public static synchronized void onBackPressed(Context context) {
        backPressedCount++;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        lastPreferences = preferences;
    }
}
