/*
 * Binds a path breadcrumb row's text and arrow icon onto PathInternalStorageAdapter.ViewHolder and
 * releases them again. The constructor looks each view up by id in the source view, and unbind
 * nulls both fields and the holder reference.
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

public class PathInternalStorageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PathInternalStorageAdapter.ViewHolder target;

  @UiThread
  public PathInternalStorageAdapter$ViewHolder_ViewBinding(PathInternalStorageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.pathText = Utils.findRequiredViewAsType(source, R.id.path_list_text, "field 'pathText'", TextView.class);
    target.imageView_icPath = Utils.findRequiredViewAsType(source, R.id.txt_txt, "field 'imageView_icPath'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PathInternalStorageAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathText = null;
    target.imageView_icPath = null;
  }
}
