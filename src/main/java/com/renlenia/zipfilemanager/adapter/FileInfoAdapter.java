/*
 * Wraps a list of FileInfo in a Serializable object with a getter and setter, keeping the given
 * list reference. Serializing it succeeds only if the list and its FileInfo elements are
 * serializable too.
 */
package com.renlenia.zipfilemanager.adapter;

import com.renlenia.zipfilemanager.bean.FileInfo;

import java.io.Serializable;
import java.util.List;

public class FileInfoAdapter implements Serializable {
    List<FileInfo> mFileInfoList;

    public FileInfoAdapter(List<FileInfo> fileInfoList) {
        mFileInfoList = fileInfoList;
    }

    public List<FileInfo> getmFileInfoList() {
        return mFileInfoList;
    }

    public void setmFileInfoList(List<FileInfo> mFileInfoList) {
        this.mFileInfoList = mFileInfoList;
    }

}
