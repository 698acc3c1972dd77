/*
 * Assigns the OK and Cancel containers of DialogMessageDownload from views found by id under a
 * source view, throwing with the field name if one is missing or of the wrong type. unbind nulls
 * both fields and clears its target, so it may run only once; a second call throws
 * IllegalStateException.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogMessageDownload_ViewBinding implements Unbinder {
  private DialogMessageDownload target;

  @UiThread
  public DialogMessageDownload_ViewBinding(DialogMessageDownload target, View source) {
    this.target = target;

    target.relativeLayout_cancel = Utils.findRequiredViewAsType(source, R.id.btn_canel_delete, "field 'relativeLayout_cancel'", RelativeLayout.class);
    target.relativeLayout_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok_delete, "field 'relativeLayout_ok'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMessageDownload target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
  }
}
