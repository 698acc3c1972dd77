/*
 * Fills an InforArchiveAdapter.ViewHolder's fields with views looked up by id in its row, and
 * clears those fields on unbind. It binds seven views and attaches no listeners.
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

public class InforArchiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InforArchiveAdapter.ViewHolder target;

  /**
   * The source is the row view passed to ButterKnife.bind in the holder's constructor; each lookup
   * throws, naming the field, if the id is missing or the view has another type.
   */
  @UiThread
  public InforArchiveAdapter$ViewHolder_ViewBinding(InforArchiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    InforArchiveAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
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
