// Stand-in for the ad SDK's entry point: StartAppSDK.init only records the app id it was given.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    /** App id from the last init call, or null if init was never called. */
    public static volatile String lastAppId;

    private StartAppSDK() {}

    public static void init(Context context, String appId, boolean returnAds) {
        lastAppId = appId;
    }
}
