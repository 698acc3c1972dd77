/*
 * Classifies a path by its lower-cased extension against three fixed lists. The three checks are
 * independent, and a path that matches none of the lists is false for all three.
 */
package com.renlenia.zipfilemanager.utils;

import java.util.Arrays;
import java.util.List;

/** Tells images, videos and audio files apart by the extension of their path. */
public class CheckPath {
    /**
     * Entries are lower-case and have no dot, the same form that extension returns.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "wmv", "m4v");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr", "wma", "mid");

    public static boolean isImageFile(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideoFile(String path) {
        return VIDEOS.contains(extension(path));
    }

    public static boolean isAudio(String path) {
        return AUDIOS.contains(extension(path));
    }

    /**
     * Only the last path segment is searched for a dot. So "/a.b/file" gives "", "photo.JPG" gives
     * "jpg", and a name ending in a dot gives "".
     */
    private static String extension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
