// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    /**
     * Does nothing, where the SDK starts its ad service.
     */
    public static void initialize(Context context) {
    }

    /**
     * The load that every ad of this stand-in makes: it succeeds on the main thread, or fails when
     * the unit id is empty. Both callbacks run then, so they reach a listener set after the load.
     */
    static void load(String adUnitId, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.run();
            } else {
                loaded.run();
            }
        });
    }
}
