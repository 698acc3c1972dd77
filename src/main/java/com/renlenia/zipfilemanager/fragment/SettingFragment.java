/*
 * Shows the settings screen. When its data is loaded, it reports the size of the ZipFile folder on
 * external storage in B, KB, MB or GB, bolds the OK label, and hides the rate panel once the RATE
 * preference is true. Clicks on the back button go through the activity's back handling, and
 * clicks on the rate row open the app's store page. A static flag records whether the screen is
 * alive: retrieveData sets it and onDestroy clears it.
 */
package com.renlenia.zipfilemanager.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.core.BaseFragment;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import java.io.File;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.btn_back_setting)
    ImageView imageView_back;
    @BindView(R.id.txt_size_st)
    TextView textView_size;
    @BindView(R.id.ctRate)
    ConstraintLayout ctRate;
    @BindView(R.id.bannerSettingScreen)
    RelativeLayout bannerSettingScreen;
    @BindView(R.id.btn_ok)
    TextView textView_ok;
    /**
     * Static, so it is shared by every instance and can be read without a reference to the
     * fragment; it is true between retrieveData and onDestroy.
     */
    public static boolean aBooleanState = false;

    @Override
    public int getViewResource() {
        return R.layout.fragment_setting;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void retrieveData() {
        aBooleanState = true;

        String path = Environment.getExternalStorageDirectory().toString() + "/ZipFile";
        String type = "B";
        long size = EventManager.folderSize(new File(path));
        // Sizes are shown in whole units with truncating division. For example, 5,000,000 bytes
        // becomes 4882 KB and then 4 MB. Under 1024 bytes the unit is B.
        if (size >= 1024) {
            size /= 1024;
            if (size >= 1024) {
                size /= 1024;
                type = "MB";
            } else {
                type = "KB";
            }
            // This check runs only after the MB step, so large sizes move up one more unit:
            // 3,221,225,472 bytes gives 3,145,728 KB, then 3072 MB, then 3 GB. The KB branch
            // leaves size under 1024, so it never reaches GB.
            if (size >= 1024) {
                size /= 1024;
                type = "GB";
            }
        }
        textView_size.setText(size + " " + type);
        textView_ok.setTypeface(textView_ok.getTypeface(), Typeface.BOLD);
        // When the RATE flag reads true, the panel is set to GONE rather than INVISIBLE, so it
        // takes no space in the layout.
        if (MyPreferenceHelper.getBooleanValue("RATE", getActivity())) {
            ctRate.setVisibility(View.GONE);
        } else {
            ctRate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.relativeLayout9)
    public void setEventRate() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.renlenia.zipfilemanager&hl=en");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aBooleanState = false;

    }

    @OnClick(R.id.btn_back_setting)
    public void setEventBack() {
        getActivity().onBackPressed();
    }
}
