package com.renlenia.zipfilemanager.bean;

import android.os.Environment;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.renlenia.zipfilemanager.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The Google Drive calls of the add-files screen: list a folder, download a file and export a
 * Google Doc or Sheet, each off the UI thread. Downloads land in the ZipFile folder; the callbacks
 * run on the worker thread once the file is closed.
 */
public class DriveServiceHelper {
    /**
     * nextPageToken plus the file fields the list shows; Drive returns only the fields named here.
     */
    private static final String FIELDS = "nextPageToken, files(id,name,modifiedTime,size,createdTime,mimeType,fileExtension,kind,iconLink,thumbnailLink)";
    private static final Map<String, String> EXPORT_TYPES = new HashMap<>();

    static {
        // Keys are the formats offered for export; values are the MIME types Drive exports to.
        EXPORT_TYPES.put("pdf", "application/pdf");
        EXPORT_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        EXPORT_TYPES.put("odt", "application/vnd.oasis.opendocument.text");
        EXPORT_TYPES.put("txt", "text/plain");
        EXPORT_TYPES.put("html", "text/html");
        EXPORT_TYPES.put("rtf", "application/rtf");
        EXPORT_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        EXPORT_TYPES.put("ods", "application/x-vnd.oasis.opendocument.spreadsheet");
        EXPORT_TYPES.put("csv", "text/csv");
    }

    /**
     * One thread: listings and downloads run one at a time in the order submitted, and callbacks
     * run on this thread, not the UI thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    public Task<FileList> queryFiles() {
        // "root" is the Drive alias for the user's top folder.
        return queryFolder("root");
    }

    public Task<FileList> queryFolder(String folderId) {
        // Direct children of the folder, leaving out trashed files.
        return Tasks.call(mExecutor, () -> mDriveService.files().list()
                .setQ("'" + folderId + "' in parents and trashed=false")
                .setFields(FIELDS)
                .execute());
    }

    /**
     * Downloads a file as it is stored: mimeType, the file's name, its Drive id.
     */
    public void downloadFileNotShow(String mimeType, String name, String fileId, DownloadFileCallback callback) {
        // The name is used as given; an existing file of that name is overwritten.
        File file = new File(getFolderDownload(), name);
        mExecutor.execute(() -> {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                mDriveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
            } catch (Exception e) {
                // The file at this path may be partly written; it is left in place.
                callback.onDownloadFailure(e, file.getPath());
                return;
            }
            callback.onDownloadFinish(file.getPath());
        });
    }

    /**
     * Exports a Google Doc or Sheet: the Drive name, the format picked (pdf, docx, ...), its Drive
     * id, its Google type and the name the user typed.
     */
    public void downloadFile(String driveName, String format, String fileId, String mimeType, String name, DownloadFileCallback callback) {
        // E.g. name "Report" and format "pdf" give ZipFile/Report.pdf.
        File file = new File(getFolderDownload(), name + "." + format);
        mExecutor.execute(() -> {
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // format must be a key of EXPORT_TYPES; any other gives a null MIME type.
                mDriveService.files().export(fileId, EXPORT_TYPES.get(format)).executeMediaAndDownloadTo(outputStream);
            } catch (Exception e) {
                callback.onDownloadFailure(e, file.getPath());
                return;
            }
            callback.onDownloadFinish(file.getPath());
        });
    }

    private static File getFolderDownload() {
        File folder = new File(Environment.getExternalStorageDirectory(), MainApplication.Companion.getFolder_main());
        folder.mkdirs();
        return folder;
    }

    public interface DownloadFileCallback {
        void onDownloadFinish(String localPath);

        void onDownloadFailure(Exception e, String localPath);
    }
}
