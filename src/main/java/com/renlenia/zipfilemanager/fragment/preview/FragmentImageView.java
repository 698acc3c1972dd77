/*
 * Shows one local image file as a zoomable page. newInstance keeps the path in the fragment's
 * arguments. onCreateView inflates the layout and finds the zoom view, and onViewCreated reads the
 * path back and, if the file exists, has Glide load it with a placeholder and an error drawable.
 * Lifting a finger from the image sends MssSetDisableLayout as a local broadcast.
 */
package com.renlenia.zipfilemanager.fragment.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.renlenia.zipfilemanager.R;

import java.io.File;

public class FragmentImageView extends Fragment {
    private String imageLink;
    private ZoomageView imageViewZoom;

    public FragmentImageView() {
    }

    public static FragmentImageView newInstance(String link) {
        FragmentImageView fragment = new FragmentImageView();
        fragment.setImageLink(link);
        // Kept in the arguments too, so a page the system recreates still has its file.
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_pager_one, null);
        // Found here so the field is set before onViewCreated uses it as the Glide target.
        imageViewZoom =  view.findViewById(R.id.imgZoomageView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null for an instance made with the empty constructor and given no
        // arguments, so pages must be created through newInstance.
        imageLink = getArguments().getString("link");
        File file = new File(imageLink);
        if (file.exists()) {
            // Glide.with(getActivity()) ties the request to the activity's lifecycle; the same
            // drawable shows while the image decodes and replaces it if loading fails.
            Glide.with(getActivity()).load(Uri.fromFile(file)).apply(new RequestOptions().
                    error(R.drawable.default_image_circle).
                    placeholder(R.drawable.default_image_circle).
                    error(R.drawable.default_image_circle)).into(imageViewZoom);
            // Attached only when the file exists, so a page with a missing image never sends the
            // broadcast.
            imageViewZoom.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getActionMasked();
                    Log.d("motionEvent", String.valueOf(action));
                    // Fires on finger-up, unlike the audio page's finger-down. Returning false
                    // leaves the gesture to ZoomageView, so pinch and pan still work.
                    if (action == MotionEvent.ACTION_UP) {
                        setDisableLayout();
                    }
                    return false;
                }
            });
        }
    }

    private void setDisableLayout() {
        Intent intent = new Intent("MssSetDisableLayout");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
