/*
 * Lists Pictures/WhatsApp at construction, so every new or re-created instance reads the folder
 * afresh.
 */
package com.teltalia.app.ui;

import com.teltalia.app.utils.Utils;

/**
 * The WhatsApp screen: the pictures in the shared Pictures/WhatsApp folder.
 */
public class WhatsAppFragment extends ImagesFragment {

    public WhatsAppFragment() {
        setArguments(Utils.picturesIn("WhatsApp"));
    }
}
