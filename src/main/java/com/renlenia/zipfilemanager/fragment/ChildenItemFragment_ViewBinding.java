/*
 * Connects each required view in a ChildenItemFragment layout to a field on that fragment and
 * routes taps and search-box editor actions to the fragment's handler methods. The constructor
 * runs once against the inflated root view. It writes every field and attaches every listener,
 * keeping the clickable views so they can be detached later. unbind() reverses this: it nulls the
 * fragment's fields, then removes each listener. It may run only once per binding, because the
 * stored target doubles as the "still bound" marker.
 */
package com.renlenia.zipfilemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
 * Implements ButterKnife's Unbinder, so the owner holds this object after binding and calls
 * unbind() when the view goes away.
 */
public class ChildenItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null first, so a second unbind()
   * fails fast instead of clearing fields twice.
   */
  private ChildenItemFragment target;

  /**
   * Each view that gets a listener is also kept in one of these fields, so unbind() can remove the
   * listener even after the fragment's own field has been nulled.
   */
  private View viewBack;

  private View viewAddFile;

  private View viewClose;

  private View viewSearch;

  private View viewEditSearch;

  private View viewSort;

  private View viewChoiceAll;

  private View viewCompress;

  private View viewExtract;

  private View viewMove;

  private View viewDelete;

  private View viewShare;

  private View viewCloseSearch;

  private View viewBackSearch;

  /**
   * Every lookup here is required: if the layout lacks an id, ButterKnife throws
   * IllegalStateException carrying the description string, for example "field
   * 'imageView_back_childen' and method 'setClickBack'", which names what could not be bound.
   */
  @UiThread
  public ChildenItemFragment_ViewBinding(final ChildenItemFragment target, View source) {
    this.target = target;

    View view;
    // Views that receive both a field and a handler are looked up untyped first, then cast. The
    // same View object is stored in viewBack and given the listener, so the field and the listener
    // always refer to one view.
    view = Utils.findRequiredView(source, R.id.btn_back_childen, "field 'imageView_back_childen' and method 'setClickBack'");
    target.imageView_back_childen = Utils.castView(view, R.id.btn_back_childen, "field 'imageView_back_childen'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores a further click until the main thread re-enables
    // clicks, so a fast double tap calls setClickBack once. The anonymous class captures the final
    // target parameter, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickBack();
      }
    });
    // Views that only need a field use the one-step typed lookup and are not stored here, since
    // there is no listener to detach later. A view of the wrong type throws IllegalStateException.
    target.imageView_extract = Utils.findRequiredViewAsType(source, R.id.btn_extract_ch, "field 'imageView_extract'", ImageView.class);
    target.imageView_compress = Utils.findRequiredViewAsType(source, R.id.btn_compress_ch, "field 'imageView_compress'", ImageView.class);
    target.textView_compress = Utils.findRequiredViewAsType(source, R.id.txt_compress_ch, "field 'textView_compress'", TextView.class);
    target.textView_extract = Utils.findRequiredViewAsType(source, R.id.txt_extract_ch, "field 'textView_extract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_file, "field 'imageView_add_childen' and method 'setClickAddFile'");
    target.imageView_add_childen = Utils.castView(view, R.id.btn_add_file, "field 'imageView_add_childen'", ImageView.class);
    viewAddFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickAddFile();
      }
    });
    target.textView_name_childen = Utils.findRequiredViewAsType(source, R.id.txt_name_file, "field 'textView_name_childen'", TextView.class);
    target.recyclerView_childen = Utils.findRequiredViewAsType(source, R.id.recycler_childen, "field 'recyclerView_childen'", RecyclerView.class);
    target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.rela_empty_select, "field 'relativeLayout_empty'", RelativeLayout.class);
    target.mPathListView = Utils.findRequiredViewAsType(source, R.id.fragment_storage_path, "field 'mPathListView'", RecyclerView.class);
    target.constraintLayout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'constraintLayout_search'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_seach_file, "field 'imageView_search' and method 'setEventSearch'");
    target.imageView_search = Utils.castView(view, R.id.btn_seach_file, "field 'imageView_search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventSearch();
      }
    });
    target.relativeLayout_children = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout_children'", RelativeLayout.class);
    // The search box gets an editor-action listener rather than a click listener. The EditText
    // cast succeeds for any view that is an EditText.
    view = Utils.findRequiredView(source, R.id.edt_search_childent, "field 'editText_search' and method 'onEditeSearch'");
    target.editText_search = Utils.castView(view, R.id.edt_search_childent, "field 'editText_search'", EditText.class);
    viewEditSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's return value is passed straight back, so onEditeSearch decides whether
        // the IME action counts as handled. Returning false lets the system apply its default
        // action.
        return target.onEditeSearch(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sort_select, "field 'imageView_sort' and method 'setEventSort'");
    target.imageView_sort = Utils.castView(view, R.id.btn_sort_select, "field 'imageView_sort'", ImageView.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventSort();
      }
    });
    target.relativeLayout_choice = Utils.findRequiredViewAsType(source, R.id.rela_choise_ch, "field 'relativeLayout_choice'", RelativeLayout.class);
    // This id is shared by name with ChildenSelectFragment's layout. Each binding only searches
    // inside the root view it is given, so the two do not collide.
    view = Utils.findRequiredView(source, R.id.btn_choise_all_ch, "field 'imageView_choice_all' and method 'setEventChoiseAll'");
    target.imageView_choice_all = Utils.castView(view, R.id.btn_choise_all_ch, "field 'imageView_choice_all'", ImageView.class);
    viewChoiceAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventChoiseAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_ch, "field 'imageView_close' and method 'setEvenClose'");
    target.imageView_close = Utils.castView(view, R.id.btn_close_ch, "field 'imageView_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEvenClose();
      }
    });
    target.textView_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount_ch, "field 'textView_amount'", TextView.class);
    target.constraintLayout_bottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom_ch, "field 'constraintLayout_bottom'", ConstraintLayout.class);
    // The extract and compress handlers are attached to the surrounding RelativeLayouts, not to
    // imageView_extract or imageView_compress. A tap anywhere in the row therefore triggers the
    // action.
    view = Utils.findRequiredView(source, R.id.rela_extract_ch, "field 'relativeLayout_extract' and method 'extract'");
    target.relativeLayout_extract = Utils.castView(view, R.id.rela_extract_ch, "field 'relativeLayout_extract'", RelativeLayout.class);
    viewExtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extract();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_compress_ch, "field 'relativeLayout_compress' and method 'compress'");
    target.relativeLayout_compress = Utils.castView(view, R.id.rela_compress_ch, "field 'relativeLayout_compress'", RelativeLayout.class);
    viewCompress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_movie_ch, "field 'relativeLayout_move' and method 'setEventMoveItem'");
    target.relativeLayout_move = Utils.castView(view, R.id.rela_movie_ch, "field 'relativeLayout_move'", RelativeLayout.class);
    viewMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventMoveItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_delete_ch, "field 'relativeLayout_delete' and method 'setEventDelete'");
    target.relativeLayout_delete = Utils.castView(view, R.id.rela_delete_ch, "field 'relativeLayout_delete'", RelativeLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_share_ch, "field 'relativeLayout_share' and method 'setEventShare'");
    target.relativeLayout_share = Utils.castView(view, R.id.rela_share_ch, "field 'relativeLayout_share'", RelativeLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventShare();
      }
    });
    // The generic id R.id.imageView is what the layout uses for the close-search icon. Renaming it
    // in the layout requires changing it here too, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView_close_search' and method 'setEventCloseSearch'");
    target.imageView_close_search = Utils.castView(view, R.id.imageView, "field 'imageView_close_search'", ImageView.class);
    viewCloseSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventCloseSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_search, "field 'imageView_back_search' and method 'setEventBackSearch'");
    target.imageView_back_search = Utils.castView(view, R.id.btn_back_search, "field 'imageView_back_search'", ImageView.class);
    viewBackSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventBackSearch();
      }
    });
    // The empty-state message is bound to the view whose id is font_UTMAvo.
    target.textViewEmptyMess = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo, "field 'textViewEmptyMess'", TextView.class);
    target.txtAddActivity = Utils.findRequiredViewAsType(source, R.id.textview_add_activity, "field 'txtAddActivity'", TextView.class);
  }

  /**
   * Nulls the fragment's view fields first, then detaches the listeners. Afterwards neither the
   * fragment nor this binding holds on to the layout's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is cleared, so the clearing below still
    // has a reference to work with.
    ChildenItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back_childen = null;
    target.imageView_extract = null;
    target.imageView_compress = null;
    target.textView_compress = null;
    target.textView_extract = null;
    target.imageView_add_childen = null;
    target.textView_name_childen = null;
    target.recyclerView_childen = null;
    target.relativeLayout_empty = null;
    target.mPathListView = null;
    target.constraintLayout_search = null;
    target.imageView_search = null;
    target.relativeLayout_children = null;
    target.editText_search = null;
    target.imageView_sort = null;
    target.relativeLayout_choice = null;
    target.imageView_choice_all = null;
    target.imageView_close = null;
    target.textView_amount = null;
    target.constraintLayout_bottom = null;
    target.relativeLayout_extract = null;
    target.relativeLayout_compress = null;
    target.relativeLayout_move = null;
    target.relativeLayout_delete = null;
    target.relativeLayout_share = null;
    target.imageView_close_search = null;
    target.imageView_back_search = null;
    target.textViewEmptyMess = null;
    target.txtAddActivity = null;

    // Removing each listener releases the anonymous class and its captured fragment reference.
    // This lets the fragment be collected even if a view outlives it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddFile.setOnClickListener(null);
    viewAddFile = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    ((TextView) viewEditSearch).setOnEditorActionListener(null);
    viewEditSearch = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewChoiceAll.setOnClickListener(null);
    viewChoiceAll = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewExtract.setOnClickListener(null);
    viewExtract = null;
    viewCompress.setOnClickListener(null);
    viewCompress = null;
    viewMove.setOnClickListener(null);
    viewMove = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCloseSearch.setOnClickListener(null);
    viewCloseSearch = null;
    viewBackSearch.setOnClickListener(null);
    viewBackSearch = null;
  }
}
