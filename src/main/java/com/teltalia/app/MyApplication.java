/*
 * Loads an advertising configuration at startup and uses it to set up and show AdMob and Facebook
 * Audience Network banners and interstitials. onCreate starts SettingsLoader, which fetches JSON
 * from AdConfig.SETTINGS_URL off the main thread. A successful download is cached in
 * AdSetting.json, and that cache is used when the device is offline or the server answers with a
 * non-OK code. onPostExecute then sets adMode and calls initAdMob, initFacebookAds or both.
 * Screens call attachBanner and showInterstitial, which dispatch on adMode; until the settings
 * arrive adMode is empty, matches no mode, and nothing is shown.
 */
package com.teltalia.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;

import app.startup.AppInitializer;
import config.AdConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Set from each settings entry in onPostExecute and readable by other classes; null until the
     * settings have loaded.
     */
    public static String facebookNativeId;
    public static String admobNativeId;
    /**
     * Last container passed to attachBanner; the banner load callbacks reuse it so a banner that
     * finishes loading after a screen asked for it still appears there.
     */
    private LinearLayout adContainer;

    /**
     * Mode from the settings, compared case-insensitively against adMobMode, facebookMode and
     * mixMode; empty until the settings load.
     */
    public String adMode = "";
    public String adLabel = "";
    public String adMobMode = "admob";
    public String facebookMode = "facebook";
    public String mixMode = "mix";

    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private com.google.android.gms.ads.AdView admobBanner;

    private InterstitialAd facebookInterstitial;
    private AdView facebookBanner;
    /**
     * Counts interstitial requests in mix mode so the two networks take turns.
     */
    int interstitialCounter = 0;

    /**
     * An empty or unknown mode falls through every branch and shows nothing, without an exception.
     */
    private void showBannerByMode(String mode, LinearLayout adContainer) {
        if (mode.equalsIgnoreCase(adMobMode)) {
            showAdMobBanner(adContainer);
        } else if (mode.equalsIgnoreCase(facebookMode)) {
            showFacebookBanner(adContainer);
        } else if (mode.equalsIgnoreCase(mixMode)) {
            showMixBanner(adContainer);
            logMessage("Show Banner Randomly");
        }
    }

    private void showInterstitialByMode(String mode) {
        if (mode.equalsIgnoreCase(adMobMode))
            showAdMobInterstitial();
        else if (mode.equalsIgnoreCase(facebookMode)) {
                Log.e("FBtag", "showfb");
                showFacebookInterstitial();
        } else if (mode.equalsIgnoreCase(mixMode)) {
            logMessage("Show Interstitial Randomly");
            showMixInterstitial();
        }
    }

    /**
     * Does nothing until initAdMob has created the banner.
     */
    private void showAdMobBanner(LinearLayout adContainer) {
        if (admobBanner == null)
            return;

        // A view can have only one parent, so the banner is detached from any earlier container
        // before addView; otherwise addView throws IllegalStateException, which attachBanner would
        // catch and log.
        if (admobBanner.getParent() != null)
            ((ViewGroup) admobBanner.getParent()).removeView(admobBanner);

        // Clearing first keeps a single banner in the container, so in mix mode the other
        // network's banner is replaced.
        adContainer.removeAllViews();
        adContainer.addView(admobBanner);
        adContainer.invalidate();
    }

    private void showFacebookBanner(LinearLayout adContainer) {
        if (facebookBanner == null)
            return;

        if (facebookBanner.getParent() != null)
            ((ViewGroup) facebookBanner.getParent()).removeView(facebookBanner);

        adContainer.removeAllViews();
        adContainer.addView(facebookBanner);
        adContainer.invalidate();
    }

    /**
     * nextInt(2) yields 0 or 1, mapped to choice 1 (AdMob) or 2 (Facebook), so each call picks
     * either network with equal odds.
     */
    private void showMixBanner(LinearLayout adContainer) {
        int[] choices = new int[]{1, 2};
        Random random = new Random();
        int choiceIndex = random.nextInt(2);
        showMixBannerChoice(adContainer, choices[choiceIndex]);

    }

    private void logMessage(String s) {
        Log.d("motya", s);
    }

    private void showMixBannerChoice(LinearLayout container, int number) {
        switch (number) {
            case 1:
                showAdMobBanner(container);
                logMessage("Mix Event > Call Banner AdMob");
                break;

            case 2:
                showFacebookBanner(container);
                logMessage("Mix Event > Call Banner Facebook");
                break;
        }

    }

    /**
     * Incremented before the check, so the first call (counter 1, odd) goes to Facebook, the
     * second (counter 2) to AdMob, and so on. An ad that isn't loaded is skipped, not replaced by
     * the other network.
     */
    private void showMixInterstitial() {
        interstitialCounter++;

        if (interstitialCounter % 2 == 0)
            showAdMobInterstitial();
        else
            showFacebookInterstitial();
    }

    /**
     * Shows only a loaded ad; a request made before loading finishes is dropped rather than
     * queued.
     */
    private void showAdMobInterstitial(){
        if (admobInterstitial ==  null)
            return;

        if (admobInterstitial.isLoaded())
            admobInterstitial.show();
    }

    private void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            Log.e("FBtag", "fb not loading");
        }
    }

    /**
     * Called from onPostExecute on the main thread. It creates the interstitial and the banner,
     * starts their loads and attaches listeners. Each call replaces the previous ad objects.
     */
    public void initAdMob(String admobBannerId, String admobInterstitialId) {
        MobileAds.initialize(this);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(admobInterstitialId);
        // Kept final so the close listener below can reload with the same request.
        final com.google.android.gms.ads.AdRequest adRequest =
            new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

            admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener( new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                logMessage("Interstitial onAdFailedToLoad");
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                logMessage("Interstitial Loaded");
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close so the next showInterstitial finds a loaded ad; without
                // this isLoaded stays false after the first show.
                admobInterstitial.loadAd(adRequest);
                logMessage("Interstitial onAdClosed");
            }
        });


            admobBanner = new com.google.android.gms.ads.AdView(this);
            admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            admobBanner.setAdUnitId(admobBannerId);

        final com.google.android.gms.ads.AdRequest bannerRequest =
                new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        admobBanner.loadAd(bannerRequest);


                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        logMessage("Failed to load Banner");
                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        logMessage("Banner on Loaded");
                        // If a screen has already registered a container, attachBanner puts the
                        // newly loaded banner into it according to the current adMode.
                        if (adContainer != null)
                            attachBanner(adContainer);
                    }
                });

    }

    /**
     * Same pattern as initAdMob for Facebook Audience Network: the banner's load listener
     * re-attaches into the stored container, and the interstitial reloads after it is dismissed.
     */
    public void initFacebookAds(String facebookBannerId, String facebookInterstitialId) {
        AudienceNetworkAds.initialize(this);
        facebookBanner = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        facebookBanner.loadAd();
        facebookBanner.loadAd(
                facebookBanner.buildLoadAdConfig()
                        .withAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                logMessage("Banner Facebook on Failed Loaded");
                            }
                            @Override
                            public void onAdLoaded(Ad ad) {
                                logMessage("Banner Facebook on Loaded");
                                if (adContainer != null)
                                    attachBanner(adContainer);
                            }
                            @Override
                            public void onAdClicked(Ad ad) {
                            }
                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        }).build());

        facebookInterstitial = new InterstitialAd(this, facebookInterstitialId);
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        logMessage("Interstitial Facebook on Failed Loaded cause : " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        logMessage("Interstitial Facebook Loaded");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Reloads after each dismissal so a later showInterstitial can find a
                        // loaded ad.
                        facebookInterstitial.loadAd();

                    }
                }).build());
        facebookInterstitial.loadAd();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An empty VmPolicy builder enables no checks, so this installs a VM policy that detects
        // nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The settings load runs in the background. AppInitializer.initialize runs right after it
        // starts, before the ad settings are known.
        new SettingsLoader(AdConfig.SETTINGS_URL).execute();
        AppInitializer.initialize(this);
    }

    /**
     * Joins lines without separators, which still parses as JSON. With is_save it also writes the
     * text to AdSetting.json as the cache for later starts. On IOException it returns the
     * exception text, which then fails JSON parsing in onPostExecute and is logged there.
     */
    protected String readContent(Reader inputStreamReader, boolean is_save) {
        try {
            String line;
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder result = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            if (is_save && !result.toString().equals(null))
                saveToFile(result.toString(), this);
            return result.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return ex.toString();
        }
    }

    /**
     * MODE_PRIVATE overwrites the file each time, so the cache holds only the last successful
     * download. Write errors are printed and otherwise ignored.
     */
    private void saveToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("AdSetting.json", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }

    /**
     * Counts any active Wi-Fi or mobile network as available even before it connects; other
     * network types count only when connected or connecting. No active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                return true;
        }
        return false;
    }

    /**
     * Entry point for screens. Exceptions from showing the banner are caught and logged so they
     * don't reach the caller.
     */
    public void attachBanner(LinearLayout adContainer){
        this.adContainer = adContainer;
        try {
            showBannerByMode(adMode, adContainer);
        }catch (Exception e){
            logMessage("somthing wrong cause : " + e);
        }

    }

    /**
     * As with attachBanner, any exception is logged instead of reaching the caller.
     */
    public void showInterstitial() {

        try {
            showInterstitialByMode(adMode);
        }catch (Exception e){
            logMessage("somthing wrong cause : " + e);
        }
    }

    /**
     * The result string is the JSON text on success, or an exception text or "done" otherwise;
     * onPostExecute parses whatever it receives.
     */
    private class SettingsLoader extends AsyncTask<String, String, String> {
        File cacheFile;
        String urlText;

        public SettingsLoader(String url) {
            this.urlText = url;
        }

        HttpURLConnection connection;
        URL url = null;

        protected String doInBackground(String... param) {
            // Same path that saveToFile writes to through openFileOutput, so a download can be
            // read back here on a later start.
            cacheFile = new File(MyApplication.this.getApplicationContext().getFilesDir().getPath() + "/AdSetting.json");
            if (isNetworkAvailable()) {
                try {
                    url = new URL(urlText);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // Read timeout 15 s, connect timeout 10 s.
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(10000);
                    connection.setRequestMethod("GET");
                } catch (IOException e) {
                    e.printStackTrace();
                    return e.toString();
                }
                try {
                    int responseCode = connection.getResponseCode();
                    // On 200 the body is returned and cached. On any other code the cache is used
                    // if present; with no cache, control reaches the final return "done", which
                    // then fails JSON parsing.
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        InputStream inputStream = connection.getInputStream();

                        return readContent(new InputStreamReader(inputStream), true);
                    } else if (cacheFile.exists()) {
                        logMessage("File Json exists : " + cacheFile);
                        return readContent(new FileReader(cacheFile), false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return e.toString();
                } finally {
                    connection.disconnect();
                }
            } else
                try {
                    return readContent(new FileReader(cacheFile), false);
                } catch (IOException e) {
                    e.printStackTrace();
                    return e.toString();
                }
            return "done";
        }



        /**
         * Runs on the main thread, where the ad views are created. Each element of the ads array
         * overwrites adMode, adLabel and every ID and initializes ads for its mode, so with
         * several entries the last one decides which mode later show calls use. In mix mode a
         * failure inside initAdMob skips initFacebookAds.
         */
        protected void onPostExecute(String content) {
            String admobInterstitialId ="";
            String admobBannerId = "";
            String facebookInterstitialId ="";
            String facebookBannerId = "";
            try {
                JSONObject jsonRootObject = new JSONObject(content);
                // getJSONArray and getString throw JSONException on a missing key, which ends the
                // loop; entries processed before that stay in effect.
                JSONArray jsonArray = jsonRootObject.getJSONArray(AdConfig.KEY_ADS);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    adMode = jsonObject.getString(AdConfig.KEY_MODE);
                    adLabel = jsonObject.getString(AdConfig.KEY_LABEL);
                    admobBannerId = jsonObject.getString(AdConfig.KEY_ADMOB_BANNER);
                    admobInterstitialId = jsonObject.getString(AdConfig.KEY_ADMOB_INTERSTITIAL);
                    admobNativeId = jsonObject.getString(AdConfig.KEY_MORE_APPS);
                    facebookBannerId = jsonObject.getString(AdConfig.KEY_FACEBOOK_BANNER);
                    facebookInterstitialId = jsonObject.getString(AdConfig.KEY_FACEBOOK_INTERSTITIAL);
                    facebookNativeId = jsonObject.getString(AdConfig.KEY_SHARE_TEXT);

                    if (adMode.equalsIgnoreCase(adMobMode)){
                        try {
                            initAdMob(admobBannerId, admobInterstitialId);
                            logMessage("Using AdMob only");
                        }catch (Exception e){
                            logMessage("Faild to Build Request Admob : " + e);
                        }
                    }
                    else
                        if (adMode.equalsIgnoreCase(facebookMode)){
                            try {
                                initFacebookAds(facebookBannerId, facebookInterstitialId);
                                logMessage("Using Facebook only");
                            } catch (Exception e) {
                                logMessage("Faild to Build Request Facebook : " + e);
                            }
                        }
                    else
                        if (adMode.equalsIgnoreCase(mixMode)){
                            try {

                                initAdMob(admobBannerId, admobInterstitialId);
                                initFacebookAds(facebookBannerId, facebookInterstitialId);
                                logMessage("Using Mode Mix");

                            } catch (Exception e) {
                                logMessage("Faild to Build Request Mix : " + e);
                            }
                        }
                }
            } catch (JSONException e) {
                logMessage("Loading Ad...error cause : " + e);
            }
        }
    }

}
