/*
 * Generated ButterKnife binding that sets and clears the OK and cancel button fields of
 * DialogMessageShare.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogMessageShare_ViewBinding implements Unbinder {
  private DialogMessageShare target;

  @UiThread
  public DialogMessageShare_ViewBinding(DialogMessageShare target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source or the view
    // is not a RelativeLayout.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_share, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_share, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMessageShare target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is nulled,
    // and a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
  }
}
