package com.renlenia.zipfilemanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * The main screen's file list: the rows, icons and audio player of ListFragmentAdapter, with the
 * selection reported to MainActivity.
 */
public class ListMainAdapter extends ListFragmentAdapter {
    private Activity mActivity;

    public ListMainAdapter(Activity activity, View.OnClickListener itemClickListener, View.OnLongClickListener longListener) {
        super(activity, itemClickListener, longListener);
        // Kept for the LocalBroadcastManager in setClickItemChirdent.
        this.mActivity = activity;
    }

    /**
     * Stops the audio a row is playing.
     */
    public void checkMediPlayer() {
        // Public entry to the parent's closeMediaplayer.
        closeMediaplayer();
    }

    @Override
    protected void setClickItemChirdent(int position) {
        // MainActivity re-reads the selection from the list; the extra only has to be set.
        Intent mIntent = new Intent("mMessageReceiverChoiseItem");
        // position must be a valid index into getDataList(); the full file path is what is sent.
        mIntent.putExtra("messageCreate", getDataList().get(position).getFilePath());
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(mIntent);
    }
}
