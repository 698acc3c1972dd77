/*
 * Drives the screen that picks files to compress. Each test writes files under the emptied storage
 * root and opens the screen from the main screen's round button. It then taps categories, rows and
 * choice buttons, and reads back the list, the choice count, toasts and the archives written to
 * ZipFile. The helpers use the main screen, the select screen and the controller set by open(), so
 * open() must run before them. Taps on the screen's controls go through click(), and list reads
 * idle the main looper first.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-files screen opened from the main screen's round button. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    /**
     * This is the storage root of the test device; ZIP_FILE is the only child that setUp keeps.
     */
    private File root = TestStorage.ROOT;
    private MainActivity main;
    private SelectActivity select;
    /**
     * The controller is kept so a test can pause and resume the screen, which makes it read back a
     * selection made in the preview.
     */
    private ActivityController<SelectActivity> controller;

    @Before
    public void setUp() {
        TestStorage.setUp();
        // storage holds only what each test puts there
        for (File child : root.listFiles()) {
            if (!child.equals(TestStorage.ZIP_FILE)) {
                FileUtils.deleteDir(child);
            }
        }
        Utils.shared().putSharedPreference("IS_FIRST", false);
    }

    private void open() {
        main = TestStorage.startMain();
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, so its lists are built before
        // the first click.
        controller = Robolectric.buildActivity(SelectActivity.class, intent).setup();
        select = controller.get();
    }

    @Test
    public void categoryListsItsFilesAndCompressesAPickIntoZipFile() throws Exception {
        TestStorage.write(root, "DCIM/b.png", "b");
        TestStorage.write(root, "Pictures/a.jpg", "a");
        TestStorage.write(root, "Music/c.mp3", "c");
        open();
        // Both the used and the total figure must begin with a digit from 1 to 9, so an empty or
        // zero figure fails.
        assertTrue(((TextView) select.findViewById(R.id.txt_internal)).getText().toString().matches("Internal storage \\([1-9].*/[1-9].*\\)"));

        click(R.id.btn_audio_select);
        assertEquals(Collections.singletonList("c.mp3"), names());
        select.onBackPressed();
        click(R.id.btn_image_select);
        // The image category gathers the images from both DCIM and Pictures and leaves the audio
        // file out.
        assertEquals(MainActivityTest.list("a.jpg", "b.png"), names());

        // a.jpg picked with the preview's own select button, brought back to the list
        TestStorage.tap(list(), row("a.jpg"));
        Intent previewIntent = shadowOf(select).getNextStartedActivity();
        // The preview is built from the intent the row tap started, passed through
        // TestStorage.parceled; its result goes through the same call on the way back.
        PreViewImageActivity preview = Robolectric.buildActivity(PreViewImageActivity.class, TestStorage.parceled(previewIntent)).setup().get();
        preview.findViewById(R.id.btn_choise_preview).performClick();
        preview.onBackPressed();
        shadowOf(select).receiveResult(previewIntent, shadowOf(preview).getResultCode(), TestStorage.parceled(shadowOf(preview).getResultIntent()));
        // The choice count is read after a pause and resume, as when the screen comes back from
        // the preview.
        controller.pause().resume();
        assertEquals("Selected (1)", ((TextView) select.findViewById(R.id.txt_select_ch)).getText().toString());
        compress(null, "pick");
        // The archive holds only the picked a.jpg: one entry, named by the file alone.
        try (ZipFile zip = new ZipFile(new File(TestStorage.ZIP_FILE, "pick.zip"))) {
            assertEquals("a.jpg", zip.entries().nextElement().getName());
            assertEquals(1, zip.size());
        }
        select.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the main list shows the new archive as the only item in ZipFile.
        assertEquals(Collections.singletonList("pick.zip"), MainActivityTest.names(main));
    }

    @Test
    public void refusesTwoPicksOfOneName() throws Exception {
        TestStorage.write(root, "DCIM/a.jpg", "1");
        TestStorage.write(root, "Pictures/a.jpg", "2");
        open();
        click(R.id.btn_image_select);
        RecyclerView list = list();
        // Two different files both named a.jpg are picked, so the archive would hold two entries
        // of one name.
        TestStorage.tap(list, list.getChildAt(0).findViewById(R.id.btn_choise_item));
        TestStorage.tap(list, list.getChildAt(1).findViewById(R.id.btn_choise_item));
        compressDialog("twins");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen answers with its compress error toast and writes no twins.zip.
        assertEquals(select.getString(R.string.erorrcompress), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(TestStorage.ZIP_FILE, "twins.zip").exists());
    }

    @Test
    public void storageGoesInAndOutOfAFolderAndCompressesFromThere() throws Exception {
        TestStorage.write(root, "Docs/x.txt", "x");
        TestStorage.write(root, "Docs/p.jpg", "p");
        open();

        click(R.id.rela_storage);
        // The storage button lists the root: the written Docs folder beside the Android and
        // ZipFile folders.
        assertEquals(MainActivityTest.list("Android", "Docs", "ZipFile"), names());
        TestStorage.tap(list(), row("Docs"));
        assertEquals(MainActivityTest.list("p.jpg", "x.txt"), names());
        TestStorage.tap(list(), row("p.jpg"));
        Intent preview = shadowOf(select).getNextStartedActivity();
        assertEquals(PreViewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opened from a folder row stays open once it is set up.
        assertFalse(Robolectric.buildActivity(PreViewImageActivity.class, preview).setup().get().isFinishing());

        compress("x.txt", "docs");
        try (ZipFile zip = new ZipFile(new File(TestStorage.ZIP_FILE, "docs.zip"))) {
            assertEquals("x.txt", zip.entries().nextElement().getName());
        }
        // The first back leaves Docs for the root list; the second closes the select fragment.
        select.onBackPressed();
        assertEquals(MainActivityTest.list("Android", "Docs", "ZipFile"), names());
        select.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(select.getSupportFragmentManager().findFragmentById(R.id.fragment_select));
    }

    @Test
    public void backFromAFolderInDownloadStopsAtDownloadThenLeaves() throws Exception {
        TestStorage.write(root, "Download/sub/e.txt", "e");
        open();

        click(R.id.btn_download_select);
        TestStorage.tap(list(), row("sub"));
        assertEquals(Collections.singletonList("e.txt"), names());
        // Back from sub shows the Download list, where sub is the only row. A second back closes
        // the fragment instead of going above Download.
        select.onBackPressed();
        assertEquals(Collections.singletonList("sub"), names());
        select.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(select.getSupportFragmentManager().findFragmentById(R.id.fragment_select));
    }

    @Test
    public void previewShowsEachPageCheckedOnlyWhileSelected() throws Exception {
        TestStorage.write(root, "Pictures/a.jpg", "a");
        TestStorage.write(root, "Pictures/b.jpg", "b");
        open();
        click(R.id.btn_image_select);
        TestStorage.tap(list(), list().getChildAt(0));
        PreViewImageActivity preview = Robolectric.buildActivity(PreViewImageActivity.class, TestStorage.parceled(shadowOf(select).getNextStartedActivity())).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewpager);
        ImageView check = preview.findViewById(R.id.btn_choise_preview);
        // The pager is swiped to b.jpg and its check is tapped; after leaving the page and coming
        // back, the page must still show as checked.
        PreViewImageActivityTest.swipe(pager, true);
        TestStorage.touch(check, 0);
        PreViewImageActivityTest.swipe(pager, false);
        PreViewImageActivityTest.swipe(pager, true);
        assertEquals(R.drawable.ic_circle_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        // A second tap clears the check, and the same round trip must show it unchecked on page 1.
        TestStorage.touch(check, 0);
        PreViewImageActivityTest.swipe(pager, false);
        PreViewImageActivityTest.swipe(pager, true);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anAudioTheDecoderCannotReadSaysSoAndPlaysNothing() throws Exception {
        File song = TestStorage.write(root, "Music/c.mp3", "no sound in here");
        open();
        // what a device's decoder says of the file
        ShadowMediaPlayer.addException(DataSource.toDataSource(select, Uri.parse(song.getPath())), new IOException("unsupported format"));
        TestStorage.touch(select.findViewById(R.id.btn_audio_select), 0);

        TestStorage.tap(list(), row("c.mp3"));
        assertEquals("Error play media, the file is corrupted!", ShadowToast.getTextOfLatestToast());
        ImageView state = row("c.mp3").findViewById(R.id.img_videos);
        // The row's icon stays the play one, since nothing started.
        assertEquals(R.drawable.ic_play, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    /**
     * Picks name by its choice button when it is given, names the archive and waits until the
     * compress bar hides and the output has bytes. With null, the selection already made is
     * compressed.
     */
    private void compress(String name, String archive) {
        if (name != null) {
            TestStorage.tap(list(), row(name).findViewById(R.id.btn_choise_item));
        }
        compressDialog(archive);
        File out = new File(TestStorage.ZIP_FILE, archive + ".zip");
        TestStorage.waitFor(() -> select.findViewById(R.id.rela_compress_sl).getVisibility() != android.view.View.VISIBLE && out.length() > 0);
    }

    private void compressDialog(String archive) {
        click(R.id.rela_compress_sl);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_compress)).setText(archive);
        // The looper is idled so the typed name reaches the dialog before OK reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_ok_compress).performClick();
    }

    /** A tap on the screen's control; the screen ignores a second tap within a second, as a device's clock lets pass. */
    private void click(int id) {
        // 1100 ms moves the clock 100 ms past the one-second guard, whatever time the last click
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        select.findViewById(id).performClick();
    }

    private RecyclerView list() {
        // Pending adapter updates run first, so the rows show the latest category or folder.
        shadowOf(Looper.getMainLooper()).idle();
        return select.findViewById(R.id.recyclerView_select);
    }

    private android.view.View row(String name) {
        return TestStorage.row(list(), name);
    }

    private List<String> names() {
        List<String> names = TestStorage.names(list());
        // The names are sorted because the asserts are about which names show, not their row
        // order.
        Collections.sort(names);
        return names;
    }
}
