// Stand-in for the ad SDK's automatic interstitial settings: only the gap between ads.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    private int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }

    public int getSecondsBetweenAds() {
        return secondsBetweenAds;
    }
}
