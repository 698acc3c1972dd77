/*
 * Collects a password for compression and reports the outcome through OnSetPasswordCallback. The
 * layout comes from getViewResource, its views are bound by annotations, and foundView styles
 * them. OK passes on a trimmed non-empty password and cancel reports onCancel, and both close the
 * dialog. The callback must be set before the buttons are used, because both click handlers call
 * it directly.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.core.BaseDialog;

public class DialogPasswordCompress extends BaseDialog {
    @BindView(R.id.edit_password_compress)
    EditText edtPassword;
    @BindView(R.id.font_UTMAvo2)
    TextView textView_title;
    @BindView(R.id.btn_ok)
    TextView textView_ok;
    private Context context;
    private OnSetPasswordCallback onSetPasswordCallback;

    public DialogPasswordCompress(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void foundView() {
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        textView_ok.setTypeface(textView_ok.getTypeface(), Typeface.BOLD);
        // If no callback has been set by the time this runs, the dialog dismisses itself.
        if (onSetPasswordCallback == null) {
            dismiss();
        }
        textView_title.setTypeface(textView_title.getTypeface(), Typeface.BOLD);

    }

    @Override
    public void notFoundView() {

    }


    @OnClick(R.id.btn_ok_password_compress)
    public void clickOk() {
        // Trimming means "  abc " is passed on as "abc", and input of only spaces counts as empty:
        // the field shows an error and the dialog stays open.
        String password = edtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            edtPassword.setError(context.getString(R.string.please_fill_password));
        } else {
            onSetPasswordCallback.onPassword(password);
            dismiss();
        }

    }

    @OnClick(R.id.btn_canel_password_compress)
    public void clickCancel() {
        // Dismissing before onCancel lets the callback open another dialog without this one still
        // showing.
        dismiss();
        onSetPasswordCallback.onCancel();
    }

    public void setOnSetPasswordCallback(OnSetPasswordCallback onSetPasswordCallback) {
        this.onSetPasswordCallback = onSetPasswordCallback;
    }

    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }

    @Override
    public int getViewResource() {
        return R.layout.dialog_password_compress;
    }


    public interface OnSetPasswordCallback {
        void onPassword(String password);

        void onCancel();
    }
}
