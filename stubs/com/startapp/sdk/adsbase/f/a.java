// Stand-in for the ad SDK's error reporter: logs the Throwable and keeps it for tests.
package com.startapp.sdk.adsbase.f;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a {
    /** Every Throwable reported so far, oldest first. */
    public static final List<Throwable> reported = Collections.synchronizedList(new ArrayList<Throwable>());

    private final Throwable throwable;

    public a(Throwable throwable) {
        this.throwable = throwable;
    }

    public void a(Context context) {
        Log.w("AdSdkErrorReport", "reported error", throwable);
        reported.add(throwable);
    }
}
