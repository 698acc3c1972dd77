package com.renlenia.zipfilemanager.activities.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.core.BaseActivity;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import billing.BillingClient;

/**
 * The subscription offer, opened from the main screen's subscription icon. Subscribing goes
 * through the store's billing: a paid answer sets STATUS to "SUB_PAID" and closes the screen; an
 * unpaid one leaves STATUS as it is and says so.
 */
public class SubZipMain extends BaseActivity {

    @Override
    public int getViewResource() {
        return R.layout.activity_sub;
    }

    /**
     * Nothing to look up here; the two buttons are found in setListener.
     */
    @Override
    public void foundView(@Nullable View view) {
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_back_sub).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_subscribe).setOnClickListener(v -> BillingClient.launchPurchase(paid -> {
            if (paid) {
                // Stored before finish, so the value is written by the time this screen closes.
                MyPreferenceHelper.putStringValue("STATUS", "SUB_PAID", this);
                Toast.makeText(this, getString(R.string.sub_paid), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The screen stays open after an unpaid answer, so the user can try again.
                Toast.makeText(this, getString(R.string.sub_not_paid), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void notFoundView() {
    }
}
