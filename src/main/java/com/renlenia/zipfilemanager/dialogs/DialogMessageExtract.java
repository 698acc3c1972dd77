/*
 * Shows a non-cancelable yes/no confirmation dialog and, on OK, hands control back to the caller
 * through OnSetStateClickCallback. The callback has to be registered with onSetStateClickCallback
 * before the user presses OK, because the OK handler calls it directly after dismissing.
 * showDialog creates a fresh Dialog on each call and finds its buttons and text views inside the
 * dialog's own layout rather than in a fragment view.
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
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;

import java.util.ArrayList;

public class DialogMessageExtract extends Fragment {
    private ArrayList<String> itemChoise;

    private Dialog dialog;
    private Activity activity;
    private ProgressDialog dialogMessage;
    private String mNewNameFolder;
    private OnSetStateClickCallback onSetStateClickCallback;


    @BindView(R.id.btn_canel_ex)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.btn_ok_ex)
    RelativeLayout relativeLayout_ok;


    public DialogMessageExtract() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each call replaces the dialog held in the field, so the button handlers always act on the
     * dialog created by the latest call.
     */
    public void showDialog(Activity activity, String name) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_massage_extract);
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Consuming every key event keeps other keys from reaching the dialog, and since
        // setCancelable(false) disables the default back behaviour, back closes it only through
        // this dismiss.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return true;
        });
        if (onSetStateClickCallback == null) {
            dialog.dismiss();
        }
        itemChoise = new ArrayList<>();

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_ex);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_ex);
        // The bold styling is applied to the existing typeface, so the font family set in the
        // layout is kept and only the weight changes.
        TextView textViewYes = dialog.findViewById(R.id.btn_ok);
        textViewYes.setTypeface(textViewYes.getTypeface(), Typeface.BOLD);

        TextView textViewConfirm = dialog.findViewById(R.id.font_UTMAvo2);
        textViewConfirm.setTypeface(textViewConfirm.getTypeface(), Typeface.BOLD);

        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismissing before calling back means the caller's work, such as opening another
                // dialog, starts with this one already closed.
                dialog.dismiss();
                onSetStateClickCallback.onClickOk();
            }
        });

        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the callback gets no call, so the caller cannot
                // tell cancel from back.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void onSuccessExtracrt(String path) {
        Intent intent = new Intent("onSuccessExtracrt");
        intent.putExtra("onSuccessExtracrt", path);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Stores a single listener; a later call replaces the earlier one, and the field is read each
     * time OK is clicked.
     */
    public void onSetStateClickCallback(OnSetStateClickCallback onSetStateClickCallback) {
        this.onSetStateClickCallback = onSetStateClickCallback;
    }

    /**
     * Implemented by the caller to run the action the user confirmed; only OK produces a call.
     */
    public interface OnSetStateClickCallback {
        void onClickOk();
    }

}
