/*
 * Runs MyApplication's settings fetch against a local HTTP server that answers with whatever the
 * static field served holds, then shows MainActivity and checks which banner, native ad and
 * interstitials appear. Each test sets served, re-runs the application's onCreate and waits
 * through StartApp.awaitSettings, so the fetch has finished and been applied on the main looper
 * before anything is checked. Interstitials are counted from the Ads log lines the ad classes
 * write when shown. The server lives for the whole class, and served is cleared after each test,
 * so an unserved fetch gets a 404.
 */
package com.teltalia.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.teltalia.app.activities.MainActivity;

import config.AdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad settings served at SETTINGS_URL, as the settings stand-in's file in each mode, and the
 * ads that they choose.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static HttpServer server;
    /** What the server answers; null answers 404. */
    private static volatile byte[] served;

    /**
     * This is the application Robolectric built from the manifest. Its onCreate has already run
     * once before each test, which is why startServing waits for that first fetch before calling
     * onCreate again.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding to loopback on the port taken from SETTINGS_URL means the app's own address
        // reaches this server. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                new URL(AdConfig.SETTINGS_URL).getPort()), 0);
        server.createContext("/", exchange -> {
            // The field is read once into a local, because the test thread may change it while the
            // server thread is answering.
            byte[] body = served;
            // A length of -1 sends no body; with 200 the exact byte count is announced before
            // writing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @After
    public void serveNothing() {
        // Resetting to 404 makes a later test that serves nothing see a failed fetch rather than
        // the previous test's settings.
        served = null;
    }

    /** Serves the settings stand-in's file in this mode, then starts the app as Android would. */
    private void start(String mode) throws Exception {
        // This is a relative path, so the tests must run with the project root as working
        // directory.
        JSONObject settings = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/settings.json")), StandardCharsets.UTF_8));
        // Only the first ads entry gets the mode, which overrides whatever the file has there.
        settings.getJSONArray(AdConfig.KEY_ADS).getJSONObject(0).put(AdConfig.KEY_MODE, mode);
        startServing(settings.toString());
    }

    private void startServing(String content) throws Exception {
        // The first wait lets any earlier fetch, such as the one from the application's own start,
        // finish before served changes, so that fetch cannot pick up this content.
        StartApp.awaitSettings();
        served = content == null ? null : content.getBytes(StandardCharsets.UTF_8);
        // This queues a new fetch; the second wait lets it finish and apply its result.
        app.onCreate();
        StartApp.awaitSettings();
    }

    private static MainActivity showMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs posted work, such as the ad loads, which report their result through the main
        // looper.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static View banner(MainActivity activity) {
        LinearLayout container = activity.findViewById(R.id.adContainer);
        // The banner is the container's first child, and null means none was attached.
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /** Taps a network button this many times and returns the interstitials shown. */
    private static List<String> tapForInterstitials(MainActivity activity, int taps) {
        // Earlier log lines are cleared so only interstitials from these taps are counted.
        ShadowLog.clear();
        for (int i = 0; i < taps; i++) {
            activity.findViewById(R.id.twitterContainer).performClick();
            shadowOf(getMainLooper()).idle();
            // Returning home each time lets the next tap find the button again.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            shown.add(item.msg);
        return shown;
    }

    @Test
    public void admobModeShowsAdMobBannerInterstitialAndTemplate() throws Exception {
        start("admob");
        MainActivity activity = showMain();

        assertTrue(banner(activity) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_template).getVisibility());
        assertEquals(Arrays.asList("AdMob interstitial shown: admob-interstitial-unit"),
                tapForInterstitials(activity, 1));
    }

    @Test
    public void facebookModeShowsFacebookBannerInterstitialAndNativeBanner() throws Exception {
        start("facebook");
        MainActivity activity = showMain();

        assertTrue(banner(activity) instanceof com.facebook.ads.AdView);
        LinearLayout nativeAds = activity.findViewById(R.id.fbnativeAdContainer);
        assertEquals(View.VISIBLE, nativeAds.getVisibility());
        assertTrue(nativeAds.getChildAt(0) instanceof com.facebook.ads.NativeBannerAdView);
        assertEquals(Arrays.asList("Facebook interstitial shown: facebook-interstitial-placement"),
                tapForInterstitials(activity, 1));
    }

    @Test
    public void mixModeShowsEitherBannerAndAlternatesInterstitialsFacebookFirst() throws Exception {
        start("mix");
        MainActivity activity = showMain();

        View banner = banner(activity);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView
                || banner instanceof com.facebook.ads.AdView);
        // Three taps give Facebook, then AdMob, then Facebook again, each shown ad logging its
        // placement.
        assertEquals(Arrays.asList(
                "Facebook interstitial shown: facebook-interstitial-placement",
                "AdMob interstitial shown: admob-interstitial-unit",
                "Facebook interstitial shown: facebook-interstitial-placement"),
                tapForInterstitials(activity, 3));
    }

    @Test
    public void bannerThatLoadsAfterTheScreenAttachedStillShows() throws Exception {
        // Here the screen exists before the settings arrive, so the banner must still reach the
        // container that is already attached once the late load completes.
        MainActivity activity = showMain();
        start("admob");

        assertTrue(banner(activity) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void laterStartsWithoutNetworkOrWithAFailedAnswerUseTheSavedSettings() throws Exception {
        start("facebook");

        // adMode is cleared so the assertion proves the value came back from saved settings and
        // did not simply remain from the first start.
        app.adMode = "";
        // null serves a 404, which is a failed answer.
        startServing(null);
        assertEquals("facebook", app.adMode);

        app.adMode = "";
        // With no active network reported, the next start must still recover the saved mode.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        startServing(null);
        assertEquals("facebook", app.adMode);
    }

    @Test
    public void contentThatIsNotSettingsShowsNoAd() throws Exception {
        // This is a 200 answer whose body is not JSON. adMode stays empty, so no banner is
        // attached and taps show no interstitial.
        startServing("<html>not settings</html>");
        MainActivity activity = showMain();

        assertEquals("", app.adMode);
        assertEquals(null, banner(activity));
        assertEquals(Arrays.asList(), tapForInterstitials(activity, 1));
    }
}
