/*
 * Asks the user to confirm sharing and, on OK, notifies the rest of the app with a local broadcast
 * of action "setCompressShare". The Intent carries no data, so receivers must already know what to
 * share. showDialog builds a new non-cancelable Dialog on each call and saves the activity that
 * setCompressShare later needs to reach the broadcast manager.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renlenia.zipfilemanager.R;

import java.util.ArrayList;

public class DialogMessageShare extends Fragment {
    private ArrayList<String> itemChoise;

    private Dialog dialog;
    private Activity activity;
    private ProgressDialog dialogMessage;

    @BindView(R.id.btn_canel_share)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.btn_ok_share)
    RelativeLayout relativeLayout_ok;


    public DialogMessageShare() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_message_share);
        // Returning false lets every key, back included, continue to the dialog's default handling
        // after this runs; the explicit dismiss is what closes it, because setCancelable(false)
        // stops back from cancelling.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.activity = activity;
        itemChoise = new ArrayList<>();

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_share);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_share);

        TextView textView_name = dialog.findViewById(R.id.font_UTMAvo2);
        TextView textViewYes = dialog.findViewById(R.id.btn_ok);
        textViewYes.setTypeface(textViewYes.getTypeface(), Typeface.BOLD);
        textView_name.setTypeface(textView_name.getTypeface(), Typeface.BOLD);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LocalBroadcastManager delivers asynchronously on the main thread, so receivers
                // run only after this click handler, including the dismiss below, has finished.
                setCompressShare();
                dialog.dismiss();
            }
        });

        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends an action-only Intent to receivers registered in this process, using the activity
     * saved by showDialog.
     */
    private void setCompressShare() {
        Intent intent = new Intent("setCompressShare");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

}
