/*
 * Binds the views of a ChildenSelectFragment layout to fields on that fragment. It also routes
 * back, select-all and compress taps to the fragment's handlers. The constructor performs all
 * lookups against the given root view and keeps the three clickable views. unbind(), allowed once,
 * nulls the fields and removes those listeners.
 */
package com.renlenia.zipfilemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

/**
 * Same lifecycle as the other bindings: one constructor call per inflated view, then exactly one
 * unbind().
 */
public class ChildenSelectFragment_ViewBinding implements Unbinder {
  private ChildenSelectFragment target;

  private View viewBack;

  private View viewChoiceAll;

  private View viewCompress;

  /**
   * Any missing id or wrong view type throws IllegalStateException during construction, naming the
   * field in the message, so the layout must contain all ten ids.
   */
  @UiThread
  public ChildenSelectFragment_ViewBinding(final ChildenSelectFragment target, View source) {
    this.target = target;

    View view;
    // Only views without handlers use the single typed lookup. These are the path list, the
    // selection list, the labels and the layouts.
    target.mPathListView = Utils.findRequiredViewAsType(source, R.id.recyclerView_storage_path, "field 'mPathListView'", RecyclerView.class);
    target.recyclerView_select = Utils.findRequiredViewAsType(source, R.id.recyclerView_select, "field 'recyclerView_select'", RecyclerView.class);
    target.textView_select = Utils.findRequiredViewAsType(source, R.id.txt_select_ch, "field 'textView_select'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_select_ch, "field 'imageView_back' and method 'setEventBack'");
    target.imageView_back = Utils.castView(view, R.id.btn_back_select_ch, "field 'imageView_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choise_all_ch, "field 'imageView_choise_all' and method 'setEventChoiseAll'");
    target.imageView_choise_all = Utils.castView(view, R.id.btn_choise_all_ch, "field 'imageView_choise_all'", ImageView.class);
    viewChoiceAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventChoiseAll();
      }
    });
    // The compress handler is attached to the view bound as relativeLayout_bottom, so the whole
    // bottom bar acts as the compress button.
    view = Utils.findRequiredView(source, R.id.rela_compress_sl, "field 'relativeLayout_bottom' and method 'compress'");
    target.relativeLayout_bottom = Utils.castView(view, R.id.rela_compress_sl, "field 'relativeLayout_bottom'", RelativeLayout.class);
    viewCompress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compress();
      }
    });
    target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.rela_empty_sl, "field 'relativeLayout_empty'", RelativeLayout.class);
    target.relativeLayout_path = Utils.findRequiredViewAsType(source, R.id.rela_listNamePath_Sl, "field 'relativeLayout_path'", RelativeLayout.class);
    target.bannerChildScreen = Utils.findRequiredViewAsType(source, R.id.bannerChildScreen, "field 'bannerChildScreen'", RelativeLayout.class);
    target.textView_nameSl = Utils.findRequiredViewAsType(source, R.id.txt_name_sl, "field 'textView_nameSl'", TextView.class);
  }

  /**
   * The null check on target makes a second call throw "Bindings already cleared." instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChildenSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPathListView = null;
    target.recyclerView_select = null;
    target.textView_select = null;
    target.imageView_back = null;
    target.imageView_choise_all = null;
    target.relativeLayout_bottom = null;
    target.relativeLayout_empty = null;
    target.relativeLayout_path = null;
    target.bannerChildScreen = null;
    target.textView_nameSl = null;

    // Detaching the three listeners drops the captured fragment reference they hold.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChoiceAll.setOnClickListener(null);
    viewChoiceAll = null;
    viewCompress.setOnClickListener(null);
    viewCompress = null;
  }
}
