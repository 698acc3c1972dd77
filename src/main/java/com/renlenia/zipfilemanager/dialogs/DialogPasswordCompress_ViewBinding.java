/*
 * Connects a DialogPasswordCompress's view fields and click handlers to views in its layout, and
 * later undoes that connection. The one-argument constructor searches from the dialog window's
 * decor view and hands off to the two-argument constructor. That constructor fills three view
 * fields and wires two buttons to clickOk and clickCancel. unbind clears the target's fields,
 * detaches both listeners and drops every reference; because target is nulled first, a second call
 * throws.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlenia.zipfilemanager.R;

public class DialogPasswordCompress_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    private DialogPasswordCompress target;

    /**
     * Kept only so unbind can remove this button's click listener and release the view.
     */
    private View okPasswordCompressView;
    private View cancelPasswordCompressView;

    @UiThread
    public DialogPasswordCompress_ViewBinding(DialogPasswordCompress target) {
        // The decor view is the root of the whole dialog window, so every id below is searched
        // across all of the dialog's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogPasswordCompress_ViewBinding(final DialogPasswordCompress target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails when the id is absent or the view has another
        // class; the quoted text names the field in that failure message.
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edit_password_compress, "field 'edtPassword'", EditText.class);
        target.textView_title = Utils.findRequiredViewAsType(source, R.id.font_UTMAvo2, "field 'textView_title'", TextView.class);
        target.textView_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'textView_ok'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok_password_compress, "method 'clickOk'");
        okPasswordCompressView = view;
        // DebouncingOnClickListener ignores clicks that follow one still being handled, so a quick
        // double tap runs clickOk once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_canel_password_compress, "method 'clickCancel'");
        cancelPasswordCompressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DialogPasswordCompress target = this.target;
        // Reading target into a local before the check makes unbind usable once only; a repeat
        // call fails loudly instead of clearing nothing.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.edtPassword = null;
        target.textView_title = null;
        target.textView_ok = null;

        // The listener is removed before the view reference is dropped, so the view no longer
        // points back to the dialog through the anonymous class.
        okPasswordCompressView.setOnClickListener(null);
        okPasswordCompressView = null;

        cancelPasswordCompressView.setOnClickListener(null);
        cancelPasswordCompressView = null;
    }
}
