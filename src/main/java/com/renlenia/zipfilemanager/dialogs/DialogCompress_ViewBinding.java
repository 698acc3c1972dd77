/*
 * Connects DialogCompress to its layout. The constructor looks up each view by id under the given
 * root, which defaults to the dialog window's decor view, and stores it in the dialog's matching
 * field. It also attaches debounced click listeners that call clickCancel and clickOK. unbind
 * undoes all of this by nulling every field and both listeners, and it may run only once.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogCompress_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DialogCompress target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View cancelCompressView;

  private View okCompressView;

  @UiThread
  public DialogCompress_ViewBinding(DialogCompress target) {
    // Uses the dialog window's decor view as the search root, so the layout must already be in the
    // dialog's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCompress_ViewBinding(final DialogCompress target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo2, "field 'textView_title'", TextView.class);
    // One view serves both the field and the click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_canel_compress, "field 'relativeLayout_cancel' and method 'clickCancel'");
    target.relativeLayout_cancel = Utils.castView(view, R.id.btn_canel_compress, "field 'relativeLayout_cancel'", RelativeLayout.class);
    cancelCompressView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap does not
    // trigger clickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_compress, "field 'relativeLayout_ok' and method 'clickOK'");
    target.relativeLayout_ok = Utils.castView(view, R.id.btn_ok_compress, "field 'relativeLayout_ok'", RelativeLayout.class);
    okCompressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOK();
      }
    });
    target.passwordSwitch = Utils.findRequiredViewAsType(source, R.id.switch_password, "field 'passwordSwitch'", Switch.class);
    target.resizeSwitch = Utils.findRequiredViewAsType(source, R.id.switch_resize, "field 'resizeSwitch'", Switch.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edit_compress, "field 'edtName'", EditText.class);
    target.radioButton_bz2 = Utils.findRequiredViewAsType(source, R.id.radio_bz2, "field 'radioButton_bz2'", RadioButton.class);
    target.radioButton_zip = Utils.findRequiredViewAsType(source, R.id.radio_zip, "field 'radioButton_zip'", RadioButton.class);
    target.radioButton_gz = Utils.findRequiredViewAsType(source, R.id.radio_gz, "field 'radioButton_gz'", RadioButton.class);
    target.textView_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'textView_ok'", TextView.class);
    target.textView_archive = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo10, "field 'textView_archive'", TextView.class);
    target.textView_resizeImage = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo18, "field 'textView_resizeImage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCompress target = this.target;
    // A second unbind throws instead of silently clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_title = null;
    target.relativeLayout_cancel = null;
    target.relativeLayout_ok = null;
    target.passwordSwitch = null;
    target.resizeSwitch = null;
    target.radioGroup = null;
    target.edtName = null;
    target.radioButton_bz2 = null;
    target.radioButton_zip = null;
    target.radioButton_gz = null;
    target.textView_ok = null;
    target.textView_archive = null;
    target.textView_resizeImage = null;

    // Removing the listeners means the views no longer hold the dialog once bindings are cleared.
    cancelCompressView.setOnClickListener(null);
    cancelCompressView = null;
    okCompressView.setOnClickListener(null);
    okCompressView = null;
  }
}
