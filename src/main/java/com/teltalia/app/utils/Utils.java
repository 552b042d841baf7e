/*
 * Static helpers that tie the screens to MainActivity and MyApplication. Navigation and banner
 * setup cast their argument, so callers must pass the activity itself. The picture lists are built
 * synchronously from the shared Pictures folder into a Bundle under the key images, ready to
 * become a fragment's arguments.
 */
package com.teltalia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teltalia.app.MyApplication;
import com.teltalia.app.R;
import com.teltalia.app.gallery.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * loadFragment throws ClassCastException for a context that is not a FragmentActivity, and
 * setupActivity does the same when the application is not MyApplication.
 */
public class Utils {

    /**
     * Shows the fragment in MainActivity's container, with the screen before it on the back stack.
     */
    public static void loadFragment(Context context, Fragment fragment) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Hands the activity's banner container to MyApplication, which shows the banner there.
     */
    public static void setupActivity(Activity activity) {
        ((MyApplication) activity.getApplication()).attachBanner(activity.findViewById(R.id.adContainer));
    }

    /**
     * Writes only to logcat, tag Analytics. ScreensTest matches this exact text, so the field
     * order and separators must stay as they are.
     */
    public static void logEvent(String itemId, String itemName, String contentType, String event) {
        Log.i("Analytics", event + ": item_id=" + itemId + ", item_name=" + itemName
                + ", content_type=" + contentType);
    }

    /**
     * The arguments of ImagesFragment for the pictures in the given folder of the shared Pictures
     * folder, by name. A missing folder gives an empty list.
     */
    public static Bundle picturesIn(String folder) {
        // listFiles gives null when the folder is missing or unreadable. The filter keeps plain
        // files only, so subfolders never become items.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), folder).listFiles(File::isFile);
        ArrayList<ImageItem> images = new ArrayList<>();
        if (files != null) {
            // File sorts by path, so a.png, b.png and c.png come out in that order whatever order
            // the file system returns.
            Arrays.sort(files);
            for (File file : files) {
                images.add(new ImageItem(file.getPath()));
            }
        }
        Bundle args = new Bundle();
        // This works because ImageItem is Parcelable. The same key must be used when the list is
        // read back.
        args.putParcelableArrayList("images", images);
        return args;
    }
}
