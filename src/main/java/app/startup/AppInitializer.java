/*
 * A holder for one static call that starts the default Firebase app with the given context; it is
 * never instantiated.
 */
package app.startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts the libraries that the app needs at start. No merged manifest registers Firebase's own
 * start-up provider in this build, so Firebase is started here.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /**
     * Needs a Context; the call takes its settings from that context's resources.
     */
    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
