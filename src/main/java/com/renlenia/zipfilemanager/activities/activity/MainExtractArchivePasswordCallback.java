package com.renlenia.zipfilemanager.activities.activity;

import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;
import com.renlenia.zipfilemanager.excute.Command;

/**
 * Password callback for extracting the first selected item; archiveFile is handed on so
 * runCommandAndRemoveArchiveFile can remove it.
 */
class MainExtractArchivePasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final MainActivity mainActivity;
    final String archiveFile;

    MainExtractArchivePasswordCallback(MainActivity mainActivity, String str) {
        this.mainActivity = mainActivity;
        this.archiveFile = str;
    }

    @Override
    public void onPassword(String str) {
        // Assumes itemChoised holds at least one entry; an empty list makes get(0) throw.
        String folderExtractFromPath = FileUtils.getFolderExtractFromPath(MainActivity.itemChoised.get(0));
        this.mainActivity.runCommandAndRemoveArchiveFile(Command.getExtractPasswordCmd(MainActivity.itemChoised.get(0), folderExtractFromPath, str), folderExtractFromPath, this.archiveFile);
    }

    @Override
    public void onCancel() {
        // Cancelling hides the progress dialog and clears the selection, so no extract runs.
        this.mainActivity.hideProgressDialog();
        this.mainActivity.setSelectNull();
    }
}
