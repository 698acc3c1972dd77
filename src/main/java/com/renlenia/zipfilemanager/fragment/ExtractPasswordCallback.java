/*
 * Retries an archive extraction with the entered password. It builds a password extract command
 * for the chosen archive and its derived output folder, then runs it through the fragment.
 */
package com.renlenia.zipfilemanager.fragment;

import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;
import com.renlenia.zipfilemanager.excute.Command;

class ExtractPasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final ExtractConsumer parent;

    ExtractPasswordCallback(ExtractConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void onPassword(String password) {
        String path="";
        // When the selection list exists but is empty, the consumer's archive is added to it, so
        // the path and itemChoised agree. Otherwise the first selected item is used.
        if (ChildenItemFragment.itemChoised != null && ChildenItemFragment.itemChoised.size() == 0) {
            path=parent.mExtractFromPath;
            ChildenItemFragment.itemChoised.add(path);
        } else {
            path=ChildenItemFragment.itemChoised.get(0);
        }
        String folderPath = FileUtils.getFolderExtractFromPath(path);
        String cmd = Command.getExtractPasswordCmd(path,
                folderPath, password);
        parent.outer.runCommand(cmd, folderPath);
        // bBranching is set after the command starts, and ExtractConsumer clears it on success.
        parent.outer.bBranching=true;
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the compressing dialog and leaves the selection as it is.
        if (DialogMessageCompressing.aBooleanState == true) {
            parent.outer.dialogMessageCompressing.dismis();
        }
    }
}
