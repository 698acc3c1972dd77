package com.renlenia.zipfilemanager.bean;

import android.os.Environment;

import com.renlenia.zipfilemanager.MainApplication;
import com.renlenia.zipfilemanager.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Folder listings, archive names and the folders archives are extracted into. */
public class FileUtils {
    /**
     * Entries are lower case, because extension() lower-cases what it returns.
     */
    private static final List<String> ARCHIVES = Arrays.asList("zip", "7z", "rar", "tar", "gz", "bz2", "tgz", "tbz2");
    /**
     * The formats that are decompressed into a folder rather than extracted.
     */
    private static final List<String> GZ_BZ2 = Arrays.asList("gz", "bz2", "tgz", "tbz2");

    /** The entries of a folder, in the order the user last chose (Utils.getTypeData). */
    public static List<FileInfo> getInfoListFromPath(String dir) {
        ArrayList<FileInfo> list = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(getFileInfoFromPath(file.getPath()));
            }
        }
        String sort = Utils.getTypeData();
        Comparator<FileInfo> byName = (a, b) -> a.getFileName().compareToIgnoreCase(b.getFileName());
        // The sorts below are stable, so rows that tie on type, size or date stay in name order.
        Collections.sort(list, byName);
        // Any other saved value leaves the rows in name order.
        if (sort.startsWith("type")) {
            Collections.sort(list, (a, b) -> a.getSuffix().compareTo(b.getSuffix()));
        } else if (sort.startsWith("size")) {
            Collections.sort(list, (a, b) -> Long.compare(a.getFileLength(), b.getFileLength()));
        } else if (sort.startsWith("date")) {
            Collections.sort(list, (a, b) -> a.getTime().compareTo(b.getTime()));
        }
        if (sort.endsWith("Descending")) {
            // This reverses the whole list, so ties come back in reverse name order too.
            Collections.reverse(list);
        }
        return list;
    }

    public static FileInfo getFileInfoFromPath(String path) {
        File file = new File(path);
        String[] children = file.list();
        // list() is null for a plain file, which gives 0. A folder's length is not the size of its
        // contents.
        return new FileInfo(file.getName(), file.getPath(), file.isDirectory(),
                children == null ? 0 : children.length, file.length(), new Date(file.lastModified()));
    }

    /** Takes a path or a bare extension: the text after the last '.', or all of it. */
    public static boolean isArchive(String pathOrExtension) {
        // "b.tar.gz" gives "gz". A bare "zip" has no dot, so all of it is compared.
        return ARCHIVES.contains(extension(pathOrExtension));
    }

    public static boolean isBZ2OrGZ(String path) {
        return GZ_BZ2.contains(extension(path));
    }

    /** "/a/b.zip" gives "/a/b", or "/a/b(1)", "/a/b(2)"... while that exists. */
    public static String getFolderExtractFromPath(String path) {
        return freePath(withoutExtension(path));
    }

    /** The folder a .gz/.bz2 is decompressed into: "/a/b.tar.gz" gives "/a/b" (or "/a/b(n)"). */
    public static String getFolderExtractFromPathGz(String path) {
        String base = withoutExtension(path);
        if (base.toLowerCase().endsWith(".tar")) {
            // ".tar" is 4 characters. "/a/b.tgz" gives "/a/b" because withoutExtension already
            // removed the extension.
            base = base.substring(0, base.length() - 4);
        }
        return freePath(base);
    }

    /** A name beside an existing one: "path(1)", "path(2)"... */
    public static String getArchiveFromPath(String path) {
        return freePath(path);
    }

    /** "base.ext", or "base(1).ext", "base(2).ext"... while that exists. */
    public static String getArchiveFromPath(String base, String extension) {
        String path = base + "." + extension;
        // If "/a/b.zip" exists, the next try is "/a/b(1).zip", then "/a/b(2).zip".
        for (int n = 1; new File(path).exists(); n++) {
            path = base + "(" + n + ")." + extension;
        }
        return path;
    }

    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // True only if dir itself was removed.
        return dir.delete();
    }

    /**
     * The top level of an archive's entries: one row per first path segment. A folder that the
     * archive names only through its entries is made here; a folder counts its direct children.
     */
    public static ArrayList<FileInfo> getTreeFileInfo(ArrayList<FileInfo> entries) {
        Map<String, FileInfo> top = new LinkedHashMap<>();
        // A set, so a child named by many deeper entries counts once.
        Map<String, Set<String>> children = new HashMap<>();
        for (FileInfo entry : entries) {
            // The limit of 3 keeps the tail whole: "a/b/c/d" gives "a", "b" and "c/d".
            String[] segments = entry.getFilePath().split("/", 3);
            // the folder's own entry wins over the child that stood in for it
            if (segments.length == 1 || !top.containsKey(segments[0])) {
                top.put(segments[0], entry);
            }
            if (segments.length > 1) {
                Set<String> names = children.get(segments[0]);
                if (names == null) {
                    names = new HashSet<>();
                    children.put(segments[0], names);
                }
                names.add(segments[1]);
            }
        }
        ArrayList<FileInfo> tree = new ArrayList<>();
        for (Map.Entry<String, FileInfo> node : top.entrySet()) {
            FileInfo info = node.getValue();
            Set<String> names = children.get(node.getKey());
            if (names != null || info.isFolder()) {
                // The path becomes the top name alone and the length 0. The time comes from
                // whichever entry held the slot.
                info = new FileInfo(node.getKey(), node.getKey(), true, names == null ? 0 : names.size(), 0, info.getTime());
            }
            tree.add(info);
        }
        return tree;
    }

    public static void checkTempFolder() {
        tempFolder().mkdirs();
    }

    public static void removeTempFolder() {
        deleteDir(tempFolder());
    }

    /** An image the compressor can write again smaller. */
    public static boolean isImage(String path) {
        return Arrays.asList("jpg", "jpeg", "png", "webp").contains(extension(path));
    }

    private static File tempFolder() {
        // removeTempFolder deletes this folder with everything in it.
        return new File(Environment.getExternalStorageDirectory(), MainApplication.Companion.getFolder_main() + "/Temp");
    }

    private static String extension(String path) {
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }

    private static String withoutExtension(String path) {
        int dot = path.lastIndexOf('.');
        // The dot must come after the last '/' plus one. A dot in a folder name, or the leading
        // dot of "/a/.cfg", is kept.
        return dot > path.lastIndexOf('/') + 1 ? path.substring(0, dot) : path;
    }

    private static String freePath(String base) {
        String path = base;
        for (int n = 1; new File(path).exists(); n++) {
            path = base + "(" + n + ")";
        }
        return path;
    }
}
