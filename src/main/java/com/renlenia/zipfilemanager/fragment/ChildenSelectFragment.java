/*
 * Shows one category of files (images, audios, videos, APKs, downloads, documents, or a storage or
 * SD card directory) and lets the user open, rename, delete, multi-select and compress them.
 * retrieveData registers three local broadcast receivers and reads the arguments through getData.
 * setRecyclerView_select then builds the breadcrumb and list adapters. listPath and
 * fileManagerInfos are parallel lists kept in the same order: row clicks index listPath, while
 * selection is read from the flags in fileManagerInfos. Selection changes arrive as
 * "setItemChoise" broadcasts, and "reStartApp" reloads the category. A compress sends the selected
 * paths to DialogCompress and then clears the selection. mediaCategory, listPath and aBooleanState
 * are static, so every instance shares them.
 */
package com.renlenia.zipfilemanager.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.PreViewImageActivity;
import com.renlenia.zipfilemanager.activities.activity.SelectActivity;
import com.renlenia.zipfilemanager.adapter.PathInternalStorageAdapter;
import com.renlenia.zipfilemanager.adapter.SelectFragmentAdapter;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.bean.document.IconColorUtils;
import com.renlenia.zipfilemanager.bean.document.IconUtils;
import com.renlenia.zipfilemanager.core.BaseFragment;
import com.renlenia.zipfilemanager.dialogs.DialogCompress;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.model.DocumentInfo;
import com.renlenia.zipfilemanager.model.FileManagerInfo;
import com.renlenia.zipfilemanager.utils.CheckPath;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Row input comes from the RecyclerTouchListener set up in setListenerSwipeRecyclerView, not from
 * the adapter click callbacks, whose bodies are empty.
 */
public class ChildenSelectFragment extends BaseFragment implements SelectFragmentAdapter.ClickListener, View.OnClickListener {


    /**
     * Horizontal breadcrumb adapter for SelectActivity.mNamePath; setRecyclerView_select replaces
     * it on every call.
     */
    private PathInternalStorageAdapter mFilePathAdapter;
    /**
     * Read from the "isSdCard" argument in getData and passed to each new
     * PathInternalStorageAdapter.
     */
    private boolean isSdcard;
    @BindView(R.id.bannerChildScreen)
    RelativeLayout bannerChildScreen;
    @BindView(R.id.recyclerView_storage_path)
    RecyclerView mPathListView;
    @BindView(R.id.recyclerView_select)
    RecyclerView recyclerView_select;
    @BindView(R.id.txt_name_sl)
    TextView textView_nameSl;
    @BindView(R.id.btn_back_select_ch)
    ImageView imageView_back;
    @BindView(R.id.btn_choise_all_ch)
    ImageView imageView_choise_all;
    @BindView(R.id.txt_select_ch)
    TextView textView_select;
    @BindView(R.id.rela_compress_sl)
    RelativeLayout relativeLayout_bottom;
    @BindView(R.id.rela_listNamePath_Sl)
    RelativeLayout relativeLayout_path;
    @BindView(R.id.rela_empty_sl)
    RelativeLayout relativeLayout_empty;
    /**
     * Static, so it is shared across instances; it holds paths in display order. Reload branches
     * either clear it in place or replace it, and getAllDocument rewrites it on a background
     * thread.
     */
    private static ArrayList<String> listPath;

    /**
     * Row models in the same order as listPath; each one carries its own selection flag.
     * onActivityResult replaces this list with the one returned by the preview screen.
     */
    private ArrayList<FileManagerInfo> fileManagerInfos;
    SelectFragmentAdapter selectFragmentAdapter;
    private RecyclerTouchListener onTouchListener;
    /**
     * Category key compared against "Images", "Audios", "Videos", "Apk", "Download", "Document",
     * "Storage" and "Sdcard"; only retrieveData compares "Storage" ignoring case.
     */
    public static String mediaCategory = "";
    /**
     * Paths of the selected rows, rebuilt from the flags in fileManagerInfos; compress passes this
     * list to DialogCompress.
     */
    private ArrayList<String> listPathClickItem;
    private int positionClick;
    /**
     * Becomes true once the bottom bar has slid in, so the slide-up animation plays only when the
     * screen enters selection mode. It is reset when the selection empties or select-all is
     * pressed.
     */
    private boolean setClick = false;
    private Animation animation_up;
    /**
     * True means the select-all button will select every row; false means it will clear them.
     */
    private boolean aBoolean_UnAllItem = true;
    /**
     * True from retrieveData until onDestroyView.
     */
    public static boolean aBooleanState = false;
    /**
     * Set by onActivityResult when the preview returns an updated list; the next onResume rebuilds
     * the list and then clears it.
     */
    private boolean aBooleanResultData = false;
    /**
     * Each document scan assigns a fresh CopyOnWriteArrayList, so the background fill and
     * UI-thread iteration do not throw ConcurrentModificationException.
     */
    private List<DocumentInfo> listDocumentInfo;
    /**
     * Progress dialog shown during the document scan and dismissed in onPostExecute.
     */
    private ProgressDialog dialog;
    DialogMessageCompressing dialogMessageCompressing;
    /**
     * elapsedRealtime of the last accepted click; the starting 0 lets the first click through.
     */
    private long mLastClickTime = 0;


