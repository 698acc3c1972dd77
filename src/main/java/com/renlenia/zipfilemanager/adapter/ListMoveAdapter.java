/*
 * Lists FileInfo entries in a RecyclerView so the user can choose where to move items, and greys
 * out entries that can't be picked. setDataList replaces the list and refreshes it.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills in the icon or thumbnail, size or
 * item count, name and modification time. It then lays the disable image over every file and over
 * any path listed in the static selection lists of ChildenItemFragment and MainActivity. Tapping
 * that overlay shows a toast, and tapping a row reports its position to the ClickListener, which
 * must be set before the first tap.
 */
package com.renlenia.zipfilemanager.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.fragment.ChildenItemFragment;
import com.renlenia.zipfilemanager.utils.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The ListMoveAdapter object for list fileInfo.
 * 
 */
public class ListMoveAdapter extends RecyclerView.Adapter<ListMoveAdapter.ViewHolder> {

    /**
     * getItemViewType returns one of these two codes. onCreateViewHolder ignores the view type, so
     * both kinds use the same layout.
     */
    private static final int SELECTED = 1;
    private static final int NORMAL = 2;
    private Activity mActivity;
    private View.OnClickListener mItemClickListener;
    private List<FileInfo> mFileInfoList;
    private View.OnLongClickListener mLongClickListener;
    private ClickListener clickListener;
    /**
     * Starts empty; onBindViewHolder may point it at one of the static selection lists.
     */
    private List<String> mListmoveFile = new ArrayList<>();

