package com.renlenia.zipfilemanager.model;

/** A search text with the folder it was typed in. */
public class PathItemSearch {
    /**
     * Both values are fixed at construction; there are no setters.
     */
    private String path;
    private String text;

    public PathItemSearch(String path, String text) {
        this.path = path;
        this.text = text;
    }
}
