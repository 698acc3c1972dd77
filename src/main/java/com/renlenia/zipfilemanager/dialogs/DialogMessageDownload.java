/*
 * Asks the user to confirm removing a set of paths. showDialog registers a local broadcast
 * receiver that stores the paths sent under the action mMessageReceiverDeleteFolder. OK passes
 * each stored path to EventManager.onRemoveFile, then announces completion with a
 * mMessageReceiverChoiseItem broadcast. The class extends Fragment but is driven through
 * showDialog; the fragment lifecycle matters only for onDestroy, which unregisters the receiver.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.renlenia.zipfilemanager.utils.Log;

import java.util.ArrayList;

public class DialogMessageDownload extends Fragment {
    @BindView(R.id.btn_ok_delete)
    RelativeLayout relativeLayout_ok;
    @BindView(R.id.btn_canel_delete)
    RelativeLayout relativeLayout_cancel;

    private ProgressDialog dialogMessage;
    /**
     * Paths to remove. Every showDialog resets it to an empty list, and each received broadcast
     * replaces it whole, so OK acts only on the latest list.
     */
    private ArrayList<String> itemChoise;
    private Dialog dialog;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    public void showDialog(final Activity activity) {
        this.activity = activity;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_deletefolder);
        ButterKnife.bind(activity);

        // Registered before OK can be pressed, so a list broadcast while the dialog is open is
        // picked up.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiverDeleteFolder,
                new IntentFilter("mMessageReceiverDeleteFolder"));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogMessageDownload.this.dialog.dismiss();
            }
            return true;
        });
        itemChoise = new ArrayList<>();
        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_delete);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_delete);
        TextView font_UTMAvo2 = dialog.findViewById(R.id.font_UTMAvo2);

        font_UTMAvo2.setTypeface(font_UTMAvo2.getTypeface(), Typeface.BOLD);
        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no broadcast received the list is empty, so nothing is removed, but the
                // completion broadcast still goes out.
                for (int i = 0; i < itemChoise.size(); i++) {
                    String data = itemChoise.get(i).toString();
                    Log.e("event1", "event itemChoise data = " + data);
                    EventManager.onRemoveFile(data);
                }
                onSuccess("zip_anđroid");
                dialog.dismiss();
            }
        });
        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Sent through the activity's LocalBroadcastManager, so only receivers registered in this app
     * process see it. The message travels in the messageCreate extra.
     */
    private void onSuccess(String message) {
        Intent onsuccess = new Intent("mMessageReceiverChoiseItem");
        onsuccess.putExtra("messageCreate", message);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(onsuccess);
    }

    private BroadcastReceiver mMessageReceiverDeleteFolder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is read from the messageCreate extra, the same key name onSuccess uses for
            // its string message.
            itemChoise = intent.getStringArrayListExtra("messageCreate");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the activity saved by showDialog.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiverDeleteFolder);

    }
}
