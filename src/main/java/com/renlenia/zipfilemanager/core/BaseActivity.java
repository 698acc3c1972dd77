/*
 * Fixes the order in which every screen starts. onCreate sets the layout, binds the views, passes
 * the content root to foundView and then calls setListener, so both hooks can use bound views. A
 * single progress dialog, built on first use, is shared by showProgressDialog and
 * hideProgressDialog. onDestroy dismisses it and unbinds the views before the activity goes.
 */
package com.renlenia.zipfilemanager.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, then hands over to foundView and
 * setListener. It also holds the one progress dialog a screen shows.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bind, because bind looks up the views inside it.
        setContentView(getViewResource());
        unbinder = ButterKnife.bind(this);
        foundView(findViewById(android.R.id.content));
        setListener();
    }

    public abstract int getViewResource();

    public abstract void foundView(@Nullable View view);

    public abstract void setListener();

    public abstract void notFoundView();

    public void showProgressDialog() {
        // Built once and reused, so repeated calls never stack several dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // Not shown again while it is already up, and not shown at all on a screen that is
        // finishing.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, so the dialog does not outlive the window it belongs to.
        hideProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
