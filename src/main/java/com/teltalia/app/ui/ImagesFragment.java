/*
 * Shows ImageItem objects, passed in the arguments under "images", as a two-column grid through
 * ImagesAdapter. A text view shows whether the list is empty. onCreate reads the list, and
 * onCreateView builds the grid from it.
 */
package com.teltalia.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalia.app.R;
import com.teltalia.app.gallery.ImageItem;
import com.teltalia.app.gallery.ImagesAdapter;

import java.util.ArrayList;

public class ImagesFragment extends Fragment {

    RecyclerView recyclerView;
    private ArrayList<ImageItem> images = new ArrayList<>();

    public ImagesFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is absent, and that null replaces
            // the empty default list.
            images = getArguments().getParcelableArrayList("images");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_images, container, false);
        recyclerView = v.findViewById(R.id.my_recycler_view);
        TextView no_data = v.findViewById(R.id.txt_no_data);

        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // With a null list no adapter is attached and txt_no_data keeps its layout visibility.
        // With an empty list the adapter is still set and the text is shown.
        if (images != null) {
            RecyclerView.Adapter mAdapter = new ImagesAdapter(getActivity(), images);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (images.size() > 0) {
                no_data.setVisibility(View.GONE);
            } else {
                no_data.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }
}
