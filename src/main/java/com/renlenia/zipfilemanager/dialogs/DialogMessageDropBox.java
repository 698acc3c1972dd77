/*
 * Shows a non-cancelable confirmation dialog with a caller-supplied label and image, and on OK
 * announces the choice to the rest of the app as a local broadcast. showDialog builds a fresh
 * Dialog on each call, saves the activity and wires the two buttons. The OK handler turns the key
 * into a broadcast action through logoutDropBox, which relies on the activity saved by showDialog.
 * The Fragment itself adds no view of its own.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renlenia.zipfilemanager.R;

import java.util.ArrayList;

public class DialogMessageDropBox extends Fragment {
    private ArrayList<String> itemChoise;

    private Dialog dialog;
    private Activity activity;
    private ProgressDialog dialogMessage;


    @BindView(R.id.btn_canel_delete_dr)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.btn_ok_delete_dr)
    RelativeLayout relativeLayout_ok;


    public DialogMessageDropBox() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * key selects the OK action: "dropbox" or "drive" sends a broadcast whose action is that same
     * string, and any other non-null value only dismisses the dialog; name fills the text view and
     * image must be a drawable resource id.
     */
    public void showDialog(Activity activity, String name, int image, String key) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_message_dropbox);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Returning true consumes every key event; because setCancelable(false) turns off the
        // default back behaviour, back closes the dialog only through this explicit dismiss.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });
        this.activity = activity;
        itemChoise = new ArrayList<>();

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_delete_dr);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_delete_dr);
        TextView textView_name = dialog.findViewById(R.id.font_UTMAvo3);
        ImageView imageView = dialog.findViewById(R.id.imageView2);
        textView_name.setText(name);
        imageView.setImageResource(image);

        TextView textViewYes = dialog.findViewById(R.id.btn_ok);
        textViewYes.setTypeface(textViewYes.getTypeface(), Typeface.BOLD);

        TextView textViewConfirm = dialog.findViewById(R.id.font_UTMAvo2);
        textViewConfirm.setTypeface(textViewConfirm.getTypeface(), Typeface.BOLD);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key captured from showDialog decides the broadcast at click time, e.g. key
                // "drive" sends an Intent with action "drive" and then dismisses.
                if (key.equals("dropbox")) {
                    logoutDropBox("dropbox");
                } else if (key.equals("drive")) {
                    logoutDropBox("drive");
                }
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
     * Sends an Intent whose action is the given string through the LocalBroadcastManager of the
     * activity saved in showDialog, so only receivers in this app process registered for that
     * exact action receive it.
     */
    private void logoutDropBox(String key) {
        Intent intent = new Intent(key);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


}
