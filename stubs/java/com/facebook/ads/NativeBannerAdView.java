// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here (see README).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A rendered native banner: a plain view with the word "Ad".
 */
public class NativeBannerAdView extends TextView {

    public enum Type {
        HEIGHT_100
    }

    private NativeBannerAdView(Context context) {
        super(context);
        setText("Ad");
    }

    /**
     * The ad and type are ignored, unlike the real SDK's rendering.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new NativeBannerAdView(context);
    }
}
