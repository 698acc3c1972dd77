/*
 * Finds the message TextView of DialogMessageCompressing by id under a source view and stores it
 * in textView_massage, throwing with the field name if it is absent or not a TextView. unbind
 * clears the field and throws on a second call.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogMessageCompressing_ViewBinding implements Unbinder {
  private DialogMessageCompressing target;

  @UiThread
  public DialogMessageCompressing_ViewBinding(DialogMessageCompressing target, View source) {
    this.target = target;

    target.textView_massage = Utils.findRequiredViewAsType(source, R.id.txt_compress_message, "field 'textView_massage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMessageCompressing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_massage = null;
  }
}
