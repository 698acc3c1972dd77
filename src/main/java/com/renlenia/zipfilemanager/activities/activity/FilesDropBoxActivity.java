/*
 * Lists one Dropbox folder at a time on a worker thread and turns each folder and file entry into
 * a DataDrive row for DriveAdapter. mPath holds the folder on screen, with "" for the root.
 * Tapping a folder sets mPath and reloads; back walks mPath up to its parent before closing;
 * tapping a file streams it into the ZipFile folder under external storage. A local "dropbox"
 * broadcast signs out. Every call goes through DropboxClientFactory.getClient(), which throws
 * until a client has been set up, and that surfaces here as the "interrupted" toast.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.google.api.client.util.DateTime;
import com.renlenia.zipfilemanager.MainApplication;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.adapter.DriveAdapter;
import com.renlenia.zipfilemanager.adapter.Dropbox.DropboxClientFactory;
import com.renlenia.zipfilemanager.core.BaseActivityDropBox;
import com.renlenia.zipfilemanager.dialogs.DialogMessageDropBox;
import com.renlenia.zipfilemanager.dialogs.DialogMessageNotifi;
import com.renlenia.zipfilemanager.model.DataDrive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Browses the signed-in Dropbox folder by folder in the Drive screen's layout; a tapped file is
 * downloaded into the ZipFile folder. Leaving it tells SelectActivity not to open it again.
 */
public class FilesDropBoxActivity extends BaseActivityDropBox implements DriveAdapter.ClickListener {
    private static final String EXTRA_PATH = "FilesDropBoxActivity_Path";
    // DriveAdapter shows a folder icon for this type, so Dropbox folders carry it too.
    private static final String TYPE_FOLDER = "application/vnd.google-apps.folder";
    private String mPath;
    private DriveAdapter mDriveAdapter;
    private ArrayList<DataDrive> mDataList = new ArrayList<>();
    private TextView textViewName;
    private View layoutEmpty;

