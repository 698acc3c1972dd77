/*
 * Builds breadcrumb rows from a path. setPathView splits the path on the separator and skips every
 * segment above the first "ZipFile". It keeps two parallel lists: the names shown, and the full
 * paths put into each row's tag for the shared click listener to read.
 */
package com.renlenia.zipfilemanager.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenia.zipfilemanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The path bar of the ZipFile screens: one crumb per folder from "ZipFile" down to the current
 * one; each row's tag holds the folder's full path.
 */
public class PathItemAdapter extends RecyclerView.Adapter<PathItemAdapter.ViewHolder> {

    private Activity mActivity;
    private View.OnClickListener mItemClickListener;
    /**
     * mNames and mPaths always grow together, so index i of one matches index i of the other.
     */
    private List<String> mNames = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();

    public PathItemAdapter(Activity activity, View.OnClickListener itemClickListener) {
        this.mActivity = activity;
        this.mItemClickListener = itemClickListener;
    }

    public void setPathView(String path) {
        mNames.clear();
        mPaths.clear();
        String curentPath = "";
        // For example, "/storage/emulated/0/ZipFile/Docs" gives names [ZipFile, Docs] and paths
        // "/storage/emulated/0/ZipFile" and "/storage/emulated/0/ZipFile/Docs". The empty segment
        // before the leading separator is skipped. A path with no ZipFile segment gives no rows.
        for (String name : path.split(File.separator)) {
            if (name.isEmpty()) {
                continue;
            }
            curentPath = curentPath + File.separator + name;
            // Once the first crumb is added, every later segment is kept, even one that is named
            // ZipFile again.
            if (name.equals("ZipFile") || !mNames.isEmpty()) {
                mNames.add(name);
                mPaths.add(curentPath);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.path_list_item, parent, false);
        // One listener serves all rows; it tells them apart by the path tag set in
        // onBindViewHolder.
        customView.setOnClickListener(mItemClickListener);
        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(mPaths.get(position));
        holder.pathText.setText(mNames.get(position));
        // The arrow after a crumb is hidden only on the last one, since nothing follows it.
        holder.imageView_icPath.setVisibility(position == mNames.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView pathText;
        ImageView imageView_icPath;

        public ViewHolder(View itemView) {
            super(itemView);
            pathText = itemView.findViewById(R.id.path_list_text);
            imageView_icPath = itemView.findViewById(R.id.txt_txt);
        }
    }
}
