/*
 * Shows a picker screen of phone-storage categories (images, audio, video, installed APKs,
 * downloads, documents, storage root, SD card) and cloud entries (Dropbox, Google Drive), and
 * opens the chosen one in a fragment inside R.id.fragment_select. Local categories build a list of
 * paths and pass it, with a category key, as arguments to a reused ChildenSelectFragment. Drive
 * sign-in builds a Drive service whose listings feed GoogleDriveFragment. The static mNamePath and
 * ChildenSelectFragment.mediaCategory let onBackPressed walk up folders, and listDriveId is a
 * stack of Drive folder ids that queries push and Back pops. loginGGWithAccount creates the
 * progress dialog and the stack before any Drive query runs.
 */
package com.renlenia.zipfilemanager.activities.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.users.FullAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.adapter.Dropbox.DropboxClientFactory;
import com.renlenia.zipfilemanager.bean.DriveServiceHelper;
import com.renlenia.zipfilemanager.bean.DriveServiceHelper.DownloadFileCallback;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.core.BaseActivityDropBox;
import com.renlenia.zipfilemanager.dialogs.DialogInfomationFolder;
import com.renlenia.zipfilemanager.dialogs.DialogMessageNotifi;
import com.renlenia.zipfilemanager.dialogs.DialogRenameFolder;
import com.renlenia.zipfilemanager.fragment.ChildenSelectFragment;
import com.renlenia.zipfilemanager.fragment.GoogleDriveFragment;
import com.renlenia.zipfilemanager.model.DataDrive;
import com.renlenia.zipfilemanager.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectActivity extends BaseActivityDropBox {
    private static final String TAG = "MainActivity";
    /**
     * Name of the SD card volume picked by checkIsSdCard, for example "ABCD-1234"; restartActivity
     * clears it.
     */
    public static String nameSD;
    /**
     * Folder currently browsed in the Storage, Download and Sdcard categories. Each Back replaces
     * it with its parent. It is static, so it stays set across activity instances until
     * restartActivity clears it.
     */
    public static String mNamePath = Environment.getExternalStorageDirectory().toString();
    /**
     * Set true by checkIsSdCard when the SD card path does not exist; the SD entry then shows a
     * prompt instead of a listing.
     */
    boolean aBooleanIsExist = false;
    /**
     * While true, the Dropbox entry starts OAuth even if a token exists, and onResume does not
     * open the Dropbox browser; onResume resets it to false in that case.
     */
    public static boolean aBooleanIsKillDropBox = false;
    /**
     * True from foundView until onDestroy, so other code can tell whether this screen is alive.
     */
    public static boolean aBooleanIsStateExist = false;
    @BindView(R.id.bannerSelectScreen)
    RelativeLayout bannerSelectScreen;
    @BindView(R.id.rela_dropbox)
    RelativeLayout relativeLayout_dropBox;
    @BindView(R.id.txt_internal)
    TextView textView_internal;
    @BindView(R.id.txt_sdcard)
    TextView textView_sdcard;
    @BindView(R.id.rela_sdcard)
    RelativeLayout relativeLayout_sdcard;
    @BindView(R.id.txt_dropbox)
    TextView textView_dropbox;
    @BindView(R.id.txt_driver)
    TextView textView_driver;
    @BindView(R.id.btn_download_select)
    ImageView imageView_downlaod;
    @BindView(R.id.btn_doc_select)
    ImageView imageView_doc;
    @BindView(R.id.btn_audio_select)
    ImageView imageView_audio;
    @BindView(R.id.btn_video_select)
    ImageView imageView_video;
    @BindView(R.id.btn_image_select)
    ImageView imageView_image;
    @BindView(R.id.btn_apk_select)
    ImageView imageView_apk;
    @BindView(R.id.rela_googledriver)
    RelativeLayout relativeLayout_drive;
    @BindView(R.id.rela_storage)
    RelativeLayout relativeLayout_storage;
    @BindView(R.id.btn_back_select)
    ImageView imageView_back;
    @BindView(R.id.font_UTMAvo11)
    TextView textView_phonestorage;
    @BindView(R.id.font_UTMAvo16)
    TextView textView_Cloud;
    @BindView(R.id.txt_title_select)
    TextView textView_title;
    private ArrayList<String> getAllDownload;
    private ArrayList<String> getAllVideos;
    private List<File> getAllAudios = new ArrayList<>();
    /**
     * List handed to ChildenSelectFragment. Most handlers clear and refill it; the image handler
     * replaces it with the list returned by EventManager.
     */
    private ArrayList<String> getPath = new ArrayList<>();

    private FragmentManager fragmentManager;
    private ChildenSelectFragment childenSelectFragment;
    private GoogleDriveFragment googleDriveFragment;
    private Fragment fragment;
    private String tag;
    private String totalinternal;
    private String availableInternal;
    /**
     * Set by Back inside Drive so that the reload it starts does not push a folder id onto
     * listDriveId; the query callback clears it again.
     */
    private boolean aBooleanBackDrive = false;

    //GoogleSignIn
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;
    /**
     * Request code that routes the Google sign-in result to handleSignInResult in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * Stack of Drive folder ids for Back navigation: "SignIn" marks the root listing and each
     * opened folder id is pushed on top. loginGGWithAccount creates it afresh.
     */
    private List<String> listDriveId;
    /**
     * Progress dialog created in loginGGWithAccount. The Drive query callbacks check and dismiss
     * it.
     */
    private ProgressDialog dialog;
    // DropBox
    private boolean isAuth2 = false;
    private boolean isDropBox = false;
    private ArrayList<FileInfo> mCurFileInfoList;
    private File[] files;
    /**
     * Set after a successful sign-in result so that the following onResume does not dismiss the
     * Drive loading dialog.
     */
    private boolean isLoadingDrive = false;
    private Drive mDriveService;

    /**
     * elapsedRealtime of the last click accepted by setDoubleClick.
     */
    private long mLastClickTime = 0;


    /**
     * Root of the SD card volume found by checkIsSdCard; the Sdcard category lists it.
     */
    private String path = "";
    private boolean aBooleanPermission = false;
    /**
     * Passed to the fragment as "isSdCard". checkIsSdCard sets it true when the SD path does not
     * exist, the same case as aBooleanIsExist.
     */
    private boolean isExistsSdCard = false;


    /**
     * Starts the storage permission request before returning the layout id, so the prompt appears
     * as soon as the screen is built.
     */
    @Override
    public int getViewResource() {
        requestPermisstion();
        return R.layout.activity_select;
    }

    @Override
    public void foundView(@Nullable View view) {
        aBooleanIsStateExist = true;
        totalinternal = EventManager.getTotalInternalMemorySize(Environment.getDataDirectory());
        availableInternal = EventManager.getAvailableInternalMemorySize(Environment.getDataDirectory());
        textView_internal.setText("Internal storage" + " (" + availableInternal + "/" + totalinternal + ")");
        checkIsSdCard();
        textView_phonestorage.setTypeface(textView_phonestorage.getTypeface(), Typeface.BOLD);
        textView_Cloud.setTypeface(textView_Cloud.getTypeface(), Typeface.BOLD);
        textView_title.setTypeface(textView_title.getTypeface(), Typeface.BOLD);
        mCurFileInfoList = new ArrayList<>();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void notFoundView() {

    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when the permission is already held, or on API levels below 23, which have no
     * runtime permissions. Otherwise it starts the request with code 21 and returns false, so the
     * calling click handler stops and the user must tap again after granting.
     */
    private boolean requestPermisstion() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (!isGranted(WRITE_EXTERNAL_STORAGE)) {
            aBooleanPermission = true;
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE}, 21);
        } else return true;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 21) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            } else {
                Toast.makeText(this, "You must grant permission to using this feature.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI selects this app's own details screen.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    /**
     * The same ChildenSelectFragment instance is reused across categories and added again with a
     * back-stack entry on each call. Its arguments are replaced before commit, so the fragment
     * reads the newest list and media category.
     */
    private void startFragment(ArrayList<String> value, String mediaCategory) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        tag = ChildenSelectFragment.class.getName();
        if (childenSelectFragment == null) {
            childenSelectFragment = new ChildenSelectFragment();
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setCustomAnimations(R.anim.animation_enter_to_right, R.anim.animation_exit_to_right,
                        R.anim.animation_enter_to_right, R.anim.animation_exit_to_right)
                .add(R.id.fragment_select, childenSelectFragment, tag)
                .addToBackStack(null);
        // Looks up the fragment already registered under this tag; the transaction built above is
        // not yet committed.
        fragment = fragmentManager.findFragmentByTag(tag);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("listPath", value);
        bundle.putString("KeyEvent", mediaCategory);
        // Lets the fragment know that no SD card was found.
        bundle.putBoolean("isSdCard", isExistsSdCard);
        childenSelectFragment.setArguments(bundle);

        transaction.commit();
    }

    /**
     * The first call creates GoogleDriveFragment with the listing as its arguments; later calls
     * push the listing through updateData. A hidden fragment is shown, one not yet added is added
     * with a back-stack entry, and one already visible only gets the new data.
     */
    private void startFragmentDrive(ArrayList<DataDrive> value) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        tag = GoogleDriveFragment.class.getName();
        if (googleDriveFragment == null) {
            googleDriveFragment = new GoogleDriveFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataDriveArrayList", value);
            googleDriveFragment.setArguments(bundle);
        } else {
            googleDriveFragment.updateData(value);
        }
        if (googleDriveFragment.isAdded() && googleDriveFragment.isHidden()) {
            transaction.show(googleDriveFragment);
        } else if (!googleDriveFragment.isAdded()) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .setCustomAnimations(R.anim.animation_enter_to_right, R.anim.animation_exit_to_right,
                            R.anim.animation_enter_to_right, R.anim.animation_exit_to_right)
                    .add(R.id.fragment_select, googleDriveFragment, tag)
                    .addToBackStack(null);
        }
        fragment = fragmentManager.findFragmentByTag(tag);
        transaction.commit();
    }


    @OnClick(R.id.btn_back_select)
    public void setEventBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_image_select)
    public void setEventImage() {
        // Each local category handler first passes the one-second debounce and the permission
        // check, in that order, so a refused permission still uses up the click.
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        getPath.clear();
        getPath = EventManager.getImagesPath(this);
        startFragment(getPath, "Images");
    }

    @OnClick(R.id.btn_audio_select)
    public void setEventAudio() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        getPath.clear();
        // Audio entries arrive as File objects and are turned into path strings for the fragment.
        getAllAudios = EventManager.getAllAudios(this);
        for (int i = 0; i < getAllAudios.size(); i++) {
            getPath.add(getAllAudios.get(i).toString());
        }
        startFragment(getPath, "Audios");
    }

    @OnClick(R.id.btn_video_select)
    public void setEventVideos() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        getAllVideos = new ArrayList<>();
        getPath.clear();
        getAllVideos = EventManager.getAllMedia(this);
        for (int i = 0; i < getAllVideos.size(); i++) {
            getPath.add(getAllVideos.get(i));
        }
        startFragment(getPath, "Videos");
    }

    @OnClick(R.id.btn_apk_select)
    public void setEventApk() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        getAllDownload = new ArrayList<>();
        mCurFileInfoList = new ArrayList<>();
        getPath.clear();
        // Flag 0 lists every installed application, and sourceDir is the path of its APK, so the
        // Apk category shows the package files of the installed apps.
        List<ApplicationInfo> appList = getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo appInfo : appList) {
            getPath.add(appInfo.sourceDir);
        }
        startFragment(getPath, "Apk");
    }

    @OnClick(R.id.btn_download_select)
    public void setEventDownload() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        getAllDownload = new ArrayList<>();
        getPath.clear();
        File downloadFolder = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
        // The info list is read before the existence check. If the Downloads folder is missing,
        // getPath stays empty.
        mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(downloadFolder.getPath());
        if (downloadFolder.exists()) {
            for (int j = 0; j < mCurFileInfoList.size(); j++) {
                getPath.add(mCurFileInfoList.get(j).getFilePath());
            }
        }
        // Starts Back navigation from the Downloads folder, so one Back reaches the storage root.
        mNamePath = downloadFolder.getPath();
        startFragment(getPath, "Download");
    }

    @OnClick(R.id.btn_doc_select)
    public void setEventDoc() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        // Passes getPath as the last handler left it; only the "Document" key is new.
        startFragment(getPath, "Document");
    }

    @OnClick(R.id.rela_storage)
    public void setEventStorage() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        getAllDownload = new ArrayList<>();
        getPath.clear();
        // Lists only the top-level entries of primary external storage; a null from listFiles
        // leaves the list empty.
        File f = new File(Environment.getExternalStorageDirectory().toString());
        File[] files = f.listFiles();
        // listFiles returns null when the directory can't be read; the list is then empty.
        for (int i = 0; files != null && i < files.length; i++) {
            getPath.add(files[i].getPath());
        }

        // Resets the browsed folder to the storage root, so Back walks up from there.
        mNamePath = Environment.getExternalStorageDirectory().toString();
        startFragment(getPath, "Storage");
    }

    @OnClick(R.id.rela_sdcard)
    public void setEventSd() {
        if (!setDoubleClick()) return;
        if (!requestPermisstion()) return;
        // aBooleanIsExist set means no SD card was found, so the user is asked to insert one.
        if (aBooleanIsExist) {
            showMessageAlertDialog(this, getResources().getString(R.string.sdcard), getResources().getString(R.string.pleaseInputSd), R.drawable.ic_sd);
        } else {
            mCurFileInfoList.clear();
            getPath.clear();
            // path holds the SD root chosen by checkIsSdCard.
            File f = new File(path);
            File[] files = f.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                getPath.add(files[i].getPath());
            }
            mNamePath = path;
            startFragment(getPath, "Sdcard");
        }
    }

    private void showMessageAlertDialog(Context context, String title, String message, int drawableIcon) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.yes,
                (dialog, which) -> dialog.dismiss()).setIcon(drawableIcon).show();
    }

    /**
     * Derives the root of each storage volume from the app-specific directories that
     * getExternalFilesDirs returns, one per volume. For example, with
     * "/storage/emulated/0/Android/data/app/files" and
     * "/storage/ABCD-1234/Android/data/app/files", the first loop finds the one under the primary
     * root and takes the suffix "/Android/data/app/files". The second loop cuts that suffix from
     * each entry, giving "/storage/emulated/0" and "/storage/ABCD-1234".
     */
    public List<File> getAllStorageLocations() {
        List<File> results = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        String rootPath = root.getAbsolutePath();
        File[] dirs = getBaseContext().getExternalFilesDirs(null);
        String suffix = null;
        for (File dir : dirs) {
            String path = dir.getAbsolutePath();
            if (path.startsWith(rootPath)) {
                suffix = path.substring(rootPath.length());
                break;
            }
        }
        if (suffix != null) {
            for (File dir : dirs) {
                // A null entry stands for a volume that is not available; the loop stops there and
                // returns the roots found so far.
                if (dir == null) {
                    return results;
                }
                String path = dir.getAbsolutePath();
                int index = path.lastIndexOf(suffix);
                if (index > -1) {
                    results.add(new File(path.substring(0, index)));
                }
            }
        }
        // With no volume derived, the primary root is returned alone, so callers always get at
        // least one entry.
        if (results.size() == 0) {
            // didn't find SdCard
            results.add(root);
        }
        return results;
    }

    @OnClick(R.id.rela_dropbox)
    public void setEventSdDropbox() {
        if (!Utils.isConnected(this)) {
            showMessageAlertDialog(this, getResources().getString(R.string.notinternet), getResources().getString(R.string.conectinternet), R.drawable.ic_capacity);
        } else {
            if (!setDoubleClick()) return;
            isDropBox = true;
            if (hasToken() && isDropBox && !aBooleanIsKillDropBox) {
                startActivity(FilesDropBoxActivity.getIntent(this, ""));
                isAuth2 = true;
            } else {
                Auth.startOAuth2Authentication(this, getString(R.string.app_key));
                isAuth2 = true;
            }
        }
    }


    @OnClick(R.id.rela_googledriver)
    public void setEventSdDriver() {
        if (!Utils.isConnected(this)) {
            showMessageAlertDialog(this, getResources().getString(R.string.notinternet), getResources().getString(R.string.conectinternet), R.drawable.ic_capacity);
        } else {
            if (!setDoubleClick()) return;
            try {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SelectActivity.this);
                if (account != null && !account.isExpired()) {
                    loginGGWithAccount(account);
                    return;
                }
            } catch (Exception e) {
            }
            ggDriveSignIn();
        }
    }

    @SuppressLint("SetTextI18n")
    private void checkIsSdCard() {
        List<File> sdPath = getAllStorageLocations();
        for (int i = 0; i < sdPath.size(); i++) {
            if (!sdPath.get(i).getName().equalsIgnoreCase("0")) {
                nameSD = sdPath.get(i).getName();
                path = sdPath.get(i).getPath();
            }
        }
        File filePath = new File(path);
        if (filePath.exists()) {
            files = filePath.listFiles();
            String totalinternalByte = EventManager.getTotalInternalMemorySize(filePath);
            String availableInternalByte = EventManager.getAvailableInternalMemorySize(filePath);
            textView_sdcard.setText("SD Card" + " (" + availableInternalByte + "/" + totalinternalByte + ")");
        } else {
            textView_sdcard.setText(getResources().getString(R.string.sd));
            aBooleanIsExist = true;
            isExistsSdCard = true;
        }
    }

    public void startDialogRename(String path) {
        DialogRenameFolder dialogRenameFolder = new DialogRenameFolder();
        dialogRenameFolder.showDialog(this, path);
    }

    public void startDialogDeltais(String path) {
        DialogInfomationFolder dialogInfomationFolder = new DialogInfomationFolder();
        dialogInfomationFolder.showDialog(this, path);
    }


    /**
     * super writes the saved state first and then the bundle is cleared, so a recreated activity
     * gets no saved fragment or view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Asks for the Drive file, full and read-only scopes at sign-in. The credential built in
     * loginGGWithAccount uses the read-only one, which sees all of the user's files.
     */
    private void ggDriveSignIn() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .requestScopes(new Scope(DriveScopes.DRIVE))
                .requestScopes(new Scope(DriveScopes.DRIVE_READONLY))
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(SelectActivity.this, signInOptions);
        // The result comes back to onActivityResult under REQUEST_CODE_SIGN_IN.
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);

    }

    @Override
    public void onBackPressed() {
        if (childenSelectFragment != null && childenSelectFragment.setClearItemchoise()) {
            // the fragment consumed the back press by clearing its selection
        } else {
            // Static flag on GoogleDriveFragment. When set, the Drive fragment is removed and
            // dropped so that the next Drive visit builds a new one.
            if (GoogleDriveFragment.aBooleanLogout) {
                GoogleDriveFragment.aBooleanLogout = false;
                if (googleDriveFragment != null && googleDriveFragment.isAdded()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(googleDriveFragment);
                    transaction.commit();
                    googleDriveFragment = null;
                }
                super.onBackPressed();
            } else if (GoogleDriveFragment.aBooleanExist) {
                aBooleanBackDrive = true;
                // pos is the id of the folder one level up. With ["SignIn","A","B"], pos is 1,
                // folder "A" is queried and "B" is popped. With ["SignIn","A"], pos is 0 and the
                // root is reloaded. With ["SignIn"], pos is -1 and Drive is left.
                // aBooleanBackDrive stops the reload from pushing its id again.
                int pos = listDriveId.size() - 2;
                if (pos < 0) {
                    googleDriveFragment = null;
                    aBooleanBackDrive = false;
                    super.onBackPressed();
                } else {
                    if (pos == 0) {
                        showProgressDialog();
                        googleDriveFragment.updateNameFolderMain();
                        queryGGDriver();
                        listDriveId.remove(listDriveId.size() - 1);
                    } else {
                        showProgressDialog();
                        googleDriveFragment.updateNameFolder();
                        queryFolder(listDriveId.get(pos));
                        listDriveId.remove(listDriveId.size() - 1);
                    }
                }
            } else {
                // For folder-browsing categories, Back moves mNamePath to its parent. For example,
                // "/storage/emulated/0/Download" becomes "/storage/emulated/0", which pops
                // Download. Storage pops when the parent reaches "/storage/emulated", and Sdcard
                // pops when "/storage/ABCD-1234" goes to "/storage". Any other parent is reloaded
                // in the fragment.
                if (ChildenSelectFragment.mediaCategory.equals("Storage") || ChildenSelectFragment.mediaCategory.equals("Download") || ChildenSelectFragment.mediaCategory.equals("Sdcard")) {
                    String mFilePath = new File(mNamePath).getParent();
                    mNamePath = mFilePath;
                    // Download pops when Back leaves the Download folder for the storage root.
                    if (!mFilePath.equalsIgnoreCase("/storage/emulated")) {
                        if (childenSelectFragment != null) {
                            if (ChildenSelectFragment.mediaCategory.equals("Download") && mNamePath.equalsIgnoreCase(Environment.getExternalStorageDirectory().toString())) {
                                super.onBackPressed();
                            } else if (ChildenSelectFragment.mediaCategory.equals("Sdcard") && mNamePath.equalsIgnoreCase("/storage")) {
                                ChildenSelectFragment.mediaCategory = "";
                                childenSelectFragment = null;
                                super.onBackPressed();
                            } else
                                childenSelectFragment.startNewViewStorageFragment(mFilePath);
                        }
                    } else {
                        // Leaving the primary root resets mNamePath for the next visit and clears
                        // the category before the fragment is popped.
                        mNamePath = Environment.getExternalStorageDirectory().toString();
                        ChildenSelectFragment.mediaCategory = "null";
                        super.onBackPressed();
                        childenSelectFragment = null;
                    }
                } else {
                    // Other categories call checkMediaplayer on the fragment and then remove it.
                    // commitAllowingStateLoss lets the removal run even after the state has been
                    // saved.
                    if (childenSelectFragment != null) {
                        childenSelectFragment.checkMediaplayer();
                        if (childenSelectFragment.isAdded()) {
                            try {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.remove(childenSelectFragment);
                                transaction.commitAllowingStateLoss();
                                childenSelectFragment = null;
                            } catch (Exception e) {
                            }
                        }
                    }
                    super.onBackPressed();
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == RESULT_OK && data != null) {
                    handleSignInResult(data);
                    // Marks the Drive load so that the onResume following this result keeps the
                    // loading dialog.
                    isLoadingDrive = true;
                }
                break;

            case REQUEST_CODE_OPEN_DOCUMENT:
                if (resultCode == RESULT_OK && data != null) {
                    data.getData();
                }
                break;
            default:
                // Other request codes close the progress dialog; if it was never created, the
                // exception is swallowed.
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the Drive root and converts each file into a DataDrive, using size -1 when Drive gives
     * no size. Unless the call comes from Back, "SignIn" is pushed as the root marker. The
     * fragment is then shown or updated, and both the base-class progress dialog and the local one
     * are closed.
     */
    public void queryGGDriver() {
        ArrayList<DataDrive> _dataDriveArrayList = new ArrayList<>();
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                List<com.google.api.services.drive.model.File> lst = fileList.getFiles();
                for (int i = 0; i < lst.size(); i++) {

                    com.google.api.services.drive.model.File file = lst.get(i);
                    long sizeL;
                    if (file.getSize() != null) {
                        sizeL = file.getSize().longValue();
                    } else
                        sizeL = -1;
                    _dataDriveArrayList.add(new DataDrive(file.getId(),
                            file.getName(), file.getModifiedTime(), sizeL
                            , file.getCreatedTime(), file.getMimeType(), file.getFileExtension(), file.getKind(), file.getIconLink(), file.getThumbnailLink()));

                }
                if (!aBooleanBackDrive) {
                    listDriveId.add("SignIn");
                } else aBooleanBackDrive = false;
                startFragmentDrive(_dataDriveArrayList);
                hideProgressDialog();
                // dialog is created in loginGGWithAccount, which runs before the first root query.
                if (dialog.isShowing()) dialog.dismiss();
            })
                    .addOnFailureListener(exception -> {
                        hideProgressDialog();
                        if (dialog.isShowing()) dialog.dismiss();
                    });
        } else {
            hideProgressDialog();
            if (dialog.isShowing()) dialog.dismiss();
        }
    }


    /**
     * Lists the children of folder parent and pushes its id onto listDriveId, unless Back started
     * the query. The fragment already on screen gets the list through updateData and is not added
     * again.
     */
    public void queryFolder(String parent) {
        showProgressLoading();
        ArrayList<DataDrive> _dataDriveArrayList = new ArrayList<>();
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.queryFolder(parent).addOnSuccessListener(fileList -> {
                hideProgressDialog();
                List<com.google.api.services.drive.model.File> lst = fileList.getFiles();
                for (int i = 0; i < lst.size(); i++) {
                    com.google.api.services.drive.model.File file = lst.get(i);
                    long sizeL;
                    if (file.getSize() != null)
                        sizeL = file.getSize().longValue();
                    else
                        sizeL = -1;
                    _dataDriveArrayList.add(new DataDrive(file.getId(),
                            file.getName(), file.getModifiedTime(), sizeL
                            , file.getCreatedTime(), file.getMimeType(), file.getFileExtension(), file.getKind(), file.getIconLink(), file.getThumbnailLink()));

                }
                if (!aBooleanBackDrive) {
                    listDriveId.add(parent);
                } else aBooleanBackDrive = false;
                // googleDriveFragment is gone when Drive was left before the folder arrived.
                if (googleDriveFragment != null) googleDriveFragment.updateData(_dataDriveArrayList);
            })
                    .addOnFailureListener(exception -> hideProgressDialog());
        } else hideProgressDialog();
    }

    /**
     * Turns the sign-in result into an account and continues with loginGGWithAccount; failures are
     * only logged.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> loginGGWithAccount(googleAccount))
                .addOnFailureListener(exception -> Log.e(TAG, "Unable to sign in.", exception));
    }

    /**
     * Closes any earlier dialog, resets the folder stack and opens a new loading dialog. It then
     * builds a Drive client for the account with the read-only scope and lists the root. The root
     * URL can be overridden by the system property "drive.rootUrl" and otherwise uses the Drive
     * default.
     */
    private void loginGGWithAccount(GoogleSignInAccount googleAccount) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        listDriveId = new ArrayList<>();
        dialog = new ProgressDialog(SelectActivity.this, R.style.AppTheme_DialogSpinerCustomize);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Loading");
        dialog.show();
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        SelectActivity.this, Collections.singleton(DriveScopes.DRIVE_READONLY));
        credential.setSelectedAccount(googleAccount.getAccount());
        mDriveService = new Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                credential)
                .setApplicationName("Drive API Migration")
                .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                .build();
        mDriveServiceHelper = new DriveServiceHelper(mDriveService);
        queryGGDriver();
    }

    /**
     * Downloads a Drive file through DriveServiceHelper. UI updates in the callbacks are posted
     * with runOnUiThread. On failure, a partial file left at path is deleted outside that UI
     * block.
     */
    public void downloadFileNotShow(String mimeType, String name, String fileId) {
        showLoadingDialogs();
        mDriveServiceHelper.downloadFileNotShow(mimeType, name, fileId,
                new DownloadFileCallback() {
                    @Override
                    public void onDownloadFinish(String path) {
                        // Success sends the reStartApp broadcast, then shows the downloaded file
                        // in DialogMessageNotifi and closes the loading dialog.
                        runOnUiThread(() -> {
                            reStartApp();
                            DialogMessageNotifi dialogMessageNotifi = new DialogMessageNotifi();
                            dialogMessageNotifi.showDialog(SelectActivity.this, new File(path));
                            hideProgressDialog();
                        });
                    }

                    @Override
                    public void onDownloadFailure(Exception mException, String path) {
                        runOnUiThread(() -> {
                            Toast.makeText(SelectActivity.this, getString(R.string.interrupted), Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        });
                        File file = new File(path);
                        if (file.exists()) {
                            EventManager.onRemoveFile(file.getPath());
                        }
                    }
                }
        );
    }

    /**
     * Same flow as downloadFileNotShow with the extra drive name and format arguments. Here the
     * loading dialog closes before the broadcast and the result dialog.
     */
    public void downloadFile(String driveName, String format, String fileId, String mimeType, String name) {
        showLoadingDialogs();
        mDriveServiceHelper.downloadFile(driveName, format, fileId, mimeType, name,
                new DownloadFileCallback() {
                    @Override
                    public void onDownloadFinish(String path) {
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            reStartApp();
                            DialogMessageNotifi dialogMessageNotifi = new DialogMessageNotifi();
                            dialogMessageNotifi.showDialog(SelectActivity.this, new File(path));
                        });
                    }

                    @Override
                    public void onDownloadFailure(Exception mException, String path) {
                        runOnUiThread(() -> {
                            Log.e("Exception", "  " + mException);
                            Toast.makeText(SelectActivity.this, getString(R.string.interrupted), Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                        });
                        // Removes the partly written file so a failed download leaves nothing
                        // behind.
                        File file = new File(path);
                        if (file.exists()) {
                            EventManager.onRemoveFile(file.getPath());
                        }
                    }
                }
        );
    }


    /**
     * Sends a local broadcast with action "reStartApp" and extra NoExecute set to true; only
     * receivers registered with LocalBroadcastManager in this process get it.
     */
    final void reStartApp() {
        Intent intent = new Intent("reStartApp");
        intent.putExtra("NoExecute", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aBooleanIsStateExist = false;
    }

    /**
     * A dialog left showing is closed unless a Drive load is under way. After OAuth (isAuth2), a
     * Dropbox token stored in preferences opens the browser. The else branch clears the kill flag,
     * and isAuth2 is reset so later resumes do not reopen the browser.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            if (dialog.isShowing() && !isLoadingDrive) {
                isLoadingDrive = false;
                dialog.dismiss();
            }
        }
        SharedPreferences prefs = getSharedPreferences("TOKEN_NAME_DROPBOX", MODE_PRIVATE);
        String accessToken = prefs.getString("TOKEN_KEY_DROPBOX", null);
        if (accessToken != null && !aBooleanIsKillDropBox && isAuth2) {
            startActivity(FilesDropBoxActivity.getIntent(this, ""));
        } else aBooleanIsKillDropBox = false;
        isAuth2 = false;
    }

    @Override
    protected void loadData() {
        new GetCurrentAccountTask(DropboxClientFactory.getClient(), new GetCurrentAccountTask.Callback() {
            @Override
            public void onComplete(FullAccount result) {

            }

            @Override
            public void onError(Exception e) {
                Log.e(getClass().getName(), "Failed to get account details.", e);
            }
        }).execute();
    }

    /**
     * Accepts a click only when at least 1000 ms have passed since the last accepted one. For
     * example, with an accepted click at 5000 ms, a click at 5600 is rejected without moving the
     * window, and one at 6100 is accepted.
     */
    private Boolean setDoubleClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
            return false;
        else mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Finishes and relaunches with the same intent. The static browsing fields are cleared first
     * because they outlive this instance.
     */
    public void restartActivity() {
        Intent intent = getIntent();
        finish();
        mNamePath = "";
        nameSD = "";
        ChildenSelectFragment.mediaCategory = "";
        startActivity(intent);
    }

}
