package com.renlenia.zipfilemanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

/**
 * Asks the user to rate the app. Rating opens the app's store page and sets RATE, after which
 * the callers never show it again; "later" only closes it.
 */
public class DialogRate extends Dialog {

    public DialogRate(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        // Transparent, so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btn_rate).setOnClickListener(view -> {
            // Saved before leaving the app, so the dialog is not offered again.
            MyPreferenceHelper.putBooleanValue("RATE", true, getContext());
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            // NEW_TASK, because the dialog's context need not be an activity.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
        });
        findViewById(R.id.btn_later).setOnClickListener(view -> dismiss());
    }
}
