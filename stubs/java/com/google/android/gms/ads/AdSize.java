// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here (see README).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Holds no size, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
