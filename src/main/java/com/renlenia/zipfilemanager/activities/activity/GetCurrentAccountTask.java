/*
 * Fetches the current Dropbox account on AsyncTask's background thread and hands it to a Callback
 * on the UI thread. A DbxException caught in doInBackground is kept in mException and reported
 * through onError in onPostExecute; otherwise onComplete gets the account.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.users.FullAccount;

/**
 * Reads the signed-in Dropbox account off the UI thread.
 */
class GetCurrentAccountTask extends AsyncTask<Void, Void, FullAccount> {
    private final DbxClientV2 mDbxClient;
    private final Callback mCallback;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask runs the two in that
     * order.
     */
    private Exception mException;

    interface Callback {
        void onComplete(FullAccount result);

        void onError(Exception e);
    }

    GetCurrentAccountTask(DbxClientV2 dbxClient, Callback callback) {
        mDbxClient = dbxClient;
        mCallback = callback;
    }

    @Override
    protected FullAccount doInBackground(Void... params) {
        try {
            return mDbxClient.users().getCurrentAccount();
        } catch (DbxException e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FullAccount account) {
        if (mException != null) {
            mCallback.onError(mException);
        } else {
            mCallback.onComplete(account);
        }
    }
}
