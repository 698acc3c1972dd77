/*
 * Holds the fields of one Drive file exactly as they were given to the constructor. It has no
 * setters, so an instance never changes after it is built, and getters expose only the fields the
 * list reads.
 */
package com.renlenia.zipfilemanager.model;

import com.google.api.client.util.DateTime;

import java.io.Serializable;

/** One Google Drive file as the Drive list shows it. */
public class DataDrive implements Serializable {
    private String id;
    private String name;
    /**
     * A Google API client DateTime, not a java.util.Date.
     */
    private DateTime modifiedTime;
    /**
     * Check for -1 before formatting this as a byte count.
     */
    private long size;
    private DateTime createdTime;
    private String memiType;
    private String fileExtension;
    private String kind;
    private String iconLink;
    private String thumbnailLink;

    /** size is -1 when Drive gives none. */
    public DataDrive(String id, String name, DateTime modifiedTime, long size, DateTime createdTime,
                     String memiType, String fileExtension, String kind, String iconLink, String thumbnailLink) {
        this.id = id;
        this.name = name;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.createdTime = createdTime;
        this.memiType = memiType;
        this.fileExtension = fileExtension;
        this.kind = kind;
        this.iconLink = iconLink;
        this.thumbnailLink = thumbnailLink;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DateTime getModifiedTime() {
        return modifiedTime;
    }

    public long getSize() {
        return size;
    }

    public String getMemiType() {
        return memiType;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }
}
