/*
 * Generated ButterKnife binding that fills the open and later button fields of DialogMessageNotifi
 * from a source view and clears them on unbind.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogMessageNotifi_ViewBinding implements Unbinder {
  private DialogMessageNotifi target;

  @UiThread
  public DialogMessageNotifi_ViewBinding(DialogMessageNotifi target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view that is not a RelativeLayout throws with
    // the field name in the message.
    target.relativeLayout_later = Utils.findRequiredViewAsType(source, R.id.btn_later, "field 'relativeLayout_later'", RelativeLayout.class);
    target.relativeLayout_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'relativeLayout_open'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMessageNotifi target = this.target;
    // The binding can be cleared only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_later = null;
    target.relativeLayout_open = null;
  }
}
