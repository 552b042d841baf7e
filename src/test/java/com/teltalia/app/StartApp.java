/*
 * Uses the JUnit runner only to bring the app up the way Robolectric does and print the visible
 * view tree. It prints one line per view, indented two spaces per depth, with resource names for
 * app ids and the text of text views. AdsTest reuses awaitSettings to wait for each settings
 * fetch.
 */
package com.teltalia.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltalia.app.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, not a test: Robolectric creates MyApplication from the manifest, the settings
 * arrive from the settings stand-in, MainActivity is shown, and what the screen holds is printed.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The settings are awaited first so the screen built below already reflects the ad mode.
        awaitSettings();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Waits until the settings that MyApplication fetches at start have been applied.
     * AsyncTask runs its tasks one after another, so this runs after the loader's doInBackground,
     * which has posted onPostExecute to the main looper by then.
     */
    static void awaitSettings() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This is queued behind the loader on the same serial executor, so the latch opens only
        // after doInBackground returns.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The wait lasts at most 60 seconds and then carries on either way.
        done.await(60, TimeUnit.SECONDS);
        // This runs the onPostExecute that the loader posted, which applies the settings.
        shadowOf(getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String line = view.getClass().getName();
        // Only ids of the app's own resources have top byte 0x7f. For example 0x7f0a0012 >>> 24 is
        // 0x7f and prints its entry name, while android.R.id.content prints none.
        if (view.getId() >>> 24 == 0x7f)
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView)
            line += " \"" + ((TextView) view).getText() + "\"";
        System.out.println(indent + line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
