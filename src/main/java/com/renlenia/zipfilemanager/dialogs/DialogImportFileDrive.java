/*
 * Shows a modal, untitled dialog where the user types a file name and picks an output format, then
 * hands both to a callback. showDialog builds the window and fills the name field. It shows either
 * the two document radio groups or the two sheet radio groups, then wires the buttons. Four check
 * listeners pair the groups so that picking in one clears its partner, and each writes the chosen
 * format into the shared type field. The OK button reads type and the typed name and passes them
 * to onClickSubmit before closing.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileUtils;

import java.util.ArrayList;

public class DialogImportFileDrive {
    private Dialog dialog;
    private DialogImportFileCallback mCallback;
    private String mFileName;
    @BindView(R.id.btn_ok_import)
    RelativeLayout relativeLayout_ok;
    @BindView(R.id.btn_canel_import)
    RelativeLayout relativeLayout_cancel;
    @BindView(R.id.edit_import)
    EditText editText_import;
    private ArrayList<FileInfo> mCurFileInfoList = new ArrayList<>();

    @BindView(R.id.radioG_1)
    RadioGroup radioGroup_1;
    @BindView(R.id.radioG_2)
    RadioGroup radioGroup_2;

    RadioGroup radioGroup_sheet1;
    RadioGroup radioGroup_sheet2;


    /**
     * Format passed to the callback. It starts as pdf and only the radio listeners change it, so
     * submitting without touching a radio sends pdf. A format chosen in one showing also carries
     * over to the next showDialog on the same instance, since nothing resets it.
     */
    private String type = "pdf";

    private Activity activity;

    public DialogImportFileDrive() {

    }

    public DialogImportFileDrive(DialogImportFileCallback callback) {
        mCallback = callback;
    }

    public void setCallback(DialogImportFileCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * code picks which radio groups are shown: document in any letter case shows the document
     * groups, and anything else shows the sheet groups. name prefills the file-name field. Each
     * call builds a new Dialog and replaces the view fields, so the listeners act on the views of
     * the latest dialog.
     */
    public void showDialog(final Activity activity, String code, String name) {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_export_drive);
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returning true consumes every key, so Back closes the dialog and all other keys are
        // ignored. setCancelable(false) already keeps outside touches from closing it.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogImportFileDrive.this.dialog.dismiss();
            }
            return true;
        });

        relativeLayout_ok = dialog.findViewById(R.id.btn_ok_import);
        relativeLayout_cancel = dialog.findViewById(R.id.btn_canel_import);
        editText_import = dialog.findViewById(R.id.edit_import);
        radioGroup_1 = dialog.findViewById(R.id.radioG_1);
        radioGroup_2 =  dialog.findViewById(R.id.radioG_2);


        // The sheet groups have no @BindView, so they are only ever set by these lookups.
        radioGroup_sheet1 =  dialog.findViewById(R.id.radio_sheet1);
        radioGroup_sheet2 =  dialog.findViewById(R.id.radio_sheet2);

        TextView font_UTMAvo2 = dialog.findViewById(R.id.font_UTMAvo2);

        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setTypeface(btn_ok.getTypeface(), Typeface.BOLD);
        font_UTMAvo2.setTypeface(font_UTMAvo2.getTypeface(), Typeface.BOLD);

        // Hidden groups use INVISIBLE rather than GONE, so they keep their space in the layout.
        if (code.equalsIgnoreCase("document")){
            radioGroup_1.setVisibility(View.VISIBLE);
            radioGroup_2.setVisibility(View.VISIBLE);

            radioGroup_sheet1.setVisibility(View.INVISIBLE);
            radioGroup_sheet2.setVisibility(View.INVISIBLE);
        }else {
            radioGroup_1.setVisibility(View.INVISIBLE);
            radioGroup_2.setVisibility(View.INVISIBLE);

            radioGroup_sheet1.setVisibility(View.VISIBLE);
            radioGroup_sheet2.setVisibility(View.VISIBLE);
        }

        editText_import.setText(name);

        mCurFileInfoList = new ArrayList<FileInfo>();
        mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(MainActivity.mNamePath);


        relativeLayout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open and shows a toast. A name of only spaces is
                // not empty and passes. With no callback set, OK just closes the dialog.
                mFileName = editText_import.getText().toString();
                if (mFileName.equals("")) {
                    Toast.makeText(activity, "Please input file name folder!", Toast.LENGTH_SHORT).show();
                } else {
                    if (mCallback != null) {
                        mCallback.onClickSubmit(type, mFileName);
                    }
                    dialog.dismiss();
                }

            }
        });
        // Cancel closes the dialog without calling the callback, so type and the name are dropped.
        relativeLayout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogImportFileDrive.this.dialog.dismiss();
            }
        });


        // Each group gets the listener that clears its partner: group 1 pairs with group 2, and
        // sheet1 pairs with sheet2.
        radioGroup_1.setOnCheckedChangeListener(listener1);
        radioGroup_2.setOnCheckedChangeListener(listener2);


        radioGroup_sheet2.setOnCheckedChangeListener(listener4);
        radioGroup_sheet1.setOnCheckedChangeListener(listener3);

        dialog.show();
    }

    /**
     * Example: tapping docx in group 2 sets type to docx and clears group 1. Tapping html in group
     * 1 then sets html and clears group 2. A checkedId of -1, or an id not listed in the switch,
     * leaves type as it was.
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The paired group is cleared without firing its listener, so only one choice stays checked
            if (checkedId != -1){
                radioGroup_2.setOnCheckedChangeListener(null);
                radioGroup_2.clearCheck();
                radioGroup_2.setOnCheckedChangeListener(listener2);
            }
            switch (checkedId) {
                case R.id.radio_txt:
                    type = "txt";
                    break;
                case R.id.radio_html:
                    type = "html";
                    break;
                case R.id.radio_rtf:
                    type = "rtf";
                    break;
            }

        }

    };

    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1){
                radioGroup_1.setOnCheckedChangeListener(null);
                radioGroup_1.clearCheck();
                radioGroup_1.setOnCheckedChangeListener(listener1);
            }
            switch (checkedId) {
                case R.id.radio_pdf:
                    type = "pdf";
                    break;
                case R.id.radio_docx:
                    type = "docx";
                    break;
                case R.id.radio_odt:
                    type = "odt";
                    break;
            }

        }

    };

    private RadioGroup.OnCheckedChangeListener listener3 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1){
                radioGroup_sheet2.setOnCheckedChangeListener(null);
                radioGroup_sheet2.clearCheck();
                radioGroup_sheet2.setOnCheckedChangeListener(listener4);
            }
            // Sheet choices set xlsx or ods here and pdf or csv in listener4, so pdf can come from
            // either the document view or the sheet view.
            switch (checkedId) {
                case R.id.radio_xlxs:
                    type = "xlsx";
                    break;
                case R.id.radio_ods:
                    type = "ods";
                    break;
            }

        }

    };

    private RadioGroup.OnCheckedChangeListener listener4 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1){
                radioGroup_sheet1.setOnCheckedChangeListener(null);
                radioGroup_sheet1.clearCheck();
                radioGroup_sheet1.setOnCheckedChangeListener(listener3);
            }
            switch (checkedId) {
                case R.id.radio_pdf2:
                    type = "pdf";
                    break;
                case R.id.radio_csv:
                    type = "csv";
                    break;
            }

        }

    };

    /**
     * The caller implements this to receive the result. type is one of the format strings set by
     * the listeners, or pdf by default, and data is the non-empty file name.
     */
    public static interface DialogImportFileCallback {
        public void onClickSubmit(String type, String data);
    }
}