    public static Intent getIntent(Context context, String path) {
        Intent intent = new Intent(context, FilesDropBoxActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    @Override
    public int getViewResource() {
        return R.layout.activity_google_driver;
    }

    @Override
    public void foundView(@Nullable View view) {
        // A missing extra means the root, which Dropbox's listFolder takes as "" and which
        // onBackPressed treats as the top.
        mPath = getIntent().getStringExtra(EXTRA_PATH);
        if (mPath == null) {
            mPath = "";
        }
        textViewName = findViewById(R.id.txt_name_drive);
        layoutEmpty = findViewById(R.id.layout_empty_drive);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewDrive);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDriveAdapter = new DriveAdapter(this);
        mDriveAdapter.setData(mDataList);
        mDriveAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mDriveAdapter);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutDropbox, new IntentFilter("dropbox"));
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_back_drive).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.rela_logout_drive).setOnClickListener(v -> new DialogMessageDropBox().showDialog(this,
                getString(R.string.messageLogoutDropbox), R.drawable.ic_dropbox, "dropbox"));
    }

    @Override
    public void notFoundView() {
    }

    @Override
    protected void loadData() {
        // The path is captured before the thread starts so that showData can tell whether the user
        // has since moved to another folder.
        String path = mPath;
        // For example, "/Docs/Work" shows "Work", and the root shows "Dropbox".
        textViewName.setText(path.isEmpty() ? "Dropbox" : new File(path).getName());
        showProgressLoading();
        new Thread(() -> {
            try {
                ArrayList<DataDrive> dataList = new ArrayList<>();
                for (Metadata metadata : DropboxClientFactory.getClient().files().listFolder(path).getEntries()) {
                    if (metadata instanceof FolderMetadata) {
                        // A folder keeps its display path as its id, which onPositionClicked later
                        // stores in mPath. Its size is -1 and it has no dates.
                        dataList.add(new DataDrive(metadata.getPathDisplay(), metadata.getName(), null, -1, null,
                                TYPE_FOLDER, null, "folder", null, null));
                    } else if (metadata instanceof FileMetadata) {
                        FileMetadata file = (FileMetadata) metadata;
                        // A file keeps its lower-case path, which download is later given. Other
                        // entry kinds are skipped.
                        dataList.add(new DataDrive(file.getPathLower(), file.getName(), utc(file.getServerModified()), file.getSize(),
                                utc(file.getClientModified()), "", null, "file", null, null));
                    }
                }
                runOnUiThread(() -> showData(path, dataList));
            } catch (Exception e) {
                runOnUiThread(() -> {
                    hideProgressDialog();
                    Toast.makeText(this, getString(R.string.interrupted), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /** The time as Drive gives it (UTC, "Z"), the form DriveAdapter shows. */
    private static DateTime utc(Date date) {
        return new DateTime(false, date.getTime(), 0);
    }

    private void showData(String path, ArrayList<DataDrive> dataList) {
        hideProgressDialog();
        // A reply for a folder the user has already left is dropped so it cannot overwrite a newer
        // list. For example, tapping into /A and then /A/B before /A's listing returns. The
        // spinner is still hidden.
        if (!path.equals(mPath)) {
            return;
        }
        // The adapter was handed mDataList itself in foundView, so the list is refilled in place
        // rather than replaced.
        mDataList.clear();
        mDataList.addAll(dataList);
        mDriveAdapter.notifyDataSetChanged();
        layoutEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPositionClicked(int position, String id, String memimetype, String name) {
        // Only rows built from FolderMetadata carry TYPE_FOLDER. Files were given "", so they fall
        // through to the download.
        if (TYPE_FOLDER.equals(memimetype)) {
            mPath = id;
            loadData();
        } else {
            download(id, name);
        }
    }

    private void download(String pathLower, String name) {
        // The file is written under its plain name, so an existing file of that name in the folder
        // is overwritten.
        File folder = new File(Environment.getExternalStorageDirectory(), MainApplication.Companion.getFolder_main());
        folder.mkdirs();
        File file = new File(folder, name);
        showLoadingDialogs();
        new Thread(() -> {
            // try-with-resources closes the stream before the UI is told the download finished.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                DropboxClientFactory.getClient().files().download(pathLower).download(outputStream);
                runOnUiThread(() -> {
                    hideProgressDialog();
                    Intent intent = new Intent("reStartApp");
                    intent.putExtra("NoExecute", true);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    new DialogMessageNotifi().showDialog(this, file);
                });
            } catch (Exception e) {
                // A failed download removes the partly written file.
                file.delete();
                runOnUiThread(() -> {
                    hideProgressDialog();
                    Toast.makeText(this, getString(R.string.interrupted), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        if (mPath.isEmpty()) {
            super.onBackPressed();
        } else {
            // For example, "/Docs/Work" goes to "/Docs". "/Docs" has parent "/", which is turned
            // into "" so that the root listing is requested instead of "/".
            String parent = new File(mPath).getParent();
            mPath = parent == null || parent.equals("/") ? "" : parent;
            loadData();
        }
    }

    /**
     * Sign-out: the stored token, the client and the sign-in result are forgotten, then the screen
     * closes.
     */
    private BroadcastReceiver logoutDropbox = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the token key is removed from the TOKEN_NAME_DROPBOX preferences.
            getSharedPreferences("TOKEN_NAME_DROPBOX", MODE_PRIVATE).edit().remove("TOKEN_KEY_DROPBOX").apply();
            // After clear, getClient throws until init runs again with a token.
            DropboxClientFactory.clear();
            AuthActivity.result = null;
            finish();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen (back or sign-out): set before SelectActivity resumes, so it does not
        // open this screen again.
        if (isFinishing()) {
            SelectActivity.aBooleanIsKillDropBox = true;
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutDropbox);
        super.onDestroy();
    }
}
