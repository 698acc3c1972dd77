/*
 * Generated ButterKnife binding that writes the two button views of DialogMessageExtract into its
 * package-private fields and nulls them on unbind.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogMessageExtract_ViewBinding implements Unbinder {
  private DialogMessageExtract target;

  @UiThread
  public DialogMessageExtract_ViewBinding(DialogMessageExtract target, View source) {
    this.target = target;

    // The quoted field name only feeds the exception message raised when the view is missing or
    // has another type.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_ex, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_ex, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMessageExtract target = this.target;
    // Guards against a double unbind by clearing target first and rejecting any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
  }
}
