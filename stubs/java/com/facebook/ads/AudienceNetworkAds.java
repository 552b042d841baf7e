// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    /**
     * This does nothing here; the real SDK starts its ad network at this call.
     */
    public static void initialize(Context context) {
    }

    /**
     * The load that every ad of this stand-in makes: it succeeds on the main thread, or fails when
     * the placement id is empty. A null listener hears nothing.
     */
    static void load(Ad ad, String placementId, AdListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null)
                    listener.onError(ad, new AdError("No placement id"));
            } else {
                loaded.run();
                if (listener != null)
                    listener.onAdLoaded(ad);
            }
        });
    }
}
