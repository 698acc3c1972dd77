/*
 * Binds the cancel and OK fields of a DialogExstract to views found by ID under a source view, and
 * nulls them on unbind.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogExstract_ViewBinding implements Unbinder {
  private DialogExstract target;

  @UiThread
  public DialogExstract_ViewBinding(DialogExstract target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view isn't a RelativeLayout; the
    // password field is not bound here.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_password, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_password, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogExstract target = this.target;
    // target is cleared before the fields are nulled, so unbinding twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
  }
}
