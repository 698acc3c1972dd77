/*
 * Binds the cancel and OK fields of a DialogDeleteFolder to views found by ID under a source view,
 * and nulls them on unbind.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogDeleteFolder_ViewBinding implements Unbinder {
  private DialogDeleteFolder target;

  @UiThread
  public DialogDeleteFolder_ViewBinding(DialogDeleteFolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view isn't a RelativeLayout.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_delete, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_delete, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDeleteFolder target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
  }
}
