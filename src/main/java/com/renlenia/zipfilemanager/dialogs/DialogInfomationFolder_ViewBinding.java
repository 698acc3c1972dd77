/*
 * Looks up the OK button of DialogInfomationFolder by id under a source view and assigns it to
 * relativeLayout_ok, throwing an exception naming that field if the view is missing or of another
 * type. unbind clears the field.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogInfomationFolder_ViewBinding implements Unbinder {
  private DialogInfomationFolder target;

  @UiThread
  public DialogInfomationFolder_ViewBinding(DialogInfomationFolder target, View source) {
    this.target = target;

    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_info, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInfomationFolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_ok = null;
  }
}