    @Override
    public void setListener() {
    }

    /**
     * All three receivers registered here are unregistered in onDestroy. The lists must be
     * allocated before getData runs, because getData appends to fileManagerInfos.
     */
    @Override
    public void retrieveData() {
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(setItemChoise, new IntentFilter("setItemChoise"));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(reStartApp, new IntentFilter("reStartApp"));
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(setCancelProgessBar, new IntentFilter("selectacyivity_exist"));
        aBooleanState = true;
        // getData replaces this list with the one from the arguments.
        listPath = new ArrayList<>();
        fileManagerInfos = new ArrayList<>();
        listPathClickItem = new ArrayList<>();
        // isSdcard is still false here because getData has not run yet; setRecyclerView_select
        // builds a new adapter with the argument value.
        mFilePathAdapter = new PathInternalStorageAdapter(getActivity(), this, isSdcard);
        animation_up = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_traslate_up);
        getData();
        // Storage and Sdcard get a localized title and a visible path bar; every other category
        // uses its key as the title.
        if (mediaCategory.equalsIgnoreCase("Storage") || mediaCategory.equals("Sdcard")) {
            if (mediaCategory.equals("Sdcard"))
                textView_nameSl.setText(getActivity().getResources().getString(R.string.sdcard));
            else
                textView_nameSl.setText(getActivity().getResources().getString(R.string.Internalstorage));
            relativeLayout_path.setVisibility(View.VISIBLE);

        } else textView_nameSl.setText(mediaCategory);
        // Passing the current typeface keeps its family and only adds bold.
        textView_nameSl.setTypeface(textView_nameSl.getTypeface(), Typeface.BOLD);
        textView_select.setTypeface(textView_select.getTypeface(), Typeface.BOLD);
    }


    /**
     * Rebuilds the selection count from the row flags and switches the header between title mode
     * and selection mode. Example: with 5 rows and 2 selected, it shows "Selected (2)", shows the
     * bar, sets the ic_circle icon and leaves select-all set to select every row. With all 5
     * selected, it shows the check icon and select-all will clear them.
     */
    private BroadcastReceiver setItemChoise = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listPathClickItem.clear();

            textView_select.setVisibility(View.VISIBLE);
            imageView_choise_all.setVisibility(View.VISIBLE);
            imageView_back.setImageResource(R.drawable.ic_close);

            // Animates only on the change from no selection to some selection; later broadcasts
            // just update the count.
            if (!setClick) {
                textView_select.setVisibility(View.VISIBLE);
                imageView_choise_all.setVisibility(View.VISIBLE);
                relativeLayout_bottom.startAnimation(animation_up);
                relativeLayout_bottom.setVisibility(View.VISIBLE);
                setClick = true;
            }
            for (int i = 0; i < fileManagerInfos.size(); i++) {
                if (fileManagerInfos.get(i).isSelected()) {
                    listPathClickItem.add(fileManagerInfos.get(i).getPath());
                }
            }
            textView_nameSl.setVisibility(View.GONE);
            textView_select.setText("Selected (" + listPathClickItem.size() + ")");
            // With no selection left, the header returns to title mode and setClick is reset, so
            // the next selection animates again.
            if (listPathClickItem.size() == 0) {
                textView_select.setVisibility(View.GONE);
                textView_nameSl.setVisibility(View.VISIBLE);
                relativeLayout_bottom.setVisibility(View.GONE);
                imageView_choise_all.setVisibility(View.GONE);
                imageView_back.setImageResource(R.drawable.ic_back);
                setClick = false;
            } else {
                relativeLayout_bottom.setVisibility(View.VISIBLE);
            }
            // Sizes are compared, not contents; an empty list with no selection also sets the
            // check icon, although the button is hidden just above.
            if (listPathClickItem.size() == fileManagerInfos.size()) {
                imageView_choise_all.setImageResource(R.drawable.ic_circle_check);
                aBoolean_UnAllItem = false;
            } else {
                imageView_choise_all.setImageResource(R.drawable.ic_circle);
                aBoolean_UnAllItem = true;
            }

        }
    };

    /**
     * Reloads the current category from its source and resets the header to title mode. Broadcasts
     * that carry "NoExecute", as setLayoutNull sends, are ignored here.
     */
    private BroadcastReceiver reStartApp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("NoExecute")) {
                return;
            }


            // Replaced only in the Audios branch; the other branches leave it empty.
            List<File> audioFiles = new ArrayList<>();
            switch (mediaCategory) {
                case "Images":
                    // listPath is replaced by the query result, and fileManagerInfos is filled
                    // from it in the same order, so positions stay aligned.
                    fileManagerInfos.clear();
                    listPath.clear();
                    listPath = EventManager.getImagesPath(getActivity());
                    for (int i = 0; i < listPath.size(); i++) {
                        fileManagerInfos.add(new FileManagerInfo(listPath.get(i)));
                    }
                    break;
                case "Audios":
                    // Both lists are filled in one loop from the same File list, which keeps their
                    // order identical.
                    listPath.clear();
                    fileManagerInfos.clear();
                    audioFiles = EventManager.getAllAudios(getActivity());
                    for (int i = 0; i < audioFiles.size(); i++) {
                        fileManagerInfos.add(new FileManagerInfo(audioFiles.get(i).toString()));
                        listPath.add(audioFiles.get(i).toString());
                    }
                    break;
                case "Videos":
                    listPath.clear();
                    fileManagerInfos.clear();
                    // Videos come from EventManager.getAllMedia, and fileManagerInfos mirrors
                    // listPath.
                    listPath = EventManager.getAllMedia(getActivity());
                    for (int i = 0; i < listPath.size(); i++) {
                        fileManagerInfos.add(new FileManagerInfo(listPath.get(i)));
                    }
                    break;
                // Lists the public Downloads directory and keeps entries whose text after the last
                // dot is "apk" in any case; "Setup.APK" passes the lowercase check.
                case "Apk":
                    fileManagerInfos.clear();
                    listPath.clear();
                    File pathDowload = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
                    // The listing is fetched before the exists check; its entries are used only
                    // when the directory exists.
                    List<FileInfo> listDownloadFile = FileUtils.getInfoListFromPath(pathDowload.getPath());
                    if (pathDowload.exists()) {
                        for (int i = 0; i < listDownloadFile.size(); i++) {
                            String path = listDownloadFile.get(i).getFilePath();
                            String extension = path.substring(path.lastIndexOf(".") + 1);
                            if (extension.toLowerCase().equals("apk")) {
                                fileManagerInfos.add(new FileManagerInfo(listDownloadFile.get(i).getFilePath()));
                                listPath.add(listDownloadFile.get(i).getFilePath());
                            }
                        }
                    }
                    break;
                // Same Downloads listing as the Apk branch, with no filter.
                case "Download":
                    fileManagerInfos.clear();
                    listPath.clear();
                    File pathDow = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "");
                    List<FileInfo> listFileDowlod = FileUtils.getInfoListFromPath(pathDow.getPath());
                    if (pathDow.exists()) {
                        for (int i = 0; i < listFileDowlod.size(); i++) {
                            fileManagerInfos.add(new FileManagerInfo(listFileDowlod.get(i).getFilePath()));
                            listPath.add(listFileDowlod.get(i).getFilePath());
                        }
                    }
                    break;
                // Documents load asynchronously: fileManagerInfos stays empty, and getAllDocument
                // rebuilds listDocumentInfo and listPath before onPostExecute hands them to the
                // adapter.
                case "Document":
                    fileManagerInfos.clear();
                    listDocumentInfo = new CopyOnWriteArrayList<>();
                    dialog = ProgressDialog.show(getActivity(), "", "Updating. Please wait...", true);
                    getAllDocument();

                    break;
                // Re-lists the directory in SelectActivity.mNamePath; startNewViewStorageFragment
                // refills both lists and rebuilds the adapters.
                case "Storage":
                    fileManagerInfos.clear();
                    startNewViewStorageFragment(SelectActivity.mNamePath);
                    break;
                case "Sdcard":
                    fileManagerInfos.clear();
                    startNewViewStorageFragment(SelectActivity.mNamePath);
                    break;
            }

            // The header is reset for every category, including one that matches no case.
            textView_nameSl.setVisibility(View.VISIBLE);
            imageView_choise_all.setVisibility(View.GONE);
            relativeLayout_bottom.setVisibility(View.GONE);
            textView_select.setVisibility(View.GONE);
            imageView_back.setImageResource(R.drawable.ic_back);
            // For Document this binds an empty list; the scanned documents reach the adapter later
            // through setListDocumentInfo.
            setRecyclerView_select();
        }
    };


    @Override
    public int getViewResource() {
        return R.layout.fragment_childen_select;
    }

    /**
     * Requires arguments with "listPath" and "KeyEvent". Either one being missing causes a
     * NullPointerException here. mediaCategory is static, so it is shared with every other instance of
     * this fragment.
     */
    private void getData() {
        // Replaces the static list allocated in retrieveData with the argument list.
        listPath = getArguments().getStringArrayList("listPath");
        mediaCategory = getArguments().getString("KeyEvent");
        isSdcard = getArguments().getBoolean("isSdCard");
        // One FileManagerInfo per path, in listPath order.
        for (int number = 0; number < listPath.size(); number++) {
            fileManagerInfos.add(new FileManagerInfo(listPath.get(number)));
        }
        // Document ignores the passed paths and scans external storage instead.
        if (mediaCategory.equals("Document")) {
            if (fileManagerInfos != null) fileManagerInfos.clear();
            listDocumentInfo = new CopyOnWriteArrayList<>();
            getAllDocument();
            // The dialog is assigned after the task starts, but onPostExecute runs on the main
            // thread only after getData returns, so dismiss sees a non-null dialog.
            dialog = ProgressDialog.show(getActivity(), "",
                    "Loading", true);
        }
        // The swipe listener is created here but attached to the RecyclerView in onResume.
        setRecyclerView_select();
        setListenerSwipeRecyclerView();
    }

    /**
     * btn_choise_item is marked independent, so tapping a row's checkbox does not count as a row
     * click. The swipe buttons rename and delete through SelectActivity dialogs for the path at
     * that position.
     */
    private void setListenerSwipeRecyclerView() {
        onTouchListener = new RecyclerTouchListener(getActivity(), recyclerView_select);
        onTouchListener.setIndependentViews(R.id.btn_choise_item);
        onTouchListener
                .setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                        // Clicks within one second of the last accepted click are dropped.
                        if(!setDoubleClick()) {
                            return;
                        }
                        imageView_back.setImageResource(R.drawable.ic_back);
                        imageView_choise_all.setVisibility(View.GONE);
                        // Null when the row is off screen; only the Audios branch uses it, and it
                        // checks for that.
                        RecyclerView.ViewHolder itemHolder = recyclerView_select.findViewHolderForAdapterPosition(position);
                        // Rows are looked up by position in listPath, not in fileManagerInfos.
                        // Every branch that reloads one list must reload the other in the same
                        // order, or a click opens the wrong file.
                        String path = listPath.get(position);
                        File file = new File(path);
                        // A zero length covers both missing and empty files. Both show an error,
                        // and in Sdcard mode the whole activity is restarted.
                        if (file.length() == 0) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.errorFile), Toast.LENGTH_SHORT).show();
                            if(mediaCategory.equals("Sdcard"))
                                ((SelectActivity)getActivity()).restartActivity();
                            return;
                        }
                        // Images and Videos open the preview with the full row list, the clicked
                        // position and selection enabled; the result returns to onActivityResult
                        // under request code 100.
                        if (mediaCategory.equals("Images")) {
                            stratReviewimage(fileManagerInfos, position, mediaCategory, true);
                        } else if (mediaCategory.equals("Audios")) {
                            // Audio plays inside the row's own view holder rather than in a new
                            // screen.
                            if (itemHolder != null && itemHolder instanceof SelectFragmentAdapter.ViewHolder)
                                ((SelectFragmentAdapter.ViewHolder) itemHolder).setPlayerMpSL(position);
                        } else if (mediaCategory.equals("Videos")) {
                            stratReviewimage(fileManagerInfos, position, mediaCategory, true);
                        } else if (mediaCategory.equals("Apk")) {
                            // APK entries have no row action
                        } else if (mediaCategory.equals("Download")) {
                            // Download rows can be directories or files, so checkFileType chooses
                            // between navigating and previewing.
                            checkFileType(file, path, position);
                        } else if (mediaCategory.equals("Document")) {
                            // The position indexes listDocumentInfo, which getAllDocument copies
                            // into listPath in the same order.
                            EventManager.setPreViewDocument(getContext(), listDocumentInfo, position);
                        } else if (mediaCategory.equals("Storage") || mediaCategory.equals("Sdcard")) {
                            checkFileType(file, path, position);
                        }
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                    }
                });
        // Rename stops any playback through the adapter first; delete does not.
        onTouchListener.setSwipeOptionViews(R.id.btn_renamemain, R.id.btn_deltais);
        onTouchListener.setSwipeable(R.id.rowFG, R.id.rowBG, (viewID, position) -> {
            positionClick = position;
            if (viewID == R.id.btn_renamemain) {
                checkMediaplayer();
                ((SelectActivity) getActivity()).startDialogRename(listPath.get(position));
            } else if (viewID == R.id.btn_deltais) {
                ((SelectActivity) getActivity()).startDialogDeltais(listPath.get(position));
            }
        });
    }


    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onPositionClicked(int position) {

    }

    /**
     * Builds new adapters on every call, so the vertical list starts again at the top. The
     * breadcrumb scrolls to its last entry, which is the current directory.
     */
    private void setRecyclerView_select() {

        mPathListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mPathListView.setAdapter(mFilePathAdapter = new PathInternalStorageAdapter(getActivity(), this, isSdcard));
        mFilePathAdapter.setPathView(SelectActivity.mNamePath);
        mPathListView.scrollToPosition(mFilePathAdapter.getItemCount() - 1);
        mPathListView.setNestedScrollingEnabled(true);
        // Built with nulls; the rows and category are supplied through setDataList below.
        selectFragmentAdapter = new SelectFragmentAdapter(getActivity(), null, null);
        recyclerView_select.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView_select.setLayoutManager(layoutManager);
        selectFragmentAdapter.setDataList(fileManagerInfos, mediaCategory);
        selectFragmentAdapter.setOnItemClickListener(this);
        recyclerView_select.setAdapter(selectFragmentAdapter);
        // For Document the empty view stays hidden because the list fills later, and onPostExecute
        // decides it.
        if (fileManagerInfos.size() == 0) {
            if (mediaCategory.equalsIgnoreCase("Document")) {
                relativeLayout_empty.setVisibility(View.INVISIBLE);
            } else {
                relativeLayout_empty.setVisibility(View.VISIBLE);
            }
        } else relativeLayout_empty.setVisibility(View.INVISIBLE);
    }

    /**
     * Directories open in place. Videos and images open a preview of only the rows of the same
     * kind, at the clicked file's index in that filtered list. Example: rows [a.jpg, dir, b.mp4,
     * c.jpg] and a click on c.jpg give mediaList [a.jpg, c.jpg] and mediaPosition 1. Any other
     * file is previewed as a document.
     */
    private void checkFileType(File file, String path, int position) {
        if (file.isDirectory()) {
            textView_select.setVisibility(View.GONE);
            relativeLayout_bottom.setVisibility(View.GONE);
            textView_nameSl.setVisibility(View.VISIBLE);
            // Leaving selection mode before navigating keeps the header from showing a count for
            // rows that are no longer listed.
            startNewViewStorageFragment(listPath.get(position));
        } else {
            ArrayList<FileManagerInfo> mediaList = new ArrayList<>();
            if (CheckPath.isVideoFile(path)) {
                int mediaPosition = 0;
                for (int i = 0; i < fileManagerInfos.size(); i++) {
                    if (CheckPath.isVideoFile(fileManagerInfos.get(i).getPath())) {
                        mediaList.add(new FileManagerInfo(fileManagerInfos.get(i).getPath()));
                    }
                }
                for (int i = 0; i < mediaList.size(); i++) {
                    // Paths are matched ignoring case; if nothing matches, the preview opens at
                    // index 0.
                    if (path.equalsIgnoreCase(mediaList.get(i).getPath())) {
                        mediaPosition = i;
                        break;
                    }
                }
                // Passes false, so the preview shows no selection controls for these filtered
                // lists.
                stratReviewimage(mediaList, mediaPosition, "Videos", false);
            } else if (CheckPath.isImageFile(path)) {
                int mediaPosition = 0;
                for (int i = 0; i < fileManagerInfos.size(); i++) {
                    if (CheckPath.isImageFile(fileManagerInfos.get(i).getPath())) {
                        mediaList.add(new FileManagerInfo(fileManagerInfos.get(i).getPath()));
                    }
                }
                for (int i = 0; i < mediaList.size(); i++) {
                    if (path.equalsIgnoreCase(mediaList.get(i).getPath())) {
                        mediaPosition = i;
                        break;
                    }
                }
                stratReviewimage(mediaList, mediaPosition, "Images", false);
            } else {
                // Builds a document list from this one file and previews it at index 0.
                listDocumentInfo = EventManager.setReViewDoc(file, getBaseActivity());
                EventManager.setPreViewDocument(getContext(), listDocumentInfo, 0);

            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Toggles between selecting every row and clearing every row, then redraws the list. setClick
     * is reset so the next setItemChoise broadcast plays the bar animation again.
     */
    @OnClick(R.id.btn_choise_all_ch)
    public void setEventChoiseAll() {
        textView_select.setVisibility(View.VISIBLE);
        setClick = false;
        if (aBoolean_UnAllItem) {
            // A fresh list replaces the old one, so paths selected earlier are not counted twice.
            listPathClickItem = new ArrayList<>();
            for (int i = 0; i < fileManagerInfos.size(); i++) {
                listPathClickItem.add(fileManagerInfos.get(i).getPath());
                fileManagerInfos.get(i).setSelected(true);
            }
            imageView_choise_all.setImageResource(R.drawable.ic_circle_check);
            aBoolean_UnAllItem = false;
            textView_select.setText("Selected(" + fileManagerInfos.size() + ")");
        } else {
            imageView_choise_all.setImageResource(R.drawable.ic_circle);
            listPathClickItem.clear();
            aBoolean_UnAllItem = true;
            textView_select.setText("Selected(" + listPathClickItem.size() + ")");
            for (int i = 0; i < fileManagerInfos.size(); i++) {
                fileManagerInfos.get(i).setSelected(false);
            }
            // Clearing everything returns the header to title mode.
            imageView_choise_all.setVisibility(View.INVISIBLE);
            textView_select.setVisibility(View.INVISIBLE);
            relativeLayout_bottom.setVisibility(View.GONE);
            textView_nameSl.setVisibility(View.VISIBLE);
            imageView_back.setImageResource(R.drawable.ic_back);
        }
        // Redraws rows so their check marks match the updated flags.
        selectFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * doInBackground clears listDocumentInfo, walks external storage and then rewrites listPath
     * from the results in the same order. onPostExecute, on the main thread, gives the list to the
     * adapter, dismisses the dialog and shows the empty view when nothing was found. The task runs
     * on THREAD_POOL_EXECUTOR, so it runs in parallel with other AsyncTasks instead of queueing
     * behind them.
     */
    private void getAllDocument() {
        new AsyncTask<Void, Void, List<DocumentInfo>>() {
            @Override
            protected void onPostExecute(List<DocumentInfo> documentInfos) {
                super.onPostExecute(documentInfos);
                // documentInfos is the listDocumentInfo instance returned by doInBackground, so
                // the adapter receives the same list.
                if (documentInfos != null) {
                    selectFragmentAdapter.setListDocumentInfo(listDocumentInfo);
                    selectFragmentAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
                if (listDocumentInfo != null && listDocumentInfo.size() <= 0) {
                    relativeLayout_empty.setVisibility(View.VISIBLE);
                } else relativeLayout_empty.setVisibility(View.GONE);
            }

            @Override
            protected List<DocumentInfo> doInBackground(Void... params) {
                listDocumentInfo.clear();
                listFiles(Environment.getExternalStorageDirectory());
                listPath.clear();
                for (int i = 0; i < listDocumentInfo.size(); i++) {
                    listPath.add(listDocumentInfo.get(i).getFile().getPath());
                }
                return listDocumentInfo;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Depth-first recursive walk. listFiles returns null for directories that cannot be read or
     * for non-directories, and the method then returns. A file is kept only when the MIME type
     * from its extension is a key of the IconColorUtils color map; the icon and background color
     * are loaded for that type. For example, a .pdf file is kept when its MIME type is one of the
     * map's keys.
     */
    private void listFiles(File dir) {
        File[] allFiles = dir.listFiles();
        if (allFiles == null) return;
        else {
            for (File file : allFiles) {
                if (file.isFile()) {
                    DocumentInfo documentInfo = new DocumentInfo();
                    documentInfo.setFileName(file.getName());
                    documentInfo.setFile(file);
                    String mimeType = "";
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // getFileExtensionFromUrl parses the path as a URL, and the extension is
                    // lowercased before lookup.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                    if (extension != null)
                        mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
                    if (IconColorUtils.getsMimeColors().containsKey(mimeType)) {
                        documentInfo.setIcon(IconUtils.loadMimeIcon(getActivity(), mimeType));
                        documentInfo.setBgthumnails(IconUtils.loadMimeIconColor(getActivity(), mimeType));
                        documentInfo.setMimetype(mimeType);
                        listDocumentInfo.add(documentInfo);
                        Log.i("TXT", file.getName());
                        Log.i("getPath", file.getPath());
                    }

                } else if (file.isDirectory()) {
                    listFiles(file.getAbsoluteFile());
                }
            }
        }
    }

    /**
     * Stops audio playback in the Audios category and resets the select-all icon. The activity's
     * back handling then decides what happens next.
     */
    @OnClick(R.id.btn_back_select_ch)
    public void setEventBack() {
        if (mediaCategory.equals("Audios")) selectFragmentAdapter.checkMediaplayer();
        imageView_choise_all.setImageResource(R.drawable.ic_circle);
        imageView_choise_all.setVisibility(View.GONE);
        imageView_back.setImageResource(R.drawable.ic_back);
        getActivity().onBackPressed();
    }

    /**
     * Removing before adding means that repeated resumes never register the listener twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached once, however often the fragment resumes.
        recyclerView_select.removeOnItemTouchListener(onTouchListener);
        recyclerView_select.addOnItemTouchListener(onTouchListener);
        // Directory-based categories skip the preview-result handling, matching the early return
        // in onActivityResult.
        if (mediaCategory.equals("Download") || mediaCategory.equals("Storage") || mediaCategory.equals("Sdcard")) {
            return;
        }
        // After the preview returns an updated list, the adapter is rebuilt with it. The selection
        // is then recounted and the header switched to match. The flag is cleared so later resumes
        // do not repeat this.
        if (aBooleanResultData) {
            setRecyclerView_select();
            listPathClickItem.clear();
            for (int i = 0; i < fileManagerInfos.size(); i++) {
                if (fileManagerInfos.get(i).isSelected()) {
                    listPathClickItem.add(fileManagerInfos.get(i).getPath());
                }
            }
            if (listPathClickItem.size() > 0) {
                relativeLayout_bottom.startAnimation(animation_up);
                relativeLayout_bottom.setVisibility(View.VISIBLE);
                textView_select.setVisibility(View.VISIBLE);
                textView_nameSl.setVisibility(View.GONE);
                imageView_back.setImageResource(R.drawable.ic_close);
            } else {
                relativeLayout_bottom.setVisibility(View.GONE);
                textView_select.setVisibility(View.GONE);
                textView_nameSl.setVisibility(View.VISIBLE);
                imageView_back.setImageResource(R.drawable.ic_back);
            }
            aBooleanResultData = false;
            textView_select.setText("Selected (" + listPathClickItem.size() + ")");
        }
    }


    /**
     * Accepts only request code 100 from stratReviewimage together with result code 1105.
     * Directory categories open their previews with filtered lists, so a returned list would not
     * line up with their rows and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaCategory.equals("Download") || mediaCategory.equals("Storage") || mediaCategory.equals("Sdcard"))
            return;
        if (resultCode == 1105 && requestCode == 100) {
            fileManagerInfos.clear();
            // The returned list replaces the row models; listPath is left unchanged, and row
            // clicks still index it.
            fileManagerInfos = (ArrayList<FileManagerInfo>) data.getSerializableExtra("previewImage");
            aBooleanResultData = true;
        }
    }

    /**
     * Clears the shared flag once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        aBooleanState = false;
    }

    /**
     * Unregisters the three receivers registered in retrieveData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView_select.removeOnItemTouchListener(onTouchListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(setItemChoise);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reStartApp);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(setCancelProgessBar);
    }


    /**
     * Public entry for stopping playback; the guard covers calls made before
     * setRecyclerView_select has created the adapter.
     */
    public void checkMediaplayer() {
        if (selectFragmentAdapter == null)
            return;
        selectFragmentAdapter.checkMediaplayer();
    }

    /**
     * The parameters listPath and mediaCategory shadow the fields of the same name, so the intent
     * carries the given list and key rather than the fragment's own. Request code 100 is the one
     * onActivityResult checks.
     */
    private void stratReviewimage(ArrayList<FileManagerInfo> listPath, int pos, String mediaCategory, boolean aBooleansShowChoise) {
        Intent intent = new Intent(getActivity(), PreViewImageActivity.class);
        intent.putExtra("listpath", listPath);
        intent.putExtra("pos", pos);
        intent.putExtra("KeyEvent", mediaCategory);
        intent.putExtra("abBooleansShowChoise", aBooleansShowChoise);
        startActivityForResult(intent, 100);
    }

    /**
     * Makes directoryPath the shared current path and refills both lists from its listing in the
     * same order. The title becomes the directory name, with the internal storage label for a
     * directory named "0" and the SD card label when the name matches SelectActivity.nameSD. The
     * adapters are then rebuilt.
     */
    public void startNewViewStorageFragment(String directoryPath) {
        SelectActivity.mNamePath = directoryPath;
        File dir = new File(SelectActivity.mNamePath);
        List<FileInfo> listFileInfo = FileUtils.getInfoListFromPath(SelectActivity.mNamePath);
        listPath.clear();
        if (fileManagerInfos != null) fileManagerInfos.clear();
        for (int i = 0; i < listFileInfo.size(); i++) {
            fileManagerInfos.add(new FileManagerInfo(listFileInfo.get(i).getFilePath()));
            listPath.add(listFileInfo.get(i).getFilePath());
        }
        String dname = dir.getName();
        if (dname.equals("0"))
            dname = getActivity().getResources().getString(R.string.Internalstorage);
        if (dname.equalsIgnoreCase(SelectActivity.nameSD)) {
            dname = getActivity().getResources().getString(R.string.sdcard);
        }
        textView_nameSl.setText(dname);
        setRecyclerView_select();
    }

    /**
     * Runs after a successful compress: clears every selection flag, returns the header to title
     * mode and redraws the list.
     */
    final void setLayoutNull() {
        if (fileManagerInfos != null && fileManagerInfos.size() > 0) {
            for (int i = 0; i < fileManagerInfos.size(); i++) {
                fileManagerInfos.get(i).setSelected(false);
            }
        }
        relativeLayout_bottom.setVisibility(View.GONE);
        textView_select.setVisibility(View.GONE);
        textView_nameSl.setVisibility(View.VISIBLE);
        imageView_back.setImageResource(R.drawable.ic_back);
        selectFragmentAdapter.notifyDataSetChanged();
        reStartApp();
    }

    /**
     * The broadcast carries "NoExecute", so this fragment's own reStartApp receiver returns
     * without reloading.
     */
    private void reStartApp() {
        Intent intent = new Intent("reStartApp");
        intent.putExtra("NoExecute", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Stops playback before the debounce check, so it stops even when the click is dropped. At
     * least one path must be selected, because the first entry of listPathClickItem goes to the
     * DialogCompress constructor. On success the selection is cleared; on failure it is kept.
     */
    @OnClick(R.id.rela_compress_sl)
    public void compress() {
        selectFragmentAdapter.checkMediaplayer();
        if(!setDoubleClick()) {
            return;
        }
        dialogMessageCompressing = new DialogMessageCompressing();
        dialogMessageCompressing.showDialog(getActivity(), getActivity().getResources().getString(R.string.Compressing));
        // The constructor takes the first selected path, and setItemSelected supplies the full
        // list.
        DialogCompress compress = new DialogCompress(getActivity(), 0, listPathClickItem.get(0));
        compress.setItemSelected(listPathClickItem);
        compress.setSaveCompressFileInMyFile(true);
        compress.setOnCompressCallback(new DialogCompress.OnCompressCallback() {
            @Override
            public void onSuccess(String outPath) {
                // The dialog is dismissed only when DialogMessageCompressing reports that it is
                // showing.
                if (DialogMessageCompressing.aBooleanState)
                    dialogMessageCompressing.dismis();
                selectFragmentAdapter.notifyDataSetChanged();
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.Successful), Toast.LENGTH_SHORT).show();
                imageView_choise_all.setImageResource(R.drawable.ic_circle);
                imageView_choise_all.setVisibility(View.GONE);
                setLayoutNull();
                // Unless "RATE" is set, the rate dialog appears when it has never been shown
                // (stored time 0) or 86400000 ms (24 hours) have passed. Example: shown at T, so a
                // compress at T plus 23 hours skips it and one at T plus 25 hours shows it again
                // and stores the new time.
                long time = MyPreferenceHelper.getLongValue("TIMESTAMP", getActivity());
                if (!MyPreferenceHelper.getBooleanValue("RATE", getActivity())) {
                    getActivity().runOnUiThread(() -> {
                        // show the rate dialog at most once a day
                        if (time == 0 || System.currentTimeMillis() - time >= 86400000L) {
                            DialogRate dialogRate = new DialogRate(getActivity());
                            dialogRate.show();
                            MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), getActivity());
                        }
                    });
                }

            }

            @Override
            public void onFail() {
                // The error toast leaves the selection and the bottom bar as they were, so the
                // user can retry.
                if (DialogMessageCompressing.aBooleanState)
                    dialogMessageCompressing.dismis();
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        });
        compress.show();
    }

    /**
     * Returns false when less than 1000 ms have passed since the last accepted click. Row clicks
     * and compress share this timestamp, so a compress within one second of opening a row is
     * dropped too. Example: accepted at 5000 ms, rejected at 5800 with the stored time left at
     * 5000, and accepted again at 6100.
     */
    private Boolean setDoubleClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * On "selectacyivity_exist" it dismisses the compressing dialog when
     * DialogMessageCompressing's static aBooleanState says it is showing.
     * ChildenItemFragment.isStateChildent only decides whether the second check runs.
     */
    private BroadcastReceiver setCancelProgessBar = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DialogMessageCompressing.aBooleanState)
                dialogMessageCompressing.dismis();
            if (ChildenItemFragment.isStateChildent) {
                return;
            } else {
                if (DialogMessageCompressing.aBooleanState)
                    dialogMessageCompressing.dismis();
            }

        }
    };

    /**
     * Returns true when at least one row was selected, after clearing every flag and redrawing.
     * Otherwise it returns false, including for an empty or null list. The header is reset
     * whenever the list is non-empty, even when nothing was selected. Example: flags [false, true,
     * false] stop the loop at index 1, clear all three and return true.
     */
    public boolean setClearItemchoise() {
        boolean aBoolean = false;
        if (fileManagerInfos != null && fileManagerInfos.size() > 0) {
            textView_select.setVisibility(View.GONE);
            textView_nameSl.setVisibility(View.VISIBLE);
            relativeLayout_bottom.setVisibility(View.GONE);
            imageView_choise_all.setVisibility(View.GONE);
            imageView_back.setImageResource(R.drawable.ic_back);
            selectFragmentAdapter.notifyDataSetChanged();
            for (int i = 0; i < fileManagerInfos.size(); i++) {
                aBoolean = fileManagerInfos.get(i).isSelected();
                if (aBoolean) {
                    for (int y = 0; y < fileManagerInfos.size(); y++) {
                        fileManagerInfos.get(y).setSelected(false);
                    }
                    selectFragmentAdapter.notifyDataSetChanged();
                    return aBoolean;
                }
            }
        }
        return aBoolean;
    }




}
