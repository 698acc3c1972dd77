/*
 * Retries extraction of one archive with a password: the archive is the first selected item, or
 * the path given at construction when nothing is selected, and the output folder is derived from
 * that path before the command runs.
 */
package com.renlenia.zipfilemanager.activities.activity;

import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;
import com.renlenia.zipfilemanager.excute.Command;

class MainExtractPasswordCallback implements DialogPasswordCompress.OnSetPasswordCallback {
    final MainActivity mainActivity;
    final String extractFromPath;

    MainExtractPasswordCallback(MainActivity mainActivity, String extractFromPath) {
        this.mainActivity = mainActivity;
        this.extractFromPath = extractFromPath;
    }

    @Override
    public void onPassword(String password) {
        String pathItem;
        // An empty selection gets extractFromPath added, so later reads of itemChoised.get(0) see
        // the same archive; with ["a.zip", "b.7z"] selected, a.zip is extracted.
        if (MainActivity.itemChoised != null && MainActivity.itemChoised.size() == 0) {
            pathItem = this.extractFromPath;
            MainActivity.itemChoised.add(pathItem);
        } else {
            pathItem = MainActivity.itemChoised.get(0);
        }
        // The output folder comes from FileUtils and is passed both into the command and to
        // runCommand.
        String folderExtractFromPath = FileUtils.getFolderExtractFromPath(pathItem);
        this.mainActivity.runCommand(Command.getExtractPasswordCmd(pathItem, folderExtractFromPath, password), folderExtractFromPath);
    }

    @Override
    public void onCancel() {
        if (DialogMessageCompressing.aBooleanState) {
            this.mainActivity.dialogMessageCompressing.dismis();
        }
    }
}
