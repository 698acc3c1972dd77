/*
 * Shows the contents of one folder in a list with a breadcrumb path, a search bar, and a selection
 * mode whose bottom bar compresses, extracts, moves, shares or deletes the chosen entries. Local
 * broadcasts are registered in retrieveData and unregistered in onDestroyView, and they drive
 * reloads, sorting, selection changes and extraction. State for each folder lives in two maps
 * keyed by folder path: one holds the last list with its selection flags, the other the last
 * search text. MainActivity.mNamePath names the current folder, and the static itemChoised holds
 * the selected paths. Archive commands run through P7ZipApi on the io scheduler, and their results
 * are handled on the main thread.
 */
package com.renlenia.zipfilemanager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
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
import com.renlenia.zipfilemanager.activities.activity.InforArchiveActivity;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.activities.activity.MoveActivity;
import com.renlenia.zipfilemanager.activities.activity.PreViewImageActivity;
import com.renlenia.zipfilemanager.adapter.ListFragmentAdapter;
import com.renlenia.zipfilemanager.adapter.PathItemAdapter;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileType;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.core.BaseFragment;
import com.renlenia.zipfilemanager.dialogs.DialogCompress;
import com.renlenia.zipfilemanager.dialogs.DialogCreateFolder;
import com.renlenia.zipfilemanager.dialogs.DialogDeleteFolder;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogMessageShare;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;
import com.renlenia.zipfilemanager.dialogs.DialogShareFolder;
import com.renlenia.zipfilemanager.dialogs.DialogSortFolder;
import com.renlenia.zipfilemanager.excute.Command;
import com.renlenia.zipfilemanager.model.ContentArchive;
import com.renlenia.zipfilemanager.model.DocumentInfo;
import com.renlenia.zipfilemanager.model.FileManagerInfo;
import com.renlenia.zipfilemanager.model.PathItemSearch;
import com.renlenia.zipfilemanager.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipFile;

