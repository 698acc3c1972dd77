/*
 * Plays one local audio file as a page, using a VideoView with a MediaController for the playback
 * controls. newInstance stores the path in the fragment's arguments, and onViewCreated reads it
 * back and sets the URI when the file exists. A static flag shared by all instances lets only the
 * first page created after setStatePlayer start on its own; after that, setUserVisibleHint starts
 * or pauses playback as the page becomes visible or hidden. Touching the player sends
 * MssSetDisableLayout locally, and a receiver for isStatePlayerVideos lives from onCreateView to
 * onDestroyView.
 */
package com.renlenia.zipfilemanager.fragment.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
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
import android.widget.MediaController;
import android.widget.VideoView;

import com.renlenia.zipfilemanager.R;

import java.io.File;

public class FragmentAudioView extends Fragment {
    private String AudiosLink;
    private VideoView videoView;
    /**
     * Static, so the value carries across pages and instances: once one page auto-starts, the
     * others do not until setStatePlayer resets it to false.
     */
    private static Boolean isPlayer = false;

    public FragmentAudioView() {
        // Required empty public constructor
    }

    public static FragmentAudioView newInstance(String audiosLink) {
        FragmentAudioView fragment = new FragmentAudioView();
        fragment.setAudiosLink(audiosLink);
        // Kept in the arguments too, so a page the system recreates still has its file.
        Bundle args = new Bundle();
        args.putString("link", audiosLink);
        fragment.setArguments(args);
        return fragment;
    }

    public static void setStatePlayer() {
        isPlayer = false;
    }

    public String getAudiosLink() {
        return AudiosLink;
    }

    public void setAudiosLink(String audiosLink) {
        AudiosLink = audiosLink;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; registration happens per view, so each
        // recreated view registers again.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(isStatePlayerVideos, new IntentFilter("isStatePlayerVideos"));

        // Inflated without a parent, so the layout parameters of the XML root are ignored and come
        // from whichever container adds the view.
        return View.inflate(getActivity(), R.layout.fragment_audio, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AudiosLink must be set through newInstance before the view is created.
        AudiosLink = getArguments().getString("link");
        File file = new File(AudiosLink);
        videoView = view.findViewById(R.id.videoView);

        // For a missing file, no URI is set and nothing auto-starts, but the listeners below are
        // still attached.
        if (file.exists()) {
            MediaController mediaController = new MediaController(getContext());
            videoView.setMediaController(mediaController);
            Uri uri = Uri.parse(AudiosLink);

            videoView.setVideoURI(uri);
            if (!isPlayer) {
                videoView.start();
                isPlayer = true;
            }
        }
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getActionMasked();
                Log.d("motionEvent", String.valueOf(action));
                if (action == MotionEvent.ACTION_DOWN) {
                    setDisableLayout();
                }
                // Returning false leaves the touch unconsumed, so the VideoView still shows or
                // hides its MediaController.
                return false;
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the page simply stays idle.
                return true;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while videoView is still null, which
        // is why both branches check for null.
        if (isVisibleToUser) {
            Log.e("longer", "longer");
            if (videoView != null) {
                videoView.start();
            }
        } else {
            Log.e("longer", "visible");
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    private BroadcastReceiver isStatePlayerVideos = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (videoView != null) {
                videoView.isPlaying();
            }
        }
    };

    private void setDisableLayout() {
        // Sent through LocalBroadcastManager, so only receivers registered in this process get it.
        Intent intent = new Intent("MssSetDisableLayout");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(isStatePlayerVideos);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
