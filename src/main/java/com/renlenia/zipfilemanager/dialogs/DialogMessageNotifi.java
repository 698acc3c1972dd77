/*
 * Offers to open a single file, picking the viewer from the file's MIME type. showDialog derives
 * the type from the path extension, wraps the file in one-element lists and wires the open button.
 * Plain text and unrecognised types go to the document preview built by EventManager, while JPEG
 * images and MP4 videos go to PreViewImageActivity through stratReviewimage. The fields type,
 * mediaCategory and listDocumentInfo are shared between showDialog and its click handler and are
 * overwritten on each call, so one instance reflects only the latest file. Unlike the neighbouring
 * dialogs it is a plain class, not a Fragment.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.PreViewImageActivity;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.model.DocumentInfo;
import com.renlenia.zipfilemanager.model.FileManagerInfo;
import com.renlenia.zipfilemanager.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogMessageNotifi {

    private Dialog dialog;
    private Activity activity;
    /**
     * Not null once showDialog has run: a missing MIME type is stored as "", which the switch in
     * the open handler needs because switching on a null String throws.
     */
    private String type = "";
    private List<DocumentInfo> listDocumentInfo;

    private ArrayList<String> listPath;
    private ArrayList<FileManagerInfo> fileManagerInfos;
    private String mediaCategory;
    @BindView(R.id.btn_open)
    RelativeLayout relativeLayout_open;
    @BindView(R.id.btn_later)
    RelativeLayout relativeLayout_later;

    public DialogMessageNotifi() {
    }


    /**
     * Call on the main thread with the activity that will host both the dialog and any preview it
     * starts.
     */
    public void showDialog(Activity activity, File file) {
        try {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            com.renlenia.zipfilemanager.utils.Log.e("error", e);

        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_notifi_download);
        ButterKnife.bind(activity);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.activity = activity;
        listPath = new ArrayList<>();
        fileManagerInfos = new ArrayList<>();
        relativeLayout_open = dialog.findViewById(R.id.btn_open);
        relativeLayout_later = dialog.findViewById(R.id.btn_later);
        TextView textView_name = dialog.findViewById(R.id.font_UTMAvo2);
        TextView textViewYes = dialog.findViewById(R.id.btn_ok);
        textViewYes.setTypeface(textViewYes.getTypeface(), Typeface.BOLD);
        textView_name.setTypeface(textView_name.getTypeface(), Typeface.BOLD);
        // Example: "/sdcard/Download/Report.JPG" gives extension "JPG", lowercased to "jpg", which
        // maps to "image/jpeg" and so opens in the image preview.
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());

        if (extension != null) {
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        android.util.Log.e("Downloading", "Downloading file = " + file + "     ||   ext: " + extension);
        // Both lists hold only this file, so position 0 passed to the previews refers to it.
        listPath.add(file.toString());
        fileManagerInfos.add(new FileManagerInfo(file.toString()));
        android.util.Log.e("Downloading", "Downloading file = " + type);
        relativeLayout_open.setOnClickListener(clickedView -> {
            // The handler reads the type field at click time, so it uses the value computed by the
            // latest showDialog call on this instance.
            switch (type) {
                case "text/plain":
                    listDocumentInfo = EventManager.setReViewDoc(file, activity);
                    com.renlenia.zipfilemanager.utils.Log.e("setReViewDoc", " " + listDocumentInfo.size());
                    EventManager.setPreViewDocument(activity, listDocumentInfo, 0);
                    break;
                case "image/jpeg":
                    mediaCategory = "Images";
                    stratReviewimage(fileManagerInfos, 0, mediaCategory, false);
                    break;
                case "video/mp4":
                    mediaCategory = "Videos";
                    stratReviewimage(fileManagerInfos, 0, mediaCategory, false);
                    break;
                // Any other type, including image and video types such as PNG, is tried as a
                // document; an empty result shows a toast and returns before dismiss, leaving the
                // dialog open.
                default:
                    listDocumentInfo = EventManager.setReViewDoc(file, activity);
                    if (listDocumentInfo.size() == 0) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.notsp), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        EventManager.setPreViewDocument(activity, listDocumentInfo, 0);
                    }
                    break;
            }
            dialog.dismiss();
        });

        relativeLayout_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The extras keys "listpath", "pos", "KeyEvent" and "abBooleansShowChoise" must match what
     * PreViewImageActivity reads. The list goes in as a Serializable extra because ArrayList is
     * Serializable, so its elements must be serializable too. It uses the activity saved by
     * showDialog.
     */
    private void stratReviewimage(ArrayList<FileManagerInfo> path, int position, String mediaCategory, boolean aBooleansShowChoise) {
        Intent intent = new Intent(activity, PreViewImageActivity.class);
        intent.putExtra("listpath", path);
        intent.putExtra("pos", position);
        intent.putExtra("KeyEvent", mediaCategory);
        intent.putExtra("abBooleansShowChoise", aBooleansShowChoise);
        activity.startActivity(intent);
    }

}
