/*
 * Binds one row holder's views: each required child view is found by id in the row view and stored
 * in the holder's fields, and taps on the choice button are routed to the holder's
 * clickChoiceItem. unbind undoes this exactly once, clearing the holder's fields and removing the
 * click listener, and a second call throws.
 */
package com.renlenia.zipfilemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class SelectFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectFragmentAdapter.ViewHolder target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View choiseItemView;

    @UiThread
    public SelectFragmentAdapter$ViewHolder_ViewBinding(final SelectFragmentAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source, naming the field in its
        // message, so a layout without one of these ids fails here at bind time.
        target.icon = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'icon'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.txt_name_forder, "field 'fileName'", TextView.class);
        target.subCount = Utils.findRequiredViewAsType(source, R.id.txt_size_folder, "field 'subCount'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_choise_item, "field 'imageView_choise_item' and method 'clickChoiceItem'");
        target.imageView_choise_item = Utils.castView(view, R.id.btn_choise_item, "field 'imageView_choise_item'", ImageView.class);
        choiseItemView = view;
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // handled, so clickChoiceItem runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickChoiceItem();
            }
        });
        target.imageView_disable = Utils.findRequiredViewAsType(source, R.id.bg_disable, "field 'imageView_disable'", ImageView.class);
        target.imageView_video = Utils.findRequiredViewAsType(source, R.id.img_videos, "field 'imageView_video'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFragmentAdapter.ViewHolder target = this.target;
        // Because target is cleared on the next line, a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.fileName = null;
        target.subCount = null;
        target.time = null;
        target.imageView_choise_item = null;
        target.imageView_disable = null;
        target.imageView_video = null;

        choiseItemView.setOnClickListener(null);
        choiseItemView = null;
    }
}
