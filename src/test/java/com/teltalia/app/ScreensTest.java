/*
 * Runs a fresh MainActivity per test and checks the home buttons, the network screens' picture
 * grids and the exit dialog. Every tap or back press is followed by idling the main looper, so the
 * fragment transaction it committed has run before fragment_container is read.
 */
package com.teltalia.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalia.app.activities.MainActivity;
import com.teltalia.app.ui.FacebookFragment;
import com.teltalia.app.ui.HomeFragment;
import com.teltalia.app.ui.InstagramFragment;
import com.teltalia.app.ui.TwitterFragment;
import com.teltalia.app.ui.WhatsAppFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * The home screen, the network screens it opens, and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity activity;

    @Before
    public void showMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // After a replace and an idle, this returns the screen just loaded.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startsHomeAsksToReadPicturesAndButtonsOpenNetworkScreensLoggingSelectContent() {
        assertTrue(shown() instanceof HomeFragment);
        // The request is made because Robolectric does not grant permissions unless a test grants
        // them.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Each row holds the button id, the expected screen class, and the item_id and item_name
        // expected in the Analytics line.
        Object[][] buttons = {
                {R.id.twitterContainer, TwitterFragment.class, "twitterContainer", "TwitterButton"},
                {R.id.fbContainer, FacebookFragment.class, "fbContainer", "FacebookButton"},
                {R.id.whatsContainer, WhatsAppFragment.class, "whatsContainer", "WhatsAppButton"},
                {R.id.instaContainer, InstagramFragment.class, "instaContainer", "InstagramButton"},
        };
        for (Object[] button : buttons) {
            ShadowLog.clear();
            tap((Integer) button[0]);

            assertEquals(button[1], shown().getClass());
            // Only the first Analytics line after the tap is checked. For the first row it must
            // read select_content: item_id=twitterContainer, item_name=TwitterButton,
            // content_type=button.
            assertEquals("select_content: item_id=" + button[2] + ", item_name=" + button[3]
                    + ", content_type=button", ShadowLog.getLogsForTag("Analytics").get(0).msg);
            // With one back-stack entry, back pops it instead of opening the exit dialog, so each
            // row starts from home.
            activity.onBackPressed();
            shadowOf(getMainLooper()).idle();
            assertTrue(shown() instanceof HomeFragment);
        }
    }

    @Test
    public void networkScreenShowsAGridItemPerPictureOrItsEmptyState() throws Exception {
        // Each test starts with empty storage, so this folder must not exist yet.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Instagram");
        // mkdirs returns false if the folder already exists, which would fail here.
        assertTrue(folder.mkdirs());
        for (String name : new String[]{"a.png", "b.png", "c.png"})
            Files.write(new File(folder, name).toPath(), new byte[]{1});

        // The tap constructs InstagramFragment, which lists the folder only now, after the files
        // exist. The one-byte files count as items even though they do not decode as images.
        tap(R.id.instaContainer);
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view);
        // RecyclerView creates child views only during layout, so a fixed 480 by 800 size is given
        // before counting.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // a.png, b.png and c.png give three rows.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_data).getVisibility());

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Pictures/Twitter was never created, so listFiles gives null and the list is empty.
        tap(R.id.twitterContainer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_data).getVisibility());
    }

    @Test
    public void backOnHomeShowsTheExitDialogThatRatesOrExits() {
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Index 1 is used because the home fragment sits at 0 and the dialog added by
        // onBackPressed follows it.
        RateDialogFragment dialog = (RateDialogFragment) activity.getSupportFragmentManager()
                .getFragments().get(1);

        dialog.requireView().findViewById(R.id.buttonRateUs).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The dialog must open the store page for this package.
        assertEquals("market://details?id=com.teltalia.app", rate.getDataString());

        dialog.requireView().findViewById(R.id.buttonExit).performClick();
        // Exit finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
