/*
 * Forwards the entered password to setClickExtractPass; cancelling only hides the progress dialog
 * and leaves the current selection untouched.
 */
package com.renlenia.zipfilemanager.activities.activity;

import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;

class MainExtractFilePasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final MainActivity mainActivity;

    MainExtractFilePasswordCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPassword(String password) {
        this.mainActivity.setClickExtractPass(password);
    }

    @Override
    public void onCancel() {
        this.mainActivity.hideProgressDialog();
    }
}
