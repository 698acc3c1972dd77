/*
 * Shows a list of cloud file entries (DataDrive) in a RecyclerView, with name, modified time, size
 * and an icon for each row. The caller hands in a list through setData and a ClickListener through
 * setOnItemClickListener. onBindViewHolder passes each entry to the holder's
 * loadStateClickMoreItem, which fills the row. It also routes a tap to the listener with the
 * position, id, mime type and name. A listener must be set before any row is tapped, because it is
 * called without a null check.
 */
package com.renlenia.zipfilemanager.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.model.DataDrive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DriveAdapter extends RecyclerView.Adapter<DriveAdapter.ViewHolder> {
    /**
     * Starts empty; setData may replace it with null, and getItemCount then reports 0.
     */
    private ArrayList<DataDrive> dataDriveArrayList=new ArrayList<>();
    private Activity mActivity;
    /**
     * These three are scratch values shared by all holders and overwritten on every bind; they
     * only hold the entry being bound.
     */
    private String mMimeType="";
    private String mSuffix="";
    private String mNameFile="";
    private ClickListener clickListener;

    public DriveAdapter(Activity activity) {
        this.mActivity = activity;
    }
    /**
     * Keeps the caller's list reference as is and does not notify the RecyclerView, so the caller
     * must trigger a refresh after changing data.
     */
    public void setData(ArrayList<DataDrive> dataDriveArrayList) {
        this.dataDriveArrayList = dataDriveArrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates files_item with the parent for layout params but does not attach it, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.files_item, parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DataDrive model = dataDriveArrayList.get(position);
        holder.loadStateClickMoreItem(model);
        // The listener captures the position and model at bind time, so a tap reports the values
        // from the last bind of this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPositionClicked(position, model.getId(), model.getMemiType(), model.getName());

            }
        });
    }


    @Override
    public int getItemCount() {
        return  dataDriveArrayList== null ? 0 :  dataDriveArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_time;
        TextView textView_size;
        TextView textView_text;
        View view;
        ImageView imageView_icon;

        public ViewHolder(View itemView) {

            super(itemView);
            imageView_icon = itemView.findViewById(R.id.image);
            textView_text = itemView.findViewById(R.id.text);
            textView_size = itemView.findViewById(R.id.txt_size_folder);
            textView_time = itemView.findViewById(R.id.txt_time_drop);
            view = itemView.findViewById(R.id.bg);
            // Size, time and divider start visible; loadStateClickMoreItem hides the size and
            // divider for negative sizes.
            textView_size.setVisibility(View.VISIBLE);
            textView_time.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        private void loadStateClickMoreItem(DataDrive data) {
            String time ="";
            // String.valueOf turns a null time into the text "null", which fails to parse and
            // would be shown unchanged; the null check below replaces it with an empty string.
            time = String.valueOf(data.getModifiedTime());
            // Input is a UTC timestamp, e.g. "2019-03-05T14:07:00.000Z" becomes "Mar  05, 2019
            // 14:07" on a device in UTC. If parsing fails, the raw string is shown.
            time = convertDateToShowDate(time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM  dd, yyyy HH:mm");
            // Dropbox folders (FilesDropBoxActivity) carry no date.
            if (data.getModifiedTime() == null) time = "";
            mNameFile=data.getName();
            mMimeType=data.getMemiType();
            // Text after the last dot, lowercased, e.g. "Report.PDF" gives "pdf"; a name with no
            // dot gives the whole name, e.g. "README" gives "readme".
            mSuffix = mNameFile.substring(mNameFile.lastIndexOf(".") + 1).toLowerCase();

            textView_text.setText(mNameFile);
            textView_time.setText(time);
            // The raw number is replaced by the formatted size below when it is 0 or more, and is
            // hidden otherwise.
            textView_size.setText(data.getSize()+"");
            // A negative size hides the size and divider; a size of 0 or more shows both again.
            if(data.getSize() >= 0){
                textView_size.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                textView_size.setText(Formatter.formatFileSize(mActivity,data.getSize()));
            }else {
                textView_size.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
            // Google Drive folder, sheet and document types have fixed icons. JPEG files load
            // their thumbnail link through Glide, with a placeholder and an error icon; a load
            // still pending for the row's earlier entry is cancelled first.
            Glide.with(mActivity).clear(imageView_icon);
            if(mMimeType.equalsIgnoreCase("application/vnd.google-apps.folder")){
                imageView_icon.setImageResource(R.drawable.ic_folder);
            }
            else if(mMimeType.equalsIgnoreCase("application/vnd.google-apps.spreadsheet")){
                imageView_icon.setImageResource(R.drawable.xls);
            }
            else if(mMimeType.equalsIgnoreCase("application/vnd.google-apps.document")){
                imageView_icon.setImageResource(R.drawable.doc);
            }
            else if(mMimeType.equalsIgnoreCase("image/jpeg")){
                String imgURL = data.getThumbnailLink();
                // Requests a 100 by 100 pixel image cropped to fill it, so thumbnails of any
                // aspect ratio come out square.
                Glide.with(mActivity).load(imgURL)
                        .apply(new RequestOptions().override(100, 100).centerCrop()
                                .placeholder(R.drawable.default_image_circle).error(R.drawable.filedefau))
                        .into(imageView_icon);
            }else {
                // Looks for a drawable named after the suffix; "pdf" resolves only if a drawable
                // called pdf exists, and getIdentifier returns 0 when none does.
                int resourceId = mActivity.getResources().getIdentifier(mSuffix, "drawable", mActivity.getPackageName());
                if(resourceId == 0){
                    resourceId = R.drawable.filedefau;
                }
                imageView_icon.setImageResource(resourceId);
            }
        }
    }
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface ClickListener {
        /**
         * Receives the bind-time position plus the entry's id, mime type and name.
         */
        void onPositionClicked(int position,String id,String memimetype,String name);
    }
    /**
     * Returns the input unchanged when it does not match dateFormat. The input is read as UTC.
     */
    private String convertDateToShowDate(String date, String dateFormat, String dateFormatNeedConvert) {
        // The parser is set to UTC, but the output formatter keeps the device's default zone and
        // locale, so the shown time and month name follow the device settings.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDateFormatInDate = new SimpleDateFormat(dateFormatNeedConvert);
        Date parsedDate;
        try {
            parsedDate = simpleDateFormat.parse(date);
            date = sdfDateFormatInDate.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
