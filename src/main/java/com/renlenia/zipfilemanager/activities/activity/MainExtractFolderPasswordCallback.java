/*
 * Forwards the entered password to setClickExtractPass, the same step as the file variant; on
 * cancel it closes the compressing message dialog when its static flag says it is showing and
 * clears the selection through setSelectNull.
 */
package com.renlenia.zipfilemanager.activities.activity;

import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;

class MainExtractFolderPasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final MainActivity mainActivity;

    MainExtractFolderPasswordCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPassword(String password) {
        this.mainActivity.setClickExtractPass(password);
    }

    @Override
    public void onCancel() {
        if (DialogMessageCompressing.aBooleanState) {
            this.mainActivity.dialogMessageCompressing.dismis();
        }
        this.mainActivity.setSelectNull();
    }
}
