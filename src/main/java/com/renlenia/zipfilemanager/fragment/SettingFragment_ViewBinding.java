/*
 * Connects a SettingFragment to its inflated layout. The constructor fills the fragment's five
 * view fields by id and routes clicks on the back button to setEventBack and clicks on
 * relativeLayout9 to setEventRate. unbind runs once to null those fields and detach both click
 * listeners; a second call throws.
 */
package com.renlenia.zipfilemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View viewBack;

  /**
   * The rate row has no field in the fragment, so this is the only reference through which unbind
   * can remove its listener.
   */
  private View viewRate;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The back button is both the imageView_back field and a click source, so it is looked up once
    // and then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_back_setting, "field 'imageView_back' and method 'setEventBack'");
    target.imageView_back = Utils.castView(view, R.id.btn_back_setting, "field 'imageView_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventBack();
      }
    });
    target.textView_size = Utils.findRequiredViewAsType(source, R.id.txt_size_st, "field 'textView_size'", TextView.class);
    target.ctRate = Utils.findRequiredViewAsType(source, R.id.ctRate, "field 'ctRate'", ConstraintLayout.class);
    target.bannerSettingScreen = Utils.findRequiredViewAsType(source, R.id.bannerSettingScreen, "field 'bannerSettingScreen'", RelativeLayout.class);
    target.textView_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'textView_ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout9, "method 'setEventRate'");
    viewRate = view;
    // Debounced like the back button, so a quick double tap opens the store page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventRate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.textView_size = null;
    target.ctRate = null;
    target.bannerSettingScreen = null;
    target.textView_ok = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // holding the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
  }
}
