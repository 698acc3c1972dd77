/*
 * Turns a file path into breadcrumb segments that start at the storage root. setPathView splits
 * the path, drops the segments before "0" or before SelectActivity.nameSD, and refreshes the list.
 * onBindViewHolder renames the first segment Internal Storage or Sdcard, tags each row with the
 * segments joined up to that point, and hides the arrow on the last row. Every row shares the
 * activity's click listener, which can read that tag.
 */
package com.renlenia.zipfilemanager.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.SelectActivity;

import java.io.File;

/**
 * The list path display on a screen.
 * 
 */
public class PathInternalStorageAdapter extends RecyclerView.Adapter<PathInternalStorageAdapter.ViewHolder> {

    private Activity mActivity;
    private View.OnClickListener mItemClickListener;
    private String[] mPathStringList;
    private String[] mNewPathStringList;
    private boolean isSdcard;
    /**
     * Set by setPathView: true when the path was cut at the SD card name, false when it was cut at
     * "0".
     */
    private boolean aBooleanSdcard = false;
    private String mCurPath;

    public PathInternalStorageAdapter(Activity activity, View.OnClickListener itemClickListener, boolean isSdcard) {
        this.mActivity = activity;
        this.mItemClickListener = itemClickListener;
        this.isSdcard = isSdcard;
    }

    /**
     * Example: "/storage/emulated/0/Download" splits into "", "storage", "emulated", "0" and
     * "Download". The match is at index 3, so the kept segments are "0" and "Download".
     */
    public void setPathView(String path) {
        this.mCurPath = path;
        File file = new File(mCurPath);
        String childerPath = file.getName();
        mPathStringList = mCurPath.split(File.separator);
        // The shown path starts at the storage root ("0") or at the SD card folder.
        int start = 0;
        for (int i = 0; i < mPathStringList.length; i++) {
            if (mPathStringList[i].equals("0")) {
                start = i;
                aBooleanSdcard = false;
                break;
            }
            if (mPathStringList[i].equals(SelectActivity.nameSD)) {
                start = i;
                // An internal path resets this flag above.
                aBooleanSdcard = true;
                break;
            }
            // Set for each segment that doesn't match. If no segment matches, start stays past the
            // end, and mNewPathStringList keeps the segments from the previous call.
            start = 10000;
        }
        if (start < mPathStringList.length) {
            mNewPathStringList = new String[mPathStringList.length - start];
            for (int i = start; i < mPathStringList.length; i++) {
                mNewPathStringList[i - start] = mPathStringList[i];
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.path_list_item, parent, false);
        customView.setOnClickListener(mItemClickListener);
        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row 0's label is written into the array itself. When the constructor's isSdcard flag is
        // true, the label is always Internal Storage.
        if (position == 0) {
            if (!isSdcard) {
                if (!aBooleanSdcard) mNewPathStringList[0] = "Internal Storage";
                else {
                    mNewPathStringList[0] = "Sdcard";
                }
            } else {
                mNewPathStringList[0] = "Internal Storage";
            }
        }
        String curentPath = mNewPathStringList[position];
        String mPath = "";
        // Joins segments 0 through position, each followed by a separator. In the example, row 1
        // gets "Internal Storage/Download/" once row 0 has relabelled the first element.
        for (int i = 0; i < position + 1; i++) {
            mPath = mPath + mNewPathStringList[i] + File.separator;
        }

        holder.itemView.setTag(mPath);
        holder.pathText.setText(curentPath);
        // Only the last segment has no arrow after it.
        if (position == mNewPathStringList.length - 1) {
            holder.imageView_icPath.setVisibility(View.GONE);
        } else {
            holder.imageView_icPath.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mNewPathStringList == null ? 0 : mNewPathStringList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.path_list_text)
        TextView pathText;
        @BindView(R.id.txt_txt)
        ImageView imageView_icPath;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
