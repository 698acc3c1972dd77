/*
 * Runs the main screen of a file manager rooted at the ZipFile folder on external storage. It
 * lists that folder in a RecyclerView and lets the user search, select, move, share, delete,
 * compress and extract entries, and open folders, media, documents and archives. Selection is kept
 * twice: the static itemChoised list of paths and the selected flag on each FileInfo, while
 * mNamePath tracks the path on screen and onBackPressed walks it upward. Archive commands run
 * through P7ZipApi.executeCommand on the io scheduler, and their exit code returns on the main
 * thread to refresh the list or ask for a password. Dialogs, fragments and other screens report
 * back through local broadcasts that listennerEvent registers and onDestroy unregisters.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hzy.libp7zip.P7ZipApi;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.adapter.ListMainAdapter;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileType;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.bean.document.IconColorUtils;
import com.renlenia.zipfilemanager.bean.document.IconUtils;
import com.renlenia.zipfilemanager.core.BaseActivity;
import com.renlenia.zipfilemanager.dialogs.DialogCompress;
import com.renlenia.zipfilemanager.dialogs.DialogCreateFolder;
import com.renlenia.zipfilemanager.dialogs.DialogDeleteFolder;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogInfomationFolder;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogMessageShare;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.dialogs.DialogRenameFolder;
import com.renlenia.zipfilemanager.dialogs.DialogShareFolder;
import com.renlenia.zipfilemanager.dialogs.DialogSortFolder;
import com.renlenia.zipfilemanager.excute.Command;
import com.renlenia.zipfilemanager.fragment.ChildenItemFragment;
import com.renlenia.zipfilemanager.fragment.SettingFragment;
import com.renlenia.zipfilemanager.model.ContentArchive;
import com.renlenia.zipfilemanager.model.DocumentInfo;
import com.renlenia.zipfilemanager.model.FileManagerInfo;
import com.renlenia.zipfilemanager.utils.FirebaseUtils;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;
import com.renlenia.zipfilemanager.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ListMainAdapter.ClickListener {
    private RecyclerTouchListener onTouchListener;
    /**
     * Absolute paths of the selected entries. It is public and static, so it outlives this
     * instance. It stays null until a selection, the select-all button or a successful-extract
     * broadcast assigns it, which is why several methods check it for null before use.
     */
    public static ArrayList<String> itemChoised;
    private String mediaCategory;
    private boolean moveSucceeded;
    private List<DocumentInfo> listDocumentInfo;
    private static final String TAG = MainActivity.class.getSimpleName();
    private Animation animation_fade, animation_traslate_up;
    /**
     * Path currently shown or opened. It moves down when a folder or archive is opened and back up
     * in onBackPressed and onActivityResult. setChoiseAll also uses it as the prefix of every
     * selected path it builds.
     */
    public static String mNamePath = Environment.getExternalStorageDirectory().toString() + "/ZipFile";
    ArrayList<FileInfo> mCurFileInfoList;

    private ListMainAdapter listMainAdapter;
    private File file;
    /**
     * Counts the child folder fragments opened. startFragmentChilden adds one each time, and
     * onBackPressed sets it back to 1 when navigation returns to the ZipFile root.
     */
    public static int amountChildent = 1;
    boolean aBooleanPermission = false;
    boolean isShare = false;
    /**
     * Non-null while a search result is on screen. Row clicks and swipe actions copy it into
     * mCurFileInfoList so that the adapter position indexes the same list the user sees.
     */
    ArrayList<FileInfo> filteredList;
    /**
     * True while the search bar is active. It changes how text edits, refresh, back and broadcasts
     * rebuild the list.
     */
    boolean aBooleanStateSearch = false;
    /**
     * Set false after the selection bars play their entry animation, so later selections skip that
     * animation.
     */
    private boolean aBoolean_clickeditem = true;

    /**
     * Gates the create-folder dialog. It is false while a selection is active and true again once
     * the selection UI is reset.
     */
    private boolean aBoolean_clickedAddFolder = true;
    public static Boolean animBackRecyclerView = false;
    /**
     * True means the next press of the select-all button selects everything; false means the next
     * press clears the selection.
     */
    private boolean aBoolean_UnAllItem = true;
    private boolean aBoolean_stateSearchFragment = false;
    private boolean isSaveStateItemClick = false;
    private ChildenItemFragment childenItemFragment;
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private String tag;
    private ArrayList<FileInfo> fileEnable;
    private ArrayList<FileManagerInfo> fileManagerInfos;
    private File[] files;
    /**
     * Alternates inside setUpdateListDataSearch between its two branches when a search finds
     * nothing.
     */
    private boolean emptyLayout = true;
    private ArrayList<FileInfo> mListFileIsMove;
    DialogMessageCompressing dialogMessageCompressing;
    private ArrayList<FileInfo> mCurFileInfoListChildent;
    /**
     * Time of the last accepted row click, from SystemClock.elapsedRealtime. It is used to drop
     * taps that come within one second of each other.
     */
    private long mLastClickTime = 0;
    /**
     * Fixed root of the listing. Unlike mNamePath, this field is not reassigned by navigation.
     */
    String pathMainFolder = Environment.getExternalStorageDirectory().toString() + "/ZipFile";
    private String nameSharePath = "";
    /**
     * Last search text; empty means no filter is applied.
     */
    String mTextSearch = "";

    @BindView(R.id.swipe_refresh_data)
    SwipeRefreshLayout swipeRefreshLayout_refresh;
    @BindView(R.id.btn_more)
    ImageView imageView_sort;
    @BindView(R.id.btn_seach)
    ImageView imageView_search;
    @BindView(R.id.btn_settings)
    ImageView imageView;
    @BindView(R.id.edt_search_main)
    EditText editText_search;
    @BindView(R.id.btn_choise_all)
    ImageView imageView_choise_all;
    @BindView(R.id.txt_title_myfile)
    TextView textView_title;
    @BindView(R.id.txt_amount)
    TextView textView_amount;
    @BindView(R.id.recyclerView_listData)
    RecyclerView recyclerView_listData;
    @BindView(R.id.rela_empty)
    RelativeLayout relativeLayout_empty;
    @BindView(R.id.rippleView)
    RelativeLayout relativeLayout_createfolder;
    @BindView(R.id.img1)
    ImageView imageView_folder;
    @BindView(R.id.rela_bottom)
    ConstraintLayout constraintLayout_bottom;
    @BindView(R.id.layout_search_main)
    ConstraintLayout constraintLayout_search;
    @BindView(R.id.btn_compress)
    ImageView imageView_compress;
    @BindView(R.id.btn_close)
    ImageView imageView_close;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.rela_choise)
    RelativeLayout relativeLayout_choise;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.txt_createFolder)
    TextView textView_create;
    @BindView(R.id.txt_extract)
    TextView textView_exstract;
    @BindView(R.id.txt_compress)
    TextView textView_compress;
    @BindView(R.id.btn_extract)
    ImageView imageView_extract;
    @BindView(R.id.rela_compress)
    RelativeLayout relativeLayout_compress;
    @BindView(R.id.rela_extract)
    RelativeLayout relativeLayout_extract;
    @BindView(R.id.font_UTMAvo)
    TextView textViewEmptyMess;
    @BindView(R.id.textview_add_activity)
    TextView textviewAddActivity;
    @BindView(R.id.rela_delete)
    RelativeLayout relativeLayout_delete;
    @BindView(R.id.rela_share)
    RelativeLayout relativeLayout_share;
    @BindView(R.id.btn_back_search_main)
    ImageView imageView_back;
    @BindView(R.id.rela_movie)
    RelativeLayout relativeLayout_movvie;
    @BindView(R.id.btn_close_search)
    ImageView imageView_close_search;

    @BindView(R.id.ic_sub)
    ImageView imgSub;

    @Override
    public void notFoundView() {
    }

    /**
     * Returns true only for the send action, which hides the keyboard and consumes the event. Any
     * other action returns false so the default editor handling still runs.
     */
    @OnEditorAction(R.id.edt_search_main)
    boolean onEditeSearch(TextView v, int actionID, KeyEvent event) {
        boolean ishandled = false;
        if (actionID == EditorInfo.IME_ACTION_SEND) {
            hideKeyboard();
            ishandled = true;
        }
        return ishandled;
    }


    /**
     * Requests storage permission as a side effect each time the layout id is asked for, so the
     * prompt appears while the screen is being built.
     */
    @Override
    public int getViewResource() {
        requestPermisstion();
        return R.layout.activity_main;
    }


    /**
     * The order of steps matters here. The lists and the adapter are created before
     * setListDataMyFile and getAllDataInfolder run, because getAllDataInfolder iterates
     * mCurFileInfoList and fileManagerInfos and then hands the loaded data to listMainAdapter.
     */
    @Override
    public void foundView(@Nullable View view) {

        Log.e("ads",MyPreferenceHelper.getStringValue("STATUS",this));

        mCurFileInfoList = new ArrayList<>();
        fileEnable = new ArrayList<>();
        fileManagerInfos = new ArrayList<>();
        listMainAdapter = new ListMainAdapter(this, this, this);
        animation_fade = AnimationUtils.loadAnimation(this, R.anim.fade);
        animation_traslate_up = AnimationUtils.loadAnimation(this, R.anim.animation_traslate_up);
        setListDataMyFile(recyclerView_listData);
        listennerEvent();
        getAllDataInfolder(pathMainFolder);
        setEventEdtSearch();


        textView_title.setTypeface(textView_title.getTypeface(), Typeface.BOLD);
        textView_amount.setTypeface(textView_amount.getTypeface(), Typeface.BOLD);

        // The subscription icon reads the status stored by an earlier run. The loop further down
        // in this method writes the new status only after this check.
        if(MyPreferenceHelper.getStringValue("STATUS",MainActivity.this).equals("NOT_SUB"))
        {
            imgSub.setVisibility(View.VISIBLE);
        }

        imgSub.setOnClickListener(view1 -> {
            startActivity(new Intent(this, SubZipMain.class));
        });


        // Reads a comma-separated list of country codes from the remote config instance returned
        // by FirebaseUtils.
        countryRate = FirebaseUtils.getInstance().getConfig().getString("countryRate");
        countryCheck = countryRate.split(",");

        // Launch counter stored in the ZIPPP preferences. It is incremented and saved each time
        // foundView runs; for example, on the third launch it becomes 3, which still allows the
        // rate dialog, and on the fourth launch it becomes 4, which does not.
        count = getSharedPreferences("ZIPPP", MODE_PRIVATE).getInt("count", 0);
        count++;
        getSharedPreferences("ZIPPP", MODE_PRIVATE).edit().putInt("count", count).apply();

        // Each non-matching entry writes NOT_SUB, and the first matching entry writes SUB_PAID and
        // ends the loop, so the stored status is SUB_PAID whenever any entry matches. For example,
        // with the list "fr,de" on a device reporting "de", the first pass stores NOT_SUB and the
        // second pass stores SUB_PAID and breaks.
        for (String s : countryCheck) {

            if (getDeviceCountryCode(this).equals(s)) {

                if (getSharedPreferences("ZIPPP", MODE_PRIVATE).getInt("count", 0) <= 3) {
                    new DialogRate(this).show();
                }

                MyPreferenceHelper.putStringValue("STATUS", "SUB_PAID", this);
                break;
            } else {
                MyPreferenceHelper.putStringValue("STATUS", "NOT_SUB", this);
            }
        }
    }

    /**
     * Returns a lowercase two-letter country code. It tries the SIM first, then the network, then
     * the device locale, and accepts a value only if it is exactly two characters long; for
     * example, "DE" becomes "de". Values of any other length fall through to the next source.
     */
    private static String getDeviceCountryCode(Context context) {
        String countryCode;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Check telephony manager for country code
        if (tm != null) {
            countryCode = tm.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase();
            // The network country is skipped on CDMA phones. In that case countryCode still holds
            // the SIM value that failed the length check, so the locale is tried next.
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = tm.getNetworkCountryIso();
            }
            if (countryCode != null && countryCode.length() == 2)
                return countryCode.toLowerCase();
        }

        // Fall back to the locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }

        if (countryCode != null && countryCode.length() == 2)
            return countryCode.toLowerCase();

        // None detected so return default "us"
        return "us";
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the TextWatcher
     * interface and left empty.
     */
    private void setEventEdtSearch() {
        editText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                listMainAdapter.checkMediPlayer();
                mTextSearch = editable.toString();
                // Clearing the text while in search mode reloads the root listing instead of
                // filtering by an empty string.
                if (mTextSearch.equals("")) {
                    if (aBooleanStateSearch) getAllDataInfolder(pathMainFolder);
                    return;
                }
                // When the current list is already empty, "No result" is shown directly and filter
                // is not called.
                if(mCurFileInfoList.size()==0)
                {
                    textViewEmptyMess.setText("No result");
                    textviewAddActivity.setVisibility(View.GONE);
                    relativeLayout_empty.setVisibility(View.VISIBLE);
                    return;
                }
                filter(mTextSearch);

            }
        });
    }

    /**
     * Re-reads the entries of mNamePath rather than pathMainFolder, so the search covers whichever
     * folder is current. It keeps names that contain the query ignoring case; for example, "pho"
     * matches both "Photo.zip" and "myphotos". mCurFileInfoList is replaced by the fresh listing,
     * and filteredList receives the matches before setUpdateListDataSearch updates the screen.
     */
    private void filter(String s) {
        filteredList = new ArrayList<>();
        mCurFileInfoList.clear();
        mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(mNamePath);
        for (FileInfo fileInfo : mCurFileInfoList) {
            if (fileInfo.getFileName().toLowerCase().contains(s.toLowerCase())) {
                filteredList.add(fileInfo);
            }
        }
        setUpdateListDataSearch();
    }

    /**
     * Pushes filteredList to the adapter and chooses the empty-state text. Tracing an empty result
     * on a non-empty folder: the first time, the first branch shows "No result" and sets
     * emptyLayout false. The next time, the else branch runs, sets emptyLayout back to true and
     * still shows "No result" through the inner filteredList check. The box_empty1 message stays
     * only when the folder listing itself is empty.
     */
    final void setUpdateListDataSearch() {
        aBooleanStateSearch = true;
        listMainAdapter.filterList(filteredList);
        if (emptyLayout && filteredList.size() == 0) {
            textViewEmptyMess.setText("No result");
            textviewAddActivity.setVisibility(View.GONE);
            relativeLayout_empty.setVisibility(View.VISIBLE);
            emptyLayout = false;
        } else {
            textViewEmptyMess.setText(R.string.box_empty1);
            textviewAddActivity.setVisibility(View.VISIBLE);
            emptyLayout = true;
            if (mCurFileInfoList != null && mCurFileInfoList.size() == 0) {
                relativeLayout_empty.setVisibility(View.VISIBLE);
            } else {
                if (filteredList.size() == 0) {
                    relativeLayout_empty.setVisibility(View.VISIBLE);
                    textViewEmptyMess.setText("No result");
                    textviewAddActivity.setVisibility(View.GONE);
                } else
                    relativeLayout_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles between selecting and clearing everything. When selecting, the filtered list is used
     * if a search is active, each path is built as mNamePath plus "/" plus the file name, and
     * Extract is disabled because extraction handles exactly one item. When clearing, only
     * mCurFileInfoList flags are reset before setSelectNull restores the normal bars.
     */
    @OnClick(R.id.btn_choise_all)
    public void setChoiseAll() {
        listMainAdapter.checkMediPlayer();
        if (aBoolean_UnAllItem) {
            itemChoised = new ArrayList<>();
            if (aBooleanStateSearch && filteredList != null) {
                for (int i = 0; i < filteredList.size(); i++) {
                    itemChoised.add(mNamePath + "/" + filteredList.get(i).getFileName());
                    filteredList.get(i).setSelected(true);
                }
                textView_amount.setText("Selected(" + filteredList.size() + ")");
            } else {
                for (int i = 0; i < mCurFileInfoList.size(); i++) {
                    itemChoised.add(mNamePath + "/" + mCurFileInfoList.get(i).getFileName());
                    mCurFileInfoList.get(i).setSelected(true);
                }
                textView_amount.setText("Selected(" + mCurFileInfoList.size() + ")");
            }
            imageView_choise_all.setImageResource(R.drawable.ic_circle_check);
            aBoolean_UnAllItem = false;
            imageView_extract.setImageResource(R.drawable.ic_expand);
            textView_exstract.setTextColor(getResources().getColor(R.color.color_disablebottom));
            relativeLayout_extract.setEnabled(false);

        } else {
            imageView_choise_all.setImageResource(R.drawable.ic_circle);
            itemChoised.clear();
            aBoolean_UnAllItem = true;
            textView_amount.setText("Selected(" + itemChoised.size() + ")");
            for (int i = 0; i < mCurFileInfoList.size(); i++) {
                mCurFileInfoList.get(i).setSelected(false);
            }
            setSelectNull();
        }

        listMainAdapter.notifyDataSetChanged();
    }

    /**
     * Ends selection mode: it empties itemChoised, unchecks every entry, shows the floating button
     * again and lets setSelectNull restore the bars.
     */
    @SuppressLint("RestrictedApi")
    @OnClick(R.id.btn_close)
    public void setClode() {
        listMainAdapter.checkMediPlayer();
        imageView_choise_all.setImageResource(R.drawable.ic_circle);
        itemChoised.clear();
        aBoolean_UnAllItem = true;
        textView_amount.setText("Selected(" + itemChoised.size() + ")");
        floatingActionButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < mCurFileInfoList.size(); i++) {
            mCurFileInfoList.get(i).setSelected(false);
        }
        setSelectNull();
        listMainAdapter.notifyDataSetChanged();
    }

    /**
     * If permission is missing, requestPermisstion starts the request and this method returns; the
     * user has to tap again after granting. The dialog opens only while no selection is active.
     */
    @OnClick(R.id.rippleView)
    public void createNewFolder() {
        listMainAdapter.checkMediPlayer();
        if (!requestPermisstion())
            return;
        if (aBoolean_clickedAddFolder == true) {
            new DialogCreateFolder().showDialog(this);
        }
    }

    /**
     * Reloads the listing of the given folder. First it drops any search result and copies the
     * selected flag from selected media entries in fileManagerInfos onto current entries with the
     * same path, compared ignoring case. A non-empty folder is then re-read through FileUtils and
     * refiltered when search is on, and fileEnable keeps this list so closing the search can
     * restore it. An empty folder, or one that listFiles cannot read and returns null for, hides
     * the RecyclerView and shows the empty layout.
     */
    public void getAllDataInfolder(String pathMainFolder) {
        // Resetting here keeps row clicks from indexing a stale search result; filter recreates
        // the list when search is still active.
        if (filteredList != null)
            filteredList = null;
        File folder = new File(pathMainFolder);
        this.files = folder.listFiles();
        for (int i = 0; i < mCurFileInfoList.size(); i++) {
            String path = mCurFileInfoList.get(i).getFilePath();
            for (int j = 0; j < fileManagerInfos.size(); j++) {
                if (fileManagerInfos.get(j).isSelected() && path.equalsIgnoreCase(fileManagerInfos.get(j).getPath())) {
                    mCurFileInfoList.get(i).setSelected(true);
                    Log.e("setSelected", mCurFileInfoList.get(i).getFilePath() + "");
                    break;
                }

            }
        }
        if (this.files != null && this.files.length > 0) {
            relativeLayout_empty.setVisibility(View.GONE);
            mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(pathMainFolder);
            // filter reads mNamePath, not the pathMainFolder argument, and its matches then become
            // the list handed to the adapter.
            if (aBooleanStateSearch) {
                filter(mTextSearch);
                mCurFileInfoList = filteredList;
            }

            fileEnable = mCurFileInfoList;
            listMainAdapter.setDataList(fileEnable);
            recyclerView_listData.setAdapter(listMainAdapter);
            recyclerView_listData.setVisibility(View.VISIBLE);
        } else {
            recyclerView_listData.setVisibility(View.INVISIBLE);
            relativeLayout_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the swipe-out rename button with the row's full path.
     */
    public void startDialogRename(String mNamePath) {
        new DialogRenameFolder().showDialog(this, mNamePath);
    }

    /**
     * Called from the swipe-out details button with the row's full path.
     */
    public void startDialogDeltais(String mNamePath) {
        new DialogInfomationFolder().showDialog(this, mNamePath);
    }

    /**
     * Returns true when storage can be written. Below Android M the permission is granted at
     * install, so the app folder is created through EventManager right away. On M and later it
     * asks for WRITE_EXTERNAL_STORAGE with request code 21, handled in onRequestPermissionsResult,
     * and returns false so callers stop for now. IS_FIRST is stored false on each path that
     * returns true.
     */
    private boolean requestPermisstion() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Utils.shared().putSharedPreference("IS_FIRST", false);
            EventManager.createMyFile(this);
            return true;
        } else {
            if (!isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                aBooleanPermission = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 21);
                return false;
            }
            Utils.shared().putSharedPreference("IS_FIRST", false);
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 21:
                // The folder is created only when this instance asked (aBooleanPermission). If
                // ZipFile already exists while IS_FIRST is still true, EventManager.onRemoveFile
                // is called on it before mkdirs, and IS_FIRST is then stored false so this happens
                // once. A denial shows a toast and opens the app's system settings page so the
                // user can grant access there.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (aBooleanPermission) {
                        File file = new File(Environment.getExternalStorageDirectory(), "ZipFile");
                        if (file.exists()) {
                            Boolean abBoolean = (Boolean) Utils.shared().getSharedPreference("IS_FIRST", true);
                            {
                                if (abBoolean) {
                                    EventManager.onRemoveFile(file.getPath());
                                }
                            }
                        }
                        Utils.shared().putSharedPreference("IS_FIRST", false);
                        file.mkdirs();
                    }

                } else {
                    Toast.makeText(this, "You must grant permission to using this feature.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);
                    startActivity(intent);
                }
        }
    }

    /**
     * Thin wrapper over ContextCompat.checkSelfPermission that turns the result code into a
     * boolean.
     */
    private boolean isGranted(String permission) {
        int int_result = ContextCompat.checkSelfPermission(this, permission);
        if (int_result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Configures the list and its RecyclerTouchListener. The listener handles row taps, swipe-out
     * rename and details buttons on the rowFG and rowBG views, and a tap target on btn_choise_item
     * whose handler is left empty. It also wires pull-to-refresh.
     */
    private void setListDataMyFile(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        onTouchListener = new RecyclerTouchListener(this, recyclerView_listData);
        MainActivity activity = MainActivity.this;
                onTouchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                hideKeyboard();
                // Debounce: a second tap 600 ms after the first is dropped, while a tap at 1200 ms
                // is accepted and becomes the new reference time.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // While a selection is active, every tap goes to setLayoutItemFolder, including
                // taps on archives. Without a selection, archives open the archive viewer with
                // their size formatted for display, and everything else goes to
                // setLayoutItemFolder.
                if (itemChoised != null && itemChoised.size() > 0) {
                    if (filteredList != null) {
                        mCurFileInfoList = filteredList;
                    }
                    setLayoutItemFolder(mCurFileInfoList.get(position).getFilePath(), position);

                } else {
                    if (filteredList != null) {
                        mCurFileInfoList = filteredList;
                    }
                    String pathArchive;
                    FileInfo fileInfo = mCurFileInfoList.get(position);
                    pathArchive = fileInfo.getFilePath();

                    if (FileUtils.isArchive(pathArchive)) {
                        String size = android.text.format.Formatter.formatFileSize(MainActivity.this, fileInfo.getFileLength());
                        setLayoutItemArchive(pathArchive, size);
                    } else {
                        setLayoutItemFolder(pathArchive, position);
                    }
                }
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }
        })
                .setIndependentViews(R.id.btn_choise_item)
                .setSwipeOptionViews(R.id.btn_renamemain, R.id.btn_deltais).setSwipeable(R.id.rowFG, R.id.rowBG, (viewID, position) -> {
            // The search result is swapped in here too, so the swipe position picks the same row
            // the adapter drew.
            if (filteredList != null) {
                mCurFileInfoList = filteredList;
            }
            switch (viewID) {
                case R.id.btn_renamemain:
                    listMainAdapter.checkMediPlayer();
                    activity.startDialogRename(mCurFileInfoList.get(position).getFilePath());
                    break;
                case R.id.btn_deltais:
                    listMainAdapter.checkMediPlayer();
                    activity.startDialogDeltais(mCurFileInfoList.get(position).getFilePath());
                    break;
            }
        });
        // The spinner is stopped at once. Refresh does nothing during a search; otherwise it
        // clears the selection and reloads the root folder.
        swipeRefreshLayout_refresh.setOnRefreshListener(() -> {
            activity.swipeRefreshLayout_refresh.setRefreshing(false);
            if (activity.aBooleanStateSearch) {
                return;
            }
            setSelectNull();
            activity.getAllDataInfolder(pathMainFolder);
        });
    }


    /**
     * Reuses onBackPressed so the back arrow in the search bar follows the same search-exit rules
     * as the system back key.
     */
    @OnClick(R.id.btn_back_search_main)
    public void setEventBack() {
        Utils.shared().showHideKeyBoard(false, editText_search);
        MainActivity.this.onBackPressed();
    }

    /**
     * Restores the unfiltered list kept in fileEnable. Setting the text to empty also triggers
     * afterTextChanged, which reloads the root while search mode is still on, and then the root is
     * loaded once more here.
     */
    @OnClick(R.id.btn_close_search)
    public void setEventCloseSearch() {
        listMainAdapter.checkMediPlayer();
        listMainAdapter.filterList(fileEnable);
        editText_search.setText("");
        getAllDataInfolder(pathMainFolder);
        Utils.shared().showHideKeyBoard(false, editText_search);
    }

    /**
     * Sends the archive's entry tree to InforArchiveActivity as a Serializable extra with request
     * code 1106. onActivityResult moves mNamePath back to the parent folder when that screen
     * returns result 1107.
     */
    public void startFragmentViewArchive(String pathArchive, ArrayList<FileInfo> contentArchiveList, String aSize) {

        Intent intent = new Intent(MainActivity.this, InforArchiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contentArchive", contentArchiveList);
        bundle.putString("nametitle", pathArchive);
        bundle.putString("fileSize", aSize);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1106);
    }

    /**
     * Acts only when exactly one item is selected. It compares the file's length with the free
     * space of the data directory; for example, a 500 MB archive with 300 MB free shows the
     * storage error and stops. gz and bz2 files go to the two-argument runCommandExtractBZ2OrGZ,
     * and every other archive goes to runCommand, each with an output folder derived by FileUtils.
     */
    @OnClick(R.id.rela_extract)
    public void setClickExtract() {
        listMainAdapter.checkMediPlayer();
        if (itemChoised.size() == 1) {
            String path = itemChoised.get(0);
            long fileSize = new File(path).length();
            long sizeFreeMemory = getAvailableInternalMemorySize(Environment.getDataDirectory());
            if (fileSize > sizeFreeMemory) {
                Toast.makeText(this, getResources().getString(R.string.errorstorage), Toast.LENGTH_SHORT).show();
                return;
            }
            dialogMessageCompressing = new DialogMessageCompressing();
            dialogMessageCompressing.showDialog(this, getResources().getString(R.string.Extracting));

            if (FileUtils.isBZ2OrGZ(path)) {
                String pathFolderExstract = FileUtils.getFolderExtractFromPathGz(path);
                String command = Command.getExtractCmd(path, pathFolderExstract);
                runCommandExtractBZ2OrGZ(command, pathFolderExstract);
            } else {
                String pathFolderExstract = FileUtils.getFolderExtractFromPath(path);
                String command = Command.getExtractCmd(path, pathFolderExstract);
                runCommand(command, pathFolderExstract);
            }
        }
    }

    /**
     * Free bytes equal available blocks times block size; for example, 1000 blocks of 4096 bytes
     * give 4,096,000 bytes.
     */
    private long getAvailableInternalMemorySize(File externalFilesDir) {
        StatFs stat = new StatFs(externalFilesDir.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Extracts an archive found inside an unpacked gz or bz2 folder into that same folder, its
     * parent, and removes the archive once extraction succeeds.
     */
    public void setClickExtractInsideGzBz2(String path) {
        File file = new File(path);
        String pathFolderExstract = file.getParent();
        String command = Command.getExtractCmd(path, pathFolderExstract);
        runCommandAndRemoveArchiveFile(command, pathFolderExstract, path);

    }

    /**
     * Repeats the extraction of the single selected item with a password. For gz and bz2 it builds
     * two commands: one decompresses into extractpath, and one treats that output as a tar and
     * unpacks it into a folder derived from it. The four-argument runCommandExtractBZ2OrGZ runs
     * the second command only if the first succeeds.
     */
    public void setClickExtractPass(String password) {
        if (itemChoised.size() == 1) {
            String path = itemChoised.get(0);
            if (FileUtils.isBZ2OrGZ(path)) {
                String extractpath = FileUtils.getFolderExtractFromPathGz(path);
                String command = Command.getExtractPasswordCmd(path, extractpath, password);
                String pathTar = FileUtils.getFolderExtractFromPath(extractpath);
                String commamdTar = Command.getExtractCmd(extractpath, pathTar);
                runCommandExtractBZ2OrGZ(command, extractpath, commamdTar, pathTar);
            } else {
                String pathFolderExstract = FileUtils.getFolderExtractFromPath(path);
                String command = Command.getExtractPasswordCmd(path, pathFolderExstract, password);
                runCommand(command, pathFolderExstract);
            }
        }
    }


    /**
     * The first selected path is read before the async work starts, so the password callback keeps
     * the archive path even if itemChoised changes meanwhile. On a non-zero exit code the partial
     * output folder is deleted and DialogExstract opens. Its static showPassword flag picks the
     * wrong-password text when set and the enter-password prompt when clear, and the flag is
     * cleared after each use. On success the progress dialog is dismissed if it is showing, the
     * root is reloaded and the selection is cleared.
     */
    @SuppressLint("CheckResult")
    public void runCommand(String command, String pathExstract) {
        final String path = itemChoised.get(0);
        MainActivity activity = MainActivity.this;
        Observable.create((ObservableEmitter<Integer> subscriber) -> {
            subscriber.onNext(P7ZipApi.executeCommand(command));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(exitCode -> {
            if (exitCode != 0) {
                FileUtils.deleteDir(new File(pathExstract));
                DialogExstract dialogExstract = new DialogExstract();
                dialogExstract.setOnSetPasswordCallback(new MainExtractPasswordCallback(activity, path));
                if (DialogExstract.showPassword) {
                    dialogExstract.showDialog(activity, activity.getResources().getString(R.string.error_password));
                } else {
                    dialogExstract.showDialog(activity, activity.getResources().getString(R.string.masagepassword));
                }

                DialogExstract.showPassword = false;

            } else {
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
                    DialogExstract.showPassword = false;
                    floatingActionButton.setVisibility(View.VISIBLE);
                    if (DialogMessageCompressing.aBooleanState) {
                        dialogMessageCompressing.dismis();
                    }
                    getAllDataInfolder(pathMainFolder);
                    setSelectNull();
                    itemChoised.clear();
                }


            }
        });
    }

    @SuppressLint("CheckResult")
    public void runCommandAndRemoveArchiveFile(String command, String pathExstract, String pathArchive) {
        showProgressDialog();
        MainActivity activity = MainActivity.this;
        Observable.create((ObservableEmitter<Integer> subscriber) -> {
            subscriber.onNext(P7ZipApi.executeCommand(command));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(exitCode -> {
            if (exitCode != 0) {
                // pathExstract holds the archive itself: only what the failed run wrote goes
                for (File written : new File(pathExstract).listFiles((dir, name) -> !new File(dir, name).getPath().equals(pathArchive))) {
                    FileUtils.deleteDir(written);
                }
                DialogExstract dialogExstract = new DialogExstract();

                dialogExstract.setOnSetPasswordCallback(new MainExtractArchivePasswordCallback(activity, pathArchive));

                if (DialogExstract.showPassword) {
                    dialogExstract.showDialog(activity, activity.getResources().getString(R.string.error_password));
                } else {
                    dialogExstract.showDialog(activity, activity.getResources().getString(R.string.masagepassword));
                }

                DialogExstract.showPassword = false;

            } else {
                {
                    activity.hideProgressDialog();
                    DialogExstract.showPassword = false;

                    Toast.makeText(activity, activity.getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
                    floatingActionButton.setVisibility(View.VISIBLE);
                    EventManager.onRemoveFile(pathArchive);
                    setSelectNull();
                    activity.getAllDataInfolder(pathMainFolder);
                }


            }
        });
    }

    @SuppressLint("CheckResult")
    public void runCommandExtractBZ2OrGZ(String commandBz2OrGz, String pathBz2OrGz, String commamdTar, String pathTar) {

        showProgressDialog();
        MainActivity activity = MainActivity.this;
        Observable.create((ObservableEmitter<Integer> subscriber) -> {
            int exitCode = P7ZipApi.executeCommand(commandBz2OrGz);
            subscriber.onNext(exitCode);
            if (exitCode == 0) {
                exitCode = P7ZipApi.executeCommand(commamdTar);
                subscriber.onNext(exitCode + 1000);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(exitCode -> {
            if (exitCode == 1000) {
                // Here pathBz2OrGz is the intermediate decompressed file, no longer needed once
                // the tar content is unpacked.
                FileUtils.deleteDir(new File(pathBz2OrGz));
                activity.hideProgressDialog();
                activity.getAllDataInfolder(pathMainFolder);
            } else if (exitCode != 0) {

                DialogExstract dialogExstract = new DialogExstract();
                dialogExstract.setOnSetPasswordCallback(new MainExtractFilePasswordCallback(activity));
                dialogExstract.showDialog(activity, activity.getResources().getString(DialogExstract.showPassword ? R.string.error_password : R.string.masagepassword));
                DialogExstract.showPassword = false;

                floatingActionButton.setVisibility(View.VISIBLE);
                activity.hideProgressDialog();
                setSelectNull();
            }
        });


    }

    @SuppressLint("CheckResult")
    public void runCommandExtractBZ2OrGZ(String commandBz2OrGz, String pathBz2OrGz) {
        MainActivity activity = MainActivity.this;
        Observable.create((ObservableEmitter<Integer> subscriber) -> {
            subscriber.onNext(P7ZipApi.executeCommand(commandBz2OrGz));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(exitCode -> {
            if (exitCode != 0) {
                FileUtils.deleteDir(new File(pathBz2OrGz));
                DialogExstract dialogExstract = new DialogExstract();
                dialogExstract.setOnSetPasswordCallback(new MainExtractFolderPasswordCallback(activity));

                if (DialogExstract.showPassword) {
                    dialogExstract.showDialog(activity, activity.getResources().getString(R.string.error_password));
                } else {
                    dialogExstract.showDialog(activity, activity.getResources().getString(R.string.masagepassword));
                }

                DialogExstract.showPassword = false;
            } else {
                // Extract any archive found inside the unpacked folder
                File folder = new File(pathBz2OrGz);
                if (folder.isDirectory()) {
                    File[] listFile = folder.listFiles();
                    for (int i = 0; i < listFile.length; i++) {
                        FileInfo fileInfo = FileUtils.getFileInfoFromPath(listFile[i].getAbsolutePath());
                        if (fileInfo.getFileType().equals(FileType.filearchive))
                            activity.setClickExtractInsideGzBz2(fileInfo.getFilePath());
                    }
                }
                itemChoised.clear();
            }
            if (DialogMessageCompressing.aBooleanState) {
                dialogMessageCompressing.dismis();
            }
        });


    }

    @OnClick(R.id.rela_compress)

    public void setClickCompress() {
        // The static aBooleanState blocks a second compress while an earlier compressing dialog is
        // still showing.
        listMainAdapter.checkMediPlayer();
        if (dialogMessageCompressing != null) {
            if (DialogMessageCompressing.aBooleanState)
                return;
        }

        dialogMessageCompressing = new DialogMessageCompressing();
        dialogMessageCompressing.showDialog(this, getResources().getString(R.string.Compressing));
        setCompressFile();
    }

    /**
     * Requires at least one selected path, since the dialog is built from itemChoised.get(0) and
     * then given the whole list. Completion is reported to MainCompressListener.
     */
    private void setCompressFile() {
        DialogCompress dialogCompress = new DialogCompress(this, 0, itemChoised.get(0));
        dialogCompress.setItemSelected(itemChoised);
        dialogCompress.setOnCompressCallback(new MainCompressListener(this));
        dialogCompress.show();
    }

    @SuppressLint("RestrictedApi")
    @OnClick(R.id.rela_movie)
    public void setClickMovie() {
        listMainAdapter.checkMediPlayer();
        Intent intent = new Intent(MainActivity.this, MoveActivity.class);
        startActivityForResult(intent, 1102);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mListFileIsMove = new ArrayList<>();
        // Folder picked in MoveActivity: move the selected items there
        if (resultCode == RESULT_OK && requestCode == 1102) {
            String pathSaved = data.getStringExtra("path");
            ArrayList<FileInfo> listDataSaved = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(pathSaved);
            File folderSaved = new File(pathSaved);
            String pathold;
            // Each selected item is checked against the destination listing before it moves. A
            // name clash shows a toast and returns at once, so items earlier in the list stay
            // moved and the list is not refreshed. moveSucceeded holds only the last item's
            // result, and the refresh runs only when that result is true.
            for (int i = 0; i < itemChoised.size(); i++) {
                pathold = itemChoised.get(i);
                // The new name is the text after the last slash; for example,
                // "/storage/emulated/0/ZipFile/a.zip" gives "a.zip".
                int index = pathold.lastIndexOf("/");
                String newName = pathold.substring(index + 1);
                File fileToMove = new File(itemChoised.get(i));
                for (int j = 0; j < listDataSaved.size(); j++) {
                    if (listDataSaved.get(j).getFileName().equals(fileToMove.getName())) {
                        Toast.makeText(MainActivity.this, String.format(getString(R.string.format_message_duplicate), fileToMove.getName()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (fileToMove.isDirectory())
                    moveSucceeded = EventManager.moveToDirectory(fileToMove, folderSaved);
                else {
                    moveSucceeded = EventManager.moveFiles(pathold, pathSaved, newName);
                }
            }
            if (moveSucceeded) {
                resetApp();
                setSelectNull();
                constraintLayout_bottom.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        }
        // Result 1104 from MoveActivity only raises isSaveStateItemClick, which the next onResume
        // clears.
        if (resultCode == 1104 && requestCode == 1102) {
            isSaveStateItemClick = true;
        }
        // Returned from the image/video preview
        if (requestCode == 100 && resultCode == 1105) {
            mNamePath = new File(mNamePath).getParent();
            return;
        }
        // Returned from the archive viewer
        if (requestCode == 1106 && resultCode == 1107) {
            mNamePath = new File(mNamePath).getParent();
        }

        // Runs for every result except the preview return, which returned above. The root is
        // listed again and replaces the current list only when it now has more entries; for
        // example, going from 5 to 6 entries triggers it, 5 to 5 does not. The active search is
        // reapplied, entries whose paths are still in itemChoised are re-marked, and the selection
        // bar is shown.
        mListFileIsMove = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath("/storage/emulated/0/ZipFile");
        if (mListFileIsMove.size() > mCurFileInfoList.size()) {
            mCurFileInfoList.clear();
            mCurFileInfoList = mListFileIsMove;
            if (!mTextSearch.equals("") && filteredList != null) {
                filteredList = new ArrayList<>();
                for (FileInfo fileInfo : mCurFileInfoList) {
                    if (fileInfo.getFileName().toLowerCase().contains(mTextSearch.toLowerCase())) {
                        filteredList.add(fileInfo);
                    }
                }
                mCurFileInfoList = filteredList;
            }
            if (itemChoised != null && itemChoised.size() > 0) {
                String pathItemMove;
                for (int i = 0; i < itemChoised.size(); i++) {
                    pathItemMove = itemChoised.get(i);
                    for (int j = 0; j < mCurFileInfoList.size(); j++) {
                        if (pathItemMove.equals(mCurFileInfoList.get(j).getFilePath())) {
                            mCurFileInfoList.get(j).setSelected(true);
                        }
                    }

                }
                relativeLayout_choise.setVisibility(View.VISIBLE);
            }
            listMainAdapter.setDataList(mCurFileInfoList);
            if (mCurFileInfoList.size() > 0)
                relativeLayout_empty.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.rela_delete)
    public void setClickDelete() {
        listMainAdapter.checkMediPlayer();
        new DialogDeleteFolder().showDialog(this);
        deleteFolder(itemChoised);

    }

    @OnClick(R.id.rela_share)
    public void setClickShare() {
        listMainAdapter.checkMediPlayer();
        if (itemChoised != null && itemChoised.size() > 1) {
            new DialogMessageShare().showDialog(this);
            return;
        }
        String path = itemChoised.get(0);
        File file = new File(path);
        if (file.isDirectory()) {
            new DialogMessageShare().showDialog(this);
        } else
            setShareFile(path);
    }

    @OnClick(R.id.fab)
    public void setSelectFolder() {
        listMainAdapter.checkMediPlayer();
        if (!requestPermisstion())
            return;
        startActivity(new Intent(this, SelectActivity.class));
    }

    @OnClick(R.id.btn_more)
    public void setSortFolder() {
        listMainAdapter.checkMediPlayer();
        new DialogSortFolder().showDialog(this);
    }

    @OnClick(R.id.btn_seach)
    public void setEventSearch() {
        listMainAdapter.checkMediPlayer();
        editText_search.setText("");
        aBooleanStateSearch = true;
        relativeLayout.setVisibility(View.GONE);
        relativeLayout_choise.setVisibility(View.GONE);
        constraintLayout_search.setVisibility(View.VISIBLE);
        editText_search.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText_search, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.btn_settings)
    public void setEventSetting() {
        listMainAdapter.checkMediPlayer();
        startFragmentSetting();
    }

    /**
     * Raises isSaveStateItemClick after starting the share; the next onResume clears it.
     */
    final void setShareFile(String pathFile) {
        DialogShareFolder dialogShareFolder = new DialogShareFolder();
        dialogShareFolder.startShare(this, pathFile);
        isSaveStateItemClick = true;
    }

    /**
     * Broadcasts the path list under the extra key "messageCreate", the same key the selection
     * receiver in this class reads.
     */
    private void deleteFolder(ArrayList<String> items) {
        Intent intent = new Intent("mMessageReceiverDeleteFolder");
        intent.putExtra("messageCreate", items);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sets mNamePath to the tapped path. Folders open a new ChildenItemFragment. Files are
     * dispatched on the name of their FileType. Videos and images open the previewer over only the
     * same-type entries of the current list; for example, from [a.jpg, b.mp4, c.jpg], tapping
     * c.jpg passes [a.jpg, c.jpg] with position 1. Documents are collected from the whole ZipFile
     * tree; audio plays in its row; archives open the viewer.
     */
    public void setLayoutItemFolder(String path, int pos) {
        mNamePath = path;
        file = new File(path);
        if (file.isDirectory()) {
            listMainAdapter.checkMediPlayer();
            mCurFileInfoListChildent = new ArrayList<>();
            mCurFileInfoListChildent = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(path);
            startFragmentChilden(path);
        } else {
            // The enum constant's toString gives the name that the case labels below compare
            // against.
            String type = mCurFileInfoList.get(pos).getFileType().toString();
            List<String> pathList = new ArrayList<>();
            listDocumentInfo = new CopyOnWriteArrayList<>();
            File file = new File(pathMainFolder);
            pathList.add(path);
            switch (type) {
                case "fileVideo":
                    listMainAdapter.checkMediPlayer();
                    mediaCategory = "Videos";
                    int mediaPosition = 0;
                    pathList.clear();
                    fileManagerInfos.clear();
                    for (int i = 0; i < mCurFileInfoList.size(); i++) {
                        if (mCurFileInfoList.get(i).getFileType() == FileType.fileVideo) {
                            fileManagerInfos.add(new FileManagerInfo(mCurFileInfoList.get(i).getFilePath()));

                        }
                    }
                    for (int i = 0; i < fileManagerInfos.size(); i++) {
                        // Paths are compared ignoring case. If nothing matches, mediaPosition
                        // stays 0 and the preview starts at the first item.
                        if (path.equalsIgnoreCase(fileManagerInfos.get(i).getPath())) {
                            mediaPosition = i;
                            break;
                        }
                    }
                    stratReviewimage(fileManagerInfos, mediaPosition, mediaCategory, false);
                    break;
                case "fileImage":
                    listMainAdapter.checkMediPlayer();
                    mediaCategory = "Images";
                    mediaPosition = 0;
                    pathList.clear();
                    fileManagerInfos.clear();
                    for (int i = 0; i < mCurFileInfoList.size(); i++) {
                        if (mCurFileInfoList.get(i).getFileType() == FileType.fileImage) {
                            fileManagerInfos.add(new FileManagerInfo(mCurFileInfoList.get(i).getFilePath()));
                        }
                    }
                    for (int i = 0; i < fileManagerInfos.size(); i++) {
                        if (path.equalsIgnoreCase(fileManagerInfos.get(i).getPath())) {
                            mediaPosition = i;
                            break;
                        }
                    }
                    stratReviewimage(fileManagerInfos, mediaPosition, mediaCategory, false);
                    break;
                case "filedata":
                    listMainAdapter.checkMediPlayer();
                    mediaCategory = "Document";
                    // listFiles fills listDocumentInfo from the root downward, then the preview
                    // opens at the index whose path equals the tapped path. mNamePath is then
                    // reset to the root.
                    listFiles(file);
                    for (int i = 0; i < listDocumentInfo.size(); i++) {
                        if (path.equals(listDocumentInfo.get(i).getFile().getPath())) {
                            EventManager.setPreViewDocument(this, listDocumentInfo, i);
                            break;
                        }
                    }
                    mNamePath = pathMainFolder;
                    break;
                case "fileAudio":
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, and then nothing plays.
                    RecyclerView.ViewHolder viewHolder = recyclerView_listData.findViewHolderForAdapterPosition(pos);
                    if (viewHolder != null && viewHolder instanceof ListMainAdapter.ViewHolder)
                        ((ListMainAdapter.ViewHolder) viewHolder).setPlayerMp(pos);
                    mNamePath = "/storage/emulated/0/ZipFile";
                    break;
                case "filearchive":

                    listMainAdapter.checkMediPlayer();
                    String pathArchive = mCurFileInfoList.get(pos).getFilePath();
                    if (FileUtils.isArchive(pathArchive)) {
                        String size = android.text.format.Formatter.formatFileSize(MainActivity.this, new File(pathArchive).length());
                        setLayoutItemArchive(pathArchive, size);
                    }
                    break;
                default:
                    mNamePath = pathMainFolder;
            }
        }
    }

    /**
     * Walks the tree depth-first, recursing into each subfolder. For each file it asks a
     * URLConnection on the file's URL for a content type, closing the stream the connection
     * opened. Any failure leaves the type as an empty string. A file is added to listDocumentInfo,
     * with its icon and background colour, only when IconColorUtils has an entry for that type.
     */
    private void listFiles(File dir) {
        File listFile[] = dir.listFiles();
        for (File f : listFile) {
            if (f.isFile()) {
                DocumentInfo documentInfo = new DocumentInfo();
                documentInfo.setFileName(f.getName());
                documentInfo.setFile(f);
                String mimeType = "";
                try {
                    URL url = f.toURL();
                    URLConnection conn = url.openConnection();
                    mimeType = conn.getContentType();
                    conn.getInputStream().close();


                } catch (MalformedURLException e) {
                } catch (IOException e) {
                }
                if (IconColorUtils.getsMimeColors().containsKey(mimeType)) {
                    documentInfo.setIcon(IconUtils.loadMimeIcon(this, mimeType));
                    documentInfo.setBgthumnails(IconUtils.loadMimeIconColor(this, mimeType));
                    documentInfo.setMimetype(mimeType);
                    listDocumentInfo.add(documentInfo);
                }

            } else if (f.isDirectory()) {
                listFiles(f.getAbsoluteFile());
            }
        }

    }

    /**
     * mNamePath is set to the archive path so the failure branch and later back navigation can
     * step up to its parent folder.
     */
    public void setLayoutItemArchive(String path, String size) {
        mNamePath = path;
        file = new File(path);
        String commandListFile = Command.listFile(path);
        runCommandListFile(commandListFile, path, size);
    }

    @SuppressLint("CheckResult")
    private void runCommandListFile(String commandListFile, String pathArchive, String aSize) {
        showProgressDialog();
        MainActivity activity = MainActivity.this;
        Observable.create((ObservableEmitter<Integer> subscriber) -> {
            subscriber.onNext(P7ZipApi.executeCommand(commandListFile));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(exitCode -> {
            Log.e(TAG, "list accept: " + String.valueOf(exitCode));
            if (exitCode != 0) {
                activity.hideProgressDialog();
                mNamePath = new File(pathArchive).getParent();
                Toast.makeText(activity, activity.getResources().getString(R.string.notsp), Toast.LENGTH_SHORT).show();
                return;
            }
            String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/value.dat";
            File fileListArchive = new File(path);
            FileReader fileReader = new FileReader(fileListArchive);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined with no separator, so Gson receives the whole file as one string.
            while ((line = bufferedReader.readLine()) != null) {
                // Control characters are dropped; names keep their spaces, brackets and other signs.
                String cleanLine = line.replaceAll("\\p{Cntrl}", "");
                stringBuilder.append(cleanLine);
            }
            bufferedReader.close();
            List<ContentArchive> contentArchiveList = new ArrayList<>();
            Gson gson = new Gson();
            Type type = new ContentArchiveListType(activity).getType();
            contentArchiveList = gson.fromJson(stringBuilder.toString(), type);
            ArrayList<FileInfo> fileInfoList = new ArrayList<>();
            for (int i = 0; i < contentArchiveList.size(); i++) {
                fileInfoList.add(contentArchiveList.get(i).getFileInfo());
            }
            ArrayList<FileInfo> treeFileInfo = FileUtils.getTreeFileInfo(fileInfoList);
            activity.hideProgressDialog();
            activity.startFragmentViewArchive(pathArchive, treeFileInfo, aSize);
        });
    }

    /**
     * Opens PreViewImageActivity with request code 100. A 1105 result is handled in
     * onActivityResult by moving mNamePath up one level.
     */
    public void stratReviewimage(ArrayList<FileManagerInfo> paths, int pos, String mediaCategory, boolean aBooleansShowChoise) {
        Intent intent = new Intent(this, PreViewImageActivity.class);
        intent.putExtra("listpath", paths);
        intent.putExtra("pos", pos);
        intent.putExtra("KeyEvent", mediaCategory);
        intent.putExtra("abBooleansShowChoise", aBooleansShowChoise);
        startActivityForResult(intent, 100);
    }

    /**
     * Adds the settings fragment on top of R.id.fragment without replacing anything and puts the
     * transaction on the back stack, so a back press removes it again.
     */
    private void startFragmentSetting() {
        tag = ChildenItemFragment.class.getName();
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag(tag);
        SettingFragment settingFragment = new SettingFragment();
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).setCustomAnimations(R.anim.animation_enter_to_left, R.anim.animation_exit_to_left, R.anim.animation_enter_to_left, R.anim.animation_exit_to_left).add(R.id.fragment, settingFragment, tag).addToBackStack(null).commit();
    }

    /**
     * Each call stacks a new ChildenItemFragment on R.id.fragment with its own back-stack entry
     * and passes the folder in the "path" argument.
     */
    public void startFragmentChilden(String pathItemPicker) {
        hideKeyboard();
        amountChildent++;
        tag = ChildenItemFragment.class.getName();
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag(tag);
        childenItemFragment = new ChildenItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", pathItemPicker);
        childenItemFragment.setArguments(bundle);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).setCustomAnimations(R.anim.animation_enter_to_right, R.anim.animation_exit_to_right, R.anim.animation_enter_to_right, R.anim.animation_exit_to_right).add(R.id.fragment, childenItemFragment, tag).addToBackStack(null).commit();
    }

    @SuppressLint("RestrictedApi")
    public void showBottomcenter() {
        constraintLayout_bottom.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the child fragment flag that a search is open there; onBackPressed clears the flag and
     * reloads the child's path.
     */
    public void stateBackWithKeySearch() {
        aBoolean_stateSearchFragment = true;
    }

    /**
     * Handles back in a fixed order: dismiss the progress dialog, close settings, close the
     * child's search, handle search at the root level, then move mNamePath up one folder. For
     * example, ".../ZipFile/a/b" becomes ".../ZipFile/a" and the child fragment shows it;
     * ".../ZipFile/a" becomes ".../ZipFile" and the fragment is popped; ".../ZipFile" becomes
     * "/storage/emulated/0", which clears the selection or finishes the activity.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        if (dialogMessageCompressing != null) {
            try {
                // Any exception from dismis is swallowed so back navigation still runs.
                dialogMessageCompressing.dismis();

            } catch (Exception e) {
            }
        }


        if (childenItemFragment != null) {
            childenItemFragment.setRemoteHashMap(mNamePath);
        }
        constraintLayout_bottom.setVisibility(View.GONE);
        if (itemChoised != null && itemChoised.size() > 0) {
            floatingActionButton.setVisibility(View.GONE);
        }
        if (SettingFragment.aBooleanState) {

            if (itemChoised != null && itemChoised.size() == 0) {
                floatingActionButton.setVisibility(View.VISIBLE);
            }
            super.onBackPressed();
            return;
        }
        // Let the child fragment close its own search first
        if (ChildenItemFragment.isStateChildent) {
            if (childenItemFragment.hideSearch()) {
                return;
            }
        }
        File file = new File(mNamePath);
        String parentPath = file.getParent();
        // Applies only when mNamePath sits directly under the storage root, that is, at the
        // ZipFile level. With a selection, back clears the selection but stays in search mode.
        // Without one, it leaves search, reloads the listing of mNamePath and shows the title bar
        // again.
        if (aBooleanStateSearch) {
            if (parentPath.equals("/storage/emulated/0")) {
                if (aBooleanStateSearch) {
                    filter(mTextSearch);
                    mCurFileInfoList = filteredList;
                }
                if (itemChoised != null && itemChoised.size() > 0) {

                    for (int i = 0; i < mCurFileInfoList.size(); i++) {
                        if (mCurFileInfoList.get(i).isSelected())
                            mCurFileInfoList.get(i).setSelected(false);
                    }
                    itemChoised.clear();
                    if (aBooleanStateSearch) {
                        constraintLayout_search.setVisibility(View.VISIBLE);
                        relativeLayout_choise.setVisibility(View.GONE);
                        constraintLayout_bottom.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.GONE);
                    }
                    listMainAdapter.setDataList(mCurFileInfoList);
                    floatingActionButton.setVisibility(View.VISIBLE);
                    relativeLayout_createfolder.setBackgroundResource(R.drawable.button_clicked);
                    imageView_folder.setImageResource(R.drawable.ic_add_folder_white);
                    textView_create.setTextColor(getResources().getColor(R.color.color_white));
                    aBoolean_clickedAddFolder = true;
                } else {
                    if (aBooleanStateSearch) {
                        mCurFileInfoList.clear();
                        mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(mNamePath);
                        constraintLayout_search.setVisibility(View.GONE);
                        relativeLayout_choise.setVisibility(View.GONE);
                        constraintLayout_bottom.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        aBooleanStateSearch = false;
                        aBoolean_clickedAddFolder = true;
                        filteredList.clear();
                        filteredList = null;
                        if (mCurFileInfoList.size() == 0) {
                            textViewEmptyMess.setText(R.string.box_empty1);
                            textviewAddActivity.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayout_empty.setVisibility(View.GONE);
                        }
                        listMainAdapter.setDataList(mCurFileInfoList);
                        return;
                    }
                }
                return;
            }
        }
        // When the child fragment's search path equals the current path, that path is cleared and
        // the child reloads mNamePath.
        if (aBoolean_stateSearchFragment) {
            if (ChildenItemFragment.pathSearch.equals(mNamePath)) {
                aBoolean_stateSearchFragment = false;
                ChildenItemFragment.pathSearch = "";
                childenItemFragment.getNamePath(-1, mNamePath);
            }
        }
        if (ChildenItemFragment.aBooleanStateSearchCh) {
            if (ChildenItemFragment.pathSearch.equals(mNamePath)) {
                aBoolean_stateSearchFragment = false;
                ChildenItemFragment.pathSearch = "";
                childenItemFragment.getNamePath(-1, mNamePath);
                return;
            }

        }
        mNamePath = file.getParent();
        // Reaching the root re-shows the action bar if any entry is still selected, and clears the
        // child fragment's map before popping it.
        if (mNamePath.equals("/storage/emulated/0/ZipFile")) {
            ChildenItemFragment.pathSearch = "";
            amountChildent = 1;
            for (int i = 0; i < mCurFileInfoList.size(); i++) {
                if (mCurFileInfoList.get(i).isSelected()) {
                    constraintLayout_bottom.setVisibility(View.VISIBLE);
                    break;
                }
            }
            if (childenItemFragment != null) {
                childenItemFragment.setClearHashMap();
            }
            super.onBackPressed();
            return;
        }
        if (mNamePath.equals("/storage/emulated/0")) {
            mNamePath = Environment.getExternalStorageDirectory().toString() + "/ZipFile";
            if (itemChoised != null && itemChoised.size() > 0) {
                itemChoised.clear();
                for (int i = 0; i < mCurFileInfoList.size(); i++) {
                    mCurFileInfoList.get(i).setSelected(false);
                }
                listMainAdapter.notifyDataSetChanged();
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout_choise.setVisibility(View.GONE);
                relativeLayout_createfolder.setBackgroundResource(R.drawable.button_clicked);
                imageView_folder.setImageResource(R.drawable.ic_add_folder_white);
                textView_create.setTextColor(getResources().getColor(R.color.color_white));
                textView_amount.setText("");
                aBoolean_clickedAddFolder = true;
                floatingActionButton.setVisibility(View.VISIBLE);
            } else {
                finish();
                super.onBackPressed();
            }

        } else {
            animBackRecyclerView = true;
            childenItemFragment.updatePathSearch(mNamePath);
            childenItemFragment.getNamePath(-1, mNamePath);
        }
    }

    /**
     * Reloads the root folder listing.
     */
    public void resetApp() {
        getAllDataInfolder(pathMainFolder);
    }

    // Collects the selected items and updates the bottom bar for their type
    private void getitemChoised(String click) {
        // The value "ivanhao" makes the child fragment's list the current one before selected
        // paths are collected. In the loop, the Extract and Compress look depends on the extension
        // of the first selected path; for example, a first path ending in ".zip" enables Extract.
        // An empty result resets the selection UI through setSelectNull.
        if (click.equals("ivanhao")) {
            mCurFileInfoList = mCurFileInfoListChildent;
        }
        itemChoised = new ArrayList<>();
        for (int i = 0; i < mCurFileInfoList.size(); i++) {
            if (mCurFileInfoList.get(i).isSelected()) {
                itemChoised.add(mCurFileInfoList.get(i).getFilePath());
                nameSharePath = mNamePath + "/" + mCurFileInfoList.get(i).getFileName();


                String extension = itemChoised.get(0).substring(itemChoised.get(0).lastIndexOf(".") + 1).toLowerCase();
                if (FileUtils.isArchive(extension)) {

                    imageView_extract.setImageResource(R.drawable.ic_expand_white);
                    textView_exstract.setTextColor(getResources().getColor(R.color.color_white));
                    imageView_compress.setImageResource(R.drawable.ic_compress);
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_extract.setEnabled(true);
                    relativeLayout_compress.setEnabled(true);
                } else {
                    imageView_extract.setImageResource(R.drawable.ic_expand);
                    textView_exstract.setTextColor(getResources().getColor(R.color.color_disablebottom));
                    relativeLayout_extract.setEnabled(false);
                    imageView_compress.setImageResource(R.drawable.ic_compress_white);
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_compress.setEnabled(true);
                }
            }
        }
        if (itemChoised.size() == 0) {
            setSelectNull();
        }
        int amountSelected = itemChoised.size();
        // The select-all icon is checked when the selected count equals the size of the current
        // list or of the filtered list, and unchecked when fewer are selected; for example, 4 of 4
        // gives checked and 3 of 4 gives unchecked.
        if (mCurFileInfoList.size() <= amountSelected) {
            if (filteredList != null) {
                if (filteredList.size() > amountSelected) {
                    imageView_choise_all.setImageResource(R.drawable.ic_circle);
                    aBoolean_UnAllItem = true;
                }
            }
        } else {
            imageView_choise_all.setImageResource(R.drawable.ic_circle);
            aBoolean_UnAllItem = true;
        }
        // Update the select-all icon when single items are picked

        if (mCurFileInfoList.size() == amountSelected) {
            imageView_choise_all.setImageResource(R.drawable.ic_circle_check);
            aBoolean_UnAllItem = false;
        } else {
            if (filteredList != null) {
                if (filteredList.size() == amountSelected) {
                    imageView_choise_all.setImageResource(R.drawable.ic_circle_check);
                    aBoolean_UnAllItem = false;
                }
            }

        }
        // With two or more items, Extract always gets the disabled look. The loop stops at the
        // first path whose extension is not an archive.
        if (itemChoised.size() >= 2) {
            for (int i = 0; i < itemChoised.size(); i++) {
                String extension = itemChoised.get(i).substring(itemChoised.get(i).lastIndexOf(".") + 1).toLowerCase();
                if (!FileUtils.isArchive(extension)) {
                    imageView_extract.setImageResource(R.drawable.ic_expand);
                    textView_exstract.setTextColor(getResources().getColor(R.color.color_disablebottom));
                    imageView_compress.setImageResource(R.drawable.ic_compress_white);
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_compress.setEnabled(true);
                    imageView_extract.setEnabled(false);
                    break;
                } else {
                    imageView_extract.setImageResource(R.drawable.ic_expand);
                    textView_exstract.setTextColor(getResources().getColor(R.color.color_disablebottom));
                    imageView_compress.setImageResource(R.drawable.ic_compress);
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_extract.setEnabled(true);
                    relativeLayout_compress.setEnabled(true);
                }
            }
        }
        textView_amount.setText("Selected(" + amountSelected + ")");
    }

    @SuppressLint("RestrictedApi")
    final void setSelectNull() {
        {

            relativeLayout_choise.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
            aBoolean_clickedAddFolder = true;
            imageView_choise_all.setImageResource(R.drawable.ic_circle);
            floatingActionButton.setVisibility(View.VISIBLE);
            relativeLayout_createfolder.setBackgroundResource(R.drawable.button_clicked);
            textView_create.setTextColor(getResources().getColor(R.color.color_white));
            imageView_folder.setImageResource(R.drawable.ic_add_folder_white);
            if (!aBooleanStateSearch) {
                constraintLayout_search.setVisibility(View.GONE);
                relativeLayout.startAnimation(animation_fade);
                relativeLayout.setVisibility(View.VISIBLE);
            }
            if (itemChoised != null && itemChoised.size() == 0) {
                relativeLayout_empty.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < mCurFileInfoList.size(); i++) {
                mCurFileInfoList.get(i).setSelected(false);
            }
            listMainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverCreateFolder);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverChoiseItem);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reStartApp);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverSort);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setCompressShare);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setCancelProgessBar);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onSuccessExtracrt);

    }

    /**
     * Each receiver listens for its own local action name; setCancelProgessBar listens under
     * "mainacyivity_exist".
     */
    private void listennerEvent() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverCreateFolder, new IntentFilter("mMessageReceiverCreateFolder"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverChoiseItem, new IntentFilter("mMessageReceiverChoiseItem"));
        LocalBroadcastManager.getInstance(this).registerReceiver(reStartApp, new IntentFilter("reStartApp"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverSort, new IntentFilter("mMessageReceiverSort"));
        LocalBroadcastManager.getInstance(this).registerReceiver(setCompressShare, new IntentFilter("setCompressShare"));
        LocalBroadcastManager.getInstance(this).registerReceiver(setCancelProgessBar, new IntentFilter("mainacyivity_exist"));

        LocalBroadcastManager.getInstance(this).registerReceiver(onSuccessExtracrt, new IntentFilter("onSuccessExtracrt"));

    }


    @SuppressLint("RestrictedApi")
    private void setLayoutOnresume() {
        relativeLayout_choise.setVisibility(View.GONE);
        constraintLayout_bottom.setVisibility(View.GONE);
        relativeLayout_createfolder.setBackgroundResource(R.drawable.button_clicked);
        imageView_folder.setImageResource(R.drawable.ic_add_folder_white);
        textView_create.setTextColor(getResources().getColor(R.color.color_white));
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Launch count stored in the ZIPPP preferences, updated in foundView.
     */
    int count = 0;


    /**
     * Both are replaced in foundView with the country list read from the remote config.
     */
    String countryRate ="";
    String[] countryCheck = countryRate.split(",");

    /**
     * Re-attaches the touch listener that onPause removes, and resets the debounce so the first
     * tap after returning is accepted.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onResume() {
        super.onResume();
        recyclerView_listData.addOnItemTouchListener(onTouchListener);
        mLastClickTime = 0;

        if (isSaveStateItemClick) {
            isSaveStateItemClick = false;
        }
    }

    /**
     * Passes every touch's coordinates to the RecyclerTouchListener before normal dispatch, so it
     * sees touches outside the list as well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.onTouchListener != null) {
            this.onTouchListener.getTouchCoordinates(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        recyclerView_listData.removeOnItemTouchListener(onTouchListener);
        listMainAdapter.checkMediPlayer();
    }

    /**
     * When the window regains focus with a focused view, the keyboard is hidden 100 ms later.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                final Activity activity = this;
                focusedView.postDelayed(new Runnable() {
                    public void run() {
                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }
                }, 100L);
            }
        }
    }

    /**
     * The listener interface callbacks from here down to setListener do nothing; list clicks go
     * through RecyclerTouchListener instead.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onLongClicked(int position) {
    }

    @Override
    public void onPositionClicked(int position) {
    }

    @Override
    public void setListener() {
    }

    /**
     * Refreshes after a folder is created. During a search it reloads the root and rebuilds
     * filteredList from mCurFileInfoList with the current query; otherwise it reloads the root.
     */
    private BroadcastReceiver mMessageReceiverCreateFolder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (aBooleanStateSearch) {
                mCurFileInfoList.clear();
                getAllDataInfolder(pathMainFolder);
                filteredList = new ArrayList<>();
                for (FileInfo fileInfo : mCurFileInfoList) {
                    if (fileInfo.getFileName().toLowerCase().contains(mTextSearch.toLowerCase())) {
                        filteredList.add(fileInfo);
                    }
                }
                setUpdateListDataSearch();
            } else
                resetApp();
        }
    };


    /**
     * Sorts with the type and order from the broadcast extras, then reloads the root listing.
     */
    private BroadcastReceiver mMessageReceiverSort = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            EventManager.sortFolder(intent.getStringExtra("sortbytype"), intent.getStringExtra("order"));
            resetApp();
        }
    };
    /**
     * Clears the selection and reloads the root listing.
     */
    private BroadcastReceiver reStartApp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            setSelectNull();
            resetApp();

        }
    };

    // Closes the progress dialog when the operation is cancelled or finished
    private BroadcastReceiver setCancelProgessBar = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // aBooleanState is the static flag for a compressing dialog showing. It does nothing
            // while SelectActivity reports itself active, and the later dismiss runs only when no
            // child fragment is active.
            if(!DialogMessageCompressing.aBooleanState)
                return;
            if (SelectActivity.aBooleanIsStateExist) {
                return;
            }
            dialogMessageCompressing.dismis();
            if (ChildenItemFragment.isStateChildent) {
                return;
            }
            if (DialogMessageCompressing.aBooleanState) {
                dialogMessageCompressing.dismis();

            }
        }
    };
    /**
     * Ignored while a child fragment is active; otherwise it marks the result for sharing and
     * starts the normal compress flow with a progress dialog.
     */
    private BroadcastReceiver setCompressShare = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (ChildenItemFragment.isStateChildent) {
                return;
            } else {
                isShare = true;
                dialogMessageCompressing = new DialogMessageCompressing();
                dialogMessageCompressing.showDialog(MainActivity.this, getResources().getString(R.string.Compressing));
                setCompressFile();
            }


        }
    };

    /**
     * Reads the "messageCreate" extra. One specific value means a refresh: reload with any search
     * reapplied, reset the selection UI and empty itemChoised. Any other value shows the selection
     * and bottom bars, disables create-folder, and passes the value to getitemChoised, where
     * "ivanhao" selects the child list.
     */
    private BroadcastReceiver mMessageReceiverChoiseItem = new BroadcastReceiver() {
        @Override
        @SuppressLint("RestrictedApi")
        public void onReceive(Context context, final Intent intent) {

            String costMessege = intent.getStringExtra("messageCreate");
            hideKeyboard();
            if (costMessege.equals("zip_an\u0111roid")) {
                if (aBooleanStateSearch) {
                    mCurFileInfoList.clear();
                    getAllDataInfolder(pathMainFolder);
                    filteredList = new ArrayList<>();
                    for (FileInfo fileInfo : mCurFileInfoList) {
                        if (fileInfo.getFileName().toLowerCase().contains(mTextSearch.toLowerCase())) {
                            filteredList.add(fileInfo);
                        }
                    }
                    setUpdateListDataSearch();
                } else {
                    resetApp();
                    getitemChoised(mNamePath);
                }
                setSelectNull();

                if (aBooleanStateSearch) {
                    relativeLayout_createfolder.setBackgroundResource(R.drawable.button_clicked);
                    textView_create.setTextColor(getResources().getColor(R.color.color_white));
                    imageView_folder.setImageResource(R.drawable.ic_add_folder_white);
                    floatingActionButton.setVisibility(View.VISIBLE);
                }


                if (itemChoised != null) {
                    if (itemChoised.size() > 0)
                        itemChoised.clear();
                }
                return;
            }
            if (aBoolean_clickeditem == true) {
                relativeLayout_choise.startAnimation(animation_fade);
                constraintLayout_bottom.startAnimation(animation_traslate_up);
                aBoolean_clickeditem = false;
                aBoolean_clickedAddFolder = false;
            }
            relativeLayout.setVisibility(View.GONE);
            relativeLayout_choise.setVisibility(View.VISIBLE);
            imageView_choise_all.setVisibility(View.VISIBLE);
            imageView_close.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
            floatingActionButton.setVisibility(View.GONE);
            relativeLayout_createfolder.setBackgroundResource(R.drawable.button_disable);
            aBoolean_clickedAddFolder = false;
            textView_create.setTextColor(getResources().getColor(R.color.color_title));
            imageView_folder.setImageResource(R.drawable.ic_folder_gray);
            getitemChoised(costMessege);
        }
    };

    /**
     * Replaces the selection with the single path from the broadcast and runs the same extraction
     * branch as the Extract button. It skips the free-space check and does not open the
     * compressing dialog itself.
     */
    private BroadcastReceiver onSuccessExtracrt = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            String path = intent.getStringExtra("onSuccessExtracrt");


            if (itemChoised == null) {
                itemChoised = new ArrayList<>();
            } else {
                itemChoised.clear();
            }

            itemChoised.add(path);

            if (itemChoised.size() == 1) {

                String pathFolderExstract = null;
                String command = null;
                if (FileUtils.isBZ2OrGZ(itemChoised.get(0))) {
                    pathFolderExstract = FileUtils.getFolderExtractFromPathGz(itemChoised.get(0));
                    command = Command.getExtractCmd(itemChoised.get(0), pathFolderExstract);
                    runCommandExtractBZ2OrGZ(command, pathFolderExstract);
                } else {
                    pathFolderExstract = FileUtils.getFolderExtractFromPath(itemChoised.get(0));
                    command = Command.getExtractCmd(itemChoised.get(0), pathFolderExstract);
                    runCommand(command, pathFolderExstract);
                }
            }

        }
    };
}
