/*
 * Connects a GoogleDriveFragment to its inflated layout. The constructor looks up five views by
 * id, assigns them to the fragment's fields, and routes clicks on the back button to setEventBack
 * and clicks on the logout row to setEventLogout. unbind reverses this once by nulling the fields
 * and detaching both listeners, and it must not be called twice.
 */
package com.renlenia.zipfilemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class GoogleDriveFragment_ViewBinding implements Unbinder {
  private GoogleDriveFragment target;

  /**
   * Kept apart from the typed field so that unbind can still detach the listener after the
   * fragment's field is nulled.
   */
  private View viewBack;

  private View viewLogout;

  @UiThread
  public GoogleDriveFragment_ViewBinding(final GoogleDriveFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with an error naming the field when the id is missing from
    // source, so the layout and these ids must change together.
    target.recyclerView_drive = Utils.findRequiredViewAsType(source, R.id.recyclerViewDrive, "field 'recyclerView_drive'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_drive, "field 'imageView_back' and method 'setEventBack'");
    target.imageView_back = Utils.castView(view, R.id.btn_back_drive, "field 'imageView_back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // setEventBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_logout_drive, "field 'relativeLayout_logout' and method 'setEventLogout'");
    target.relativeLayout_logout = Utils.castView(view, R.id.rela_logout_drive, "field 'relativeLayout_logout'", RelativeLayout.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventLogout();
      }
    });
    target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty_drive, "field 'relativeLayout_empty'", RelativeLayout.class);
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.txt_name_drive, "field 'textView_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleDriveFragment target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_drive = null;
    target.imageView_back = null;
    target.relativeLayout_logout = null;
    target.relativeLayout_empty = null;
    target.textView_name = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment, so the view tree
    // no longer keeps it alive.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
