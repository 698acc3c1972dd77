/*
 * Receives the result of a compress dialog for ChildenItemFragment and writes the fragment's
 * fields directly. On success it reloads the list at MainActivity.mNamePath, shares the new
 * archive if a share was pending, shows a toast and closes the progress dialog. It can also show
 * the rate dialog. On failure it shows an error toast and closes the progress dialog.
 */
package com.renlenia.zipfilemanager.fragment;

import android.widget.Toast;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.dialogs.DialogCompress;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import java.io.File;

class CompressListener implements DialogCompress.OnCompressCallback {
    final ChildenItemFragment outer;

    CompressListener(ChildenItemFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String outPath) {
        // isAnimationReload is cleared only for the setOnclick reload of the current folder and is
        // set again straight after it.
        outer.isAnimationReload = false;
        outer.aBooleanZip = true;
        outer.namePath = MainActivity.mNamePath;
        outer.setOnclick(new File(outer.namePath),"");
        outer.isAnimationReload = true;
        Toast.makeText(outer.getActivity(), outer.getContext().getResources().getString(R.string.Successful), Toast.LENGTH_SHORT).show();
        outer.setlayoutUpdate();
        // isShare is consumed once, so only the first archive finished after a share request is
        // shared.
        if (outer.isShare) {
            outer.isShare = false;
            outer.setShareFile(outPath);
        }
        // dismis is called only while the static aBooleanState is true.
        if (DialogMessageCompressing.aBooleanState == true) {
            outer.dialogMessageCompressing.dismis();
        }
        long timeRate=MyPreferenceHelper.getLongValue("TIMESTAMP",outer.getActivity());
        // A stored RATE of true skips the prompt entirely.
        if (! MyPreferenceHelper.getBooleanValue("RATE",outer.getActivity())){
            outer.getActivity().runOnUiThread(()->{
                // The prompt shows when no timestamp is stored (0) or when at least 24*60*60*1000
                // = 86,400,000 ms has passed since the last one. Storing the new time restarts
                // that wait.
                if (timeRate==0||(System.currentTimeMillis()-timeRate)>=24*60*60*1000){
                    DialogRate dialogRate=new DialogRate(outer.getActivity());
                    dialogRate.show();
                    MyPreferenceHelper.putLongValue("TIMESTAMP",System.currentTimeMillis(),outer.getActivity());
                }
            });
        }
    }

    @Override
    public void onFail() {
        Toast.makeText(outer.getActivity(), outer.getContext().getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        if (DialogMessageCompressing.aBooleanState == true) {
            outer.dialogMessageCompressing.dismis();
        }
    }
}
