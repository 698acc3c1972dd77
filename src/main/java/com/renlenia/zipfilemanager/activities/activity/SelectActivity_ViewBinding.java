/*
 * Binds SelectActivity's views to the activity's fields and wires eleven clickable views to its
 * handler methods; unbind undoes both. The constructor looks up each view by id under a root view
 * and stores it in a field of the activity. For a clickable view it also keeps the view in a field
 * of this binding and attaches a listener that calls the matching handler on the activity. unbind
 * clears the activity's fields, detaches every listener and drops this binding's references, so it
 * can run only once.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class SelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings are
   * already gone.
   */
  private SelectActivity target;

  /**
   * Each of these eleven click views is kept here only so unbind can detach its listener; each one
   * is assigned exactly once, in the constructor.
   */
  private View imageClickView;

  private View audioClickView;

  private View videoClickView;

  private View apkClickView;

  private View downloadClickView;

  private View docClickView;

  private View backClickView;

  private View sdClickView;

  private View storageClickView;

  private View dropboxClickView;

  private View driveClickView;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place; each required lookup throws if its id is not found under that root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    // A scratch reference reused for every view that is both a field and a click target, so the
    // raw View stays available for setOnClickListener after the cast.
    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that exception message.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.txt_title_select, "field 'textView_title'", TextView.class);
    target.textView_Cloud = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo16, "field 'textView_Cloud'", TextView.class);
    target.textView_phonestorage = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo11, "field 'textView_phonestorage'", TextView.class);
    // Found as a plain View and cast separately because the same view serves as the ImageView
    // field and as the click source for setEventImage.
    view = Utils.findRequiredView(source, R.id.btn_image_select, "field 'imageView_image' and method 'setEventImage'");
    target.imageView_image = Utils.castView(view, R.id.btn_image_select, "field 'imageView_image'", ImageView.class);
    imageClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // run the re-enable posted by the previous click, so rapid taps call at most one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_select, "field 'imageView_audio' and method 'setEventAudio'");
    target.imageView_audio = Utils.castView(view, R.id.btn_audio_select, "field 'imageView_audio'", ImageView.class);
    audioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_select, "field 'imageView_video' and method 'setEventVideos'");
    target.imageView_video = Utils.castView(view, R.id.btn_video_select, "field 'imageView_video'", ImageView.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apk_select, "field 'imageView_apk' and method 'setEventApk'");
    target.imageView_apk = Utils.castView(view, R.id.btn_apk_select, "field 'imageView_apk'", ImageView.class);
    apkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventApk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_select, "field 'imageView_downlaod' and method 'setEventDownload'");
    target.imageView_downlaod = Utils.castView(view, R.id.btn_download_select, "field 'imageView_downlaod'", ImageView.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doc_select, "field 'imageView_doc' and method 'setEventDoc'");
    target.imageView_doc = Utils.castView(view, R.id.btn_doc_select, "field 'imageView_doc'", ImageView.class);
    docClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventDoc();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_select, "field 'imageView_back' and method 'setEventBack'");
    target.imageView_back = Utils.castView(view, R.id.btn_back_select, "field 'imageView_back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_sdcard, "field 'relativeLayout_sdcard' and method 'setEventSd'");
    target.relativeLayout_sdcard = Utils.castView(view, R.id.rela_sdcard, "field 'relativeLayout_sdcard'", RelativeLayout.class);
    sdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventSd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_storage, "field 'relativeLayout_storage' and method 'setEventStorage'");
    target.relativeLayout_storage = Utils.castView(view, R.id.rela_storage, "field 'relativeLayout_storage'", RelativeLayout.class);
    storageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventStorage();
      }
    });
    // The banner and the Dropbox label are only looked up; neither gets a click listener, so
    // neither appears in the click fields.
    target.bannerSelectScreen = Utils.findRequiredViewAsType(source, R.id.bannerSelectScreen, "field 'bannerSelectScreen'", RelativeLayout.class);
    target.textView_dropbox = Utils.findRequiredViewAsType(source, R.id.txt_dropbox, "field 'textView_dropbox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_dropbox, "field 'relativeLayout_dropBox' and method 'setEventSdDropbox'");
    target.relativeLayout_dropBox = Utils.castView(view, R.id.rela_dropbox, "field 'relativeLayout_dropBox'", RelativeLayout.class);
    dropboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventSdDropbox();
      }
    });
    // The Drive row calls setEventSdDriver and the Dropbox row above calls setEventSdDropbox, as
    // bound here.
    view = Utils.findRequiredView(source, R.id.rela_googledriver, "field 'relativeLayout_drive' and method 'setEventSdDriver'");
    target.relativeLayout_drive = Utils.castView(view, R.id.rela_googledriver, "field 'relativeLayout_drive'", RelativeLayout.class);
    driveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEventSdDriver();
      }
    });
    target.textView_driver = Utils.findRequiredViewAsType(source, R.id.txt_driver, "field 'textView_driver'", TextView.class);
    target.textView_internal = Utils.findRequiredViewAsType(source, R.id.txt_internal, "field 'textView_internal'", TextView.class);
    target.textView_sdcard = Utils.findRequiredViewAsType(source, R.id.txt_sdcard, "field 'textView_sdcard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and nulls the field before clearing anything, so a second call fails at
    // the check below.
    SelectActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the activity is reset, so the activity no longer
    // holds views from this layout.
    target.textView_title = null;
    target.textView_Cloud = null;
    target.textView_phonestorage = null;
    target.imageView_image = null;
    target.imageView_audio = null;
    target.imageView_video = null;
    target.imageView_apk = null;
    target.imageView_downlaod = null;
    target.imageView_doc = null;
    target.imageView_back = null;
    target.relativeLayout_sdcard = null;
    target.relativeLayout_storage = null;
    target.bannerSelectScreen = null;
    target.textView_dropbox = null;
    target.relativeLayout_dropBox = null;
    target.relativeLayout_drive = null;
    target.textView_driver = null;
    target.textView_internal = null;
    target.textView_sdcard = null;

    // Each listener captures the activity; detaching it before dropping the reference stops the
    // views from keeping the activity reachable.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    audioClickView.setOnClickListener(null);
    audioClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    apkClickView.setOnClickListener(null);
    apkClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    docClickView.setOnClickListener(null);
    docClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    sdClickView.setOnClickListener(null);
    sdClickView = null;
    storageClickView.setOnClickListener(null);
    storageClickView = null;
    dropboxClickView.setOnClickListener(null);
    dropboxClickView = null;
    driveClickView.setOnClickListener(null);
    driveClickView = null;
  }
}