public class ChildenItemFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ChildenItemFragment";
    @BindView(R.id.rela_choise_ch)
    RelativeLayout relativeLayout_choice;
    @BindView(R.id.rela_compress_ch)
    RelativeLayout relativeLayout_compress;
    @BindView(R.id.rela_extract_ch)
    RelativeLayout relativeLayout_extract;
    @BindView(R.id.rela_delete_ch)
    RelativeLayout relativeLayout_delete;
    @BindView(R.id.rela_movie_ch)
    RelativeLayout relativeLayout_move;
    @BindView(R.id.rela_share_ch)
    RelativeLayout relativeLayout_share;
    /**
     * relativeLayout_children is the normal header, shown whenever neither the search bar
     * (constraintLayout_search) nor the selection header (relativeLayout_choice) is;
     * constraintLayout_bottom is the action bar that goes with the selection header.
     */
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout_children;
    @BindView(R.id.recycler_childen)
    RecyclerView recyclerView_childen;
    @BindView(R.id.rela_bottom_ch)
    ConstraintLayout constraintLayout_bottom;
    @BindView(R.id.btn_back_childen)
    ImageView imageView_back_childen;
    @BindView(R.id.txt_name_file)
    TextView textView_name_childen;
    @BindView(R.id.btn_add_file)
    ImageView imageView_add_childen;
    @BindView(R.id.txt_amount_ch)
    TextView textView_amount;
    @BindView(R.id.btn_sort_select)
    ImageView imageView_sort;
    @BindView(R.id.btn_seach_file)
    ImageView imageView_search;
    @BindView(R.id.rela_empty_select)
    RelativeLayout relativeLayout_empty;
    @BindView(R.id.layout_search)
    ConstraintLayout constraintLayout_search;
    @BindView(R.id.txt_compress_ch)
    TextView textView_compress;
    @BindView(R.id.txt_extract_ch)
    TextView textView_extract;
    @BindView(R.id.btn_choise_all_ch)
    ImageView imageView_choice_all;
    @BindView(R.id.btn_extract_ch)
    ImageView imageView_extract;
    @BindView(R.id.btn_compress_ch)
    ImageView imageView_compress;
    @BindView(R.id.edt_search_childent)
    EditText editText_search;
    @BindView(R.id.btn_back_search)
    ImageView imageView_back_search;
    @BindView(R.id.fragment_storage_path)
    RecyclerView mPathListView;
    @BindView(R.id.textview_add_activity)
    TextView txtAddActivity;

    @BindView(R.id.font_UTMAvo)
    TextView textViewEmptyMess;
    @BindView(R.id.btn_close_ch)
    ImageView imageView_close;
    @BindView(R.id.imageView)
    ImageView imageView_close_search;

    /**
     * Static search flag, set when text is typed while a search is already saved for
     * currentPathSearch. It is cleared in retrieveData, when a folder is opened with an empty
     * pathSearch, and when hideSearch closes the bar. setOnclick, resetApp and setListChildren
     * read it to decide whether to re-apply the saved search.
     */
    public static boolean aBooleanStateSearchCh;
    /**
     * True from retrieveData until onDestroy; being static, it can be checked without a reference
     * to this fragment.
     */
    public static boolean isStateChildent;
    /**
     * File behind the last opened row or path; setLayoutItemArchive also points it at the archive
     * being listed.
     */
    private File file;
    /**
     * Absolute paths of the selected rows, rebuilt from the FileInfo selection flags by
     * setRecyclerView and getSelectedItem. It is static, so it outlives this instance. Compress,
     * extract and move read it without a null check, so they expect a selection to exist when the
     * bottom bar is used.
     */
    public static ArrayList<String> itemChoised;
    private ListFragmentAdapter listFragmentAdapter;
    private Animation animation_translate_right, animation_translate_left;
    private Animation animayion_translate_up;
    //save item
    private HashMap<String, List<FileInfo>> hashMapSaveChoiceItem = new HashMap<>();
    /**
     * Together with hashMapSaveChoiceItem above, this map keys per-folder state by folder path:
     * the first holds the list last shown with its selection flags, this one the search text last
     * typed. Throughout the fragment, a non-null text decides whether the search bar or the normal
     * header is shown for a folder. Some lookups key by currentPathSearch and others by
     * MainActivity.mNamePath.
     */
    private HashMap<String, String> hashMapSaveStateSearch = new HashMap<>();
    /**
     * Only ever true here, so setListChildren always plays a slide animation.
     */
    boolean isAnimationReload = true;
    boolean bBranching;
    //dialog mess
    DialogMessageCompressing dialogMessageCompressing;
    //bottompath
    private PathItemAdapter mFilePathAdapter;
    private boolean moveSucceeded;
    /**
     * Set by the setCompressShare broadcast just before the compress dialog opens.
     */
    boolean isShare = false;
    /**
     * Only cleared in setOnclick. When it is set and a search is active, opening a folder
     * re-filters the list with the saved text instead of calling
     * MainActivity.stateBackWithKeySearch.
     */
    boolean aBooleanZip = false;
    /**
     * Lets the bottom bar slide up only on the first selection; nothing here sets it back to true.
     */
    private boolean aBoolean_clickedItem = true;
    /**
     * Select-all toggle: true means the next tap on the select-all button selects every row.
     * getSelectedItem keeps it in step with the count, so for example 3 of 3 selected sets it to
     * false.
     */
    private boolean aBoolean_UnAllItem = true;
    /**
     * Set by resetApp so that the next filter or setRecyclerView call reads the folder from disk;
     * only setRecyclerView clears it.
     */
    private boolean aBooleanResetApp = false;
    /**
     * Shallow copy of the list given to setData.
     */
    private ArrayList<FileInfo> allDataChildInArchive;
    /**
     * SystemClock.elapsedRealtime of the last accepted row tap or swipe action, used for the
     * one-second debounce.
     */
    private long mLastClickTime = 0;
    private boolean aBooleanClickItem = false;
    //search
    private String currentPathSearch = "";
    /**
     * Holds at most one PathItemSearch, replaced on every non-empty search text.
     */
    private List<PathItemSearch> pathItemSearches;
    /**
     * Last text seen by the search watcher.
     */
    private String mTextSearch = "";
    private String inputTextSearch = "";
    /**
     * Result of the last filter call. Several methods make it the current list, so afterwards
     * dataChildren and the adapter show only the matching rows.
     */
    private ArrayList<FileInfo> filteredList;
    //namepath
    String namePath;
    /**
     * Row click and swipe handling for the file list; attached in onResume and removed in
     * onDestroyView.
     */
    private RecyclerTouchListener onTouchListener;
    //fragmentmanager
    private FragmentManager fragmentManager;
    //data
    private List<FileInfo> dataChildren;
    /**
     * Fresh listing from disk, used to carry selection flags over by path when a folder has gained
     * entries since its list was saved.
     */
    private List<FileInfo> dataChildrenChange;
    /**
     * Row position of the item being opened, or -1 when it was opened by path through getNamePath.
     */
    private int mPos;
    /**
     * Label sent to PreViewImageActivity as the KeyEvent extra: Images or Videos, and Archive for
     * archives.
     */
    private String mediaCategory;
    /**
     * Images or videos of the current list handed to the preview; cleared before each file is
     * opened.
     */
    private ArrayList<FileManagerInfo> fileManagerInfoList;
    /**
     * Static. When it is empty, opening a folder hides the search bar and clears
     * aBooleanStateSearchCh.
     */
    public static String pathSearch = "";
    /**
     * Whether a selection existed when a row was tapped. If it did, getNamePath drops back to the
     * normal header unless an audio row was played, and hideSearch leaves the selection alone
     * while this is set.
     */
    private boolean itemChoisedCache = false;
    /**
     * Received under childent_exist; closes the progress dialog if DialogMessageCompressing
     * reports one is open.
     */
    private BroadcastReceiver setCancelProgessBar = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DialogMessageCompressing.aBooleanState) {
                dialogMessageCompressing.dismis();
            }

        }
    };
    /**
     * Treats the path in the onSuccessExtract extra as the single selection and extracts it at
     * once. BZ2 or GZ files go to the folder from getFolderExtractFromPathGz through
     * runCommandExtractBZ2OrGZ; all others go to the folder from getFolderExtractFromPath through
     * runCommand. runCommand reads itemChoised.get(0), so the list is filled before it is called.
     */
    private BroadcastReceiver onSuccessExtract = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extractPath = intent.getStringExtra("onSuccessExtract");
            if (ChildenItemFragment.itemChoised == null) {
                ChildenItemFragment.itemChoised = new ArrayList<>();
            } else {
                ChildenItemFragment.itemChoised.clear();
            }
            ChildenItemFragment.itemChoised.add(extractPath);
            if (ChildenItemFragment.itemChoised.size() == 1) {
                if (FileUtils.isBZ2OrGZ(ChildenItemFragment.itemChoised.get(0))) {
                    String folderExtract = FileUtils.getFolderExtractFromPathGz(ChildenItemFragment.itemChoised.get(0));
                    String commandLine = Command.getExtractCmd(ChildenItemFragment.itemChoised.get(0), folderExtract);
                    runCommandExtractBZ2OrGZ(commandLine, folderExtract);
                } else {
                    String folderPath = FileUtils.getFolderExtractFromPath(ChildenItemFragment.itemChoised.get(0));
                    String commandLine = Command.getExtractCmd(ChildenItemFragment.itemChoised.get(0), folderPath);
                    runCommand(commandLine, folderPath);
                }
            }

        }
    };
    /**
     * Opens the compress dialog for the current selection with isShare set; setCompressFile needs
     * at least one selected path.
     */
    private BroadcastReceiver setCompressShare = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isShare = true;
            setCompressFile();
        }
    };
    /**
     * A clearClass extra equal to clearClass deselects everything and fully reloads through
     * resetApp. Any other value reloads and empties the selection through setlayoutUpdate.
     */
    private BroadcastReceiver reStartApp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("clearClass");
            if (message != null && message.equals("clearClass")) {
                setSelectNull();
                resetApp();
            } else {
                setlayoutUpdate();
            }
        }
    };
    /**
     * After an operation ends, the selection is emptied and the current folder is listed again.
     */
    private BroadcastReceiver onSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ChildenItemFragment.itemChoised != null && ChildenItemFragment.itemChoised.size() > 0) {
                ChildenItemFragment.itemChoised.clear();
            }

            setlayoutUpdate();

        }
    };
    /**
     * Hands the sort type and order to EventManager, then reloads the folder and clears every
     * selection flag.
     */
    private BroadcastReceiver mMessageReceiverSortChident = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sortType = intent.getStringExtra("sortbytype");
            String order = intent.getStringExtra("order");
            EventManager.sortFolder(sortType, order);
            resetApp();
            setSelectNull();
        }
    };
    /**
     * Switches to selection mode. The adapter's list becomes the source of selection flags, the
     * normal header gives way to the selection header and bottom bar, and getSelectedItem recounts
     * the selection and restyles the action buttons.
     */
    private BroadcastReceiver setClickItemChirdent = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataChildren = listFragmentAdapter.getDataList();
            hideKeyboard();
            if (aBoolean_clickedItem) {
                constraintLayout_bottom.startAnimation(animayion_translate_up);
                constraintLayout_bottom.setVisibility(View.VISIBLE);
                aBoolean_clickedItem = false;

            }
            relativeLayout_children.setVisibility(View.GONE);
            relativeLayout_choice.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
            getSelectedItem("");
        }
    };
    /**
     * Alternates in updataLayoutSearch, so two empty results in a row take different branches
     * there.
     */
    private boolean emptyLayout = true;
    /**
     * Set when an audio row is played, so getNamePath keeps the selection header. Nothing here
     * clears it once it is set.
     */
    private boolean abBooleansIsAudio = false;


    /**
     * Returns true when java.util.zip.ZipFile can open the file. Any IOException while opening, as
     * for a folder or another format, gives false. An error on close is ignored, so a file that
     * opened still counts. resetApp uses this to leave the title alone when the current path is an
     * openable zip.
     */
    static boolean isValid(File file) {
        boolean valid;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(file);
            valid = true;
        } catch (IOException e) {
            valid = false;
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                    zipfile = null;
                }
            } catch (IOException e) {
            }
        }
        return valid;
    }

    /**
     * Only the Send action is handled, by hiding the keyboard and consuming the event; filtering
     * already happens on every keystroke in the text watcher.
     */
    @OnEditorAction(R.id.edt_search_childent)
    boolean onEditeSearch(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            hideKeyboard();
            handled = true;
        }
        return handled;
    }

    /**
     * Only prepares the list that the search watcher fills.
     */
    @Override
    public void setListener() {
        pathItemSearches = new ArrayList<>();
    }

    //register broadcastReciver
    @Override
    public void retrieveData() {
        // Each of the seven receivers registered here is unregistered in onDestroyView. The action
        // strings must match the ones the senders use.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reStartApp, new IntentFilter("reStartApp"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(setClickItemChirdent, new IntentFilter("mMessageReceiverChoiseItemCh\u1ec9drent"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onSuccess, new IntentFilter("mMessageReceiverChoiseItem"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiverSortChident, new IntentFilter("mMessageReceiverSortChildent"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onSuccessExtract, new IntentFilter("onSuccessExtract"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(setCompressShare, new IntentFilter("setCompressShare"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(setCancelProgessBar, new IntentFilter("childent_exist"));

        //init object animation
        animation_translate_right = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_right);
        animation_translate_left = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_left);
        animayion_translate_up = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_up);
        //array
        fileManagerInfoList = new ArrayList<>();
        dataChildrenChange = new ArrayList<>();
        //set bold textview
        textView_name_childen.setTypeface(textView_name_childen.getTypeface(), Typeface.BOLD);
        textView_amount.setTypeface(textView_amount.getTypeface(), Typeface.BOLD);

        // Both flags are static, so they are reset here in case an earlier instance left them set.
        // The animations and lists above must exist before getData, because getData calls
        // setListChildren, which starts a slide animation and fills those lists.
        isStateChildent = true;
        aBooleanStateSearchCh = false;
        getData();
        ((MainActivity) getActivity()).showBottomcenter();


        //listeren edt search
        editText_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any playing audio is stopped before the list changes under it.
                listFragmentAdapter.closeMediaplayer();
                mTextSearch = s.toString();
                // An empty search text reloads the folder and shows all of it.
                if (mTextSearch.equals("")) {
                    dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
                    filter(mTextSearch);
                    return;
                }
                // With nothing listed there is nothing to filter, so the empty panel shows No
                // result and the text is not saved.
                if (dataChildren.size() == 0) {
                    textViewEmptyMess.setText("No result");
                    txtAddActivity.setVisibility(View.GONE);
                    relativeLayout_empty.setVisibility(View.VISIBLE);
                    return;
                } else if (hashMapSaveStateSearch.get(currentPathSearch) != null) {
                    aBooleanStateSearchCh = true;
                }
                // The text is saved under the current folder, so later lookups re-apply it when
                // this folder is shown again. For example, typing pic in folder F stores F -> pic,
                // and the next line filters F's list with it.
                hashMapSaveStateSearch.put(MainActivity.mNamePath, mTextSearch);
                pathItemSearches.clear();
                PathItemSearch pathItemSearch = new PathItemSearch(MainActivity.mNamePath, mTextSearch);
                pathItemSearches.add(pathItemSearch);
                filter(mTextSearch);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


        });
        // btn ch item
        onTouchListener = new RecyclerTouchListener(getActivity(),
                recyclerView_childen);
        // The btn_choise_item view in each row is kept out of row clicks, and its callback below
        // is empty. The two swipe buttons open rename and details.
        onTouchListener.setIndependentViews(R.id.btn_choise_item)
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        // Taps within 1000 ms of the last accepted one are ignored. After an
                        // accepted tap at 5000 ms, a tap at 5600 ms is dropped and one at 6100 ms
                        // goes through.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        aBooleanClickItem = true;
                        // The list is saved for the folder being left, so its selection flags come
                        // back when the user returns.
                        hashMapSaveChoiceItem.put(MainActivity.mNamePath, dataChildren);

                        if (itemChoised != null && itemChoised.size() > 0) {
                            itemChoisedCache = true;
                        } else {
                            itemChoisedCache = false;
                        }
                        hideKeyboard();
                        // namePath may still name a file opened earlier; its parent folder is used
                        // instead.
                        if (!TextUtils.isEmpty(namePath)) {
                            File file = new File(namePath);
                            if (file.isFile()) {
                                namePath = file.getParent();
                            }
                        }
                        // Only folder rows move currentPathSearch, so search lookups follow into
                        // the folder about to open.
                        if (position < dataChildren.size() && dataChildren.get(position).isFolder()) {
                            currentPathSearch = dataChildren.get(position).getFilePath();
                        }
                        // The saved search is applied first, so position indexes the same filtered
                        // list the user sees.
                        setEventSearched(MainActivity.mNamePath);

                        //ignore repeated clicks within one second
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // A position past the end of the list is ignored.
                        if (position > dataChildren.size() - 1) {
                            return;
                        } else {
                            getNamePath(position, "");
                        }


                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {

                    }
                })
                .setSwipeOptionViews(R.id.btn_renamemain, R.id.btn_deltais).
                setSwipeable(R.id.rowFG, R.id.rowBG, (viewID, position) -> {

                    // Swipe actions share the one-second debounce with row taps.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    setEventSearched(MainActivity.mNamePath);
                    if (viewID == R.id.btn_renamemain) {

                        // Any exception while reading the row or opening the rename dialog is
                        // dropped, so the swipe then does nothing.
                        try {

                            String primaryPath = dataChildren.get(position).getFilePath();
                            ((MainActivity) getActivity()).startDialogRename(primaryPath);
                        } catch (Exception e) {

                        }

                    } else if (viewID == R.id.btn_deltais) {
                        // An empty list has no row to show details for, so an error toast is shown
                        // instead.
                        if (dataChildren.size() == 0) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.errorshowdetails), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String primaryPath = dataChildren.get(position).getFilePath();

                        ((MainActivity) getActivity()).startDialogDeltais(primaryPath);

                    }
                });

    }

    //set data in edt search
    private void filter(String text) {
        // Keeps rows whose file name contains text, ignoring case: PIC matches holiday_pic.jpg,
        // and an empty text keeps every row. While aBooleanResetApp is set, the folder is read
        // from disk and the selection emptied first. The result goes to filteredList and the
        // adapter; apart from that reload, dataChildren is left as it was.
        filteredList = new ArrayList<>();
        if (aBooleanResetApp) {
            dataChildren.clear();
            dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
            if (itemChoised != null) {
                itemChoised.clear();
            }
        }

        for (int i = 0; i < dataChildren.size(); i++) {
            FileInfo item = dataChildren.get(i);
            String nameFile = item.getFileName().toLowerCase();
            if (nameFile.contains(text.toLowerCase())) {
                filteredList.add(item);
            }

        }
        listFragmentAdapter.filterList(filteredList);
        updataLayoutSearch();
    }

    /**
     * The first empty result shows No result and sets emptyLayout to false. The next call then
     * takes the else branch and sets it true again. There, it shows the box_empty1 text with the
     * add hint when the folder itself is empty, No result when only the filter is empty, and hides
     * the panel when there are matches.
     */
    private void updataLayoutSearch() {

        if (emptyLayout && filteredList.size() == 0) {
            textViewEmptyMess.setText("No result");
            txtAddActivity.setVisibility(View.GONE);
            relativeLayout_empty.setVisibility(View.VISIBLE);
            emptyLayout = false;
        } else {
            textViewEmptyMess.setText(R.string.box_empty1);
            txtAddActivity.setVisibility(View.VISIBLE);
            emptyLayout = true;

            if (dataChildren != null && dataChildren.size() == 0) {
                relativeLayout_empty.setVisibility(View.VISIBLE);

            } else if (filteredList.size() == 0) {
                relativeLayout_empty.setVisibility(View.VISIBLE);
                textViewEmptyMess.setText("No result");
                txtAddActivity.setVisibility(View.GONE);

            } else {

                relativeLayout_empty.setVisibility(View.GONE);

            }
        }


    }

    //set data in recyclerview
    private void setRecyclerView() {
        //bottompath
        mFilePathAdapter.setPathView(MainActivity.mNamePath);
        // The breadcrumb shows mNamePath and scrolls to its last segment.
        mPathListView.scrollToPosition(mFilePathAdapter.getItemCount() - 1);
        // The list saved for this folder is reused when it has entries and no reload is pending.
        // Otherwise the folder is read from disk and the pending-reload flag cleared.
        dataChildren = hashMapSaveChoiceItem.get(MainActivity.mNamePath);
        if (dataChildren == null || dataChildren.size() == 0 || aBooleanResetApp) {
            dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
            aBooleanResetApp = false;
        } else {
            // A fresh listing replaces the saved one only when it has more entries, and it carries
            // selection flags over by path. For example, saved a, b (selected), c with a new d on
            // disk gives a, b (selected), c, d. With the same or fewer entries, the saved list
            // stays as it is.
            dataChildrenChange = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
            if (dataChildrenChange.size() > dataChildren.size()) {
                for (int i = 0; i < dataChildren.size(); i++) {
                    if (dataChildren.get(i).isSelected()) {
                        String path = dataChildren.get(i).getFilePath();
                        for (int j = 0; j < dataChildrenChange.size(); j++) {
                            if (dataChildrenChange.get(j).getFilePath().equals(path)) {
                                dataChildrenChange.get(j).setSelected(true);
                            }
                        }
                    }
                }
                dataChildren = dataChildrenChange;
            }

        }
        // The saved search for currentPathSearch, if any, narrows dataChildren before it reaches
        // the adapter.
        setEventSearched(currentPathSearch);
        if (dataChildren.size() > 0) {
            recyclerView_childen.setVisibility(View.VISIBLE);
            listFragmentAdapter.setDataList(dataChildren);
            recyclerView_childen.setAdapter(listFragmentAdapter);
            relativeLayout_empty.setVisibility(View.GONE);
        } else {
            recyclerView_childen.setVisibility(View.GONE);
            relativeLayout_empty.setVisibility(View.VISIBLE);
        }
        if (hashMapSaveStateSearch.get(currentPathSearch) != null) {
            constraintLayout_search.setVisibility(View.VISIBLE);
        }
        //setchoise Item
        itemChoised = new ArrayList<>();
        // itemChoised is rebuilt from the flags, and any selection switches the screen to the
        // selection header and bottom bar.
        for (int i = 0; i < dataChildren.size(); i++) {
            if (dataChildren.get(i).isSelected()) {
                itemChoised.add(dataChildren.get(i).getFilePath());
            }
        }
        if (itemChoised != null && itemChoised.size() > 0) {
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_choice.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
        }

    }

    //set search
    private void setEventSearched(String currentPathSearch) {
        // The parameter shadows the field, and nothing happens unless a text is saved under the
        // given path. Otherwise the list is filtered, dataChildren becomes the filtered list, and
        // that list is saved for MainActivity.mNamePath. filteredList holds the same FileInfo
        // objects, so matching rows keep their flags; pathSelect re-marks the last selected row
        // found.
        String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
        String pathSelect = "";
        if (aBooleanStateSearchCh || currentSearch != null) {
            if (currentSearch == null) {
                return;
            }
            filter(currentSearch);
            for (int i = 0; i < dataChildren.size(); i++) {
                if (dataChildren.get(i).isSelected()) {
                    pathSelect = dataChildren.get(i).getFilePath();
                }
            }
            dataChildren.clear();
            dataChildren = filteredList;
            for (int i = 0; i < dataChildren.size(); i++) {
                if (dataChildren.get(i).getFilePath().equals(pathSelect)) {
                    dataChildren.get(i).setSelected(true);
                }
            }
            hashMapSaveChoiceItem.put(MainActivity.mNamePath, dataChildren);
        }

    }

    //reset data in fragment
    public void resetDataFragment() {
        // Takes the adapter out of archive mode before anything is opened; runCommandListFile
        // turns it back on.
        if (listFragmentAdapter != null) {
            ListFragmentAdapter.isZip = false;
        }

    }

    /**
     * Opens a row by position, or with pos -1 opens the path in namePaths, as done after an
     * extraction. Visibility is set both before and after setOnclick because opening a folder
     * changes it. Afterwards the saved search text is put back, a selection switches to the
     * selection header, and a tap made while a selection existed drops back to the normal header
     * unless it played audio.
     */
    public void getNamePath(int pos, String namePaths) {
        String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
        if (currentSearch == null) {
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
        } else {
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);

        }
        mPos = pos;
        if (pos == -1) {
            file = new File(namePaths);
            namePath = namePaths;
        } else {
            namePath = dataChildren.get(pos).getFilePath();
            file = new File(namePath);
        }
        resetDataFragment();
        setOnclick(file, namePaths);
        if (currentSearch == null) {
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
        } else {
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            // Setting the text runs the search watcher at once, which filters again and saves the
            // text for the current folder.
            editText_search.setText(currentSearch);
        }
        if (itemChoised != null && itemChoised.size() > 0) {
            relativeLayout_choice.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            constraintLayout_search.setVisibility(View.GONE);
        }
        if (itemChoisedCache && !abBooleansIsAudio) {
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
            itemChoisedCache = false;
            abBooleansIsAudio = false;
        }
    }

    //set onlicick item
    final void setOnclick(File file, String namePaths) {

        // Folders are entered by pointing MainActivity.mNamePath at them and rebuilding both
        // adapters; files are opened according to their type.
        String filePath = file.getPath();
        if (file.isDirectory()) {
            listFragmentAdapter.closeMediaplayer();
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
            // A non-empty pathSearch keeps the search bar when a text is saved for
            // currentPathSearch; an empty one hides the bar and clears the search flag.
            if (!TextUtils.isEmpty(pathSearch)) {
                String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
                if (currentSearch != null) {
                    constraintLayout_search.setVisibility(View.VISIBLE);
                    relativeLayout_children.setVisibility(View.GONE);
                }
            } else {
                constraintLayout_search.setVisibility(View.GONE);
                relativeLayout_children.setVisibility(View.VISIBLE);
                aBooleanStateSearchCh = false;
            }
            //check edt seach
            if (aBooleanStateSearchCh) {
                // An active search is re-applied directly only while aBooleanZip is set; otherwise
                // MainActivity handles it through stateBackWithKeySearch.
                if (aBooleanZip) {
                    filter(hashMapSaveStateSearch.get(currentPathSearch));
                    dataChildren.clear();
                    dataChildren = filteredList;
                    aBooleanZip = false;
                } else {

                    ((MainActivity) getActivity()).stateBackWithKeySearch();

                }
            }
            // mNamePath must be set before setListChildren, because setRecyclerView lists by it
            // and keys its saved state by it.
            MainActivity.mNamePath = namePath;
            setListChildren();
            // The title is the part after the last slash of EventManager.getTextPath, so a/b/Music
            // gives Music.
            String path = EventManager.getTextPath(namePath);
            int index = path.lastIndexOf("/");
            String namePathChild = path.substring(index + 1);
            textView_name_childen.setText(namePathChild);
            if (itemChoised != null && itemChoised.size() > 0) {
                textView_amount.setText("Selected(" + itemChoised.size() + ")");
            }

        } else {

            //reViewImageVideo
            if ((hashMapSaveStateSearch.get(MainActivity.mNamePath)) == null) {
                // With no search saved, the folder is listed again so that mPos indexes the full
                // listing. With a search, the filtered list the position came from is kept.
                dataChildren = new ArrayList<>();
                dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);

            }
            if (dataChildren.size() == 0 || mPos > dataChildren.size() - 1) {
                return;
            }
            // The switch compares the string form of the row's type with the names below; a type
            // matching none of them opens nothing.
            String type = dataChildren.get(mPos).getFileType().toString();

            List<String> pathList = new ArrayList<>();
            pathList.add(namePath);
            fileManagerInfoList.clear();
            switch (type) {
                case "fileAudio":
                    // Audio plays inside the row's view holder, which exists only while that row
                    // is bound; otherwise the user is asked to try again.
                    RecyclerView.ViewHolder viewHolder = recyclerView_childen.findViewHolderForAdapterPosition(mPos);
                    if (viewHolder != null) {
                        if (viewHolder instanceof ListFragmentAdapter.ViewHolder) {
                            ListFragmentAdapter.ViewHolder item = (ListFragmentAdapter.ViewHolder) viewHolder;
                            item.setPlayerMp(mPos);
                        }

                    } else {
                        Toast.makeText(getActivity(), getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                    abBooleansIsAudio = true;
                    break;

                case "fileImage":
                    mediaCategory = "Images";
                    pathList.clear();

                    // Every image in the current list goes to the preview, which starts at the
                    // tapped one found by case-insensitive path match. For a.jpg, b.txt, c.png
                    // with c.png tapped, the preview gets a.jpg and c.png and starts at position
                    // 1. With no match it starts at 0.
                    for (int i = 0; i < dataChildren.size(); i++) {
                        if (dataChildren.get(i).getFileType() == FileType.fileImage) {
                            fileManagerInfoList.add(new FileManagerInfo(dataChildren.get(i).getFilePath()));
                        }
                    }
                    int position = 0;
                    for (int i = 0; i < fileManagerInfoList.size(); i++) {
                        if (filePath.equalsIgnoreCase(fileManagerInfoList.get(i).getPath())) {
                            position = i;
                            break;
                        }
                    }
                    listFragmentAdapter.closeMediaplayer();
                    stratReviewimage(fileManagerInfoList, position, mediaCategory, false);

                    break;

                case "fileVideo":
                    mediaCategory = "Videos";

                    pathList.clear();
                    // Videos are gathered and positioned the same way as images.
                    for (int i = 0; i < dataChildren.size(); i++) {
                        if (dataChildren.get(i).getFileType() == FileType.fileVideo) {
                            fileManagerInfoList.add(new FileManagerInfo(dataChildren.get(i).getFilePath()));
                        }
                    }
                    int pos = 0;
                    for (int i = 0; i < fileManagerInfoList.size(); i++) {
                        if (filePath.equalsIgnoreCase(fileManagerInfoList.get(i).getPath())) {
                            pos = i;
                            break;
                        }
                    }
                    listFragmentAdapter.closeMediaplayer();
                    stratReviewimage(fileManagerInfoList, pos, mediaCategory, false);
                    break;

                case "filedata":
                    listFragmentAdapter.closeMediaplayer();
                    CopyOnWriteArrayList<DocumentInfo> listDocument = new CopyOnWriteArrayList<>();
                    // Documents are previewed through EventManager, starting at index 0 of the
                    // list it builds for this file.
                    List<DocumentInfo> documentInfoList = EventManager.setReViewDoc(file, getActivity());
                    EventManager.setPreViewDocument(getContext(), documentInfoList, 0);

                    break;

                case "filearchive":
                    mediaCategory = "Archive";
                    // The archive's parent becomes the current folder, the archive size is
                    // formatted for display and its contents are listed. The saved list for that
                    // folder is dropped so the next visit reads it afresh.
                    if (FileUtils.isArchive(namePath)) {
                        MainActivity.mNamePath = new File(namePath).getParent();
                        String size = Formatter.formatFileSize(getActivity(), file.length());
                        setLayoutItemArchive(namePath, size);
                        hashMapSaveChoiceItem.remove(MainActivity.mNamePath);

                    }
                    break;

            }

        }

    }

    /**
     * Opens PreViewImageActivity with request code 100; onActivityResult handles result 1105 from
     * it to restore the selection.
     */
    private void stratReviewimage(ArrayList<FileManagerInfo> listData, int postion, String mediaCategory, boolean abBooleansShowChoise) {
        Intent intent = new Intent(getActivity(), PreViewImageActivity.class);
        intent.putExtra("listpath", listData);
        intent.putExtra("pos", postion);
        intent.putExtra("KeyEvent", mediaCategory);
        intent.putExtra("abBooleansShowChoise", abBooleansShowChoise);
        startActivityForResult(intent, 100);
    }

    //runcommandlist
    public void setLayoutItemArchive(String archivePath, String size) {
        // Lists the archive's entries with the list command, then shows them in
        // InforArchiveActivity.
        file = new File(archivePath);
        String commandline = Command.listFile(archivePath);
        runCommandListFile(commandline, archivePath, size);
    }

    //runcomanlisfile
    @SuppressLint("CheckResult")
    private void runCommandListFile(String commandLine, final String path, final String size) {
        showProgressDialog();
        // The list command runs on the io scheduler, and its exit code reaches the consumer on the
        // main thread. Any exception thrown inside accept, such as a missing value.dat or a failed
        // parse, goes to the error handler, which only hides the progress dialog.
        Observable.create((ObservableOnSubscribe<Integer>) e -> e.onNext(P7ZipApi.executeCommand(commandLine))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer exitCode) throws Exception {
                Log.e(TAG, "list accept: " + exitCode);
                // The exit code is only logged; the entries are read from value.dat under the
                // app's folder in external storage.
                String pathValue = Environment.getExternalStorageDirectory() + "/Android/data/" + getActivity().getPackageName() + "/files/value.dat";
                File fileValue = new File(pathValue);
                FileReader fileReader = new FileReader(fileValue);
                BufferedReader br = new BufferedReader(fileReader);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Control characters are dropped from each line before it is joined and
                    // parsed as JSON; names keep their spaces, brackets and other signs.
                    line = line.replaceAll("\\p{Cntrl}", "");
                    sb.append(line);
                    Log.e(TAG, "accept: " + line);

                }
                br.close();
                List<ContentArchive> contentArchiveList = new ArrayList<>();
                Gson gson = new Gson();
                // The joined text is parsed as a JSON array of ContentArchive. Each entry becomes
                // a FileInfo, and FileUtils.getTreeFileInfo arranges the flat entries into its
                // tree form.
                contentArchiveList = gson.fromJson(sb.toString(), new TypeToken<List<ContentArchive>>() {
                }.getType());
                ArrayList<FileInfo> fileInfoAll = new ArrayList<>();
                for (int i = 0; i < contentArchiveList.size(); i++) {
                    fileInfoAll.add(contentArchiveList.get(i).getFileInfo());
                }
                ArrayList<FileInfo> treefileAll = FileUtils.getTreeFileInfo(fileInfoAll);
                hideProgressDialog();
                // The contents of dataChildren are replaced in place, so every reference to that
                // same list object now sees the archive entries.
                dataChildren.clear();
                dataChildren.addAll(treefileAll);
                // isZip stays on until resetDataFragment clears it on the next open.
                ListFragmentAdapter.isZip = true;
                setInfoArchive(path, treefileAll, size);
            }
        }, throwable -> hideProgressDialog());
    }

    private void setInfoArchive(String archivePath, ArrayList<FileInfo> contentArchiveList, String size) {
        // The tree, the archive path as title and the formatted size travel as extras to
        // InforArchiveActivity.
        Intent intent = new Intent(getActivity(), InforArchiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contentArchive", contentArchiveList);
        bundle.putString("nametitle", archivePath);
        bundle.putString("fileSize", size);
        intent.putExtras(bundle);
        startActivity(intent);


    }

    //collect selected items
    private void getSelectedItem(String paths) {
        // Rebuilds itemChoised from the selection flags, using filteredList while a search is
        // saved. The action bar follows the extension of the first selected path: for a.zip, zip
        // enables both extract and compress; for notes.txt, extract is greyed. A path without a
        // dot yields the whole path as its extension.
        itemChoised = new ArrayList<>();
        String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
        if (currentSearch != null) {
            dataChildren = filteredList;
        }
        for (int i = 0; i < dataChildren.size(); i++) {
            if (dataChildren.get(i).isSelected()) {
                itemChoised.add(dataChildren.get(i).getFilePath());
                String firstPath = itemChoised.get(0);
                String extension = firstPath.substring(firstPath.lastIndexOf(".") + 1).toLowerCase();
                if (FileUtils.isArchive(extension)) {
                    imageView_extract.setImageResource(R.drawable.ic_expand_white);
                    textView_extract.setTextColor(getResources().getColor(R.color.color_white));
                    imageView_compress.setImageResource(R.drawable.ic_compress);
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_extract.setEnabled(true);
                    relativeLayout_compress.setEnabled(true);
                } else {
                    imageView_extract.setImageResource(R.drawable.ic_expand);
                    textView_extract.setTextColor(getResources().getColor(R.color.color_disablebottom));
                    relativeLayout_extract.setEnabled(false);
                    imageView_compress.setImageResource(R.drawable.ic_compress_white);
                    textView_compress.setTextColor(getResources().getColor(R.color.color_white));
                    relativeLayout_compress.setEnabled(true);
                }


            }
        }
        int size = itemChoised.size();

        // With nothing selected, the headers and bottom bar go away and the search bar returns if
        // a search is saved.
        if (size == 0) {
            setSelectNull();
            if (currentSearch != null) {
                relativeLayout_children.setVisibility(View.GONE);
                constraintLayout_search.setVisibility(View.VISIBLE);
            } else {
                relativeLayout_children.setVisibility(View.VISIBLE);
                constraintLayout_search.setVisibility(View.GONE);
            }

        } else {
            relativeLayout_children.setVisibility(View.GONE);
            constraintLayout_search.setVisibility(View.GONE);
        }
        // The select-all icon and toggle follow the count. With 2 of 5 selected the empty circle
        // shows and the next tap selects all; with 5 of 5 the check shows and the next tap clears.
        if (dataChildren.size() > size) {
            imageView_choice_all.setImageResource(R.drawable.ic_circle);
            aBoolean_UnAllItem = true;
        }
        if (dataChildren.size() == size) {
            imageView_choice_all.setImageResource(R.drawable.ic_circle_check);
            aBoolean_UnAllItem = false;
        }
        //choice multiple item
        if (itemChoised.size() >= 2) {
            // With two or more selected, extract is styled as disabled and compress as enabled,
            // whatever the first path was.
            imageView_extract.setImageResource(R.drawable.ic_expand);
            textView_extract.setTextColor(getResources().getColor(R.color.color_disablebottom));
            imageView_compress.setImageResource(R.drawable.ic_compress_white);
            textView_compress.setTextColor(getResources().getColor(R.color.color_white));
            relativeLayout_compress.setEnabled(true);
            imageView_extract.setEnabled(false);
        }

        textView_amount.setText(String.format("Selected(%d)", size));
    }

    //rest all item
    final void setSelectNull() {
        // Leaves selection mode: clears every flag in the current list and refreshes the adapter.
        // itemChoised is not touched here, so callers that need it empty clear it themselves.
        relativeLayout_choice.setVisibility(View.GONE);
        constraintLayout_bottom.setVisibility(View.GONE);
        imageView_choice_all.setImageResource(R.drawable.ic_circle);
        for (int i = 0; i < dataChildren.size(); i++) {
            dataChildren.get(i).setSelected(false);
        }
        listFragmentAdapter.notifyDataSetChanged();

    }

    //reload the current folder
    final void resetApp() {
        // Reloads the current folder from disk. aBooleanResetApp makes the filter or
        // setRecyclerView call below read the disk too. The title is set only when the current
        // path is not a zip that ZipFile can open.
        aBooleanResetApp = true;
        String name = MainActivity.mNamePath.substring(MainActivity.mNamePath.lastIndexOf("/") + 1);
        File file = new File(MainActivity.mNamePath);
        setSelectNull();
        if (!isValid(file)) {
            textView_name_childen.setText(name);
        }
        dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
        String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
        // With an active saved search, the fresh list is filtered and the search bar kept.
        // Otherwise setListChildren rebuilds the adapters and the normal header is shown.
        if (aBooleanStateSearchCh && currentSearch != null) {
            filter(currentSearch);
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
        } else {
            setListChildren();
            if (currentSearch == null) {
                constraintLayout_search.setVisibility(View.GONE);
                relativeLayout_children.setVisibility(View.VISIBLE);
            } else {
                constraintLayout_search.setVisibility(View.GONE);
                relativeLayout_children.setVisibility(View.VISIBLE);
            }
        }
        // The empty panel replaces the list when the folder has no entries.
        if (dataChildren.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
            recyclerView_childen.setVisibility(View.GONE);
        } else {
            relativeLayout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new breadcrumb adapter and a new file list adapter on every call, then fills them
     * through setRecyclerView. mFilePathAdapter is assigned inside the setAdapter call, so it
     * exists before setRecyclerView uses it.
     */
    private void setListChildren() {
        mPathListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mPathListView.setAdapter(mFilePathAdapter = new PathItemAdapter(getActivity(), this));
        listFragmentAdapter = new ListFragmentAdapter(getActivity(), null, null);
        recyclerView_childen.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView_childen.setLayoutManager(layoutManager);

        // A search that is both active and saved for currentPathSearch is put back into the search
        // box, which runs the search watcher.
        String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
        if (aBooleanStateSearchCh && currentSearch != null) {
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            editText_search.setText(currentSearch);
        }
        setRecyclerView();
        // The list slides left once when MainActivity.animBackRecyclerView asks for it, and slides
        // right otherwise. The flag is reset, so the next load slides right.
        if (isAnimationReload) {
            if (MainActivity.animBackRecyclerView) {
                recyclerView_childen.startAnimation(animation_translate_left);
                MainActivity.animBackRecyclerView = false;
            } else {
                recyclerView_childen.startAnimation(animation_translate_right);
            }
        }
    }

    //get data
    private void getData() {
        // The fragment's arguments must carry the start folder under path. The title is the path's
        // last segment. For a path ending in a slash that segment is empty, so the regex takes the
        // last word after a slash: /storage/emulated/0/ gives 0. Without a match, the whole path
        // stays as the title.
        namePath = getArguments().getString("path");
        currentPathSearch = namePath;
        String name = namePath.substring(namePath.lastIndexOf("/") + 1);
        if (name.equals("")) {
            name = namePath.replaceFirst(".*/(\\w+).*", "$1");
        }
        textView_name_childen.setText(name);
        // A list given earlier through setData is kept here; setListChildren then takes the list
        // for MainActivity.mNamePath from the saved map or from disk.
        if (dataChildren == null) {
            dataChildren = FileUtils.getInfoListFromPath(namePath);
        }
        if (dataChildren.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
        } else {
            relativeLayout_empty.setVisibility(View.GONE);
        }
        setListChildren();
    }

    @Override
    public void onClick(View view) {

    }

    //create new folder
    @OnClick(R.id.btn_add_file)
    public void setClickAddFile() {
        // Audio stops before the create-folder dialog opens.
        listFragmentAdapter.closeMediaplayer();
        DialogCreateFolder dialogCreateFolder = new DialogCreateFolder();
        dialogCreateFolder.showDialog(getActivity());
    }

    //open search
    @OnClick(R.id.btn_seach_file)
    public void setEventSearch() {

        listFragmentAdapter.closeMediaplayer();
        // Clearing the text runs the search watcher with an empty string, which reloads the full
        // listing of the current folder before the bar opens with the keyboard.
        editText_search.setText("");
        constraintLayout_search.setVisibility(View.VISIBLE);
        relativeLayout_children.setVisibility(View.GONE);
        relativeLayout_choice.setVisibility(View.GONE);
        editText_search.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText_search, InputMethodManager.SHOW_IMPLICIT);

    }

    //move folder
    @OnClick(R.id.rela_movie_ch)
    public void setEventMoveItem() {
        listFragmentAdapter.closeMediaplayer();
        // Request code 1103; onActivityResult moves the selection into the folder that
        // MoveActivity returns.
        Intent intent = new Intent(getContext(), MoveActivity.class);
        startActivityForResult(intent, 1103);

    }

    //share folder
    @OnClick(R.id.rela_share_ch)
    public void setEventShare() {
        listFragmentAdapter.closeMediaplayer();
        // With no selection there is nothing to share. Several items or a single folder get
        // DialogMessageShare; a single file is shared directly.
        if (itemChoised == null || itemChoised.isEmpty()) {
            return;
        }
        if (itemChoised.size() > 1) {
            DialogMessageShare dialogMessageShare = new DialogMessageShare();
            dialogMessageShare.showDialog(getActivity());


        } else {

            String pathFolderShare = itemChoised.get(0);
            File fileShare = new File(pathFolderShare);

            if (fileShare.isDirectory()) {
                DialogMessageShare dialogMessageShare = new DialogMessageShare();
                dialogMessageShare.showDialog(getActivity());
            } else {
                setShareFile(pathFolderShare);
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStateChildent = false;
    }

    //close edtsearch
    @OnClick(R.id.btn_back_search)
    public void setEventBackSearch() {
        listFragmentAdapter.closeMediaplayer();
        hideKeyboard();
        // The search text is looked up for MainActivity.mNamePath. When the bar is open but no
        // text was saved there, only the bar closes; otherwise the press goes to the activity's
        // back handling.
        String currentSearch = hashMapSaveStateSearch.get(MainActivity.mNamePath);
        if (constraintLayout_search.getVisibility() == View.VISIBLE && currentSearch == null) {
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
            editText_search.setText("");
            return;

        }
        ((MainActivity) getActivity()).onBackPressed();

    }

    /**
     * Handles three results: a move target from MoveActivity (1103 with RESULT_OK), a cancelled
     * move (1103 with 1104), and a return from the preview (100 with 1105).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1103) {
            ArrayList<FileInfo> fileInforsAll = new ArrayList<>();
            // The target's listing is read once to check for name clashes; itemChoised must hold
            // the selection being moved.
            String targetPath = data.getStringExtra("path");
            fileInforsAll = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(targetPath);
            File targetFolder = new File(targetPath);
            for (int i = 0; i < itemChoised.size(); i++) {
                String pathold = itemChoised.get(i);
                String nameFile = pathold.substring(pathold.lastIndexOf("/") + 1);
                File fileToMove = new File(itemChoised.get(i));

                // A selected name already present in the target stops the whole loop with a toast;
                // entries earlier in the selection have been moved by then.
                for (int j = 0; j < fileInforsAll.size(); j++) {
                    if (fileInforsAll.get(j).getFileName().equals(fileToMove.getName())) {
                        Toast.makeText(getActivity(), String.format(getString(R.string.format_message_duplicate), fileToMove.getName()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (fileToMove.isDirectory()) {
                    // moveSucceeded holds only the result of the last move, and the success message
                    // depends on that value.
                    moveSucceeded = EventManager.moveToDirectory(fileToMove, targetFolder);
                } else {
                    moveSucceeded = EventManager.moveFiles(pathold, targetPath, nameFile);
                }

            }

            // On success the folder is reloaded, selection mode is left, and the search bar or
            // normal header is restored.
            if (moveSucceeded) {
                Toast.makeText(getActivity(), getString(R.string.title_move_success), Toast.LENGTH_SHORT).show();
                resetApp();
                setSelectNull();
                constraintLayout_bottom.setVisibility(View.GONE);
                String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
                if (currentSearch != null) {
                    relativeLayout_children.setVisibility(View.GONE);
                    constraintLayout_search.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout_children.setVisibility(View.VISIBLE);
                    constraintLayout_search.setVisibility(View.GONE);

                }

            }
            // If the selection is still non-empty, the activity's back handling runs as well.
            if (itemChoised.size() > 0) {
                ((MainActivity) getActivity()).onBackPressed();
            }


        } else if (requestCode == 1103 && resultCode == 1104) {

            // A cancelled move leaves everything as it was.
            return;

        } else if (requestCode == 100 && resultCode == 1105) {
            // This is a return from the preview with a selection. Flags are first set on the
            // current list from itemChoised, then the folder's saved list is restored. If the disk
            // now holds more entries, the fresh listing (filtered by any saved search) takes over
            // the selected paths.
            if (itemChoised != null && itemChoised.size() > 0) {
                relativeLayout_choice.setVisibility(View.VISIBLE);
                constraintLayout_bottom.setVisibility(View.VISIBLE);
                constraintLayout_search.setVisibility(View.GONE);
                relativeLayout_children.setVisibility(View.GONE);

                for (int i = 0; i < itemChoised.size(); i++) {
                    String pathFile = itemChoised.get(i);
                    for (int j = 0; j < dataChildren.size(); j++) {
                        FileInfo item = dataChildren.get(j);
                        if (item.getFilePath().equals(pathFile)) {
                            dataChildren.get(j).setSelected(true);
                        }

                    }
                }
                dataChildren = hashMapSaveChoiceItem.get(MainActivity.mNamePath);
                if (dataChildren == null || dataChildren.size() == 0) {
                    dataChildren = FileUtils.getInfoListFromPath(namePath);
                } else {
                    dataChildrenChange = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
                    String currentSearch = hashMapSaveStateSearch.get(MainActivity.mNamePath);
                    if (dataChildrenChange.size() > dataChildren.size()) {
                        if (currentSearch != null) {
                            filter(currentSearch);
                            dataChildrenChange = filteredList;
                        }
                        for (int i = 0; i < dataChildren.size(); i++) {
                            if (dataChildren.get(i).isSelected()) {
                                String path = dataChildren.get(i).getFilePath();
                                for (int j = 0; j < dataChildrenChange.size(); j++) {
                                    if (dataChildrenChange.get(j).getFilePath().equals(path)) {
                                        dataChildrenChange.get(j).setSelected(true);
                                    }
                                }
                            }
                        }
                        dataChildren = dataChildrenChange;
                    }

                }

                // The layout follows the first selected row. The loop sets the normal layout for
                // each unselected row and stops at the first selected one with the selection
                // layout, so flags false, true end in selection mode.
                for (int i = 0; i < dataChildren.size(); i++) {
                    if (dataChildren.get(i).isSelected()) {
                        relativeLayout_choice.setVisibility(View.VISIBLE);
                        relativeLayout_children.setVisibility(View.GONE);
                        constraintLayout_bottom.setVisibility(View.VISIBLE);

                        break;

                    } else {
                        relativeLayout_choice.setVisibility(View.GONE);
                        relativeLayout_children.setVisibility(View.VISIBLE);
                        constraintLayout_bottom.setVisibility(View.GONE);
                    }
                }
                listFragmentAdapter.setDataList(dataChildren);
            } else {

                // Back from the preview without a selection, the search bar or the normal header
                // is shown, as saved.
                String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
                if (currentSearch != null) {
                    constraintLayout_search.setVisibility(View.VISIBLE);

                } else {
                    relativeLayout_children.setVisibility(View.VISIBLE);
                }

            }

        }

    }

    //backHome
    @OnClick(R.id.btn_back_childen)
    public void setClickBack() {
        getActivity().onBackPressed();
    }

    //compress file
    @OnClick(R.id.rela_compress_ch)
    public void compress() {
        listFragmentAdapter.closeMediaplayer();
        // A second tap is ignored while a compressing dialog exists and DialogMessageCompressing
        // reports it open. Otherwise the progress dialog opens, then the compress options dialog.
        if (dialogMessageCompressing != null && DialogMessageCompressing.aBooleanState) {
            return;
        }
        dialogMessageCompressing = new DialogMessageCompressing();
        dialogMessageCompressing.showDialog(getActivity(), getActivity().getResources().getString(R.string.Compressing));
        setCompressFile();

    }


    //share file
    final void setShareFile(String paths) {
        // A single file is shared through DialogShareFolder.
        DialogShareFolder dialogShareFolder = new DialogShareFolder();
        dialogShareFolder.startShare(getActivity(), paths);
    }

    //compress file
    private void setCompressFile() {

        // The first selected path and the whole selection go to DialogCompress, and
        // CompressListener receives this fragment for its callback. A selection must exist, since
        // get(0) has no guard.
        DialogCompress dialogCompress = new DialogCompress(getActivity(), 0, itemChoised.get(0));
        dialogCompress.setItemSelected(itemChoised);
        dialogCompress.setOnCompressCallback(new CompressListener(this));
        dialogCompress.show();

    }

    //EXTRACT FILE
    @OnClick(R.id.rela_extract_ch)
    public void extract() {
        listFragmentAdapter.closeMediaplayer();
        // Only a single selected item is extracted. Its size is compared with the free space on
        // the data partition: a 300 MB archive with 200 MB free shows the storage error and stops.
        if (itemChoised.size() == 1) {
            String pathExtractFile = itemChoised.get(0);
            //size file
            long size = new File(pathExtractFile).length();
            long spaceFreeMemory = getAvailableInternalMemorySize(Environment.getDataDirectory());
            if (size > spaceFreeMemory) {
                Toast.makeText(getContext(), getResources().getString(R.string.errorstorage), Toast.LENGTH_SHORT).show();
                return;
            }
            dialogMessageCompressing = new DialogMessageCompressing();
            dialogMessageCompressing.showDialog(getActivity(), getActivity().getResources().getString(R.string.Extracting));
            // BZ2 and GZ files extract to the folder from getFolderExtractFromPathGz and finish in
            // ExtractFolderConsumer; other formats use getFolderExtractFromPath and
            // ExtractConsumer.
            if (FileUtils.isBZ2OrGZ(pathExtractFile)) {
                String folderExtract = FileUtils.getFolderExtractFromPathGz(pathExtractFile);
                String commandLine = Command.getExtractCmd(pathExtractFile, folderExtract);
                runCommandExtractBZ2OrGZ(commandLine, folderExtract);
            } else {
                String folderPath = FileUtils.getFolderExtractFromPath(pathExtractFile);
                String commandLine = Command.getExtractCmd(pathExtractFile, folderPath);
                runCommand(commandLine, folderPath);
            }
        } else {
            return;
        }


    }

    /**
     * Free bytes on the file system holding file: 51200 available blocks of 4096 bytes give
     * 209715200 bytes. The long getters keep large volumes from overflowing an int.
     */
    private long getAvailableInternalMemorySize(File file) {
        StatFs stat = new StatFs(file.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }


    //run the extract command
    @SuppressLint("CheckResult")
    public void runCommand(final String commandLine, final String extractPaths) {

        // The archive path is captured before the command runs, so a password retry still finds it
        // if itemChoised is emptied in the meantime.
        final String path = itemChoised.get(0);
        // The 7-Zip command runs on the io scheduler, and its exit code reaches ExtractConsumer on
        // the main thread together with the output folder and the captured archive path.
        Observable.create((ObservableOnSubscribe<Integer>) e -> e.onNext(P7ZipApi.executeCommand(commandLine))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExtractConsumer(this, extractPaths, path));
    }

    //run the extract command for a bz2 or gz archive
    @SuppressLint("CheckResult")
    public void runCommandExtractBZ2OrGZ(final String commandLine, final String extractPaths) {
        // Follows the same single-command pattern as runCommand, but the exit code goes to
        // ExtractFolderConsumer with only the output folder.
        Observable.create((ObservableOnSubscribe<Integer>) e -> e.onNext(P7ZipApi.executeCommand(commandLine))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExtractFolderConsumer(this, extractPaths));
    }

    /**
     * Retries an extraction with the password from the dialog. For BZ2 or GZ, the outer file is
     * extracted with the password into the folder from getFolderExtractFromPath, and a second
     * command then extracts from that folder into the folder derived from it. Other formats rerun
     * runCommand with the password command.
     */
    public void setClickExtractPass(String pass) {
        hideKeyboard();
        if (itemChoised.size() == 1) {
            if (FileUtils.isBZ2OrGZ(itemChoised.get(0))) {
                String folderExtract = FileUtils.getFolderExtractFromPath(itemChoised.get(0));
                String commandLinePass = Command.getExtractPasswordCmd(itemChoised.get(0), folderExtract, pass);
                String folderPath = FileUtils.getFolderExtractFromPath(folderExtract);
                String commandLine = Command.getExtractCmd(folderExtract, folderPath);
                runCommandExtractBZ2OrGZ(commandLinePass, folderExtract, commandLine, folderPath);
            } else {
                String folderPath = FileUtils.getFolderExtractFromPath(itemChoised.get(0));
                String commandLinePass = Command.getExtractPasswordCmd(itemChoised.get(0), folderPath, pass);
                runCommand(commandLinePass, folderPath);
            }
        } else {
            return;
        }

    }

    //run the password extract, then extract the inner archive
    @SuppressLint("CheckResult")
    public void runCommandExtractBZ2OrGZ(String commandLinePass, final String pathPass, final String commandLine, final String folderPath) {
        showProgressDialog();
        // Both commands run in order on the io scheduler within one subscription, so the inner
        // extract only starts after the password extract has returned, and only if it succeeded.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int result = P7ZipApi.executeCommand(commandLinePass);
            e.onNext(result);
            // The inner result is offset by 1000 so ExtractFileConsumer can tell the two apart:
            // outer 0 and inner 2 arrive as 0, then 1002. An outer failure of 2 arrives alone.
            if (result == 0)
                e.onNext(P7ZipApi.executeCommand(commandLine) + 1000);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExtractFileConsumer(this, pathPass));
    }

    /**
     * Hides the keyboard and clears the text, which reloads the full listing through the search
     * watcher, then passes the press to the activity's back handling.
     */
    @OnClick(R.id.imageView)
    public void setEventCloseSearch() {
        listFragmentAdapter.closeMediaplayer();
        Utils.shared().showHideKeyBoard(false, editText_search);
        editText_search.setText("");
        getActivity().onBackPressed();
    }

    /**
     * Extracts the archive into its own parent folder and removes the archive once that succeeds.
     */
    public void setClickExtractInsideGzBz2(String path) {
        String parentPath = new File(path).getParent();
        String commandLine = Command.getExtractCmd(path, parentPath);
        runCommandAndRemoveArchiveFile(commandLine, parentPath, path);
    }

    /**
     * Any non-zero exit code is answered with the password dialog. A password reruns this method
     * with the password command, so it repeats until success or cancel.
     * DialogExstract.showPassword selects the wrong-password message over the first prompt and is
     * reset after each dialog and on success.
     */
    @SuppressLint("CheckResult")
    public void runCommandAndRemoveArchiveFile(final String commandLine, final String extractFilePath, final String archiveFile) {
        showProgressDialog();

        Observable.create((ObservableOnSubscribe<Integer>) e -> e.onNext(P7ZipApi.executeCommand(commandLine)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer exitCode) throws Exception {

                        if (exitCode != 0) {
                            // The folder keeps the inner archive, so the password retry can extract
                            // it again.
                            DialogExstract dialogExstract = new DialogExstract();
                            dialogExstract.setOnSetPasswordCallback(new DialogPasswordCompress.OnSetPasswordCallback() {
                                @Override
                                public void onPassword(String pass) {
                                    String commandLinePass = Command.getExtractPasswordCmd(archiveFile, extractFilePath, pass);
                                    runCommandAndRemoveArchiveFile(commandLinePass, extractFilePath, archiveFile);
                                }

                                @Override
                                public void onCancel() {
                                    hideProgressDialog();
                                    setSelectNull();
                                }
                            });
                            if (DialogExstract.showPassword) {
                                dialogExstract.showDialog(getActivity(), getResources().getString(R.string.error_password));
                            } else {
                                dialogExstract.showDialog(getActivity(), getResources().getString(R.string.masagepassword));
                            }
                            DialogExstract.showPassword = false;
                        } else {
                            DialogExstract.showPassword = false;
                            hideProgressDialog();
                            Toast.makeText(getActivity(), getResources().getString(R.string.Successful), Toast.LENGTH_SHORT).show();
                            // On success the archive file is removed, the current folder is listed
                            // again through getNamePath with -1, and the selection flags are
                            // cleared.
                            EventManager.onRemoveFile(archiveFile);
                            getNamePath(-1, MainActivity.mNamePath);
                            setSelectNull();

                        }


                    }
                });
    }


    @Override
    public int getViewResource() {
        return R.layout.fragment_children_item;
    }

    //check back with bottom
    public boolean hideSearch() {
        listFragmentAdapter.closeMediaplayer();
        // Back handling inside the fragment. It returns true when it consumed the press, by
        // leaving selection mode or by closing the search, and false when neither applies so the
        // caller can go on. A selection is left alone while itemChoisedCache is set.
        if (itemChoised != null && itemChoised.size() > 0 && !itemChoisedCache) {
            for (int i = 0; i < dataChildren.size(); i++) {
                dataChildren.get(i).setSelected(false);
            }
            itemChoised.clear();
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
            String currentSearch = hashMapSaveStateSearch.get(MainActivity.mNamePath);
            if (currentSearch != null) {
                constraintLayout_search.setVisibility(View.VISIBLE);
            } else {
                relativeLayout_children.setVisibility(View.VISIBLE);
            }
            constraintLayout_bottom.setVisibility(View.GONE);
            // The folder's saved list is restored. When none exists, the code falls back to a
            // fresh listing, or to the filtered list while the search bar shows. With a saved
            // list, the fresh listing always replaces it, taking over selection flags by path when
            // it has more entries.
            dataChildren = hashMapSaveChoiceItem.get(MainActivity.mNamePath);
            if (dataChildren == null || dataChildren.size() == 0) {
                if (currentSearch == null && constraintLayout_search.getVisibility() != View.VISIBLE) {
                    dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
                    relativeLayout_children.setVisibility(View.VISIBLE);
                    constraintLayout_search.setVisibility(View.GONE);
                } else {
                    dataChildren = filteredList;
                    constraintLayout_search.setVisibility(View.VISIBLE);
                    relativeLayout_children.setVisibility(View.GONE);

                }

            } else {
                dataChildrenChange = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
                if (dataChildrenChange.size() > dataChildren.size()) {
                    for (int i = 0; i < dataChildren.size(); i++) {
                        if (dataChildren.get(i).isSelected()) {
                            String path = dataChildren.get(i).getFilePath();
                            for (int j = 0; j < dataChildrenChange.size(); j++) {
                                if (dataChildrenChange.get(j).getFilePath().equals(path)) {
                                    dataChildrenChange.get(j).setSelected(true);
                                }
                            }
                        }
                    }
                }
                dataChildren = dataChildrenChange;
            }

            listFragmentAdapter.setDataList(dataChildren);


        } else {
            // Closing the search clears the text, which runs the search watcher once more. It then
            // forgets the saved search for this folder and shows the full listing, with the empty
            // panel when the folder has no entries.
            if (hashMapSaveStateSearch.get(currentPathSearch) != null || constraintLayout_search.getVisibility() == View.VISIBLE) {
                constraintLayout_search.setVisibility(View.GONE);
                relativeLayout_children.setVisibility(View.VISIBLE);
                aBooleanStateSearchCh = false;
                editText_search.setText("");
                hashMapSaveStateSearch.remove(MainActivity.mNamePath);
                dataChildren.clear();
                dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
                listFragmentAdapter.setDataList(dataChildren);
                hashMapSaveStateSearch.remove(MainActivity.mNamePath);
                relativeLayout_empty.setVisibility(View.GONE);
                if (dataChildren.size() == 0) {
                    textViewEmptyMess.setText(R.string.box_empty1);
                    txtAddActivity.setVisibility(View.VISIBLE);
                    relativeLayout_empty.setVisibility(View.VISIBLE);

                }
            } else {
                return false;
            }
        }


        return true;
    }

    /**
     * Restores folder namePathe on return to it. The selection is rebuilt from the list saved for
     * it, the saved search text is put back, and the selection layout wins over the search bar.
     * The list is then refreshed from disk for MainActivity.mNamePath when a saved list exists, or
     * read from namePath otherwise, and the breadcrumb shows namePathe.
     */
    public void onBackPressed(String namePathe) {

        dataChildren = hashMapSaveChoiceItem.get(namePathe);
        if (itemChoised != null) {
            itemChoised.clear();
            if (dataChildren != null) {
                for (int i = 0; i < dataChildren.size(); i++) {
                    if (dataChildren.get(i).isSelected()) {
                        itemChoised.add(dataChildren.get(i).getFilePath());
                    }
                }
            }
        }
        String currentSearch = hashMapSaveStateSearch.get(namePathe);
        if (currentSearch != null) {
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            // Setting the text runs the search watcher at once; the list set at the end of this
            // method replaces whatever the watcher put in the adapter.
            editText_search.setText(currentSearch);

        }
        if (itemChoised != null && itemChoised.size() > 0) {
            relativeLayout_choice.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.GONE);
        }

        if (dataChildren != null && dataChildren.size() != 0) {
            dataChildrenChange = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
            if (dataChildrenChange.size() > dataChildren.size()) {
                for (int i = 0; i < dataChildren.size(); i++) {
                    if (dataChildren.get(i).isSelected()) {
                        String path = dataChildren.get(i).getFilePath();
                        for (int j = 0; j < dataChildrenChange.size(); j++) {
                            if (dataChildrenChange.get(j).getFilePath().equals(path)) {
                                dataChildrenChange.get(j).setSelected(true);
                            }
                        }
                    }
                }
            }
            dataChildren = dataChildrenChange;
        } else {
            dataChildren = new ArrayList<>();
            dataChildren = FileUtils.getInfoListFromPath(namePath);
        }
        recyclerView_childen.setVisibility(View.VISIBLE);
        relativeLayout_empty.setVisibility(View.GONE);
        mFilePathAdapter.setPathView(namePathe);
        listFragmentAdapter.setDataList(dataChildren);

    }


    /**
     * Leaves selection mode if there is a selection and returns true; returns false when nothing
     * was selected. Flags are cleared on the current list, then the saved or fresh list goes to
     * the adapter with the normal header, plus the search bar when a search is saved.
     */
    public boolean setClearItemChoice() {
        if (itemChoised != null && itemChoised.size() > 0) {
            for (int i = 0; i < dataChildren.size(); i++) {
                dataChildren.get(i).setSelected(false);
            }
            dataChildren = hashMapSaveChoiceItem.get(MainActivity.mNamePath);
            if (dataChildren == null || dataChildren.size() == 0) {
                dataChildren = FileUtils.getInfoListFromPath(namePath);
            } else {
                dataChildrenChange = FileUtils.getInfoListFromPath(MainActivity.mNamePath);

                if (dataChildrenChange.size() > dataChildren.size()) {
                    for (int i = 0; i < dataChildren.size(); i++) {
                        if (dataChildren.get(i).isSelected()) {
                            String path = dataChildren.get(i).getFilePath();
                            for (int j = 0; j < dataChildrenChange.size(); j++) {
                                if (dataChildrenChange.get(j).getFilePath().equals(path)) {
                                    dataChildrenChange.get(j).setSelected(true);
                                }
                            }
                        }
                    }
                }
                dataChildren = dataChildrenChange;

            }

            listFragmentAdapter.setDataList(dataChildren);
            relativeLayout_choice.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.GONE);
            itemChoised.clear();
            String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
            if (currentSearch != null) {
                constraintLayout_search.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * Forgets every folder's saved list and search text.
     */
    public void setClearHashMap() {
        hashMapSaveChoiceItem.clear();
        hashMapSaveStateSearch.clear();
    }

    /**
     * Drops the saved list for folderPath so its next visit reads the disk.
     */
    public void setRemoteHashMap(String folderPath) {
        hashMapSaveChoiceItem.remove(folderPath);

    }

    /**
     * Sets the key used for later search lookups.
     */
    public void updatePathSearch(String pathSearch) {
        currentPathSearch = pathSearch;
    }

    /**
     * Reloads the current folder from disk and empties the selection. A saved search is re-applied
     * and keeps the search bar; otherwise the normal header returns with the list or the empty
     * panel.
     */
    final void setlayoutUpdate() {


        dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
        if (itemChoised != null && itemChoised.size() > 0) {
            itemChoised.clear();
        }
        String currentSearch = hashMapSaveStateSearch.get(MainActivity.mNamePath);
        if (currentSearch != null) {
            filter(currentSearch);
            dataChildren = filteredList;
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
        } else {
            if (dataChildren.size() > 0)
                recyclerView_childen.setVisibility(View.VISIBLE);
            else
                relativeLayout_empty.setVisibility(View.VISIBLE);
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
        }
        listFragmentAdapter.setDataList(dataChildren);
    }

    /**
     * Works like setlayoutUpdate, but rows whose paths are in itemChoised are marked selected
     * again, and any selection switches to the selection header and bottom bar.
     */
    public void setlayoutUpdateNoClaerItemchoise() {

        dataChildren = FileUtils.getInfoListFromPath(MainActivity.mNamePath);
        String currentSearch = hashMapSaveStateSearch.get(MainActivity.mNamePath);
        if (itemChoised != null && itemChoised.size() > 0) {
            for (int i = 0; i < itemChoised.size(); i++) {
                String pathChoise = itemChoised.get(i);
                for (int j = 0; j < dataChildren.size(); j++) {
                    if (dataChildren.get(j).getFilePath().equals(pathChoise)) {
                        dataChildren.get(j).setSelected(true);
                    }
                }
            }
        }

        if (currentSearch != null) {
            filter(currentSearch);
            dataChildren = filteredList;
            constraintLayout_search.setVisibility(View.VISIBLE);
            relativeLayout_children.setVisibility(View.GONE);
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
        } else {
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.VISIBLE);
            relativeLayout_choice.setVisibility(View.GONE);
            constraintLayout_bottom.setVisibility(View.GONE);
        }
        if (itemChoised != null && itemChoised.size() > 0) {
            constraintLayout_search.setVisibility(View.GONE);
            relativeLayout_children.setVisibility(View.GONE);
            relativeLayout_choice.setVisibility(View.VISIBLE);
            constraintLayout_bottom.setVisibility(View.VISIBLE);
        }
        listFragmentAdapter.setDataList(dataChildren);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The touch listener is attached once, however often the fragment resumes.
        recyclerView_childen.removeOnItemTouchListener(onTouchListener);
        recyclerView_childen.addOnItemTouchListener(onTouchListener);
        // The select-all icon is checked when the selection covers the whole list; an empty
        // selection of an empty list counts too.
        if (itemChoised != null && itemChoised.size() == dataChildren.size()) {
            imageView_choice_all.setImageResource(R.drawable.ic_circle_check);
        }
        // While InforArchiveActivity reports its state flag as set, the folder is refreshed with
        // the selection kept.
        if (InforArchiveActivity.aBooleanState) {
            setlayoutUpdateNoClaerItemchoise();

            return;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the fragment is paused.
        listFragmentAdapter.closeMediaplayer();
    }

    //unregister BroadcastReceiver
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations from retrieveData and the listener attached in onResume.
        recyclerView_childen.removeOnItemTouchListener(onTouchListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reStartApp);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(setClickItemChirdent);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onSuccess);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiverSortChident);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onSuccessExtract);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(setCompressShare);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(setCancelProgessBar);
    }

    //close red button
    @OnClick(R.id.btn_close_ch)
    public void setEvenClose() {
        // The close button leaves through the activity's back handling.
        getActivity().onBackPressed();
    }

    //choice all aitem
    @OnClick(R.id.btn_choise_all_ch)
    public void setEventChoiseAll() {
        // Toggles between selecting every row and none. Paths are built as MainActivity.mNamePath,
        // a slash and the name, so /sdcard/Docs with a.pdf gives /sdcard/Docs/a.pdf.
        // getSelectedItem at the end then rebuilds itemChoised from the flags, using each row's
        // own path.
        listFragmentAdapter.closeMediaplayer();
        if (aBoolean_UnAllItem) {
            itemChoised = new ArrayList<>();
            for (int i = 0; i < dataChildren.size(); i++) {
                itemChoised.add(MainActivity.mNamePath + "/" + dataChildren.get(i).getFileName());
                dataChildren.get(i).setSelected(true);
            }
            imageView_choice_all.setImageResource(R.drawable.ic_circle_check);
            aBoolean_UnAllItem = false;
            textView_amount.setText("Selected(" + itemChoised.size() + ")");
        } else {
            imageView_choice_all.setImageResource(R.drawable.ic_circle);
            itemChoised.clear();
            aBoolean_UnAllItem = true;
            textView_amount.setText("Selected(" + itemChoised.size() + ")");
            for (int i = 0; i < dataChildren.size(); i++) {
                dataChildren.get(i).setSelected(false);
            }
            setSelectNull();
        }
        listFragmentAdapter.notifyDataSetChanged();
        // The header shown depends on whether anything is selected and whether a search is saved.
        if (itemChoised.size() == 0) {
            String currentSearch = hashMapSaveStateSearch.get(currentPathSearch);
            if (currentSearch != null) {
                relativeLayout_children.setVisibility(View.GONE);
                constraintLayout_search.setVisibility(View.VISIBLE);
            } else {
                relativeLayout_children.setVisibility(View.VISIBLE);
                constraintLayout_search.setVisibility(View.GONE);
            }

        } else {
            relativeLayout_children.setVisibility(View.GONE);
            constraintLayout_search.setVisibility(View.GONE);
        }
        getSelectedItem("");
    }

    //delete folder
    @OnClick(R.id.rela_delete_ch)
    public void setEventDelete() {
        listFragmentAdapter.closeMediaplayer();
        // The delete dialog is shown and the selected paths are broadcast straight after, without
        // waiting for an answer from the dialog.
        new DialogDeleteFolder().showDialog(getActivity());

        com.renlenia.zipfilemanager.utils.Log.e("itemChoised", "itemChoised = " + itemChoised.size());
        deleteFolder(itemChoised);
    }

    //sort
    @OnClick(R.id.btn_sort_select)
    public void setEventSort() {
        listFragmentAdapter.closeMediaplayer();
        new DialogSortFolder().showDialog(getActivity());
    }

    //delete folder from activity
    private void deleteFolder(ArrayList<String> itemChoised) {
        // Sends the paths under messageCreate with the mMessageReceiverDeleteFolder action to
        // whichever receiver handles deletion.
        Intent intent = new Intent("mMessageReceiverDeleteFolder");
        intent.putExtra("messageCreate", itemChoised);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    //set listdata
    public void setData(ArrayList<FileInfo> fileInfosLtast) {
        // The given list becomes the current list itself, and allDataChildInArchive gets a
        // separate list holding the same FileInfo objects.
        dataChildren = fileInfosLtast;
        allDataChildInArchive = new ArrayList<>();
        for (int i = 0; i < fileInfosLtast.size(); i++) {
            allDataChildInArchive.add(fileInfosLtast.get(i));
        }
    }

    public boolean checkTextSearchIsEmpty(String path) {
        // True when a search text is saved for the folder containing path, so /a/b/c.txt looks up
        // /a/b. A path without a parent gives a null key, which finds no entry, so the result is
        // false.
        File file = new File(path);
        String currentSearch = hashMapSaveStateSearch.get(file.getParent());
        if (currentSearch != null) {
            return true;
        }
        return false;
    }


}
