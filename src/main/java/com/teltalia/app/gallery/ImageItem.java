/*
 * Carries a picture's file path across a Bundle or Parcel. writeToParcel stores only the path, and
 * CREATOR rebuilds an item from it, so both must write and read the same fields in the same order.
 */
package com.teltalia.app.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture file.
 */
public class ImageItem implements Parcelable {

    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            // readString returns null when null was written, so an item with a null path survives
            // the round trip unchanged.
            return new ImageItem(in.readString());
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
