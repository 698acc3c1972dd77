package com.renlenia.zipfilemanager.activities.activity;

import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;
import com.renlenia.zipfilemanager.excute.Command;

import java.io.File;

/**
 * Password callback for extracting the first selected item; archiveFile is handed on so
 * runCommandAndRemoveArchiveFile can remove it.
 */
class MainExtractArchivePasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final MainActivity mainActivity;
    final String archiveFile;

    /**
     * archiveFile is the full path of the archive to extract and then remove.
     */
    MainExtractArchivePasswordCallback(MainActivity mainActivity, String archiveFile) {
        this.mainActivity = mainActivity;
        this.archiveFile = archiveFile;
    }

    @Override
    public void onPassword(String password) {
        // The archive found inside the gz/bz2 output is retried where it lies, as
        // setClickExtractInsideGzBz2 extracts it (the selection is cleared by then).
        String folderExtractFromPath = new File(this.archiveFile).getParent();
        // E.g. /a/ZipFile/x/inner.tar extracts into /a/ZipFile/x. A path without a folder part
        // gives a null parent here.
        this.mainActivity.runCommandAndRemoveArchiveFile(Command.getExtractPasswordCmd(this.archiveFile, folderExtractFromPath, password), folderExtractFromPath, this.archiveFile);
    }

    @Override
    public void onCancel() {
        // Cancelling hides the progress dialog and clears the selection, so no extract runs.
        this.mainActivity.hideProgressDialog();
        this.mainActivity.setSelectNull();
    }
}
