/*
 * Lists Pictures/Instagram at construction, so every new or re-created instance reads the folder
 * afresh.
 */
package com.teltalia.app.ui;

import com.teltalia.app.utils.Utils;

/**
 * The Instagram screen: the pictures in the shared Pictures/Instagram folder.
 */
public class InstagramFragment extends ImagesFragment {

    public InstagramFragment() {
        setArguments(Utils.picturesIn("Instagram"));
    }
}
