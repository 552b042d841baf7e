/*
 * Shows a dialog without a title that asks the user to rate the app. A star touch or the rate
 * button opens the store page, and the exit button finishes the host activity. newInstance packs
 * two strings into the arguments Bundle and onCreate reads them back.
 */
package com.teltalia.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class RateDialogFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;

    private RatingBar ratingBar;

    /**
     * Arguments go in a Bundle rather than the constructor so they survive the fragment being
     * recreated by the system.
     */
    public static RateDialogFragment newInstance(String param1, String param2) {
        RateDialogFragment fragment = new RateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tries the market: scheme first; when no installed app handles it, ActivityNotFoundException
     * leads to the web store URL instead. Both use the host activity's package name.
     */
    private void rateApp() {
        try {
            final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.exit_rate_dialog, container, false);

        ratingBar = view.findViewById(R.id.ratingBar);
        ratingBar.setClickable(true);

        // Rates when the finger lifts. Returning false leaves the event to the RatingBar, so the
        // stars still update.
        ratingBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                rateApp();
            }
            return false;
        });

        final TextView buttonRateUs = view.findViewById(R.id.buttonRateUs);
        buttonRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });

        final TextView buttonExit = view.findViewById(R.id.buttonExit);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, not just the dialog.
                getActivity().finish();
            }
        });

        return view;
    }

}
