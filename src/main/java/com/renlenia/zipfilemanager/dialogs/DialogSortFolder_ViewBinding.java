/*
 * Connects a DialogSortFolder's two direction buttons and its radio group to views found under a
 * given root, and unbind sets them back to null. Only field references are handled; the dialog
 * installs its own listeners in showDialog.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogSortFolder_ViewBinding implements Unbinder {
  private DialogSortFolder target;

  @UiThread
  public DialogSortFolder_ViewBinding(DialogSortFolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is of another class, and the quoted
    // text names the field in that message.
    target.relativeLayout_Ascending = Utils.findRequiredViewAsType(source, R.id.btn_Ascending, "field 'relativeLayout_Ascending'", RelativeLayout.class);
    target.relativeLayout_Descending = Utils.findRequiredViewAsType(source, R.id.btn_Descending, "field 'relativeLayout_Descending'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup2, "field 'radioGroup'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DialogSortFolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.relativeLayout_Ascending = null;
    target.relativeLayout_Descending = null;
    target.radioGroup = null;
  }
}
