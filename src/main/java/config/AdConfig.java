/*
 * Constants only. They give the settings address, whose port AdsTest also uses to bind its local
 * server, and the JSON key names shared by the settings reader and by the settings file the tests
 * edit. Renaming a key means changing stubs/settings.json too.
 */
package config;

/**
 * Where the ad settings are fetched at start, and the JSON keys that MyApplication reads from them.
 * The settings stand-in (stubs/settings_server.py) answers at SETTINGS_URL on this machine.
 */
public final class AdConfig {
    /**
     * This is plain http to this machine. AdsTest binds to the loopback address on the port parsed
     * from here, 8089.
     */
    public static final String SETTINGS_URL = "http://localhost:8089/settings.json";

    /**
     * The value is an array; AdsTest sets the mode on its first element.
     */
    public static final String KEY_ADS = "ads";
    public static final String KEY_MODE = "mode";
    public static final String KEY_LABEL = "label";
    public static final String KEY_ADMOB_BANNER = "admob_banner";
    public static final String KEY_ADMOB_INTERSTITIAL = "admob_interstitial";
    public static final String KEY_MORE_APPS = "more_apps";
    public static final String KEY_FACEBOOK_BANNER = "facebook_banner";
    public static final String KEY_FACEBOOK_INTERSTITIAL = "facebook_interstitial";
    public static final String KEY_SHARE_TEXT = "share_text";

    private AdConfig() {
    }
}
