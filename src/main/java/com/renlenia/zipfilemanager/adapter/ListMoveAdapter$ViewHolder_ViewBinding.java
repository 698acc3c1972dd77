/*
 * Binds the views of a ListMoveAdapter row onto its ViewHolder's fields and releases them again.
 * The constructor finds each view by id inside the source view and assigns it to the matching
 * holder field. unbind later nulls those fields and drops the holder, so it can run only once
 * after construction.
 */
package com.renlenia.zipfilemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class ListMoveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListMoveAdapter.ViewHolder target;

  @UiThread
  public ListMoveAdapter$ViewHolder_ViewBinding(ListMoveAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view has a different class.
    // The quoted field name is used in that error message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'icon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.txt_name_forder, "field 'fileName'", TextView.class);
    target.subCount = Utils.findRequiredViewAsType(source, R.id.txt_size_folder, "field 'subCount'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
    target.imageView_choise_item = Utils.findRequiredViewAsType(source, R.id.btn_choise_item, "field 'imageView_choise_item'", ImageView.class);
    target.imageView_disable = Utils.findRequiredViewAsType(source, R.id.bg_disable, "field 'imageView_disable'", ImageView.class);
    target.imageView_videos = Utils.findRequiredViewAsType(source, R.id.img_videos, "field 'imageView_videos'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMoveAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.fileName = null;
    target.subCount = null;
    target.time = null;
    target.imageView_choise_item = null;
    target.imageView_disable = null;
    target.imageView_videos = null;
  }
}
