/*
 * Handles the exit code of an extraction into extractFolderPath. On success it scans that folder's
 * direct children and calls setClickExtractInsideGzBz2 for each archive it finds. A non-zero code
 * opens a password dialog wired to ExtractFolderPasswordCallback. After either branch the progress
 * dialogs are closed, and a success also shows the toast and may show the rate dialog.
 */
package com.renlenia.zipfilemanager.fragment;

import android.widget.Toast;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileType;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

class ExtractFolderConsumer implements Consumer<Integer> {
    final ChildenItemFragment outer;
    final String extractFolderPath;

    ExtractFolderConsumer(ChildenItemFragment outer, String extractFolderPath) {
        this.outer = outer;
        this.extractFolderPath = extractFolderPath;
    }

    @Override
    public void accept(Integer exitCode) throws Exception {

        if (exitCode != 0) {
            DialogExstract dialogExstract = new DialogExstract();
            dialogExstract.setOnSetPasswordCallback(new ExtractFolderPasswordCallback(ExtractFolderConsumer.this));
            if (DialogExstract.showPassword)
                dialogExstract.showDialog(outer.getActivity(), outer.getResources().getString(R.string.error_password));
            else
                dialogExstract.showDialog(outer.getActivity(), outer.getResources().getString(R.string.masagepassword));
            // The flag is reset so the next failure shows the first-time password prompt.
            DialogExstract.showPassword = false;
        } else {
            File folder = new File(extractFolderPath);
            // If the output path is not a directory, no inner extraction is started, but the
            // success toast still follows.
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                // Only direct children are checked, not subfolders. Each archive starts its own
                // call, so a folder with two archives triggers two inner extractions.
                for (int i = 0; i < files.length; i++) {
                    FileInfo fileInfo = FileUtils.getFileInfoFromPath(files[i].getAbsolutePath());
                    if (fileInfo.getFileType().equals(FileType.filearchive)) {
                        outer.setClickExtractInsideGzBz2(fileInfo.getFilePath());
                    }
                }
            }
        }
        // Runs after both branches; only a success goes on to the success toast and the rate
        // dialog.
        if (DialogMessageCompressing.aBooleanState == true) {
            outer.dialogMessageCompressing.dismis();
        }
        outer.hideProgressDialog();
        // On failure, the method returns here and leaves only the password dialog open.
        if (exitCode != 0) {
            return;
        }
        Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
        long timeRate=MyPreferenceHelper.getLongValue("TIMESTAMP",outer.getActivity());
        if (! MyPreferenceHelper.getBooleanValue("RATE",outer.getActivity())){
            outer.getActivity().runOnUiThread(()->{
                // The prompt shows on a zero timestamp or after at least 86,400,000 ms (one day),
                // unless RATE is already true.
                if (timeRate==0||(System.currentTimeMillis()-timeRate)>=24*60*60*1000){
                    DialogRate dialogRate=new DialogRate(outer.getActivity());
                    dialogRate.show();
                    MyPreferenceHelper.putLongValue("TIMESTAMP",System.currentTimeMillis(),outer.getActivity());
                }
            });
        }

    }
}
