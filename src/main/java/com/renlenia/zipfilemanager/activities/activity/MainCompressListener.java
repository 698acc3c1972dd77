/*
 * Handles the result of a compression started from the activity: on success it refreshes the file
 * list (re-filtered when a search is active), clears the selection and the shared itemChoised
 * list, hands the new archive to sharing when requested, and may show a rating prompt; on failure
 * it only reports the error. Both paths close the compressing message dialog when its static flag
 * says it is showing.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.dialogs.DialogCompress;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

class MainCompressListener implements DialogCompress.OnCompressCallback {
    final MainActivity mainActivity;

    MainCompressListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onSuccess(String archiveFilePath) {
        this.mainActivity.floatingActionButton.setVisibility(View.VISIBLE);
        Toast.makeText(this.mainActivity.getBaseContext(), this.mainActivity.getBaseContext().getResources().getString(R.string.Successful), Toast.LENGTH_SHORT).show();
        // In search mode the list is rebuilt from the folder and filtered by case-insensitive
        // substring, e.g. search text "Zip" keeps "photos.ZIP" and "zipper.txt" but drops
        // "doc.rar".
        if (this.mainActivity.aBooleanStateSearch) {
            this.mainActivity.mCurFileInfoList.clear();
            this.mainActivity.getAllDataInfolder(this.mainActivity.pathMainFolder);
            this.mainActivity.filteredList = new ArrayList<>();
            Iterator<FileInfo> it = this.mainActivity.mCurFileInfoList.iterator();
            while (it.hasNext()) {
                FileInfo fileInfo = it.next();
                if (fileInfo.getFileName().toLowerCase().contains(this.mainActivity.mTextSearch.toLowerCase())) {
                    this.mainActivity.filteredList.add(fileInfo);
                }
            }
            this.mainActivity.setUpdateListDataSearch();
            this.mainActivity.setSelectNull();
            this.mainActivity.relativeLayout_createfolder.setBackgroundResource(R.drawable.button_clicked);
            this.mainActivity.textView_create.setTextColor(this.mainActivity.getResources().getColor(R.color.color_white));
            this.mainActivity.imageView_folder.setImageResource(R.drawable.ic_add_folder_white);
        } else {
            // Outside search the bottom action bar is hidden, and a pending share sends the new
            // archive and resets isShare so the next compression is not shared as well.
            this.mainActivity.getAllDataInfolder(this.mainActivity.pathMainFolder);
            this.mainActivity.setSelectNull();
            this.mainActivity.constraintLayout_bottom.setVisibility(View.GONE);
            if (this.mainActivity.isShare) {
                this.mainActivity.setShareFile(archiveFilePath);
                this.mainActivity.isShare = false;
            }
        }
        // itemChoised is static, so clearing it here empties the selection for both success paths.
        MainActivity.itemChoised.clear();
        if (DialogMessageCompressing.aBooleanState) {
            this.mainActivity.dialogMessageCompressing.dismis();
        }
        long lastRateTime = MyPreferenceHelper.getLongValue("TIMESTAMP", this.mainActivity);
        // The prompt appears only while RATE is false and either no TIMESTAMP is stored (0) or at
        // least one day (86,400,000 ms) has passed since it; showing it stores the current time.
        if (!MyPreferenceHelper.getBooleanValue("RATE", this.mainActivity)) {
            this.mainActivity.runOnUiThread(() -> {
                if (lastRateTime == 0 || System.currentTimeMillis() - lastRateTime >= TimeUnit.DAYS.toMillis(1)) {
                    new DialogRate(this.mainActivity).show();
                    MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), this.mainActivity);
                }
            });
        }
    }

    @Override
    public void onFail() {
        // Unlike onSuccess, failure leaves the selection and itemChoised as they were.
        Toast.makeText(this.mainActivity.getBaseContext(), this.mainActivity.getBaseContext().getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        if (DialogMessageCompressing.aBooleanState) {
            this.mainActivity.dialogMessageCompressing.dismis();
        }
    }
}
