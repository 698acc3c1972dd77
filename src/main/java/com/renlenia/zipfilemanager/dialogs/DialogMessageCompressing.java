/*
 * Shows a modal, untitled progress dialog with a bold message, and keeps a static flag that is
 * true from showDialog until dismis.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.renlenia.zipfilemanager.R;

public class DialogMessageCompressing {
    private Dialog dialog;
    @BindView(R.id.txt_compress_message)
    TextView textView_massage;
    /**
     * Static, so every instance shares it. Only showDialog (true) and dismis (false) write it.
     */
    public static boolean aBooleanState = false;

    public void showDialog(Activity activity, String message) {
        aBooleanState = true;
         dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_progessbar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back closes the dialog through dismis, so the flag is reset too.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogMessageCompressing.this.dismis();
            }
            return true;
        });
        ((TextView) dialog.findViewById(R.id.txt_compress_message)).setText(message);
        TextView messageView = dialog.findViewById(R.id.txt_compress_message);
        messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD);

        dialog.show();

    }


    /**
     * Call only after showDialog, since dialog is null until then. It closes the window and clears
     * the flag.
     */
    public void dismis() {
        dialog.dismiss();
        aBooleanState =false;
    }

}
