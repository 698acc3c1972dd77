/*
 * Shows a confirm dialog that deletes a list of file paths received over a local broadcast, then
 * announces completion with another broadcast. showDialog registers a receiver for action
 * "mMessageReceiverDeleteFolder" that stores the "messageCreate" string list in itemChoise. The OK
 * button passes each stored path to EventManager.onRemoveFile and then broadcasts
 * "mMessageReceiverChoiseItem". Although the class is a Fragment, its visible UI is a plain
 * Dialog, and onDestroy unregisters the receiver through the activity that showDialog saved, so
 * showDialog must run first.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.EventManager;

import java.util.ArrayList;

public class DialogDeleteFolder extends Fragment {
    private Dialog dialog;
    @BindView(R.id.btn_canel_delete)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.btn_ok_delete)
    RelativeLayout relativeLayout_ok;
    private ProgressDialog dialogMessage;
    /**
     * Paths to delete; each received broadcast replaces the whole list rather than adding to it.
     */
    private ArrayList<String> itemChoise;

    private BroadcastReceiver mMessageReceiverDeleteFolder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            itemChoise = intent.getStringArrayListExtra("messageCreate");
        }
    };
    private Activity activity;

    public void showDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_deletefolder);
        ButterKnife.bind(activity);
        // The receiver is registered on the activity's LocalBroadcastManager, so only broadcasts
        // sent inside the app with this action reach it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiverDeleteFolder,
                new IntentFilter("mMessageReceiverDeleteFolder"));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event; back still closes the dialog through
                // the explicit dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        // The list is reset on each showDialog, so pressing OK before any list arrives deletes
        // nothing but still sends the completion broadcast.
        itemChoise = new ArrayList<>();
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_delete);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_delete);

        TextView titleDialog = dialog.findViewById(R.id.font_UTMAvo2);
        TextView titleBtnOk = dialog.findViewById(R.id.btn_ok);
        titleBtnOk.setTypeface(titleBtnOk.getTypeface(), Typeface.BOLD);
        titleDialog.setTypeface(titleDialog.getTypeface(), Typeface.BOLD);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths are removed in list order with one call per entry, so a duplicate path
                // gets a call each time it appears.
                for (int i = 0; i < itemChoise.size(); i++) {
                    EventManager.onRemoveFile(itemChoise.get(i));
                }
                // The completion broadcast is sent after the loop, and only then is the dialog
                // dismissed.
                onSuccess("zip_an\u0111roid");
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
     * Posts the message under the extra "messageCreate" with action "mMessageReceiverChoiseItem"
     * on the activity's local broadcast manager.
     */
    private void onSuccess(String message) {
        Intent intent = new Intent("mMessageReceiverChoiseItem");
        intent.putExtra("messageCreate", message);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to the Fragment default; the visible UI is the Dialog built in showDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the activity saved by showDialog, which is the same manager the receiver was
        // registered on.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiverDeleteFolder);

    }

}
