/*
 * Lists Pictures/Twitter at construction; each new instance reads the folder again.
 */
package com.teltalia.app.ui;

import com.teltalia.app.utils.Utils;

/**
 * The Twitter screen: the pictures in the shared Pictures/Twitter folder.
 */
public class TwitterFragment extends ImagesFragment {

    public TwitterFragment() {
        setArguments(Utils.picturesIn("Twitter"));
    }
}
