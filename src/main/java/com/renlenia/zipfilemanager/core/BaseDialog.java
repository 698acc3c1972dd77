package com.renlenia.zipfilemanager.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Base of the app's own dialogs: the layout is set and bound in the constructor, so a subclass can
 * use its views right after super(); foundView runs when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // This must come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getViewResource());
        // Bound here rather than in onCreate, so the fields are already set once super() returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs when the dialog is first shown, not on every show.
        foundView();
    }

    public abstract int getViewResource();

    public abstract void foundView();

    public abstract void notFoundView();
}