    /**
     * The list starts empty, so getItemCount is 0 until setDataList is called.
     */
    public ListMoveAdapter(Activity activity, View.OnClickListener itemClickListener, View.OnLongClickListener longClickListener) {
        this.mActivity = activity;
        this.mItemClickListener = itemClickListener;
        this.mLongClickListener = longClickListener;
        this.mFileInfoList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.item_row_main, parent, false);
        customView.setOnClickListener(mItemClickListener);
        customView.setOnLongClickListener(mLongClickListener);
        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The overlay's toast listener is set again on every bind.
        holder.loadStateClickMoreItem(mFileInfoList.get(position));
        // No row in this list shows the selection mark.
        holder.imageView_choise_item.setVisibility(View.GONE);
        FileInfo fileInfo = mFileInfoList.get(position);
        String path = fileInfo.getFilePath();
        String suffix;
        fileInfo.getFileType();
        // A thumbnail load still pending for the holder's earlier row is cancelled, and the crop
        // its thumbnail set is undone.
        Glide.with(mActivity).clear(holder.icon);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (fileInfo.getFileType()) {
            case fileImage:
                holder.imageView_videos.setVisibility(View.GONE);
                // Image and video thumbnails are read from the entry's own path.
                path = fileInfo.getFilePath();
                File imageFile = new File(path);

                // An image whose file is missing gets the plain jpg drawable instead of a
                // thumbnail; an existing one is decoded at 100 by 100.
                if (imageFile.exists()) {
                    Glide.with(mActivity).load(Uri.fromFile(imageFile)).apply(new RequestOptions().override(100, 100)).into(holder.icon);
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    holder.icon.setImageResource(R.drawable.jpg);
                }
                // Each file type makes the overlay visible. Only the two folder cases and the
                // default case hide it, so those rows stay selectable.
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case fileVideo:
                path = fileInfo.getFilePath();
                File videoFile = new File(path);
                // Unlike images, videos are loaded without an existence check, and the mp4
                // drawable is shown while the frame loads.
                Glide.with(mActivity).load(Uri.fromFile(videoFile)).apply(new RequestOptions().override(50, 50).placeholder(R.drawable.mp4)).into(holder.icon);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView_videos.setVisibility(View.VISIBLE);
                holder.imageView_videos.setImageResource(R.drawable.ic_play);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;

            case folderFull:
                holder.icon.setImageResource(R.drawable.ic_folder);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.GONE);
                break;
            case folderEmpty:
                holder.icon.setImageResource(R.drawable.ic_foldernull);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.GONE);
                break;
            case filearchive:
                suffix = fileInfo.getSuffix();
                // The drawable is looked up by the suffix name; getIdentifier returns 0 when no
                // drawable has that name, and the default icon is shown.
                int resArchive = mActivity.getResources().getIdentifier(suffix, "drawable", mActivity.getPackageName());
                if (resArchive == 0) resArchive = R.drawable.filedefau;
                holder.icon.setImageResource(resArchive);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case filedata:
                suffix = fileInfo.getSuffix();
                // Same suffix-to-drawable lookup as for archives, with the same fallback.
                int resData = mActivity.getResources().getIdentifier(suffix, "drawable", mActivity.getPackageName());
                if (resData == 0) resData = R.drawable.filedefau;
                holder.icon.setImageResource(resData);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            case fileAudio:
                suffix = fileInfo.getSuffix();
                int resAudio = mActivity.getResources().getIdentifier(suffix, "drawable", mActivity.getPackageName());
                if (resAudio == 0) resAudio = R.drawable.filedefau;
                holder.icon.setImageResource(resAudio);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.VISIBLE);
                break;
            default:
                holder.icon.setImageResource(R.drawable.filedefau);
                holder.imageView_videos.setVisibility(View.GONE);
                holder.imageView_disable.setVisibility(View.GONE);
                break;
        }
        // A folder shows its child count through the items format string, and a file shows its
        // length as a readable size.
        if (fileInfo.isFolder()) {
            holder.subCount.setText(mActivity.getString(
                    R.string.
                            items, fileInfo.getSubCount()));
        } else {
            holder.subCount.setText(Formatter.formatFileSize(mActivity,
                    fileInfo.getFileLength()));
        }
        // The row's FileInfo is stored as its tag, so listeners that receive only the view can
        // find the entry.
        holder.itemView.setTag(fileInfo);
        holder.fileName.setText(fileInfo.getFileName());
        File file = new File(mFileInfoList.get(position).getFilePath());
        // File.lastModified returns 0 for a missing file, so such a row shows the epoch time.
        Date lastModDate = new Date(file.lastModified());
        // The format gives the abbreviated month, two spaces, the day, the year and 24-hour time,
        // in the default locale.
        DateFormat formater = new SimpleDateFormat("MMM  dd, yyyy HH:mm");
        String date_modify = formater.format(lastModDate);
        holder.time.setText(date_modify);
        // A row whose path matches any selected path, ignoring case, gets the overlay even if it
        // is a folder. This stops an item from being moved into itself.
        if (ChildenItemFragment.itemChoised != null && ChildenItemFragment.itemChoised.size() > 0) {
            mListmoveFile = ChildenItemFragment.itemChoised;
            for (int i = 0; i < mListmoveFile.size(); i++) {
                if (mListmoveFile.get(i).equalsIgnoreCase(mFileInfoList.get(position).getFilePath())) {
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
            }
        }
        // Checked after the fragment's list, so mListmoveFile ends up pointing at whichever
        // non-empty list came last.
        if (MainActivity.itemChoised != null && MainActivity.itemChoised.size() > 0) {
            mListmoveFile = MainActivity.itemChoised;
            for (int i = 0; i < mListmoveFile.size(); i++) {
                if (mListmoveFile.get(i).equalsIgnoreCase(mFileInfoList.get(position).getFilePath())) {
                    holder.imageView_disable.setVisibility(View.VISIBLE);
                }
            }
        }
        // This replaces the row listener set in onCreateViewHolder, so row taps go to
        // clickListener rather than mItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. clickListener must have been set
                // through setOnItemClickListener, or this call throws NullPointerException.
                clickListener.onPositionClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null.
        return mFileInfoList == null ? 0 : mFileInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken from the entry's selected flag.
        if (mFileInfoList.get(position).isSelected()) {
            return SELECTED;
        }
        return NORMAL;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the binding class
     * above.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item)
        ImageView icon;
        @BindView(R.id.txt_name_forder)
        TextView fileName;
        @BindView(R.id.txt_size_folder)
        TextView subCount;
        @BindView(R.id.txt_time)
        TextView time;
        @BindView(R.id.btn_choise_item)
        ImageView imageView_choise_item;
        @BindView(R.id.bg_disable)
        ImageView imageView_disable;
        @BindView(R.id.img_videos)
        ImageView imageView_videos;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void loadStateClickMoreItem(FileInfo fileInfo) {
            imageView_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mActivity, "Can't move here!", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * The list is stored by reference. Logging its size makes a null argument throw here.
     */
    public void setDataList(List<FileInfo> fileinfoslist) {
        this.mFileInfoList = fileinfoslist;
        Log.e("dataList", "dataList" + mFileInfoList.size());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * This adapter calls only onPositionClicked; onLongClicked is never called in this file.
     */
    public interface ClickListener {
        void onLongClicked(int position);

        void onPositionClicked(int position);
    }
}
