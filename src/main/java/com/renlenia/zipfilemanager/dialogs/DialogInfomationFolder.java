/*
 * Shows a modal dialog with the name, size, last-modified time and containing location of one
 * path; its OK button or Back closes it. All values are read once when showDialog runs, so the
 * dialog does not refresh if the file changes while it is open.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.StringUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogInfomationFolder {
    private Dialog dialog;
    @BindView(R.id.btn_ok_info)
    RelativeLayout relativeLayout_ok;
    private Activity activity;
    private String mLinksPath = "";
    private String[] mPathStringList;
    private String[] mNewPathStringList;

    public void showDialog(final Activity activity, String path) {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_infomationfolder);
        ButterKnife.bind(activity);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returning true consumes every key, so only Back has an effect and it closes the dialog.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogInfomationFolder.this.dialog.dismiss();
            }
            return true;
        });

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_info);
        TextView txt_nameinfo = dialog.findViewById(R.id.txt_nameinfo);
        TextView txt_sizeinfo = dialog.findViewById(R.id.txt_sizeinfo);
        TextView txt_dateinfo = dialog.findViewById(R.id.txt_dateinfo);
        TextView txt_linksinfo = dialog.findViewById(R.id.txt_linksinfo);


        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(btn_ok.getTypeface(), Typeface.BOLD);

        // Takes the text after the last slash: /sdcard/Docs/a.zip gives a.zip. A path with no
        // slash gives the whole path, since lastIndexOf returns -1 and -1 + 1 is 0.
        String nameFileTextView = path.substring(path.lastIndexOf("/") + 1);
        txt_nameinfo.setText(nameFileTextView);

        File file = new File(path);
        // File.lastModified returns 0 for a missing or unreadable file, which formats as the epoch
        // in the device time zone.
        long timestampLong = file.lastModified();
        Date d = new Date(timestampLong);
        // HH is the 0-23 hour, so midnight shows as 00:00. The month is followed by two spaces.
        DateFormat formatter = new SimpleDateFormat("MMM  dd, yyyy HH:mm");
        // Month names and digits follow the device's default locale.
        String date = formatter.format(d);
        txt_dateinfo.setText(date);


        TextView font_UTMAvo2 = dialog.findViewById(R.id.font_UTMAvo2);
        font_UTMAvo2.setTypeface(font_UTMAvo2.getTypeface(), Typeface.BOLD);

        String sizeFile = EventManager.lengthFile(activity, path);
        txt_sizeinfo.setText(sizeFile);

        // When StringUtils gives null or an empty string, the parent directory is shown instead:
        // /sdcard/Docs/a.zip gives /sdcard/Docs.
        mLinksPath = StringUtils.getLinksPath(path);
        if (mLinksPath == null || mLinksPath.equals("")) {
            mLinksPath = new File(path).getParent();
        }
        txt_linksinfo.setText(mLinksPath);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
