/*
 * Feeds a RecyclerView from a list of picture paths. Each row inflates item_image through the
 * activity's inflater, and each bind decodes the file at that position into the row's image view.
 * The list is held by reference rather than copied, so the grid reflects later changes to it only
 * after the adapter is notified.
 */
package com.teltalia.app.gallery;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalia.app.R;

import java.util.ArrayList;

/**
 * One item_image per picture.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<ImageItem> images;

    public ImagesAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The whole file is decoded on the main thread at every bind, with no caching or scaling.
        // decodeFile gives null for an unreadable or non-image file, which leaves the view empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
