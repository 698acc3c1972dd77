/*
 * Connects PreViewImageActivity's annotated fields and click methods to its layout. Each view is
 * found by id under a root view, checked for type and assigned to the activity's field. The back
 * and check buttons also get click listeners that call setEventback and setEventChoise. unbind
 * clears all six fields and both listeners and may run only once, because a second call throws.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class PreViewImageActivity_ViewBinding implements Unbinder {
    private PreViewImageActivity target;

    private View viewBack;
    private View viewChoise;

    @UiThread
    public PreViewImageActivity_ViewBinding(PreViewImageActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreViewImageActivity_ViewBinding(final PreViewImageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back_preview, "field 'imageView_back' and method 'setEventback'");
        target.imageView_back = Utils.castView(view, R.id.btn_back_preview, "field 'imageView_back'", ImageView.class);
        viewBack = view;
        // Taps go through a debouncing listener that filters rapid repeats before reaching the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEventback();
            }
        });
        target.textView_name = Utils.findRequiredViewAsType(source, R.id.txt_name_pre, "field 'textView_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_choise_preview, "field 'imageView_choise' and method 'setEventChoise'");
        target.imageView_choise = Utils.castView(view, R.id.btn_choise_preview, "field 'imageView_choise'", ImageView.class);
        viewChoise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEventChoise();
            }
        });
        target.constraintLayout_pre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'constraintLayout_pre'", ConstraintLayout.class);
        target.constraintLayout_toolbal_pre = Utils.findRequiredViewAsType(source, R.id.rela_previewImage, "field 'constraintLayout_toolbal_pre'", ConstraintLayout.class);
        // Each required lookup fails with an error naming the field if its id is missing or the
        // view has another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreViewImageActivity target = this.target;
        // target is cleared first, so this guard rejects any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_back = null;
        target.textView_name = null;
        target.imageView_choise = null;
        target.constraintLayout_pre = null;
        target.constraintLayout_toolbal_pre = null;
        target.viewPager = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // classes hold.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewChoise.setOnClickListener(null);
        viewChoise = null;
    }
}
