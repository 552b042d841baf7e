/*
 * Hosts every screen in one container. On a fresh start it adds the home fragment.
 * Utils.loadFragment replaces it and pushes the previous screen onto the back stack, and
 * onBackPressed reads the depth of that stack to choose between the exit dialog and going back one
 * screen. It also requests read access to shared storage on each creation while that access is not
 * granted.
 */
package com.teltalia.app.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.teltalia.app.R;
import com.teltalia.app.RateDialogFragment;
import com.teltalia.app.ui.HomeFragment;

/**
 * The launcher activity: the screens in fragment_container, the banner in adContainer.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After re-creation the fragment manager restores the
        // shown screen itself, so adding here again would stack a second home fragment under it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeFragment())
                    .commit();
        }
        // The network screens show pictures from the shared Pictures folder.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // This is requested again on every creation, rotation included, for as long as it
            // stays ungranted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * On the home screen back offers the exit dialog; on a network screen it returns home.
     */
    @Override
    public void onBackPressed() {
        // An empty back stack means home is shown, because only loadFragment adds entries and each
        // network screen adds exactly one.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            RateDialogFragment.newInstance(null, null).show(getSupportFragmentManager(), "rate");
        } else {
            // This pops the single entry that loadFragment pushed, which brings back the home
            // fragment it replaced.
            super.onBackPressed();
        }
    }
}
