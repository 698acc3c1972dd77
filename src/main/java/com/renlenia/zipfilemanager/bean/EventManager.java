/*
 * Static helpers for files under external storage: deleting and moving with File, sizes summed
 * over folder trees, the sort saved to preferences, and storage totals from StatFs. Images, audio
 * and videos are read from the media store, with a walk of external storage when it returns
 * nothing. A file counts as a document only when MimeTypeMap maps its extension to a type that
 * IconColorUtils has a colour for. setReViewDoc builds the list that setPreViewDocument opens
 * through the FileProvider. Several methods read Utils.shared().getContext(), so Utils must be
 * initialised first.
 */
package com.renlenia.zipfilemanager.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.renlenia.zipfilemanager.MainApplication;
import com.renlenia.zipfilemanager.bean.document.IconColorUtils;
import com.renlenia.zipfilemanager.bean.document.IconUtils;
import com.renlenia.zipfilemanager.model.DocumentInfo;
import com.renlenia.zipfilemanager.utils.CheckPath;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;
import com.renlenia.zipfilemanager.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** File operations, the saved sort, storage sizes, media on the device and document viewing. */
public class EventManager {

    public static void createMyFile(Context context) {
        // mkdirs returns false without error when the folder already exists, so this can run on
        // every start.
        new File(Environment.getExternalStorageDirectory(), MainApplication.Companion.getFolder_main()).mkdirs();
    }

