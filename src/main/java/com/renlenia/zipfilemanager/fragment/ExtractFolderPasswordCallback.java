/*
 * Routes the password dialog back to the fragment after a folder extraction fails. A password
 * reruns the extraction through setClickExtractPass. Cancelling closes the compressing dialog
 * while aBooleanState is set and then clears the selection.
 */
package com.renlenia.zipfilemanager.fragment;

import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;

class ExtractFolderPasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final ExtractFolderConsumer parent;

    ExtractFolderPasswordCallback(ExtractFolderConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onPassword(String password) {
        parent.outer.setClickExtractPass(password);
    }

    @Override
    public void onCancel() {
        if (DialogMessageCompressing.aBooleanState == true) {
            // Cancelling goes through dismis on dialogMessageCompressing, not through
            // hideProgressDialog as the single-file callback does.
            parent.outer.dialogMessageCompressing.dismis();
        }
        parent.outer.setSelectNull();
    }
}
