/*
 * Handles the exit code of an archive extraction, where extractFilePath is the output folder and
 * mExtractFromPath is the archive. A non-zero code deletes the partial output and opens
 * DialogExstract wired to ExtractPasswordCallback, which reruns the extraction with the entered
 * password and then sets bBranching. Zero closes the progress dialog, refreshes the fragment,
 * shows the success toast and may show the rate dialog. This consumer and its callback share state
 * through static fields: DialogExstract.showPassword and ChildenItemFragment.itemChoised.
 */
package com.renlenia.zipfilemanager.fragment;

import android.widget.Toast;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

class ExtractConsumer implements Consumer<Integer> {
    final ChildenItemFragment outer;
    final String extractFilePath;
    final String mExtractFromPath;

    ExtractConsumer(ChildenItemFragment outer, String extractFilePath, String mExtractFromPath) {
        this.outer = outer;
        this.extractFilePath = extractFilePath;
        this.mExtractFromPath = mExtractFromPath;
    }

    @Override
    public void accept(Integer exitCode) throws Exception {
        // Any non-zero code is treated as needing a password. The output folder is deleted first
        // so that a retry starts from an empty folder.
        if (exitCode != 0) {
            FileUtils.deleteDir(new File(extractFilePath));
            DialogExstract dialogExstract = new DialogExstract();
            dialogExstract.setOnSetPasswordCallback(new ExtractPasswordCallback(ExtractConsumer.this));
            // showPassword picks the wrong-password message over the first-time prompt. It is
            // reset just below, so the next failure shows the prompt unless something sets the
            // flag again.
            if (DialogExstract.showPassword)
                dialogExstract.showDialog(outer.getActivity(), outer.getResources().getString(R.string.error_password));
            else
                dialogExstract.showDialog(outer.getActivity(), outer.getResources().getString(R.string.masagepassword));

            DialogExstract.showPassword = false;
        } else {
            DialogExstract.showPassword = false;
            if (DialogMessageCompressing.aBooleanState == true) {
                outer.dialogMessageCompressing.dismis();
            }
            // isAnimationReload is cleared and set again with nothing in between, so it ends up
            // true.
            outer.isAnimationReload = false;
            outer.aBooleanZip = true;
            outer.isAnimationReload = true;
            Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
            // bBranching is set by ExtractPasswordCallback after a password retry, and a success
            // clears it here.
            if (outer.bBranching) {
                outer.bBranching = false;
            }
            outer.setlayoutUpdate();
            // This uses the same once-a-day rate throttle as CompressListener, read from TIMESTAMP
            // and RATE.
            long timeRate = MyPreferenceHelper.getLongValue("TIMESTAMP", outer.getActivity());
            if (!MyPreferenceHelper.getBooleanValue("RATE", outer.getActivity())) {
                outer.getActivity().runOnUiThread(() -> {
                    if (timeRate == 0 || (System.currentTimeMillis() - timeRate) >= 24 * 60 * 60 * 1000) {
                        DialogRate dialogRate = new DialogRate(outer.getActivity());
                        dialogRate.show();
                        MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), outer.getActivity());
                    }
                });
            }
        }
    }
}
