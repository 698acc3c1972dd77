package com.renlenia.zipfilemanager.bean;

/**
 * The kind of a row in the lists. The adapters switch on the constants and the activities on
 * their names, so the names are the ones the code spells.
 */
public enum FileType {
    /**
     * Rename a constant only together with every switch and name comparison that uses it.
     */
    folderFull, folderEmpty, filearchive, filedata, fileAudio, fileVideo, fileImage, fileunknown
}
