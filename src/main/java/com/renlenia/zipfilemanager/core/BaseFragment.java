package com.renlenia.zipfilemanager.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then calls setListener and
 * retrieveData. The bound views stay set after the view is destroyed, since the fragments still
 * use them while they close.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager adds it.
        View view = inflater.inflate(getViewResource(), container, false);
        // Binding comes before setListener and retrieveData, which use the views. Both run again
        // each time the view is recreated.
        ButterKnife.bind(this, view);
        setListener();
        retrieveData();
        return view;
    }

    public abstract int getViewResource();

    public abstract void setListener();

    public abstract void retrieveData();

    /**
     * The cast throws for a host that is not a BaseActivity, which is why the dialog helpers check
     * first.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            getBaseActivity().showProgressDialog();
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            getBaseActivity().hideProgressDialog();
        }
    }

    protected void hideKeyboard() {
        // Before attach, or after the view is destroyed, there is no window to close the keyboard
        // in.
        if (getActivity() == null || getView() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
