/*
 * A mutable holder for one document, filled in through its setters: the file and its name, the
 * MIME type, and the icon and colour chosen for that type. Each field is null or 0 until its
 * setter runs.
 */
package com.renlenia.zipfilemanager.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/** A document file with its MIME type, icon and thumbnail colour (bean.document.IconUtils). */
public class DocumentInfo {
    private String fileName;
    private File file;
    private Drawable icon;
    /**
     * Left at 0 when never set, which is the same value loadMimeIconColor gives for a type with no
     * colour.
     */
    private int bgthumnails;
    private String mimetype;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setBgthumnails(int bgthumnails) {
        this.bgthumnails = bgthumnails;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }
}
