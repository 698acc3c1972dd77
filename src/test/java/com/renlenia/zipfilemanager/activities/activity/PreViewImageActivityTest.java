/*
 * Drives the image preview screen end to end. A folder is opened on the main screen, a text file
 * is picked and an image row is tapped. The preview built from that tap's intent is recreated,
 * swiped and closed, and its result is handed back to the main screen. Pages are found by the tag
 * the pager adapter gives them, and swipes are played as raw touch events so that the pager's own
 * drag handling moves the page.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jsibbold.zoomage.ZoomageView;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.fragment.preview.FragmentAudioView;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.renlenia.zipfilemanager.TestStorage.row;
import static com.renlenia.zipfilemanager.TestStorage.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images and videos previewed in a pager, from a sub-folder and from the main list. */
@RunWith(RobolectricTestRunner.class)
public class PreViewImageActivityTest {

    /**
     * Three images share the folder with a text file, so a pager of three pages shows the images
     * alone. v.mp4 sits beside the folder for the last step.
     */
    @Test
    public void swipesThroughTheFolderImagesAndBringsTheSelectionBack() throws Exception {
        File zipFile = TestStorage.setUp();
        File docs = new File(zipFile, "docs");
        for (String name : new String[]{"a.txt", "p1.png", "p2.png", "p3.png"}) {
            TestStorage.write(docs, name, name);
        }
        TestStorage.write(zipFile, "v.mp4", "video");
        Utils.shared().putSharedPreference("IS_FIRST", false);
        MainActivity main = TestStorage.startMain();
        // Later getNextStartedActivity calls then see only the activities that the taps below
        // start.
        shadowOf(main).clearNextStartedActivities();

        tapRow(main.findViewById(R.id.recyclerView_listData), "docs");
        RecyclerView list = main.findViewById(R.id.recycler_childen);
        TestStorage.tap(list, row(list, "a.txt").findViewById(R.id.btn_choise_item));
        tapRow(list, "p2.png");
        // The first preview is answered at once with result code 1105 and an empty Intent, so the
        // intent taken below comes from a second tap made after a return.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 1105, new Intent());
        tapRow(list, "p2.png");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // turned as a device can be, so the pages are made again by the system
        PreViewImageActivity preview = Robolectric.buildActivity(PreViewImageActivity.class, intent).setup().recreate().get();
        ViewPager pager = preview.findViewById(R.id.viewpager);
        // p1, p2 and p3 fill pages 0 to 2, so p2.png is page 1 and one left swipe lands on page 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("p2.png", title(preview));
        assertTrue(current(preview, pager).getView().findViewById(R.id.imgZoomageView) instanceof ZoomageView);

        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("p3.png", title(preview));

        preview.onBackPressed();
        ShadowActivity shadow = shadowOf(preview);
        // The preview's result is handed back by hand, and the choice bar must still count the
        // a.txt picked before the preview opened.
        shadowOf(main).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(main.findViewById(R.id.rela_choise_ch).isShown());
        assertEquals("Selected(1)", ((TextView) main.findViewById(R.id.txt_amount_ch)).getText().toString());

        // Waiting until no fragment remains makes the main list the one that is tapped next.
        main.onBackPressed();
        main.onBackPressed();
        TestStorage.waitFor(() -> main.getSupportFragmentManager().getFragments().isEmpty());
        tapRow(main.findViewById(R.id.recyclerView_listData), "v.mp4");
        PreViewImageActivity video = Robolectric.buildActivity(PreViewImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(current(video, video.findViewById(R.id.viewpager)) instanceof FragmentAudioView);
    }

    private static String title(PreViewImageActivity preview) {
        return ((TextView) preview.findViewById(R.id.txt_name_pre)).getText().toString();
    }

    private static Fragment current(PreViewImageActivity preview, ViewPager pager) {
        // The tag is the one FragmentPagerAdapter gives each page, built from the pager's id and
        // the page position.
        return preview.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem());
    }

    private static void swipeLeft(ViewPager pager) {
        swipe(pager, true);
    }

    /** A finger dragged from one edge to the other: from the right one when left, else from the left one. */
    static void swipe(ViewPager pager, boolean left) {
        // Ten events come at 10 ms steps: DOWN at i = 0, MOVE for 1 to 8 and UP at i = 9, all at
        // the pager's vertical middle.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float w = pager.getWidth();
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // For a left swipe x runs from 0.95·w down to 0.05·w in steps of 0.1·w; on a 1000 px
            // pager that is 950, 850 … 50.
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, w * (left ? 0.95f - i * 0.1f : 0.05f + i * 0.1f), y, 0);
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
