/*
 * Binds InforArchiveActivity's annotated fields to views in its layout and wires the back button
 * to setEventClickBack. Each required view is looked up by id and cast to its field's type, and
 * unbind clears the fields and the listener.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class InforArchiveActivity_ViewBinding implements Unbinder {
  private InforArchiveActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewBackMove;

  @UiThread
  public InforArchiveActivity_ViewBinding(InforArchiveActivity target) {
    // Uses the window's decor view as the root, so binding has to happen after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InforArchiveActivity_ViewBinding(final InforArchiveActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView_move = Utils.findRequiredViewAsType(source, R.id.recycler_move, "field 'recyclerView_move'", RecyclerView.class);
    target.recyclerView_path_move = Utils.findRequiredViewAsType(source, R.id.fragment_storage_path_move, "field 'recyclerView_path_move'", RecyclerView.class);
    target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.rela_empty_move, "field 'relativeLayout_empty'", RelativeLayout.class);
    // findRequiredView throws if the id is missing from the layout; the string names both the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back_move, "field 'imageView_back' and method 'setEventClickBack'");
    target.imageView_back = Utils.castView(view, R.id.btn_back_move, "field 'imageView_back'", ImageView.class);
    viewBackMove = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double tap
    // calls setEventClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setEventClickBack();
      }
    });
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.txt_name_move, "field 'textView_name'", TextView.class);
    target.constraintLayout_move = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'constraintLayout_move'", ConstraintLayout.class);
    target.relativeLayout_done_move = Utils.findRequiredViewAsType(source, R.id.btn_done_move_ch, "field 'relativeLayout_done_move'", RelativeLayout.class);
    target.relativeLayout_cane_move = Utils.findRequiredViewAsType(source, R.id.btn_cancel_move_ch, "field 'relativeLayout_cane_move'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InforArchiveActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_move = null;
    target.recyclerView_path_move = null;
    target.relativeLayout_empty = null;
    target.imageView_back = null;
    target.textView_name = null;
    target.constraintLayout_move = null;
    target.relativeLayout_done_move = null;
    target.relativeLayout_cane_move = null;

    // Removing the listener drops its reference to the activity held through the captured target.
    viewBackMove.setOnClickListener(null);
    viewBackMove = null;
  }
}
