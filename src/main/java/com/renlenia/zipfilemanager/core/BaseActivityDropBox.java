package com.renlenia.zipfilemanager.core;

import android.content.SharedPreferences;

import com.dropbox.core.android.Auth;
import com.renlenia.zipfilemanager.adapter.Dropbox.DropboxClientFactory;

/**
 * A screen that talks to Dropbox: on resume it keeps the token the sign-in returned, sets up the
 * client with it and lets the screen load its data.
 */
public abstract class BaseActivityDropBox extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // A saved token comes first. Only without one is the sign-in result read and kept for
        // later resumes.
        SharedPreferences prefs = getSharedPreferences("TOKEN_NAME_DROPBOX", MODE_PRIVATE);
        String accessToken = prefs.getString("TOKEN_KEY_DROPBOX", null);
        if (accessToken == null) {
            accessToken = Auth.getOAuth2Token();
            if (accessToken != null) {
                prefs.edit().putString("TOKEN_KEY_DROPBOX", accessToken).apply();
            }
        }
        // Without a token loadData never runs. Because this happens on every resume, the data also
        // reloads each time the screen returns.
        if (accessToken != null) {
            DropboxClientFactory.init(accessToken);
            loadData();
        }
    }

    protected abstract void loadData();

    protected boolean hasToken() {
        SharedPreferences prefs = getSharedPreferences("TOKEN_NAME_DROPBOX", MODE_PRIVATE);
        return prefs.getString("TOKEN_KEY_DROPBOX", null) != null;
    }

    protected void showProgressLoading() {
        showProgressDialog();
    }

    protected void showLoadingDialogs() {
        showProgressDialog();
    }
}
