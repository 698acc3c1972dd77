/*
 * Routes the password dialog back to the fragment for a single-file extraction. A password reruns
 * the extraction through setClickExtractPass, and cancelling hides the progress dialog and clears
 * the selection.
 */
package com.renlenia.zipfilemanager.fragment;

import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;

class ExtractFilePasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final ExtractFileConsumer parent;

    ExtractFilePasswordCallback(ExtractFileConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onPassword(String password) {
        parent.outer.setClickExtractPass(password);
    }

    @Override
    public void onCancel() {
        parent.outer.hideProgressDialog();
        parent.outer.setSelectNull();
    }
}
