/*
 * Shows a modal dialog that asks for a folder name, creates that folder under
 * MainActivity.mNamePath and then tells the rest of the app through a local broadcast. showDialog
 * builds the dialog, takes a snapshot of the entries in the current path into mCurFileInfoList,
 * and wires the two buttons. The OK handler checks the name, may replace it with a name taken from
 * a matching entry, makes the directory, and picks one of two broadcasts by
 * MainActivity.amountChildent. The handlers share state through the fields, so each showDialog
 * call replaces the previous dialog and list.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class DialogCreateFolder {
    /**
     * These annotated view fields are filled from the dialog's own layout by the findViewById
     * calls in showDialog.
     */
    @BindView(R.id.btn_canel_newfolder)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.btn_ok_newfolder)
    RelativeLayout relativeLayout_ok;
    @BindView(R.id.edit_newfolder)
    EditText editText_newNamefolder;
    private Dialog dialog;
    private String mNewNameFolder;
    private Activity activity;
    /**
     * Entries of the folder shown when the dialog opened; the OK handler compares the typed name
     * against their file names.
     */
    private ArrayList<FileInfo> mCurFileInfoList = new ArrayList<>();

    public void showDialog(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back and outside taps don't close it by default; the
        // key listener below handles back instead.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_createfolder);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog, and returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss();
                return false;
            }
        });
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_newfolder);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_newfolder);
        editText_newNamefolder = dialog.findViewById(R.id.edit_newfolder);
        TextView titleDialog = dialog.findViewById(R.id.font_UTMAvo2);
        TextView titleBtnOk = dialog.findViewById(R.id.btn_ok);
        titleBtnOk.setTypeface(titleBtnOk.getTypeface(), Typeface.BOLD);
        mCurFileInfoList = new ArrayList<>();
        // The snapshot is taken once per showDialog, so folders created later are not seen by the
        // name check until the dialog is opened again.
        mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(MainActivity.mNamePath);
        titleDialog.setTypeface(titleDialog.getTypeface(), Typeface.BOLD);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                mNewNameFolder = editText_newNamefolder.getText().toString();
                // Empty input only shows a toast and returns, which leaves the dialog open for
                // another try.
                if (TextUtils.isEmpty(mNewNameFolder)) {

                    Toast.makeText(activity, "New name can't be empty.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each entry whose file name equals the typed text replaces the name with the last
                // segment of FileUtils.getArchiveFromPath(path). For "/a/b/c", lastIndexOf gives 4
                // and the name becomes "c"; with no slash, lastIndexOf is -1 and the whole string
                // is kept. Later entries are compared against the replaced name.
                for (int i = 0; i < mCurFileInfoList.size(); i++) {
                    String name = mCurFileInfoList.get(i).getFileName();
                    String path = mCurFileInfoList.get(i).getFilePath();
                    if (mNewNameFolder.equals(name)) {
                        String archivePath = FileUtils.getArchiveFromPath(path);
                        int slashIndex = archivePath.lastIndexOf("/");
                        mNewNameFolder = archivePath.substring(slashIndex + 1);
                    }

                }
                // A name of spaces only, such as "   ", sets an error on the field and keeps the
                // dialog open; trimming happens only after this check passes, so " x " becomes
                // "x".
                if (mNewNameFolder.trim().isEmpty()) {
                    editText_newNamefolder.setError("Only space is not allowed");
                } else {
                    mNewNameFolder = mNewNameFolder.trim();
                    String pathfolderNew = MainActivity.mNamePath;
                    // The folder is a child of the current path; mkdirs also creates any parents
                    // named in the text, so "a/b" gives two levels.
                    File file = new File(pathfolderNew, mNewNameFolder);
                    // A folder that can't be made (e.g. a name too long) keeps the dialog open.
                    if (!file.exists() && !file.mkdirs()) {
                        Toast.makeText(activity, "Can't create folder. Please try again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A folder that already exists also reaches this point, because mkdirs is only
                    // tried when it doesn't exist. When amountChildent equals 1 the new name is
                    // broadcast; any other value sends the restart broadcast instead.
                    if (MainActivity.amountChildent == 1) {
                        createNewFolder(mNewNameFolder);
                    } else {
                        reStartApp(mNewNameFolder);
                    }

                    // The dialog is dismissed only after a broadcast is sent; each failure path
                    // above either returns or sets an error before this line.
                    dialog.dismiss();
                }
            }
        });
        // Cancel dismisses the dialog first and then hides the soft keyboard; any failure while
        // hiding it is ignored.
        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText_newNamefolder.getWindowToken(), 0);
                } catch (Exception exception) {
                }

            }
        });
        dialog.show();
    }

    /**
     * Sends the folder name to receivers registered for action "mMessageReceiverCreateFolder",
     * under the extra "messageCreate".
     */
    private void createNewFolder(String message) {
        Intent intent = new Intent("mMessageReceiverCreateFolder");
        intent.putExtra("messageCreate", message);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Sends action "reStartApp" carrying the fixed extra "clearClass".
     */
    private void reStartApp(String message) {

        Intent intent = new Intent("reStartApp");
        intent.putExtra("clearClass", "clearClass");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

    }

    private void hideKeyboard(Activity activity) {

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
