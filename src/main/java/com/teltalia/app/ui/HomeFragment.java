/*
 * Shows a home screen of four tappable tiles and loads one native ad into the layout. Each tile
 * swaps in another fragment, shows an interstitial through the shared MyApplication and logs a
 * select_content analytics event. onCreateView must run first, because it binds the views and the
 * application field that every other method reads. The ad network is chosen from
 * application.adMode, and only when a network is available. AdMob fills templateView and Facebook
 * fills nativeAdContainer, each only after its asynchronous load succeeds.
 */
package com.teltalia.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.teltalia.app.MyApplication;
import com.teltalia.app.R;
import com.teltalia.app.utils.Utils;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    RelativeLayout twitterContainer;
    RelativeLayout facebookContainer;
    RelativeLayout whatsAppContainer;
    RelativeLayout instagramContainer;
    MyApplication application;
    TemplateView templateView;
    LinearLayout nativeAdContainer;
    /**
     * Counts calls to loadAdsByMode in "mix" mode, and its parity picks the network. It is a field
     * and onCreateView does not reset it, so if the same instance builds a new view, the sequence
     * carries on from the last count.
     */
    int nativeAdLoads = 0;

    /**
     * The framework re-creates fragments through this no-argument constructor, so any state must
     * come from arguments or from onCreateView, not from constructor parameters.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Relies on application having been set in onCreateView; before that the field is null.
     */
    private void showInterstitialAd() {
    application.showInterstitial();
    }

    private void handleTwitterClick() {
        // The interstitial is still shown if loadFragment throws IllegalStateException, because
        // the catch only prints the trace and falls through. The other three handlers follow the
        // same pattern.
        try {
            Utils.loadFragment(getContext(), new TwitterFragment());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        showInterstitialAd();
    }

    private void handleWhatsAppClick() {
        try {
            Utils.loadFragment(getContext(), new WhatsAppFragment());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        showInterstitialAd();
    }

    private void handleFacebookClick() {
        try {
            Utils.loadFragment(getContext(), new FacebookFragment());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        showInterstitialAd();
    }

    private void handleInstagramClick() {
        try {
            Utils.loadFragment(getContext(), new InstagramFragment());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        showInterstitialAd();
    }

    /**
     * An adMode value other than "mix", "admob" or "facebook" matches no case, so no native ad is
     * requested.
     */
    void loadAdsByMode() {
        switch (application.adMode) {
            case "mix":
                // Alternate between Facebook and AdMob on each call
                nativeAdLoads++;
                // nativeAdLoads starts at 0 for each fragment instance. The first call gives 1
                // (odd, Facebook), the second 2 (AdMob), the third 3 (Facebook) and so on.
                if (nativeAdLoads%2==0) {
                    loadAdMobNativeAd();
                } else {
                    loadFacebookNativeBanner();
                }
                break;
            case "admob":
                loadAdMobNativeAd();
                break;
            case "facebook":
                loadFacebookNativeBanner();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        nativeAdContainer = view.findViewById(R.id.fbnativeAdContainer);
        templateView = view.findViewById(R.id.my_template);
        twitterContainer = view.findViewById(R.id.twitterContainer);
        facebookContainer = view.findViewById(R.id.fbContainer);
        whatsAppContainer = view.findViewById(R.id.whatsContainer);
        instagramContainer = view.findViewById(R.id.instaContainer);

        // The cast only works if the app's Application class is MyApplication. It is assigned
        // before loadAdsByMode and the click listeners, which both use it.
        application = (MyApplication) getActivity().getApplicationContext();

        // Ads are only requested if the network is available when the view is created; this
        // fragment does not try again later.
        if (application.isNetworkAvailable()) {
            loadAdsByMode();
        }


        // The listeners are registered after application is set, so any click handler can reach
        // showInterstitial.
        twitterContainer.setOnClickListener(this);
        facebookContainer.setOnClickListener(this);
        whatsAppContainer.setOnClickListener(this);
        instagramContainer.setOnClickListener(this);

        Utils.setupActivity(getActivity());
        return view;
    }

    @Override
    public void onClick(View v) {
        String button="";
        String buttonText = "";

        // The tile handler runs before the event is logged, so navigation and the interstitial
        // come first. Ids other than the four tiles return early and log nothing.
        switch (v.getId()) {

            case R.id.twitterContainer:
                handleTwitterClick();
                button = "twitterContainer";
                buttonText = "TwitterButton";
                break;

            case R.id.fbContainer:
                handleFacebookClick();
                button = "fbContainer";
                buttonText = "FacebookButton";
                break;

            case R.id.instaContainer:
                handleInstagramClick();
                button = "instaContainer";
                buttonText = "InstagramButton";
                break;

            case R.id.whatsContainer:
                handleWhatsAppClick();
                button = "whatsContainer";
                buttonText = "WhatsAppButton";
                break;

            default:
                return;
        }

        // For example, a tap on the Facebook tile logs button "fbContainer", text
        // "FacebookButton", content type "button" and event "select_content".
        String content_type = "button";
        String event = "select_content";
        Utils.logEvent(button,buttonText,content_type,event);

    }

    /**
     * Binds the first unified native ad to templateView. MyApplication.admobNativeId is passed as
     * the ad unit.
     */
    public void loadAdMobNativeAd() {
        // A new loader is built on each call and is not stored; results arrive only through the
        // listeners attached below.
        AdLoader adLoader = new AdLoader.Builder(getContext(),MyApplication.admobNativeId )
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        Log.e("DefaultAdsNetwork","DefaultAdsNetwork 2");
                        // templateView is made visible only once an ad has arrived, and it is
                        // styled with a default-built NativeTemplateStyle.
                        templateView.setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new     NativeTemplateStyle.Builder().build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("DefaultAdsNetwork","DefaultAdsNetwork 3"+errorCode);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Loads a native banner with the ad unit MyApplication.facebookNativeId and renders it into
     * nativeAdContainer.
     */
    public void loadFacebookNativeBanner(){
        // Declared final so that the onAdLoaded callback can render this same instance.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(getContext(), MyApplication.facebookNativeId);
        // Create a NativeAdListener
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each successful load adds a newly rendered HEIGHT_100 view to the container and
                // does not remove children added earlier.
                nativeAdContainer.setVisibility(View.VISIBLE);
                View adView = NativeBannerAdView.render(getContext(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad's Media was dowloaded
            }
        };

        // load the native ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }
}
