package com.renlenia.zipfilemanager.model;

import java.io.Serializable;

/** A file path with its selection, as the preview and select screens pass them around. */
public class FileManagerInfo implements Serializable {
    private String path;
    /**
     * Starts false, and only setSelected changes it; the path is fixed at construction.
     */
    private boolean selected;

    public FileManagerInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
