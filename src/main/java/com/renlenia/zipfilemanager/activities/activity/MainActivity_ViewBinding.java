/*
 * Wires MainActivity to its layout: the constructor looks up each view id, stores the typed view
 * in the activity's package-visible field, and for clickable views installs a listener that calls
 * the matching activity method. Lookups are required, so a missing id or a wrong view type stops
 * binding with an exception whose message carries the quoted field description. Every view that
 * gets a listener is also kept in this object's own fields so that unbind can remove its listener.
 * unbind is meant to run once; afterwards every bound field in the activity is null, and a second
 * call throws.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

/**
 * Implements Unbinder so a caller can release all bindings through that interface alone.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind nulls it first, and that is what makes a
     * second unbind throw.
     */
    private MainActivity target;
    /**
     * This and the following View fields hold all 15 views that got a listener; they exist only so
     * unbind can clear each listener and drop the reference.
     */
    private View viewCreateFolder;
    private View viewFab;
    private View viewClose;
    private View viewSearch;
    private View viewChoiseAll;
    private View viewExtract;
    private View viewCompress;
    private View viewMovie;
    private View viewDelete;
    private View viewShare;
    private View viewMore;
    private View viewSettings;
    private View viewSearchMain;
    private View viewBackSearch;
    private View viewCloseSearch;

    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity) {
        // Binds against the window's decor view, so the whole content hierarchy is searched; the
        // activity's content view must already be set, otherwise the required lookups find nothing
        // and throw.
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity mainActivity, View view) {
        this.target = mainActivity;
        // findRequiredViewAsType does lookup and cast in one step for views that only need a
        // field; the quoted text is the description used in the error if the id is missing or the
        // type differs.
        mainActivity.textView_title = Utils.findRequiredViewAsType(view, R.id.txt_title_myfile, "field 'textView_title'", TextView.class);
        mainActivity.recyclerView_listData = Utils.findRequiredViewAsType(view, R.id.recyclerView_listData, "field 'recyclerView_listData'", RecyclerView.class);
        mainActivity.textView_exstract = Utils.findRequiredViewAsType(view, R.id.txt_extract, "field 'textView_exstract'", TextView.class);
        mainActivity.imageView_extract = Utils.findRequiredViewAsType(view, R.id.btn_extract, "field 'imageView_extract'", ImageView.class);
        mainActivity.relativeLayout_empty = Utils.findRequiredViewAsType(view, R.id.rela_empty, "field 'relativeLayout_empty'", RelativeLayout.class);
        // Views that also get a listener are found as plain View first and then cast for the
        // field, so the same object can be kept untyped for unbind; the description names both the
        // field and the method.
        View viewCreateFolder = Utils.findRequiredView(view, R.id.rippleView, "field 'relativeLayout_createfolder' and method 'createNewFolder'");
        mainActivity.relativeLayout_createfolder = Utils.castView(viewCreateFolder, R.id.rippleView, "field 'relativeLayout_createfolder'", RelativeLayout.class);
        this.viewCreateFolder = viewCreateFolder;
        // DebouncingOnClickListener drops taps that arrive before the previous click's main-thread
        // frame has passed, so a quick double tap calls createNewFolder once.
        viewCreateFolder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.createNewFolder();
            }
        });
        mainActivity.relativeLayout = Utils.findRequiredViewAsType(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        mainActivity.relativeLayout_choise = Utils.findRequiredViewAsType(view, R.id.rela_choise, "field 'relativeLayout_choise'", RelativeLayout.class);
        mainActivity.constraintLayout_bottom = Utils.findRequiredViewAsType(view, R.id.rela_bottom, "field 'constraintLayout_bottom'", ConstraintLayout.class);
        mainActivity.textView_create = Utils.findRequiredViewAsType(view, R.id.txt_createFolder, "field 'textView_create'", TextView.class);
        mainActivity.imageView_folder = Utils.findRequiredViewAsType(view, R.id.img1, "field 'imageView_folder'", ImageView.class);
        // The fab id is bound to the field floatingActionButton, and its clicks go to setSelectFolder.
        View viewFab = Utils.findRequiredView(view, R.id.fab, "field 'floatingActionButton' and method 'setSelectFolder'");
        mainActivity.floatingActionButton = Utils.castView(viewFab, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
        this.viewFab = viewFab;
        viewFab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setSelectFolder();
            }
        });
        // btn_close goes to imageView_close and its clicks to setClode; the names must match the
        // activity exactly, so renaming either side means changing the string and the call
        // together.
        View viewClose = Utils.findRequiredView(view, R.id.btn_close, "field 'imageView_close' and method 'setClode'");
        mainActivity.imageView_close = Utils.castView(viewClose, R.id.btn_close, "field 'imageView_close'", ImageView.class);
        this.viewClose = viewClose;
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setClode();
            }
        });
        // The search icon's clicks go to setEventSearch; the id constant must match the layout id
        // exactly as written there.
        View viewSearch = Utils.findRequiredView(view, R.id.btn_seach, "field 'imageView_search' and method 'setEventSearch'");
        mainActivity.imageView_search = Utils.castView(viewSearch, R.id.btn_seach, "field 'imageView_search'", ImageView.class);
        this.viewSearch = viewSearch;
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setEventSearch();
            }
        });
        mainActivity.textView_amount = Utils.findRequiredViewAsType(view, R.id.txt_amount, "field 'textView_amount'", TextView.class);
        // The ImageView field lets the activity change the select-all icon, while the listener on
        // the same object calls setChoiseAll.
        View viewChoiseAll = Utils.findRequiredView(view, R.id.btn_choise_all, "field 'imageView_choise_all' and method 'setChoiseAll'");
        mainActivity.imageView_choise_all = Utils.castView(viewChoiseAll, R.id.btn_choise_all, "field 'imageView_choise_all'", ImageView.class);
        this.viewChoiseAll = viewChoiseAll;
        viewChoiseAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setChoiseAll();
            }
        });
        // Extract, compress, movie, delete and share are whole RelativeLayout rows, so a tap
        // anywhere inside a row reaches its handler.
        View viewExtract = Utils.findRequiredView(view, R.id.rela_extract, "field 'relativeLayout_extract' and method 'setClickExtract'");
        mainActivity.relativeLayout_extract = Utils.castView(viewExtract, R.id.rela_extract, "field 'relativeLayout_extract'", RelativeLayout.class);
        this.viewExtract = viewExtract;
        viewExtract.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setClickExtract();
            }
        });
        View viewCompress = Utils.findRequiredView(view, R.id.rela_compress, "field 'relativeLayout_compress' and method 'setClickCompress'");
        mainActivity.relativeLayout_compress = Utils.castView(viewCompress, R.id.rela_compress, "field 'relativeLayout_compress'", RelativeLayout.class);
        this.viewCompress = viewCompress;
        viewCompress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setClickCompress();
            }
        });
        mainActivity.textView_compress = Utils.findRequiredViewAsType(view, R.id.txt_compress, "field 'textView_compress'", TextView.class);
        View viewMovie = Utils.findRequiredView(view, R.id.rela_movie, "field 'relativeLayout_movvie' and method 'setClickMovie'");
        mainActivity.relativeLayout_movvie = Utils.castView(viewMovie, R.id.rela_movie, "field 'relativeLayout_movvie'", RelativeLayout.class);
        this.viewMovie = viewMovie;
        viewMovie.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setClickMovie();
            }
        });
        View viewDelete = Utils.findRequiredView(view, R.id.rela_delete, "field 'relativeLayout_delete' and method 'setClickDelete'");
        mainActivity.relativeLayout_delete = Utils.castView(viewDelete, R.id.rela_delete, "field 'relativeLayout_delete'", RelativeLayout.class);
        this.viewDelete = viewDelete;
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setClickDelete();
            }
        });
        View viewShare = Utils.findRequiredView(view, R.id.rela_share, "field 'relativeLayout_share' and method 'setClickShare'");
        mainActivity.relativeLayout_share = Utils.castView(viewShare, R.id.rela_share, "field 'relativeLayout_share'", RelativeLayout.class);
        this.viewShare = viewShare;
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setClickShare();
            }
        });
        // btn_more is stored in imageView_sort and calls setSortFolder, so id, field and method
        // names all differ; keep them in step when renaming.
        View viewMore = Utils.findRequiredView(view, R.id.btn_more, "field 'imageView_sort' and method 'setSortFolder'");
        mainActivity.imageView_sort = Utils.castView(viewMore, R.id.btn_more, "field 'imageView_sort'", ImageView.class);
        this.viewMore = viewMore;
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setSortFolder();
            }
        });
        // btn_settings is stored in the field named imageView and its clicks call setEventSetting.
        View viewSettings = Utils.findRequiredView(view, R.id.btn_settings, "field 'imageView' and method 'setEventSetting'");
        mainActivity.imageView = Utils.castView(viewSettings, R.id.btn_settings, "field 'imageView'", ImageView.class);
        this.viewSettings = viewSettings;
        viewSettings.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setEventSetting();
            }
        });
        // The search box gets an editor action listener rather than a click listener, and this one
        // is not debounced.
        View viewSearchMain = Utils.findRequiredView(view, R.id.edt_search_main, "field 'editText_search' and method 'onEditeSearch'");
        mainActivity.editText_search = Utils.castView(viewSearchMain, R.id.edt_search_main, "field 'editText_search'", EditText.class);
        this.viewSearchMain = viewSearchMain;
        ((TextView) viewSearchMain).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The activity's boolean goes back to the TextView: true marks the keyboard action
                // as consumed, false lets the default handling run.
                return mainActivity.onEditeSearch(textView, i, keyEvent);
            }
        });
        View viewBackSearch = Utils.findRequiredView(view, R.id.btn_back_search_main, "field 'imageView_back' and method 'setEventBack'");
        mainActivity.imageView_back = Utils.castView(viewBackSearch, R.id.btn_back_search_main, "field 'imageView_back'", ImageView.class);
        this.viewBackSearch = viewBackSearch;
        viewBackSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setEventBack();
            }
        });
        // Back and close in the search bar have separate handlers, setEventBack and
        // setEventCloseSearch.
        View viewCloseSearch = Utils.findRequiredView(view, R.id.btn_close_search, "field 'imageView_close_search' and method 'setEventCloseSearch'");
        mainActivity.imageView_close_search = Utils.castView(viewCloseSearch, R.id.btn_close_search, "field 'imageView_close_search'", ImageView.class);
        this.viewCloseSearch = viewCloseSearch;
        viewCloseSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.setEventCloseSearch();
            }
        });
        // The remaining views need no listeners, so only their fields are set; they are still
        // required and throw if absent from the layout.
        mainActivity.imgSub = Utils.findRequiredViewAsType(view, R.id.ic_sub, "field 'imgSub'", ImageView.class);
        mainActivity.constraintLayout_search = Utils.findRequiredViewAsType(view, R.id.layout_search_main, "field 'constraintLayout_search'", ConstraintLayout.class);
        mainActivity.imageView_compress = Utils.findRequiredViewAsType(view, R.id.btn_compress, "field 'imageView_compress'", ImageView.class);
        mainActivity.swipeRefreshLayout_refresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_data, "field 'swipeRefreshLayout_refresh'", SwipeRefreshLayout.class);
        mainActivity.textViewEmptyMess = Utils.findRequiredViewAsType(view, R.id.font_UTMAvo, "field 'textViewEmptyMess'", TextView.class);
        mainActivity.textviewAddActivity = Utils.findRequiredViewAsType(view, R.id.textview_add_activity, "field 'textviewAddActivity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and nulled before any clearing, so a repeat call lands
        // in the already-cleared branch even if an earlier call stopped part way.
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            this.target = null;
            // Nulling every bound field drops the activity's references to the views, and any
            // later use of them fails with a NullPointerException.
            mainActivity.textView_title = null;
            mainActivity.recyclerView_listData = null;
            mainActivity.textView_exstract = null;
            mainActivity.imageView_extract = null;
            mainActivity.relativeLayout_empty = null;
            mainActivity.relativeLayout_createfolder = null;
            mainActivity.relativeLayout = null;
            mainActivity.relativeLayout_choise = null;
            mainActivity.constraintLayout_bottom = null;
            mainActivity.textView_create = null;
            mainActivity.imageView_folder = null;
            mainActivity.floatingActionButton = null;
            mainActivity.imageView_close = null;
            mainActivity.imageView_search = null;
            mainActivity.textView_amount = null;
            mainActivity.imageView_choise_all = null;
            mainActivity.relativeLayout_extract = null;
            mainActivity.relativeLayout_compress = null;
            mainActivity.textView_compress = null;
            mainActivity.relativeLayout_movvie = null;
            mainActivity.relativeLayout_delete = null;
            mainActivity.relativeLayout_share = null;
            mainActivity.imageView_sort = null;
            mainActivity.imageView = null;
            mainActivity.editText_search = null;
            mainActivity.imageView_back = null;
            mainActivity.imageView_close_search = null;
            mainActivity.imgSub = null;
            mainActivity.constraintLayout_search = null;
            mainActivity.imageView_compress = null;
            mainActivity.swipeRefreshLayout_refresh = null;
            mainActivity.textViewEmptyMess = null;
            mainActivity.textviewAddActivity = null;
            // Listeners are removed before the view references are dropped; each listener captures
            // the activity, so leaving it set would keep the activity reachable from the views.
            this.viewCreateFolder.setOnClickListener(null);
            this.viewCreateFolder = null;
            this.viewFab.setOnClickListener(null);
            this.viewFab = null;
            this.viewClose.setOnClickListener(null);
            this.viewClose = null;
            this.viewSearch.setOnClickListener(null);
            this.viewSearch = null;
            this.viewChoiseAll.setOnClickListener(null);
            this.viewChoiseAll = null;
            this.viewExtract.setOnClickListener(null);
            this.viewExtract = null;
            this.viewCompress.setOnClickListener(null);
            this.viewCompress = null;
            this.viewMovie.setOnClickListener(null);
            this.viewMovie = null;
            this.viewDelete.setOnClickListener(null);
            this.viewDelete = null;
            this.viewShare.setOnClickListener(null);
            this.viewShare = null;
            this.viewMore.setOnClickListener(null);
            this.viewMore = null;
            this.viewSettings.setOnClickListener(null);
            this.viewSettings = null;
            ((TextView) this.viewSearchMain).setOnEditorActionListener(null);
            this.viewSearchMain = null;
            this.viewBackSearch.setOnClickListener(null);
            this.viewBackSearch = null;
            this.viewCloseSearch.setOnClickListener(null);
            this.viewCloseSearch = null;
            // Return marks success; only the null-target path falls through to the exception
            // below.
            return;
        }
        // Reached when unbind is called again after the target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
