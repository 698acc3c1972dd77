/*
 * Fills the view fields of a ListFragmentAdapter.ViewHolder from its row view and clears them
 * again. The constructor looks up each required child by resource id and casts it to the field's
 * type. unbind drops the holder reference and nulls every view field, and it may run only once per
 * binding.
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

public class ListFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListFragmentAdapter.ViewHolder target;

  @UiThread
  public ListFragmentAdapter$ViewHolder_ViewBinding(ListFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent from the row
    // view or the view has another type, so a layout mismatch shows up when the holder is bound.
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
    ListFragmentAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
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
