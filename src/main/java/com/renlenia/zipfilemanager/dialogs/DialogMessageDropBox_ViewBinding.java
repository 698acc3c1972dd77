/*
 * Assigns and later clears the two button fields of DialogMessageDropBox from a given view
 * hierarchy, in the generated ButterKnife binding style.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogMessageDropBox_ViewBinding implements Unbinder {
  private DialogMessageDropBox target;

  @UiThread
  public DialogMessageDropBox_ViewBinding(DialogMessageDropBox target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent from source or
    // the view found is not a RelativeLayout.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_delete_dr, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_delete_dr, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMessageDropBox target = this.target;
    // A second unbind is rejected, so each binding object clears its target exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
  }
}
