/*
 * ButterKnife binding for DialogAlertExtract. It looks up the two button layouts in the dialog's
 * view tree, stores them in the dialog's fields, and wires debounced clicks to clickCancel and
 * clickOK. unbind reverses this exactly once.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogAlertExtract_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DialogAlertExtract target;

  private View viewCancel;

  private View viewOk;

  @UiThread
  public DialogAlertExtract_ViewBinding(DialogAlertExtract target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAlertExtract_ViewBinding(final DialogAlertExtract target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.btn_canel_compress, "field 'relativeLayout_cancel' and method 'clickCancel'");
    target.relativeLayout_cancel = Utils.castView(view, R.id.btn_canel_compress, "field 'relativeLayout_cancel'", RelativeLayout.class);
    viewCancel = view;
    // Debouncing drops rapid repeat clicks, so extraction is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_compress, "field 'relativeLayout_ok' and method 'clickOK'");
    target.relativeLayout_ok = Utils.castView(view, R.id.btn_ok_compress, "field 'relativeLayout_ok'", RelativeLayout.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAlertExtract target = this.target;
    // A second unbind call fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;

    // Removes the listeners so the views no longer hold references to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
