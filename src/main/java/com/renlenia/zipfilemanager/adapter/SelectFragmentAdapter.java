/*
 * Shows file rows in a RecyclerView for picking files, and plays audio rows through one shared
 * MediaPlayer. setDataList supplies the rows and a category string, and each bind passes the row's
 * FileManagerInfo to the holder, which draws the icon, size text and play badge for that category
 * and the selection mark. A tap on a row's choice button tells clickListener, stops any playing
 * audio, flips the row's selected flag and sends a local broadcast. posplayer is static, so the
 * playing position is shared by every adapter instance, and dotFile is shared by all holders and
 * rewritten on each bind.
 */
package com.renlenia.zipfilemanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.model.DocumentInfo;
import com.renlenia.zipfilemanager.model.FileManagerInfo;
import com.renlenia.zipfilemanager.utils.CheckPath;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectFragmentAdapter extends RecyclerView.Adapter<SelectFragmentAdapter.ViewHolder> {
    private List<DocumentInfo> listDocumentInfo = new CopyOnWriteArrayList<>();
    /**
     * The rows on screen, one FileManagerInfo per position; getItemCount and every bind read this
     * list.
     */
    private ArrayList<FileManagerInfo> mFileInfoList;
    private View.OnClickListener mItemClickListener;
    private View.OnLongClickListener mLongClickListener;
    /**
     * clickChoiceItem calls this without a null check, so it must be set before any choice button
     * can be tapped.
     */
    private ClickListener clickListener;

    /**
     * The one player shared by all rows; null when nothing is loaded.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Position of the row whose audio is playing, or -1 for none; because it is static, every
     * adapter instance sees the same value.
     */
    private static int posplayer = -1;

    private String mediaCategory;
    /**
     * Extension of the file in the most recently bound row, overwritten on every bind.
     */
    private String dotFile;

    private Activity mActivity;


    public SelectFragmentAdapter(Activity mActivity, View.OnClickListener mItemClickListener,
                                 View.OnLongClickListener mLongClickListener) {
        this.mActivity = mActivity;
        this.mItemClickListener = mItemClickListener;
        this.mLongClickListener = mLongClickListener;
        mFileInfoList = new ArrayList<>();
        // The static position is reset so that a new adapter starts with no row marked as playing.
        posplayer = -1;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it by the caller show up at
     * the next bind. mediaCategory chooses how rows are drawn and must not be null, since the bind
     * switches on it.
     */
    public void setDataList(ArrayList<FileManagerInfo> mFileInfoList, String mediaCategory) {
        this.mFileInfoList = mFileInfoList;
        this.mediaCategory = mediaCategory;
        notifyDataSetChanged();
    }

    /**
     * Appends one row per document path after the rows already present, so a second call adds the
     * same paths again; an empty list adds nothing. No notify call is made, so the RecyclerView
     * only sees the new rows at its next refresh.
     */
    public void setListDocumentInfo(List<DocumentInfo> listDocumentInfo) {
        this.listDocumentInfo = listDocumentInfo;
        for (int i = 0; i < listDocumentInfo.size(); i++) {
            mFileInfoList.add(new FileManagerInfo(listDocumentInfo.get(i).getFile().getPath()));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_row_main, parent, false);
        if (mItemClickListener != null) {
            view.setOnClickListener(mItemClickListener);
        }

        if (mLongClickListener != null) {
            view.setOnLongClickListener(mLongClickListener);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position passed here becomes the holder's currentPos, which the choice button
        // reports to clickListener.
        holder.loadStateClickMoreItem(mFileInfoList.get(position), position, mediaCategory);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which setDataList can store, counts as zero rows.
        return (mFileInfoList == null) ? 0 : mFileInfoList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A holder is reused across rows, so each bind must reset every view it changes; currentPos
     * and fileManagerInfo always refer to the row bound last.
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
        ImageView imageView_video;

        private int currentPos;
        private FileManagerInfo fileManagerInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick method through the binding class
            // for this holder.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reports the position first, then stops audio, then flips the flag. Example: for an
         * unselected row at position 3, onItemClicked(3) runs, the check icon is shown, selected
         * becomes true, and an empty string is broadcast. The same empty string is broadcast when
         * deselecting.
         */
        @OnClick(R.id.btn_choise_item)
        void clickChoiceItem() {
            clickListener.onItemClicked(currentPos);
            boolean isCheck = fileManagerInfo.isSelected();
            // Any playing audio is paused and released, so changing a selection always ends
            // playback.
            checkMediaplayer();
            if (!isCheck) {
                imageView_choise_item.setImageResource(R.drawable.ic_circle_check);
                fileManagerInfo.setSelected(true);
                setItemChoise("");
            } else {
                fileManagerInfo.setSelected(false);
                imageView_choise_item.setImageResource(R.drawable.ic_circle);
                setItemChoise("");
            }
        }

        /**
         * Draws one row: it records the position and info for later taps, sets the selection mark,
         * resets the icon, and then fills the icon, size and badge according to mediaCategory
         * before setting the name and date.
         */
        private void loadStateClickMoreItem(FileManagerInfo fileInfo, int Pos, String mediaCategory) {
            currentPos = Pos;
            fileManagerInfo = fileInfo;
            String nameFile;
            File mFile = new File(fileInfo.getPath());
            nameFile = mFile.getName();
            // Takes the text after the last dot, lowercased: "Song.MP3" gives "mp3". With no dot,
            // lastIndexOf returns -1, so the substring starts at 0 and the whole name is used,
            // e.g. "README" gives "readme".
            dotFile = nameFile.substring(nameFile.lastIndexOf(".") + 1).toLowerCase();
            // getIdentifier looks for a drawable named after the extension and returns 0 when none
            // exists; the result serves as the Glide error image and as the audio icon.
            int idFile = mActivity.getResources().getIdentifier(dotFile, "drawable", mActivity.getPackageName());
            // Set on every bind because a reused holder still shows the previous row's mark.
            if (!fileInfo.isSelected()) {
                imageView_choise_item.setImageResource(R.drawable.ic_circle);
            } else {
                imageView_choise_item.setImageResource(R.drawable.ic_circle_check);
            }
            // A thumbnail load still pending for the holder's earlier row is cancelled, and the
            // crop its thumbnail set is undone.
            Glide.with(mActivity).clear(icon);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Switching on a null string throws NullPointerException. For any category not listed,
            // the icon stays cleared and subCount keeps the text from the holder's previous row.
            switch (mediaCategory) {
                case "Sdcard":
                case "Storage":
                case "Download":
                    if (mFile.isDirectory()) {
                        // listFiles() returns null for a folder that cannot be read, which counts
                        // as empty here.
                        File[] subFiles = mFile.listFiles();
                        int subFileCount = subFiles == null ? 0 : subFiles.length;
                        int idRes = R.drawable.ic_folder;
                        // Example: 0 entries gives the empty-folder icon and "0 item", while 5
                        // entries give the folder icon and "5 item".
                        if (subFileCount == 0) {
                            idRes = R.drawable.ic_foldernull;
                        }
                        icon.setImageResource(idRes);
                        subCount.setText(String.format("%d item", subFileCount));

                    } else {
                        // checkType picks the icon for a plain file; formatFileSize then turns the
                        // byte count into a short size string for the context's locale.
                        checkType(fileInfo.getPath());
                        subCount.setText(Formatter.formatFileSize(mActivity, mFile.length()));
                    }
                    break;
                case "Images":
                    // The thumbnail is decoded at 100x100; the placeholder shows while it loads,
                    // and the drawable named after the extension shows if loading fails.
                    Glide.with(mActivity)
                            .load(mFile)
                            .apply(new RequestOptions()
                                    .override(100, 100)
                                    .placeholder(R.drawable.default_image_circle)
                                    .error(idFile))
                            .into(icon);
                    subCount.setText(Formatter.formatFileSize(mActivity, mFile.length()));
                    break;
                case "Videos":
                    // Glide decodes a frame from the video file as a 50x50 thumbnail.
                    Glide.with(mActivity)
                            .load(mFile)
                            .apply(new RequestOptions()
                                    .override(50, 50)
                                    .placeholder(R.drawable.default_image_circle)
                                    .error(idFile))
                            .into(icon);
                    imageView_video.setImageResource(R.drawable.ic_play);
                    imageView_video.setVisibility(View.VISIBLE);
                    subCount.setText(Formatter.formatFileSize(mActivity, mFile.length()));
                    break;
                case "Document":
                    String dotZipFile = nameFile.substring(nameFile.lastIndexOf(".") + 1).toLowerCase();
                    // If EventManager.checkDotFile accepts the extension, the drawable named after
                    // it is shown; otherwise the generic file icon is shown.
                    if (EventManager.checkDotFile(dotZipFile)) {
                        int idFileExtent = mActivity.getResources().getIdentifier(dotZipFile, "drawable", mActivity.getPackageName());
                        icon.setImageResource(idFileExtent);
                    } else {
                        icon.setImageResource(R.drawable.filedefau);
                    }
                    subCount.setText(Formatter.formatFileSize(mActivity, mFile.length()));
                    break;
                case "Audios":
                    // The playing row shows the pause-style icon. onCompletion clears posplayer,
                    // so a finished row shows play.
                    if (Pos == posplayer) {
                        imageView_video.setImageResource(R.drawable.ic_play_mp);
                    } else {
                        imageView_video.setImageResource(R.drawable.ic_play);
                    }
                    imageView_video.setVisibility(View.VISIBLE);
                    icon.setImageResource(idFile);
                    subCount.setText(Formatter.formatFileSize(mActivity, mFile.length()));
                    break;
                case "Apk":
                    // EventManager extracts the app icon from the APK file.
                    Drawable iconApk = EventManager.getDrawableIconFromFileApk(mActivity, mFile.getPath());
                    icon.setImageDrawable(iconApk);
                    subCount.setText(Formatter.formatFileSize(mActivity, mFile.length()));
                    break;
                default:
                    break;
            }
            fileName.setText(nameFile);
            // File.lastModified returns 0 for a missing file, so such a row shows the epoch date.
            Date lastModDate = new Date(mFile.lastModified());
            // The format uses the default locale. "HH" is the hour from 0 to 23, so midnight shows
            // as 00:00.
            String formattedDate = new SimpleDateFormat("MMM  dd, yyyy HH:mm").format(lastModDate);
            time.setText(formattedDate);

        }

        /**
         * Chooses the icon for a path by testing, in order, for a folder, an image, a video and
         * audio; the first match returns. Any other file falls through to the icon named after its
         * extension.
         */
        private void checkType(final String mPath) {
            File mFile = new File(mPath);
            String nameFile = mFile.getName();
            if (mFile.isDirectory()) {
                if (mFile.length() == 0) {
                    icon.setImageResource(R.drawable.ic_foldernull);
                } else {
                    icon.setImageResource(R.drawable.ic_folder);
                }
                return;
            }

            if (CheckPath.isImageFile(mPath)) {
                Glide.with(mActivity)
                        .load(Uri.fromFile(mFile))
                        .apply(new RequestOptions()
                                .override(80, 80)
                                .placeholder(R.drawable.default_image_circle)
                                .error(R.drawable.default_image_circle))
                        .into(icon);
                // Crops the thumbnail to fill the square; the clear at the start of the next bind
                // restores FIT_CENTER.
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return;
            }


            if (CheckPath.isVideoFile(mPath)) {
                Glide.with(mActivity)
                        .load(Uri.fromFile(mFile))
                        .apply(new RequestOptions()
                                .override(80, 80)
                                .placeholder(R.drawable.default_image_circle)
                                .error(R.drawable.default_image_circle))
                        .into(icon);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return;
            }

            if (CheckPath.isAudio(mPath)) {
                String dotFile = nameFile.substring(nameFile.lastIndexOf(".") + 1).toLowerCase();
                int idFile = mActivity.getResources().getIdentifier(dotFile, "drawable", mActivity.getPackageName());
                icon.setImageResource(idFile);
                return;
            }
            // Here the extension is cut from the whole path. "apk" always gets the generic icon.
            // For any other extension, a drawable with that name is used, e.g. "txt" for
            // "notes.txt"; when getIdentifier finds none and returns 0, the generic icon is used
            // instead.
            String dotFile = mPath.substring(mPath.lastIndexOf(".") + 1).toLowerCase();
            if (dotFile.equalsIgnoreCase("apk")) {
                icon.setImageResource(R.drawable.filedefau);
            } else {
                int idFile = mActivity.getResources().getIdentifier(dotFile, "drawable", mActivity.getPackageName());
                if (idFile == 0) {
                    idFile = R.drawable.filedefau;
                }
                icon.setImageResource(idFile);
            }
        }

        /**
         * Plays or toggles the audio at pos. A new position stops a playing player, creates a new
         * one and starts it. Tapping the same position again releases the player if it is playing,
         * or recreates and starts it if not. An empty file only shows a toast.
         */
        public void setPlayerMpSL(int pos) {
            File file = new File(mFileInfoList.get(pos).getPath());
            // File.length is also 0 for a file that does not exist, so missing files get the same
            // toast.
            if (file.length() == 0) {
                Toast.makeText(mActivity, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
            } else {
                if (posplayer != pos) {
                    // Set before the player is created so that the rebind below marks this row
                    // with the playing icon.
                    posplayer = pos;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        imageView_video.setVisibility(View.GONE);
                    }
                    // MediaPlayer.create returns null if the source cannot be prepared: nothing
                    // plays.
                    mediaPlayer = MediaPlayer.create(mActivity, Uri.parse((mFileInfoList.get(pos).getPath())));
                    if (mediaPlayer == null) {
                        posplayer = -1;
                        Toast.makeText(mActivity, "Error play media, the file is corrupted!", Toast.LENGTH_SHORT).show();
                        // Rebinds so the row marked a moment ago goes back to the play icon.
                        notifyDataSetChanged();
                        return;
                    }
                    // The player is released when playback ends, so the next tap creates a fresh
                    // one.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            SelectFragmentAdapter.this.mediaPlayer = null;
                            imageView_video.setVisibility(View.VISIBLE);
                            imageView_video.setImageResource(R.drawable.ic_play);
                            // No row is playing any more, so every later bind shows the play icon.
                            posplayer = -1;
                            notifyDataSetChanged();
                        }
                    });
                    mediaPlayer.start();
                    imageView_video.setVisibility(View.VISIBLE);
                    imageView_video.setImageResource(R.drawable.ic_play_mp);
                    // Rebinds every row so that only the row at posplayer shows the playing icon.
                    notifyDataSetChanged();
                } else {
                    // Same item tapped again: toggle playback
                    posplayer = -1;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            imageView_video.setImageResource(R.drawable.ic_play);
                        } else {
                            mediaPlayer = MediaPlayer.create(mActivity, Uri.parse((mFileInfoList.get(pos).getPath())));
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    SelectFragmentAdapter.this.mediaPlayer = null;
                                    imageView_video.setVisibility(View.VISIBLE);
                                    imageView_video.setImageResource(R.drawable.ic_play);
                                    posplayer = -1;
                                    notifyDataSetChanged();
                                }
                            });
                            mediaPlayer.start();
                            imageView_video.setVisibility(View.VISIBLE);
                            imageView_video.setImageResource(R.drawable.ic_play_mp);
                        }
                    } else {
                        // posplayer was just set to -1, so this call cannot match pos again; it
                        // takes the new-player branch and recurses only once.
                        setPlayerMpSL(pos);
                    }
                }

            }

        }
    }

    /**
     * Both the action and the extra key are "setItemChoise". LocalBroadcastManager delivers the
     * intent only to receivers registered for that action inside this app's process, and
     * sendBroadcast does so asynchronously.
     */
    private void setItemChoise(String listChoise) {
        Intent intent = new Intent("setItemChoise");
        intent.putExtra("setItemChoise", listChoise);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    /**
     * Acts only when a player exists and is playing. The position is saved before posplayer is
     * reset so that notifyItemChanged redraws the row that was playing with the play icon.
     */
    public void checkMediaplayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                int lastPlay = posplayer;
                posplayer = -1;
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
                notifyItemChanged(lastPlay);
            }
        }

    }

    /**
     * Within this adapter only onItemClicked is called, from the choice button.
     */
    public interface ClickListener {

        void onPositionClicked(int position);

        void onItemClicked(int position);

    }
}
