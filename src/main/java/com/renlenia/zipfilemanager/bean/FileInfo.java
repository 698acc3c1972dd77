/*
 * Holds one list entry and works out its suffix and FileType once, in the constructor. Selection
 * is the only state that changes afterwards. The type tests run in a fixed order, so the first
 * match wins.
 */
package com.renlenia.zipfilemanager.bean;

import com.renlenia.zipfilemanager.utils.CheckPath;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of a folder or of an archive's contents. The suffix and the type follow from the name,
 * so FileUtils and ContentArchive only hand over what they read.
 */
public class FileInfo implements Serializable {
    private String fileName;
    private String filePath;
    private boolean isFolder;
    private int subCount;
    private long fileLength;
    private String suffix;
    private FileType fileType;
    private Date time;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public FileInfo(String fileName, String filePath, boolean isFolder, int subCount, long fileLength, Date time) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.isFolder = isFolder;
        this.subCount = subCount;
        this.fileLength = fileLength;
        this.time = time;
        int dot = fileName.lastIndexOf('.');
        // The suffix is the lowercased text after the last dot, for example "Photo.JPG" gives
        // "jpg". Folders and names without a dot get "".
        suffix = isFolder || dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
        if (isFolder) {
            // A folder's type depends only on the subCount passed in; 0 gives folderEmpty.
            fileType = subCount > 0 ? FileType.folderFull : FileType.folderEmpty;
        } else if (FileUtils.isArchive(suffix)) {
            fileType = FileType.filearchive;
        } else if (CheckPath.isImageFile(fileName)) {
            fileType = FileType.fileImage;
        } else if (CheckPath.isVideoFile(fileName)) {
            fileType = FileType.fileVideo;
        } else if (CheckPath.isAudio(fileName)) {
            fileType = FileType.fileAudio;
        } else if (EventManager.checkDotFile(suffix)) {
            fileType = FileType.filedata;
        } else {
            fileType = FileType.fileunknown;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public int getSubCount() {
        return subCount;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getSuffix() {
        return suffix;
    }

    public FileType getFileType() {
        return fileType;
    }

    public Date getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
