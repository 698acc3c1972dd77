/*
 * Shows a dialog for picking a sort key (name, type, size or date) and a direction, and sends the
 * choice as a local broadcast. showDialog reads the saved sort from Utils.getTypeData(), checks
 * the matching radio button and highlights the Ascending or Descending button. It then derives
 * sortbytype from the checked radio. Pressing a direction button sends
 * "mMessageReceiverSortChildent" when MainActivity.amountChildent is above 1, and
 * "mMessageReceiverSort" otherwise, each with "sortbytype" and "order" extras. Picking another
 * radio updates sortbytype and resets both direction buttons to the disabled background.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.utils.Log;
import com.renlenia.zipfilemanager.utils.Utils;

public class DialogSortFolder {
    private Activity activity;
    private Dialog dialog;

    @BindView(R.id.btn_Ascending)
    RelativeLayout relativeLayout_Ascending;

    @BindView(R.id.btn_Descending)
    RelativeLayout relativeLayout_Descending;

    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup;

    /**
     * Null until a radio is checked. It is set once from the initial selection and afterwards by
     * the radio change listener.
     */
    private String sortbytype;
    private boolean aBoolean_state_button = false;
    /**
     * Direction taken from the saved sort, "Ascending" or "Descending". It is used only when
     * sortbytype is null, to tell whether the pressed direction is already in effect.
     */
    private String nametype = "null";

    public void showDialog(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sortfolder);
        ButterKnife.bind(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogSortFolder.this.dialog.dismiss();
            }
            // Returning true consumes every key event, not just back, so the dialog's own key
            // handling never sees them; back closes the dialog explicitly.
            return true;
        });

        radioGroup = dialog.findViewById(R.id.radioGroup2);
        relativeLayout_Ascending = dialog.findViewById(R.id.btn_Ascending);
        relativeLayout_Descending = dialog.findViewById(R.id.btn_Descending);

        TextView textView_asc = dialog.findViewById(R.id.btn_asc);
        textView_asc.setTypeface(textView_asc.getTypeface(), Typeface.BOLD);
        TextView textView_des = dialog.findViewById(R.id.des);
        textView_des.setTypeface(textView_des.getTypeface(), Typeface.BOLD);

        String typeData = Utils.getTypeData();
        Log.e("getTypeData", "getTypeData = " + typeData);
        // Saved values combine key and direction, e.g. "sizeDescending" checks radio_size. Any
        // other value leaves no radio checked.
        if (typeData.equals("nameAscending") || typeData.equals("nameDescending")) {
            radioGroup.check(R.id.radio_name);
        } else if (typeData.equals("typeAscending") || typeData.equals("typeDescending")) {
            radioGroup.check(R.id.radio_type);
        } else if (typeData.equals("sizeAscending") || typeData.equals("sizeDescending")) {
            radioGroup.check(R.id.radio_size);
        } else if (typeData.equals("dateAscending") || typeData.equals("dateDescending")) {
            radioGroup.check(R.id.radio_date);
        }


        // Only the four "...Ascending" values highlight Ascending; every other value, including an
        // unrecognised one, highlights Descending.
        if (typeData.equals("nameAscending") || typeData.equals("typeAscending") || typeData.equals("sizeAscending") || typeData.equals("dateAscending")) {
            relativeLayout_Ascending.setBackgroundResource(R.drawable.aaa_ischeck_button);
            aBoolean_state_button = true;
            nametype = "Ascending";

        } else {
            relativeLayout_Descending.setBackgroundResource(R.drawable.aaa_ischeck_button);
            aBoolean_state_button = true;
            nametype = "Descending";
        }

        // getCheckedRadioButtonId returns -1 when nothing is checked, so none of these tests match
        // and sortbytype stays null.
        int radioId = radioGroup.getCheckedRadioButtonId();
        if (radioId == R.id.radio_name) {
            sortbytype = "name";
        }
        if (radioId == R.id.radio_type) {
            sortbytype = "type";
        }
        if (radioId == R.id.radio_size) {
            sortbytype = "size";
        }
        if (radioId == R.id.radio_date) {
            sortbytype = "date";
        }

        relativeLayout_Ascending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sortbytype", "sortbytype = " + sortbytype);
                // With no key known, pressing the direction already in effect just closes the
                // dialog; the other direction still broadcasts, with a null "sortbytype" extra.
                if (sortbytype == null) {
                    if (nametype.equals("Ascending")) {
                        dialog.dismiss();
                    } else {
                        // More than one entry in MainActivity.amountChildent sends the child-list
                        // broadcast instead of the top-level one.
                        if (MainActivity.amountChildent > 1) {

                            sortByChildent(sortbytype, "Ascending");
                            dialog.dismiss();

                        } else {
                            sortBy(sortbytype, "Ascending");
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (MainActivity.amountChildent > 1) {

                        sortByChildent(sortbytype, "Ascending");
                        dialog.dismiss();

                    } else {
                        sortBy(sortbytype, "Ascending");
                        dialog.dismiss();
                    }
                }
            }
        });

        relativeLayout_Descending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sortbytype", "sortbytype = " + sortbytype);
                // Mirrors the Ascending handler: with no key known, pressing Descending when it is
                // already the saved direction only closes the dialog.
                if (sortbytype == null) {
                    if (nametype.equals("Descending")) {
                        dialog.dismiss();
                    } else {
                        if (MainActivity.amountChildent > 1) {
                            sortByChildent(sortbytype, "Descending");
                            dialog.dismiss();

                        } else {
                            sortBy(sortbytype, "Descending");
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (MainActivity.amountChildent > 1) {
                        sortByChildent(sortbytype, "Descending");
                        dialog.dismiss();

                    } else {
                        sortBy(sortbytype, "Descending");
                        dialog.dismiss();
                    }
                }
            }
        });

        // Registered after the initial radioGroup.check call, so the preselection does not fire
        // this listener or clear the highlight.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_date:
                        sortbytype = "date";
                        // Once the key changes, both direction buttons drop the highlight set from
                        // the saved sort, until one of them is pressed.
                        relativeLayout_Ascending.setBackgroundResource(R.drawable.button_disable);
                        relativeLayout_Descending.setBackgroundResource(R.drawable.button_disable);
                        break;
                    case R.id.radio_name:
                        sortbytype = "name";
                        relativeLayout_Ascending.setBackgroundResource(R.drawable.button_disable);
                        relativeLayout_Descending.setBackgroundResource(R.drawable.button_disable);
                        break;
                    case R.id.radio_size:
                        sortbytype = "size";
                        relativeLayout_Ascending.setBackgroundResource(R.drawable.button_disable);
                        relativeLayout_Descending.setBackgroundResource(R.drawable.button_disable);
                        break;
                    case R.id.radio_type:
                    // Any id other than the three above falls through to "type".
                    default:
                        sortbytype = "type";
                        relativeLayout_Ascending.setBackgroundResource(R.drawable.button_disable);
                        relativeLayout_Descending.setBackgroundResource(R.drawable.button_disable);
                        break;
                }
            }
        });

        dialog.show();

    }

    private void sortBy(String sortType, String order) {
        // Both extras are read by the receiver of this action; order is "Ascending" or
        // "Descending", and sortType may be null.
        Intent intent = new Intent("mMessageReceiverSort");
        intent.putExtra("sortbytype", sortType);
        intent.putExtra("order", order);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void sortByChildent(String sortType, String order) {
        // Same extras as sortBy, sent under a separate action chosen when
        // MainActivity.amountChildent is above 1.
        Intent intent = new Intent("mMessageReceiverSortChildent");
        intent.putExtra("sortbytype", sortType);
        intent.putExtra("order", order);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
