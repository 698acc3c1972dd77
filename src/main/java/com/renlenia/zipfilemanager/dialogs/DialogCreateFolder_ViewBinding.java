/*
 * Binds the three view fields of a DialogCreateFolder to views found by ID under a source view,
 * and clears them again on unbind.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogCreateFolder_ViewBinding implements Unbinder {
  private DialogCreateFolder target;

  @UiThread
  public DialogCreateFolder_ViewBinding(DialogCreateFolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if an ID is missing under source or the view has another
    // type, so each field is either set or construction fails.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_newfolder, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_newfolder, "field 'relativeLayout_ok'", RelativeLayout.class);
    target.editText_newNamefolder = Utils.findRequiredViewAsType(source, R.id.edit_newfolder, "field 'editText_newNamefolder'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCreateFolder target = this.target;
    // unbind works only once: target is cleared before the fields are nulled, and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
    target.editText_newNamefolder = null;
  }
}
