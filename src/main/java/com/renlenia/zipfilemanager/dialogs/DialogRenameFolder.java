/*
 * Shows a modal dialog that renames the file or folder at a given path on disk. showDialog builds
 * the dialog, finds its views with findViewById and stores the old extension in dotFile. It then
 * installs the OK and cancel handlers, which later read dotFile, mActivity and dialog from that
 * same call. For a file, the typed base name gets the old extension back, the matching MediaStore
 * audio, image or video row is moved to the new path, and a "reStartApp" local broadcast carries
 * "newFilePath". A folder is renamed and the same broadcast is sent without a path. Cancel hides
 * the soft keyboard and closes the dialog.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.utils.CheckPath;
import com.renlenia.zipfilemanager.utils.Utils;

import java.io.File;

public class DialogRenameFolder {
    /**
     * Replaced on every showDialog call; the click handlers dismiss whichever dialog is stored
     * here.
     */
    private Dialog dialog;
    private Activity mActivity;

    @BindView(R.id.btn_ok_rename)
    RelativeLayout relativeLayout_ok;
    @BindView(R.id.btn_canel_rename)
    RelativeLayout relativeLayout_cancel;

    @BindView(R.id.edit_rename)
    EditText editText_newNamefolder;

    /**
     * Extension without its leading dot, lowercased, with "tar.bz2" and "tar.gz" kept whole. It is
     * assigned only when the path is not a directory.
     */
    private String dotFile;

    public void showDialog(final Activity activity, final String path) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it; the back key is handled by the key listener
        // below instead.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_renamefolder);
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogRenameFolder.this.dialog.dismiss();
            }
            // Returning false leaves the key event unconsumed, so default handling still follows
            // the dismiss.
            return false;
        });

        mActivity = activity;
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_rename);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_rename);

        editText_newNamefolder = dialog.findViewById(R.id.edit_rename);

        TextView textView_ok = dialog.findViewById(R.id.btn_ok);
        textView_ok.setTypeface(textView_ok.getTypeface(), Typeface.BOLD);
        TextView textView_title = dialog.findViewById(R.id.font_UTMAvo2);
        textView_title.setTypeface(textView_title.getTypeface(), Typeface.BOLD);

        // Last path segment, shown as the hint, e.g. "/sdcard/docs/report.pdf" gives "report.pdf".
        final String namefile = path.substring(path.lastIndexOf("/") + 1);
        final File file = new File(path);
        if (!file.isDirectory()) {
            String name = file.getName();
            // The two-part archive suffixes are tested before the last-dot rule, so
            // "backup.tar.gz" keeps "tar.gz" rather than just "gz". The last-dot rule also
            // lowercases, so "PHOTO.JPG" gives "jpg".
            if (name.endsWith(".tar.bz2")) {
                dotFile = "tar.bz2";
            } else if (name.endsWith(".tar.gz")) {
                dotFile = "tar.gz";
            } else {
                // A name with no dot has no extension, e.g. "README" gives "".
                dotFile = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf(".") + 1).toLowerCase();
            }
        }
        editText_newNamefolder.setHint(namefile);

        relativeLayout_ok.setOnClickListener(v -> {
            String newName = editText_newNamefolder.getText().toString();
            // Truly empty input gets a toast, while input made only of spaces gets an error on the
            // field. Both return early and keep the dialog open.
            if (TextUtils.isEmpty(newName)) {
                Toast.makeText(mActivity, "New name can't be empty.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (newName.trim().isEmpty()) {
                editText_newNamefolder.setError("Only space is not allowed");
                return;
            }

            newName = newName.trim();

            if (file.isFile()) {
                // The user types only the base name; the original extension, if any, is appended,
                // e.g. "photo" with dotFile "jpg" gives "photo.jpg".
                File newFile = new File(file.getParentFile(), dotFile.isEmpty() ? newName : newName + "." + dotFile);
                // The rename goes ahead only if the target name is free and the source still
                // exists, so an existing file is never overwritten; otherwise the dialog stays
                // open.
                if (!newFile.exists() && file.exists()) {
                    // File.renameTo reports failure by returning false rather than throwing.
                    if (file.renameTo(newFile)) {
                        ContentValues values = new ContentValues();
                        // MediaStore rows are matched by their DATA column, using the old absolute
                        // path, and rewritten to the new one. Only one table is updated, chosen by
                        // CheckPath on the old path in the order audio, image, video.
                        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
                        if (CheckPath.isAudio(file.getPath())) {
                            mActivity.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                        } else if (CheckPath.isImageFile(file.getPath())) {
                            mActivity.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                        } else if (CheckPath.isVideoFile(file.getPath())) {
                            mActivity.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                        }

                        // The toast shows the base name as typed, without the appended extension.
                        Toast.makeText(mActivity, String.format("Rename file to %s successfully.", newName), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("reStartApp");
                        intent.putExtra("newFilePath", newFile.getPath());
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                        dialog.dismiss();
                    } else {
                        // On a failed file rename the dialog closes, unlike a failed folder
                        // rename, which returns and leaves it open.
                        Toast.makeText(mActivity, "Can't rename file. Please try again.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(mActivity, "Choice another name. File is existed.", Toast.LENGTH_SHORT).show();
                }
            } else if (file.isDirectory()) {
                // Folders get the trimmed name exactly as typed; no extension is added.
                File newFile = new File(file.getParentFile(), newName);
                if (newFile.exists()) {
                    Toast.makeText(mActivity, "Choice another name. Folder is existed.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (file.renameTo(newFile)) {
                    Toast.makeText(mActivity, String.format("Rename folder to %s successfully.", newName), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("reStartApp");
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                } else {
                    Toast.makeText(mActivity, "Can't rename folder. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }
        });

        relativeLayout_cancel.setOnClickListener(v -> {
            // Two separate ways of hiding the keyboard are tried. Each is wrapped on its own, so a
            // failure in either still lets the dialog be dismissed.
            try {
                Utils.shared().showHideKeyBoard(activity, false);
            } catch (Exception ignored) {
            }
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText_newNamefolder.getWindowToken(), 0);
            } catch (Exception ignored) {
            }
            dialog.dismiss();
        });
        dialog.show();

    }

    private void hideKeyboard(Activity activity) {
        // Hides the soft keyboard using the window token of whichever view in the activity has
        // focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
