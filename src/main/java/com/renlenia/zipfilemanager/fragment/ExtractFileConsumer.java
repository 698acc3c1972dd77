/*
 * Handles the exit code of a single-file extraction that runs in two steps. On 1000 it clears the
 * first step's folder, closes the progress dialog, resets the fragment through resetApp and may
 * show the rate dialog. Any other non-zero code opens a password dialog wired to
 * ExtractFilePasswordCallback, which passes the password to setClickExtractPass. A code of 0
 * changes nothing here.
 */
package com.renlenia.zipfilemanager.fragment;

import android.widget.Toast;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Handles the exit code of a single-file extraction. 1000 cleans up and reports success, 0 does
 * nothing, and any other value prompts for a password.
 */
class ExtractFileConsumer implements Consumer<Integer> {
    final ChildenItemFragment outer;
    final String extractFilePath;

    ExtractFileConsumer(ChildenItemFragment outer, String extractFilePath) {
        this.outer = outer;
        this.extractFilePath = extractFilePath;
    }

    @Override
    public void accept(Integer exitCode) throws Exception {
        // 1000 (the inner extract succeeded) is handled before the general non-zero case. It
        // deletes the first step's folder, reloads the list and reports the success.
        if (exitCode == 1000) {
            FileUtils.deleteDir(new File(extractFilePath));
            // The progress dialog is hidden before resetApp rebuilds the fragment state.
            outer.hideProgressDialog();
            outer.resetApp();
            Toast.makeText(outer.getActivity(), outer.getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
            // The rate dialog shows when no timestamp is stored or when 86,400,000 ms (one day)
            // has passed since the last one, unless RATE is set.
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
        } else if (exitCode != 0) {
            // A new dialog is made for each failure, each with its own callback bound to this
            // consumer.
            DialogExstract dialogExstract = new DialogExstract();
            dialogExstract.setOnSetPasswordCallback(new ExtractFilePasswordCallback(ExtractFileConsumer.this));
            if (DialogExstract.showPassword)
                dialogExstract.showDialog(outer.getActivity(), outer.getResources().getString(R.string.error_password));
            else
                dialogExstract.showDialog(outer.getActivity(), outer.getResources().getString(R.string.masagepassword));

            DialogExstract.showPassword = false;
            // The progress dialog is hidden after the password dialog opens, so the password
            // dialog is the only one left on screen.
            outer.hideProgressDialog();
        }
    }

}
