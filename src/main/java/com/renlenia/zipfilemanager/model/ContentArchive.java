package com.renlenia.zipfilemanager.model;

import com.renlenia.zipfilemanager.bean.FileInfo;

import java.util.Date;

/**
 * One entry of an archive as the list command leaves it in value.dat (read with Gson):
 * {"path":"dir/a.txt","folder":false,"size":5,"time":1546300800000}, time in ms since 1970.
 */
public class ContentArchive {
    private String path;
    private boolean folder;
    private long size;
    private long time;

    public ContentArchive() {
    }

    public FileInfo getFileInfo() {
        // The name is the text after the last '/': "dir/a.txt" gives "a.txt", a path without '/'
        // gives itself, and "dir/" gives "".
        return new FileInfo(path.substring(path.lastIndexOf('/') + 1), path, folder, 0, size, new Date(time));
    }
}
