/*
 * Connects MoveActivity's annotated fields and click methods to its layout. The constructor looks
 * up each view by id under a root view, checks its type and assigns it to the activity's
 * package-visible field. The back, Done and Cancel views also get click listeners that call
 * setEventback, setEventDoneMove and setEventCanelMove. unbind reverses this once, clearing every
 * field and listener, and a second call throws.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class MoveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes this field the marker its guard checks.
     */
    private MoveActivity target;

    /**
     * Kept only so unbind can detach their listeners after the activity fields are cleared.
     */
    private View viewBack;
    private View viewDone;
    private View viewCancel;

    @UiThread
    public MoveActivity_ViewBinding(MoveActivity target) {
        // Searches the whole window by using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoveActivity_ViewBinding(final MoveActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type fails here, with an error naming the field given
        // in the string.
        target.recyclerView_move = Utils.findRequiredViewAsType(source, R.id.recycler_move, "field 'recyclerView_move'", RecyclerView.class);
        target.recyclerView_path_move = Utils.findRequiredViewAsType(source, R.id.fragment_storage_path_move, "field 'recyclerView_path_move'", RecyclerView.class);
        target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.rela_empty_move, "field 'relativeLayout_empty'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back_move, "field 'imageView_back' and method 'setEventback'");
        target.imageView_back = Utils.castView(view, R.id.btn_back_move, "field 'imageView_back'", ImageView.class);
        viewBack = view;
        // Taps go through a debouncing listener that filters rapid repeats before reaching the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEventback();
            }
        });
        target.textView_name = Utils.findRequiredViewAsType(source, R.id.txt_name_move, "field 'textView_name'", TextView.class);
        target.constraintLayout_move = Utils.findRequiredViewAsType(source, R.id.layout_move, "field 'constraintLayout_move'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_done_move_ch, "field 'relativeLayout_done_move' and method 'setEventDoneMove'");
        target.relativeLayout_done_move = Utils.castView(view, R.id.btn_done_move_ch, "field 'relativeLayout_done_move'", RelativeLayout.class);
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEventDoneMove();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel_move_ch, "field 'relativeLayout_cane_move' and method 'setEventCanelMove'");
        target.relativeLayout_cane_move = Utils.castView(view, R.id.btn_cancel_move_ch, "field 'relativeLayout_cane_move'", RelativeLayout.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEventCanelMove();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoveActivity target = this.target;
        // Because target is cleared first, any later unbind call fails on this guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_move = null;
        target.recyclerView_path_move = null;
        target.relativeLayout_empty = null;
        target.imageView_back = null;
        target.textView_name = null;
        target.constraintLayout_move = null;
        target.relativeLayout_done_move = null;
        target.relativeLayout_cane_move = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listener classes capture.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
