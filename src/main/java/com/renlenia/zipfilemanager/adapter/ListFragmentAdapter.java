/*
 * Shows a folder's FileInfo entries as RecyclerView rows and plays audio files inline.
 * onCreateViewHolder inflates a row and attaches the caller's click and long-click listeners.
 * onBindViewHolder picks the icon by file type, loading image and video thumbnails through Glide,
 * and fills in the size and date text. Each row's selection toggle flips its FileInfo and sends a
 * local broadcast. The static mediaPlayer and posplayer are shared by every adapter instance:
 * setPlayerMp starts, switches or stops playback and records the playing row, while
 * closeMediaplayer and playback completion reset posplayer to -1, and each rebind reads it to draw
 * the play or playing icon.
 */
package com.renlenia.zipfilemanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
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
import com.renlenia.zipfilemanager.utils.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListFragmentAdapter extends RecyclerView.Adapter<ListFragmentAdapter.ViewHolder> {

    /**
     * Holds whatever list setDataList or filterList received, by reference, so a caller who
     * changes that list must notify the adapter itself.
     */
    private List<FileInfo> mFileInfoList;
    private Activity mActivity;
    private View.OnClickListener mItemClickListener;
    private View.OnLongClickListener mLongClickListener;
    private ClickListener clickListener;

    /**
     * Adapter position of the row whose audio is playing, or -1 when none is. It is static, so it
     * outlives a single adapter, and each new adapter resets it.
     */
    private static int posplayer=-1;
    /**
     * The one player shared across adapter instances; it is null when nothing has been created or
     * after a release.
     */
    private static MediaPlayer mediaPlayer;

    public static boolean isZip=false;
    /**
     * Values returned by getItemViewType for selected and unselected rows.
     */
    private static final int SELECTED = 1;
    private static final int NORMAL = 2;

    public ListFragmentAdapter( Activity activity, View.OnClickListener itemClickListener, View.OnLongClickListener longListener) {
        this.mActivity = activity;
        this.mItemClickListener = itemClickListener;
        this.mLongClickListener = longListener;
        this.mFileInfoList = new ArrayList<>();    
        // Clears the playing row left by an earlier adapter; the static mediaPlayer itself is not
        // touched here.
        posplayer=-1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_row_main, parent, false);
        // The same listener objects serve every row; the FileInfo set as the view's tag in
        // onBindViewHolder is what tells rows apart.
        view.setOnClickListener(mItemClickListener);
        view.setOnLongClickListener(mLongClickListener);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int resId = 0;
        final FileInfo info = mFileInfoList.get(position);
        // A recycled holder still shows its previous row's selection, so the check icon and toggle
        // listener are reset for this item first.
        holder.loadStateClickMoreItem(info);
        String suffix = info.getSuffix();
        // A thumbnail load still pending for the holder's earlier row is cancelled, and the crop
        // a video row set is undone.
        Glide.with(mActivity).clear(holder.icon);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (info.getFileType()){
            case folderFull:
                holder.imageView_disable.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.ic_folder);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case folderEmpty:
                holder.imageView_disable.setVisibility(View.GONE);
                holder.icon.setImageResource(R.drawable.ic_foldernull);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case filearchive:
                holder.icon.setImageResource(R.drawable.zip);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case fileVideo:

                // getIdentifier looks for a drawable named after the suffix and returns 0 when
                // none exists; here it is the error image if the thumbnail fails, with the mp4
                // drawable shown while loading.
                int idImg = mActivity.getResources().getIdentifier(suffix, "drawable",mActivity.getPackageName());
                // The thumbnail path is built from the folder MainActivity currently shows plus
                // the file name, not from the item's stored path.
                final String filePath = MainActivity.mNamePath +"/"+info.getFileName();
                File file = new File(filePath);
                Glide.with(mActivity)
                        .load(Uri.fromFile(file))
                        .apply(new RequestOptions().override(50, 50).placeholder(R.drawable.mp4).error(idImg))
                        .into(holder.icon);
                // Set after the request and undone by the FIT_CENTER reset at the top of every
                // bind, so only video rows keep the crop.
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imageView_videos.setVisibility(View.VISIBLE);
                holder.imageView_videos.setImageResource(R.drawable.ic_play);
                break;
            case fileImage:

                idImg = mActivity.getResources().getIdentifier(suffix, "drawable",mActivity.getPackageName());
                final RequestOptions options = new RequestOptions();
                final String filePathImg = MainActivity.mNamePath +"/"+info.getFileName();
                File imageFile = new File(filePathImg);
                Glide.with(mActivity)
                        .load(Uri.fromFile(imageFile))
                        .apply(options.error(idImg).placeholder(idImg).centerCrop())
                        .into(holder.icon);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case fileAudio:
                // The row at posplayer shows the playing icon; a completed playback clears
                // posplayer, so the row shows play again.
                if(position == posplayer){
                    holder.imageView_videos.setImageResource(R.drawable.ic_play_mp);
                    }else{
                        holder.imageView_videos.setImageResource(R.drawable.ic_play);
                }
                holder.imageView_videos.setVisibility(View.VISIBLE);
                idImg = mActivity.getResources().getIdentifier(suffix, "drawable",mActivity.getPackageName());
                holder.icon.setImageResource(idImg);
                break;
            case filedata:
                resId = mActivity.getResources().getIdentifier(suffix, "drawable",
                        mActivity.getPackageName());
                // A suffix with no matching drawable gives 0, so for example a file ending in an
                // unknown extension falls back to the generic file icon.
                if(resId == 0){
                    resId = R.drawable.filedefau;
                }
                holder.icon.setImageResource(resId);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            case fileunknown:
                holder.icon.setImageResource(R.drawable.filedefau);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
            default:
                holder.icon.setImageResource(R.drawable.filedefau);
                holder.imageView_videos.setVisibility(View.GONE);
                break;
        }

        if (info.isFolder()) {
            // Folders show their child count through the items format string; files show their
            // byte length turned into a readable size such as KB or MB.
            holder.subCount.setText(mActivity.getString(R.string.items, info.getSubCount()));
        } else {
            holder.subCount.setText(Formatter.formatFileSize(mActivity, info.getFileLength()));
        }
        // The tag lets code holding only the clicked row view recover this FileInfo.
        holder.itemView.setTag(info);
        holder.fileName.setText(info.getFileName());
        // "HH" is hour 0-23, so midnight prints as 00:00.
        DateFormat dateFormat = new SimpleDateFormat("MMM  dd, yyyy HH:mm");
        String dateFile ="";
        // Items without a stored time fall back to the modification time read from disk;
        // File.lastModified returns 0 for a missing file, which formats as the 1970 epoch date.
        if(mFileInfoList.get(position).getTime() == null) {
            File file = new File(mFileInfoList.get(position).getFilePath());
            dateFile = dateFormat.format(new Date(file.lastModified()));

        }else{
             dateFile = dateFormat.format(mFileInfoList.get(position).getTime());
        }
        holder.time.setText(""+dateFile);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mFileInfoList == null ? 0 : mFileInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Selected rows report SELECTED and others NORMAL; onCreateViewHolder inflates the same
        // layout for both.
        return mFileInfoList.get(position).isSelected()? SELECTED:NORMAL;
    }

    public void setDataList(List<FileInfo> dataList) {
        this.mFileInfoList = dataList;
        Log.e("dataList", "dataList"+ mFileInfoList.size());
        notifyDataSetChanged();
    }

    public void closeMediaplayer(){
        // Acts only while audio is playing; a player that is paused or already finished is left as
        // it is.
        if((mediaPlayer != null)&&mediaPlayer.isPlaying()){
            // The position is saved before posplayer is reset so that row can be redrawn: with row
            // 4 playing, lastPlay is 4, posplayer becomes -1, and row 4 rebinds with ic_play.
            int lastPlay = posplayer;
            posplayer = -1;
            mediaPlayer.pause();
            // Nulling the static field after release makes the next setPlayerMp build a fresh
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
            notifyItemChanged(lastPlay);
        }
    }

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
        ImageView  imageView_choise_item;
        @BindView(R.id.bg_disable)
        ImageView imageView_disable;
        @BindView(R.id.img_videos)
        ImageView  imageView_videos;
        private FileInfo fileInfo;
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        private void loadStateClickMoreItem(final FileInfo fileInfo){
            if(!fileInfo.isSelected()){
                imageView_choise_item.setImageResource(R.drawable.ic_circle);
            }else{
                imageView_choise_item.setImageResource(R.drawable.ic_circle_check);
                imageView_disable.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and captures this bind's FileInfo, so a
            // recycled holder toggles the item it now shows.
            imageView_choise_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The state is read before the player is closed and the flag flipped, so
                        // the icon set below matches the new value.
                        boolean isSelected = fileInfo.isSelected();
                        closeMediaplayer();
                        if (!isSelected) {
                            imageView_choise_item.setImageResource(R.drawable.ic_circle_check);
                            fileInfo.setSelected(true);

                        } else {
                            fileInfo.setSelected(false);
                            imageView_choise_item.setImageResource(R.drawable.ic_circle);
                        }
                    // setClickItemChirdent sends only the action with no extras, so receivers
                    // learn that a selection changed but not which row.
                    setClickItemChirdent(getAdapterPosition());
                }
            });

        }

        /**
         * Toggles inline playback for the row at position. A different row stops the current
         * player and starts the new file. Tapping the same row again releases the player if it is
         * playing, or otherwise recreates and restarts it.
         */
        public void setPlayerMp(int position){
            final String filePath = mFileInfoList.get(position).getFilePath();
            // File.length is 0 both for an empty file and for a missing path, so either case is
            // rejected with a toast before any player is made.
            if(new File(filePath).length() == 0){
                Toast.makeText(mActivity, "Error play media, the file is corrupted!",Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: with row 2 playing, a tap on row 5 moves posplayer from 2 to 5, stops and
            // releases the old player, and starts the new one. notifyDataSetChanged then redraws
            // row 2 with ic_play and row 5 with ic_play_mp.
            if(posplayer != position){
                posplayer = position;
                if((mediaPlayer != null)&&mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    imageView_videos.setVisibility(View.GONE);
                }
                // MediaPlayer.create returns null when the file cannot be prepared: nothing plays.
                mediaPlayer = MediaPlayer.create(mActivity, Uri.parse(mFileInfoList.get(position).getFilePath()));
                if (mediaPlayer == null) {
                    // Cleared so that no row draws as playing after the failed create.
                    posplayer = -1;
                    Toast.makeText(mActivity, "Error play media, the file is corrupted!",Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    return;
                }

                // On completion the player is released and the shared field is nulled, so the next
                // tap creates a new player.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        // The callback parameter has the same name as the static field, so the
                        // class name is needed to null the shared reference.
                        ListFragmentAdapter.mediaPlayer = null;
                        imageView_videos.setVisibility(View.VISIBLE);
                        imageView_videos.setImageResource(R.drawable.ic_play);
                        // No row is playing any more, so every later bind shows the play icon.
                        posplayer = -1;
                        notifyDataSetChanged();
                    }
                });
                mediaPlayer.start();
                imageView_videos.setVisibility(View.VISIBLE);
                imageView_videos.setImageResource(R.drawable.ic_play_mp);
                // A full refresh is used because the previously playing row's icon has to change
                // as well as this one.
                notifyDataSetChanged();
            }else{
                posplayer = -1;
                if(mediaPlayer != null){
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        imageView_videos.setImageResource(R.drawable.ic_play);
                    }else{
                        // A player that exists but is not playing is replaced by a new one built
                        // from the item's path.
                        mediaPlayer = MediaPlayer.create(mActivity, Uri.parse(mFileInfoList.get(position).getFilePath()));
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                ListFragmentAdapter.mediaPlayer = null;
                                imageView_videos.setVisibility(View.VISIBLE);
                                imageView_videos.setImageResource(R.drawable.ic_play);
                                posplayer = -1;
                                notifyDataSetChanged();
                            }
                        });
                        mediaPlayer.start();
                        imageView_videos.setVisibility(View.VISIBLE);
                        imageView_videos.setImageResource(R.drawable.ic_play_mp);
                    }
                }else{
                    // With no player, the recursive call sees posplayer -1, which differs from
                    // position, and so starts playback through the first branch.
                    setPlayerMp(position);
                }

            }
            return;
        }
    }

    public interface ClickListener {
        void onPositionClicked(int position);
        void onLongClicked(int position);
    }
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void setClickItemChirdent(int position) {
        // LocalBroadcastManager delivers only to receivers registered with it in this app process
        // for this exact action string.
        Intent mIntent = new Intent("mMessageReceiverChoiseItemChỉdrent");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(mIntent);
    }

    private void setUnClickItem( String message ) {
        Intent mIntent = new Intent("mMessageReceiverUnChoiseItem");
        // The message travels under the "messageUnCreate" extra.
        mIntent.putExtra("messageUnCreate",message );
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(mIntent);
    }

    /**
     * Like setDataList, it keeps the given list itself and redraws every row.
     */
    public void filterList(ArrayList<FileInfo> filterdNames) {
        this.mFileInfoList = filterdNames;
        notifyDataSetChanged();
    }

    public List<FileInfo> getDataList()
    {
        // Returns the adapter's own list, so changes made through it appear after the next notify
        // call.
        return mFileInfoList;
    }
}