    /** Deletes a file or a folder with all it holds, and takes the media it deletes out of the media store. */
    public static boolean onRemoveFile(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or an unreadable folder. Children are therefore
        // removed first only for folders, because File.delete removes only empty ones.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                onRemoveFile(child.getPath());
            }
        }
        // The result covers only this path: a child that fails to delete leaves its folder
        // non-empty, and that folder's delete then reports false.
        boolean deleted = file.delete();
        if (CheckPath.isAudio(path) || CheckPath.isImageFile(path) || CheckPath.isVideoFile(path)) {
            // a scan of a path that is gone takes it out of the media store
            MediaScannerConnection.scanFile(Utils.shared().getContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        return deleted;
    }

    public static boolean moveToDirectory(File folder, File destination) {
        // renameTo signals failure by returning false rather than throwing. The folder keeps its
        // name, so /a/Docs moved to /b becomes /b/Docs.
        return folder.renameTo(new File(destination, folder.getName()));
    }

    public static boolean moveFiles(String path, String destination, String name) {
        // Unlike moveToDirectory, the file can take a new name in the move.
        return new File(path).renameTo(new File(destination, name));
    }

    /** Saves the sort that FileUtils.getInfoListFromPath applies: type name/type/size/date, order Ascending/Descending. */
    public static void sortFolder(String type, String order) {
        Context context = Utils.shared().getContext();
        MyPreferenceHelper.putStringValue("SORT_TYPE", type, context);
        MyPreferenceHelper.putStringValue("SORT_ORDER", order, context);
    }

    public static String lengthFile(Context context, String path) {
        // Works for files and folders alike, since folderSize falls back to the file's own length.
        return Formatter.formatFileSize(context, folderSize(new File(path)));
    }

    public static long folderSize(File file) {
        File[] children = file.listFiles();
        // A null listing means a plain file, or an unreadable folder, which is then counted by its
        // length().
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            // Folders add nothing of their own, only their files. For example, files of 10 and 20
            // bytes plus an empty subfolder total 30.
            size += folderSize(child);
        }
        return size;
    }

    /** The path below external storage, e.g. "ZipFile/Docs". */
    public static String getTextPath(String path) {
        // For example, root "/storage/emulated/0/" and path "/storage/emulated/0/ZipFile/Docs"
        // give "ZipFile/Docs". A path outside the root is returned whole.
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        return path.startsWith(root) ? path.substring(root.length()) : path;
    }

    /** The file as a one-item document list, or an empty list when its type is not a document. */
    public static List<DocumentInfo> setReViewDoc(File file, Context context) {
        List<DocumentInfo> list = new ArrayList<>();
        // Takes the text after the last dot. For example, "report.PDF" gives "PDF", which mimeType
        // lowercases to "pdf" before the lookup.
        String mimeType = mimeType(file.getName().substring(file.getName().lastIndexOf('.') + 1));
        if (IconColorUtils.getsMimeColors().containsKey(mimeType)) {
            DocumentInfo documentInfo = new DocumentInfo();
            documentInfo.setFileName(file.getName());
            documentInfo.setFile(file);
            documentInfo.setIcon(IconUtils.loadMimeIcon(context, mimeType));
            documentInfo.setBgthumnails(IconUtils.loadMimeIconColor(context, mimeType));
            documentInfo.setMimetype(mimeType);
            list.add(documentInfo);
        }
        return list;
    }

    /** Opens the document at position with an app the user picks. */
    public static void setPreViewDocument(Context context, List<DocumentInfo> documents, int position) {
        // An empty list, as setReViewDoc returns for non-documents, opens nothing. Otherwise
        // position must be a valid index.
        if (documents.isEmpty()) {
            return;
        }
        DocumentInfo document = documents.get(position);
        // The authority is the package name plus ".provider", which has to match the FileProvider
        // the app declares. The read grant lets the chosen app open the content URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", document.getFile());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, document.getMimetype());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, document.getFileName()));
    }

    public static String getTotalInternalMemorySize(File path) {
        StatFs stat = new StatFs(path.getPath());
        // Block count times block size gives bytes; for example, 1000 blocks of 4096 bytes give
        // 4096000 before formatting.
        return Formatter.formatFileSize(Utils.shared().getContext(), stat.getBlockCountLong() * stat.getBlockSizeLong());
    }

    public static String getAvailableInternalMemorySize(File path) {
        StatFs stat = new StatFs(path.getPath());
        // Available blocks are those apps may use, which can be fewer than the free blocks.
        return Formatter.formatFileSize(Utils.shared().getContext(), stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }

    public static ArrayList<String> getImagesPath(Context context) {
        return media(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static List<File> getAllAudios(Context context) {
        List<File> files = new ArrayList<>();
        for (String path : media(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            files.add(new File(path));
        }
        return files;
    }

    /** The videos on the device. */
    public static ArrayList<String> getAllMedia(Context context) {
        return media(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /** An extension of a document type the app opens. */
    public static boolean checkDotFile(String extension) {
        return IconColorUtils.getsMimeColors().containsKey(mimeType(extension));
    }

    public static Drawable getDrawableIconFromFileApk(Context context, String apk) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = packageManager.getPackageArchiveInfo(apk, 0);
        if (info == null) {
            // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, so the
            // system's default activity icon is used instead.
            return packageManager.getDefaultActivityIcon();
        }
        ApplicationInfo applicationInfo = info.applicationInfo;
        // The archive is not installed, so both source paths are pointed at it; loadIcon then
        // reads the icon from that file.
        applicationInfo.sourceDir = apk;
        applicationInfo.publicSourceDir = apk;
        return applicationInfo.loadIcon(packageManager);
    }

    private static String mimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * The paths the media store holds under uri. When it holds none (a device that has not
     * scanned yet, or a host without a media store), external storage is searched by extension.
     */
    private static ArrayList<String> media(Context context, Uri uri) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The storage walk runs only when the store gave no row at all.
        if (paths.isEmpty()) {
            scan(Environment.getExternalStorageDirectory(), uri, paths);
        }
        return paths;
    }

    private static void scan(File folder, Uri uri, List<String> paths) {
        File[] files = folder.listFiles();
        // Unreadable folders list as null and are skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = file.getPath();
            if (file.isDirectory()) {
                scan(file, uri, paths);
            } else if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? CheckPath.isImageFile(path)
                    : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? CheckPath.isVideoFile(path) : CheckPath.isAudio(path)) {
                paths.add(path);
            }
        }
    }
}
