/*
 * Binds the five @BindView fields of DialogImportFileDrive to views found by id under a source
 * view, and clears them again on unbind. Each lookup throws an exception naming the field if the
 * view is missing or of another type. The sheet radio groups carry no annotation, so they are
 * neither set nor cleared here.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogImportFileDrive_ViewBinding implements Unbinder {
  private DialogImportFileDrive target;

  @UiThread
  public DialogImportFileDrive_ViewBinding(DialogImportFileDrive target, View source) {
    this.target = target;

    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_import, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_import, "field 'relativeLayout_ok'", RelativeLayout.class);
    target.editText_import = Utils.findRequiredViewAsType(source, R.id.edit_import, "field 'editText_import'", EditText.class);
    target.radioGroup_1 = Utils.findRequiredViewAsType(source, R.id.radioG_1, "field 'radioGroup_1'", RadioGroup.class);
    target.radioGroup_2 = Utils.findRequiredViewAsType(source, R.id.radioG_2, "field 'radioGroup_2'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogImportFileDrive target = this.target;
    // unbind may run once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
    target.editText_import = null;
    target.radioGroup_1 = null;
    target.radioGroup_2 = null;
  }
}
