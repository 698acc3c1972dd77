/*
 * Shows archive contents (FileInfo entries) in a RecyclerView, one row per entry with icon, size
 * or item count, name and modified time. setDataList supplies the list, the Context used for
 * inflating, resources, strings and Glide, and a size text for empty tar files. Because the
 * Context comes only from setDataList, it must be called before rows are created. Image and video
 * thumbnails are loaded from a path built from MainActivity.mNamePath and the entry's file name.
 * Each row's view is tagged with its FileInfo.
 */
package com.renlenia.zipfilemanager.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.bean.FileInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InforArchiveAdapter extends RecyclerView.Adapter<InforArchiveAdapter.ViewHolder> {

    private List<FileInfo> mFileInfoList= new ArrayList<>();
    private Context mContext;
    /**
     * Text shown instead of the formatted length for entries whose suffix contains "tar" and whose
     * length is 0.
     */
    private String fileSize="";
    public InforArchiveAdapter() {
        fileSize="";
    }
    /**
     * Stores the references without copying and without notifying the RecyclerView.
     */
    public void setDataList(List<FileInfo> mFileInfoList, Context context,String size) {
        this.mFileInfoList = mFileInfoList;
        this.mContext = context;
        this.fileSize=size;
    }
    @NonNull
    @Override
    public InforArchiveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_row_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InforArchiveAdapter.ViewHolder holder, int position) {
        // Holds the icon resource chosen by the switch; -1 or a failed lookup (0) sends the row to
        // the default icon after the switch.
        int thumbRes = -1;
        // The selection mark is hidden on every row this adapter binds.
        holder.imageView_choise_item.setVisibility(View.GONE);
        FileInfo fileInfo = mFileInfoList.get(position);
        fileInfo.getFilePath();
        // A thumbnail load still pending for the holder's earlier entry is cancelled, and the
        // crop its thumbnail set is undone.
        Glide.with(mContext).clear(holder.icon);
        // Video and image rows switch to CENTER_CROP; resetting here keeps a recycled holder from
        // carrying that crop into a plain icon row.
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (fileInfo.getFileType()){
            case folderFull :
                thumbRes = R.drawable.ic_folder;
                holder.icon.setImageResource(R.drawable.ic_folder);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case folderEmpty:
                thumbRes = R.drawable.ic_foldernull;
                holder.icon.setImageResource(R.drawable.ic_foldernull);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            // Data, audio and archive files use a drawable named after their suffix; a suffix with
            // no matching drawable gives 0 here.
            case filedata:
                String mSuffix = fileInfo.getSuffix();
                 thumbRes = mContext.getResources().getIdentifier(mSuffix, "drawable", mContext.getPackageName());
                 holder.icon.setImageResource(thumbRes);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case fileAudio:
                String mSuffixAudio = fileInfo.getSuffix();
                thumbRes = mContext.getResources().getIdentifier(mSuffixAudio, "drawable", mContext.getPackageName());
                holder.icon.setImageResource(thumbRes);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case filearchive:
                String mSuffixArchive = fileInfo.getSuffix();
                thumbRes = mContext.getResources().getIdentifier(mSuffixArchive, "drawable", mContext.getPackageName());
                holder.icon.setImageResource(thumbRes);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case fileVideo:
                // The thumbnail source is the current folder in MainActivity.mNamePath plus the
                // entry's name, not the entry's own path. Glide shows the mp4 icon until a 50 by
                // 50 frame loads, and the play overlay marks the row as a video.
                String videoPath = MainActivity.mNamePath+"/" + fileInfo.getFileName();
                File fileVideo = new File(videoPath);
                Glide.with(mContext)
                        .load(Uri.fromFile(fileVideo))
                        .apply(new RequestOptions()
                                .override(50, 50).placeholder(R.drawable.mp4))
                        .into(holder.icon);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView_videos.setVisibility(View.VISIBLE);
                holder.imageView_videos.setImageResource(R.drawable.ic_play);
                // Set only so the check after the switch leaves the Glide image in place.
                thumbRes = R.drawable.filedefau;
                break;
            case fileImage:
                holder.imageView_videos.setVisibility(View.GONE);
                String imagePath = MainActivity.mNamePath+"/" +  fileInfo.getFileName();
                File fileImage = new File(imagePath);
                // A missing image file gets the fixed jpg icon instead of a thumbnail.
                if(fileImage.exists()) {
                    RequestOptions options = new RequestOptions()
                            .override(100,100);
                    Glide.with(mContext)
                            .load(Uri.fromFile(fileImage)).apply(options)
                            .into(holder.icon);
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    thumbRes = R.drawable.filedefau;
                }
                else{
                    thumbRes = R.drawable.jpg;
                    holder.icon.setImageResource(R.drawable.jpg);
                }
                break;
            default:
                thumbRes = R.drawable.filedefau;
                holder.icon.setImageResource(R.drawable.filedefau);
                break;

        }
        // Catches the -1 start value and the 0 that getIdentifier returns, e.g. suffix "xyz" with
        // no drawable named xyz, and shows the default file icon.
        if(thumbRes <= 0){
            holder.icon.setImageResource(R.drawable.filedefau);
        }
        // Folders show their child count through the items string; files show their length, e.g.
        // 1536 bytes as about 1.5 kB.
        if (fileInfo.isFolder()) {
            holder.subCount.setText(mContext.getString(R.string.items, fileInfo.getSubCount()));
        } else {
            holder.subCount.setText(Formatter.formatFileSize(mContext, fileInfo.getFileLength()));
            // For a tar entry of length 0, the size passed to setDataList replaces the formatted
            // "0 B".
            if(fileInfo.getSuffix().contains("tar") && fileInfo.getFileLength() == 0){
                holder.subCount.setText(fileSize);
            }
        }
        // Other code can get the bound FileInfo back from the row view through this tag.
        holder.itemView.setTag(fileInfo);
        holder.fileName.setText(fileInfo.getFileName());
        Date date = fileInfo.getTime();
        // The pattern has two spaces after the month, e.g. "Mar  05, 2019 14:07". HH is hours
        // 0–23, so midnight shows as 00.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM  dd, yyyy HH:mm");
        // getTime must not return null, as SimpleDateFormat.format throws on a null date; the time
        // uses the device's default zone and locale.
        String dateString = formatter.format(date);
        holder.time.setText(dateString);
    }


    @Override
    public int getItemCount() {
        return mFileInfoList == null ? 0 : mFileInfoList.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, so they are set
     * before onBindViewHolder uses them.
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
    }
}
