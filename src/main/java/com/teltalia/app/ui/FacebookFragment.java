/*
 * Shows the pictures of Pictures/Facebook, listed when the fragment is constructed, including when
 * the system re-creates it.
 */
package com.teltalia.app.ui;

import com.teltalia.app.utils.Utils;

/**
 * The Facebook screen: the pictures in the shared Pictures/Facebook folder.
 */
public class FacebookFragment extends ImagesFragment {

    public FacebookFragment() {
        setArguments(Utils.picturesIn("Facebook"));
    }
}
