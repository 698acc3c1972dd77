/*
 * Tests the paid features and the rate prompt on the main screen. The subscription icon opens the
 * offer screen, and the compress dialog's password switch opens a subscription dialog until
 * BillingClient reports a payment. A finished compress may also show a rate dialog. STATUS and
 * TIMESTAMP are read through MyPreferenceHelper, so the tests steer the screens by changing those
 * stored values.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.activities.activity.SubZipMain;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import billing.BillingClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate prompt after a compress, the subscription screens and the check they guard. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionAndRateTest {
    private File zipFile;
    /**
     * This is the second launch's controller, destroyed in tearDown.
     */
    private ActivityController<MainActivity> launch;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        zipFile = TestStorage.setUp();
        TestStorage.write(zipFile, "a.txt", "a");
        Utils.shared().putSharedPreference("IS_FIRST", false);
        // Storage was allowed at an earlier launch. The start writes STATUS after the icon has read
        // it, so the icon shows from the second launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first launch only writes STATUS and is destroyed before the launch the tests use.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        launch = Robolectric.buildActivity(MainActivity.class).setup();
        main = launch.get();
    }

    @After
    public void tearDown() {
        launch.destroy();
        // The paid state is set through a static call, so it is put back to unpaid after each
        // test.
        BillingClient.setPaidForTest(false);
    }

    @Test
    public void iconOpensTheOfferAndAnUnpaidSubscribeLeavesNotSub() {
        assertTrue(main.findViewById(R.id.ic_sub).isShown());
        main.findViewById(R.id.ic_sub).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubZipMain.class.getName(), intent.getComponent().getClassName());
        SubZipMain sub = Robolectric.buildActivity(SubZipMain.class, intent).setup().get();

        sub.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(main.getString(R.string.sub_not_paid), ShadowToast.getTextOfLatestToast());
        // An unpaid subscribe stores NOT_SUB and leaves the offer screen open.
        assertEquals("NOT_SUB", MyPreferenceHelper.getStringValue("STATUS", main));
        assertFalse(sub.isFinishing());
        sub.findViewById(R.id.btn_back_sub).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void passwordSwitchOpensDialogSubUntilPaid() {
        Dialog compress = openCompress();
        CompoundButton passwordSwitch = compress.findViewById(R.id.switch_password);
        passwordSwitch.performClick();
        // Without a subscription the switch stays off and the subscription dialog opens instead.
        assertFalse(passwordSwitch.isChecked());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogSub.class.getName(), intent.getComponent().getClassName());

        BillingClient.setPaidForTest(true);
        Activity sub = Robolectric.buildActivity(DialogSub.class, intent).setup().get();
        sub.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("SUB_PAID", MyPreferenceHelper.getStringValue("STATUS", main));
        assertTrue(sub.isFinishing());

        // The first dialog is finished before a new one opens. With SUB_PAID stored, the switch
        // turns on and nothing else is started.
        compress(compress);
        passwordSwitch = openCompress().findViewById(R.id.switch_password);
        passwordSwitch.performClick();
        assertTrue(passwordSwitch.isChecked());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ratePromptAfterACompressOncePerDayAndNeverAfterRating() {
        compress();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof DialogRate && rate.isShowing());
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());

        compress();
        // The prompt was shown less than a day ago, so this compress shows none.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogRate);

        dayPasses();
        compress();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof DialogRate);
        rate.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Rate opens the store page of this package.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        dayPasses();
        compress();
        // Even a day later no prompt comes once rate has been tapped.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogRate);
    }

    private Dialog openCompress() {
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);
        // The first row is picked only when no bottom bar shows, so a second call keeps the
        // selection already made.
        if (!main.findViewById(R.id.rela_bottom).isShown()) {
            TestStorage.tap(list, list.getChildAt(0).findViewById(R.id.btn_choise_item));
        }
        // ButterKnife takes one click per frame.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rela_compress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void compress() {
        compress(openCompress());
    }

    private void compress(Dialog dialog) {
        // An earlier a.zip is removed, so the existence check reflects this compress alone.
        new File(zipFile, "a.zip").delete();
        dialog.findViewById(R.id.btn_ok_compress).performClick();
        // The compressing dialog's static flag turns false when the job ends.
        TestStorage.waitFor(() -> !DialogMessageCompressing.aBooleanState);
        assertTrue(new File(zipFile, "a.zip").exists());
    }

    private void dayPasses() {
        // 86,400,000 ms is 24 h, so the stored time moves one day back and the next check sees a
        // day gone.
        MyPreferenceHelper.putLongValue("TIMESTAMP", MyPreferenceHelper.getLongValue("TIMESTAMP", main) - 86400000L, main);
    }
}
