/*
 * Supplies one preview fragment per path in listImage. When mediaCategory is "Videos" each page is
 * a FragmentAudioView, and otherwise each page is a FragmentImageView. Fragments are cached by
 * page position in two maps, so asking for the same page again returns the same instance. The
 * static FragmentAudioView.setStatePlayer is called once per adapter, when the first video
 * fragment is created.
 */
package com.renlenia.zipfilemanager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renlenia.zipfilemanager.fragment.preview.FragmentAudioView;
import com.renlenia.zipfilemanager.fragment.preview.FragmentImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewPagerImageAdapter extends FragmentPagerAdapter {
    private List<String> listImage = new CopyOnWriteArrayList<>();

    /**
     * Cache keyed by page position; entries are added but never removed, so each page has at most
     * one fragment per adapter.
     */
    private Map<Integer, FragmentImageView> listFragmentImage = new HashMap<>();
    private Map<Integer, FragmentAudioView> listFragmentAudio = new HashMap<>();
    private boolean isStatePlayer = true;

    private int poss;
    private String mediaCategory;

    public ViewPagerImageAdapter(FragmentManager fm, List<String> listImage, int poss, String mediaCategory) {
        super(fm);
        // The list is kept by reference, so the page count follows later changes to it.
        this.listImage = listImage;
        this.poss = poss;
        this.mediaCategory = mediaCategory;
    }

    @Override
    public Fragment getItem(int position) {
        // mediaCategory must not be null.
        if (mediaCategory.equals("Videos")) {
            FragmentAudioView fragmentAudioView = null;
            try {
                if (listFragmentAudio.containsKey(position)) {
                    fragmentAudioView = listFragmentAudio.get(position);
                }

            } catch (Exception e) {

            }

            if (fragmentAudioView == null) {
                fragmentAudioView = FragmentAudioView.newInstance(listImage.get(position));
                // isStatePlayer starts true and is cleared here, so only the first newly built
                // video fragment triggers setStatePlayer.
                if (isStatePlayer) {
                    FragmentAudioView.setStatePlayer();
                    isStatePlayer = false;
                }
                listFragmentAudio.put(position, fragmentAudioView);
            }
            return fragmentAudioView;
        }
        FragmentImageView fragmentImageView = null;
        try {
            if (listFragmentImage.containsKey(position)) {
                fragmentImageView = listFragmentImage.get(position);
            }

        } catch (Exception e) {

        }

        if (fragmentImageView == null) {
            fragmentImageView = FragmentImageView.newInstance(listImage.get(position));
            listFragmentImage.put(position, fragmentImageView);
        }
        return fragmentImageView;
    }

    @Override
    public int getCount() {
        // listImage must not be null, since the count is read straight from it.
        return listImage.size();
    }
}
