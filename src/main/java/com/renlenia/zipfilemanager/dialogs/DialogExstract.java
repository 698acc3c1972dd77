/*
 * Shows a password prompt with a message from the caller and reports the outcome through a
 * DialogPasswordCompress.OnSetPasswordCallback. The callback must be set with
 * setOnSetPasswordCallback before the user taps a button: OK hands over the trimmed password, and
 * cancel calls onCancel. The static showPassword records the last outcome, true after showDialog
 * or OK and false after cancel.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;

public class DialogExstract {
    @BindView(R.id.btn_canel_password)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.btn_ok_password)
    RelativeLayout relativeLayout_ok;
    private Dialog dialog;
    private EditText edtPassword;
    private String mNewNameFolder;
    private Activity activity;
    DialogPasswordCompress.OnSetPasswordCallback onSetPasswordCallback;
    /**
     * Static, so one value is shared by every instance rather than kept per dialog; each
     * showDialog resets it to true.
     */
    public static boolean showPassword;

    public void showDialog(final Activity activity, String message) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_inputpassword);

        ButterKnife.bind(activity);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss();
                return false;
            }
        });

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_password);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_password);
        edtPassword = dialog.findViewById(R.id.edit_password);

        TextView titleMessage = dialog.findViewById(R.id.font_UTMAvo3);
        TextView okBtnTitle = dialog.findViewById(R.id.btn_ok);
        okBtnTitle.setTypeface(okBtnTitle.getTypeface(), Typeface.BOLD);
        TextView dialogTitle = dialog.findViewById(R.id.font_UTMAvo2);
        showPassword = true;
        dialogTitle.setTypeface(dialogTitle.getTypeface(), Typeface.BOLD);
        titleMessage.setText(message);

        // With no callback set, the click does nothing and the dialog stays open. Surrounding
        // spaces are trimmed, so "  ab " is passed as "ab"; an entry of spaces only counts as
        // empty and shows R.string.passempty on the field.
        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPassword = true;
                if (onSetPasswordCallback != null) {
                    String pass = edtPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(pass)) {
                        edtPassword.setError(activity.getResources().getString(R.string.passempty));
                    } else {
                        onSetPasswordCallback.onPassword(pass);
                        dialog.dismiss();
                    }
                }
            }
        });
        // Calls onCancel without a null check, so the callback must already be set before cancel
        // is tapped.
        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPassword = false;
                onSetPasswordCallback.onCancel();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public void setOnSetPasswordCallback(DialogPasswordCompress.OnSetPasswordCallback callback) {
        this.onSetPasswordCallback = callback;
    }

}
