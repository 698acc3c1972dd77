/*
 * Connects a DialogRenameFolder's two button fields and its text field to views found under a
 * given root, and unbind sets them back to null. The second unbind call throws because target is
 * cleared first. No click listeners are attached here; DialogRenameFolder sets its own in
 * showDialog.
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

public class DialogRenameFolder_ViewBinding implements Unbinder {
  private DialogRenameFolder target;

  @UiThread
  public DialogRenameFolder_ViewBinding(DialogRenameFolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is of another class, and the quoted
    // text names the field in that message.
    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_rename, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_rename, "field 'relativeLayout_ok'", RelativeLayout.class);
    target.editText_newNamefolder = Utils.findRequiredViewAsType(source, R.id.edit_rename, "field 'editText_newNamefolder'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DialogRenameFolder target = this.target;
    // Nulling target before clearing the fields makes unbind a one-time operation; a repeat call
    // raises IllegalStateException.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
    target.editText_newNamefolder = null;
  }
}
