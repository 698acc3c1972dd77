/*
 * Tests the archive screen opened by tapping an archive on the main screen: its top-level listing,
 * extraction from there, and the main screen after coming back. open idles the main looper, taps a
 * row, waits until the main screen asks for an activity result, and builds InforArchiveActivity
 * from that intent. back presses back, destroys the archive screen and hands the main screen a
 * result for the stored intent with no data. Archives come from MainScreenArchiveJobsTest.archive
 * and hold a.txt and d/b.txt; its password, files and noDialog helpers answer the prompts and
 * check the results.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.excute.Command;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

import static com.renlenia.zipfilemanager.activities.activity.MainScreenArchiveJobsTest.FILES;
import static com.renlenia.zipfilemanager.activities.activity.MainScreenArchiveJobsTest.click;
import static com.renlenia.zipfilemanager.activities.activity.MainScreenArchiveJobsTest.files;
import static com.renlenia.zipfilemanager.activities.activity.MainScreenArchiveJobsTest.noDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped archive's top level, and extracting it from there. */
@RunWith(RobolectricTestRunner.class)
public class InforArchiveActivityTest {
    /**
     * main is set by startMain, archive and intent by open; back and shown use them afterwards.
     */
    private File zipFile;
    private MainActivity main;
    private ActivityController<InforArchiveActivity> archive;
    private Intent intent;

    @Before
    public void setUp() {
        zipFile = TestStorage.setUp();
    }

    @Test
    public void showsTheTopLevelAndExtractsFromThere() throws Exception {
        // p.zip is protected with the password "right".
        MainScreenArchiveJobsTest.archive("p.zip", "right");
        main = MainScreenArchiveJobsTest.startMain();
        // a search left before: the return from the archive screen must not need its list
        click(main.findViewById(R.id.btn_seach));
        ((EditText) main.findViewById(R.id.edt_search_main)).setText("p");
        click(main.findViewById(R.id.btn_back_search_main));
        // p.zip is the only entry in ZipFile, so it is at position 0.
        open(0);
        // The TreeMap puts a.txt before d; a.txt shows its 3-byte size, d its count of entries
        // (b.txt only).
        assertEquals("{a.txt=3 B, d=1 items}", shown());

        // OK in the extract dialog leads to the password prompt, answered with the zip's password.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_ex));
        MainScreenArchiveJobsTest.password("right");
        // FILES is the tree text of a.txt and d/b.txt, so p/ must hold both with their contents.
        TestStorage.waitFor(() -> files(new File(zipFile, "p")).equals(FILES) && noDialog());
        back();
        // Back on the main screen, the list shows the new folder p.
        assertTrue(MainActivityTest.names(main).contains("p"));
    }

    @Test
    public void aTarBz2ShowsTheTarInside() throws Exception {
        MainScreenArchiveJobsTest.archive("u.tar.bz2", null);
        main = MainScreenArchiveJobsTest.startMain();
        open(0);
        // The expected size is formatted from the length of the .tar.bz2 file itself, not from the
        // tar inside it.
        assertEquals("{u.tar=" + Formatter.formatFileSize(main, new File(zipFile, "u.tar.bz2").length()) + "}", shown());
    }

    @Test
    public void aCompressedFileIsNotSelectedAgainAfterTheArchiveScreen() throws Exception {
        TestStorage.write(zipFile, "a.txt", "aaa");
        main = MainScreenArchiveJobsTest.startMain();
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);
        // Taps a.txt's selection circle; compress with the dialog's default name makes a.zip
        // beside it.
        TestStorage.tap(list, TestStorage.row(list, "a.txt").findViewById(R.id.btn_choise_item));
        click(main.findViewById(R.id.rela_compress));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_compress));
        TestStorage.waitFor(() -> new File(zipFile, "a.zip").exists() && noDialog());
        // The list reads a.txt, a.zip, so position 1 is the new zip.
        open(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_ex));
        TestStorage.waitFor(() -> files(new File(zipFile, "a")).equals("{a.txt=aaa}") && noDialog());
        back();
        // rela_choise is the selection bar; hidden means a.txt was not selected again on return.
        assertFalse(main.findViewById(R.id.rela_choise).isShown());

        // a/ already exists from the extraction above, so extracting from the main screen goes to
        // a(1).
        TestStorage.tap(list, TestStorage.row(list, "a.zip").findViewById(R.id.btn_choise_item));
        click(main.findViewById(R.id.rela_extract));
        TestStorage.waitFor(() -> files(new File(zipFile, "a(1)")).equals("{a.txt=aaa}") && noDialog());
    }

    @Test
    public void extractsATarGzToItsFilesAndAsksAgainForABrokenGz() throws Exception {
        MainScreenArchiveJobsTest.archive("t.tar.gz", null);
        // u.gz is first written as a valid gzip stream of "text", then damaged below.
        File broken = new File(zipFile, "u.gz");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(broken))) {
            out.write("text".getBytes());
        }
        try (RandomAccessFile gz = new RandomAccessFile(broken, "rw")) {
            // the stored CRC no longer matches the text
            gz.seek(gz.length() - 8);
            int crc = gz.read();
            gz.seek(gz.length() - 8);
            // write keeps the low 8 bits of ~crc, so every bit of that byte is flipped.
            gz.write(~crc);
        }
        main = MainScreenArchiveJobsTest.startMain();
        // Position 0 is t.tar.gz; after t is extracted the list reads t, t.tar.gz, u.gz, so
        // open(2) is the damaged gz.
        open(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_ex));
        TestStorage.waitFor(() -> files(new File(zipFile, "t")).equals(FILES) && noDialog());
        assertEquals("Extracted successfully", ShadowToast.getTextOfLatestToast());
        back();

        ShadowToast.reset();
        open(2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_ex));
        // The damaged gz brings the password prompt, then the "wrong password" prompt, which is
        // cancelled; no toast follows and no folder u is made.
        assertEquals("This archive is protected. Please enter its password.", MainScreenArchiveJobsTest.password("x"));
        assertEquals("Wrong password. Please enter it again.", MainScreenArchiveJobsTest.password(null));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(zipFile, "u").exists());
        back();
    }

    @Test
    public void aProtectedZipInsideAGzAsksForItsPasswordThere() throws Exception {
        MainScreenArchiveJobsTest.archive("s.zip", "right");
        // The protected zip is packed into s.gz and then deleted, so s.gz is the only archive
        // listed.
        assertEquals(0, P7ZipApi.executeCommand(Command.getCompressCmd(zipFile + "/s.zip", zipFile + "/s.gz", "gz")));
        new File(zipFile, "s.zip").delete();
        main = MainScreenArchiveJobsTest.startMain();
        open(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_ex));
        MainScreenArchiveJobsTest.password("right");
        // The password is asked for the zip inside the gz, and s/ then holds both files.
        TestStorage.waitFor(() -> files(new File(zipFile, "s")).equals(FILES) && noDialog());
        assertEquals("Extracted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aZipThatCantBeListedSaysSoAndOpensNothing() throws Exception {
        // "junk" is not a zip; tapping it must give the unsupported-type toast, no dialog and no
        // archive screen.
        TestStorage.write(zipFile, "j.zip", "junk");
        main = MainScreenArchiveJobsTest.startMain();
        TestStorage.tapRow(main.findViewById(R.id.recyclerView_listData), "j.zip");
        TestStorage.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This file type is not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(noDialog());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
    }

    /** What the archive screen lists: name -> size. */
    private String shown() {
        // Rows are keyed by name in a TreeMap, so the text does not depend on the order of the
        // rows.
        RecyclerView rows = archive.get().findViewById(R.id.recycler_move);
        Map<String, String> shown = new TreeMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.txt_name_forder)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txt_size_folder)).getText().toString());
        }
        return shown.toString();
    }

    /** Back from the archive screen to the main screen. */
    private void back() {
        // The archive screen is pressed back and destroyed by hand, since Robolectric does not do
        // so.
        archive.get().onBackPressed();
        archive.destroy();
        // Hands the main screen a result with code 1107 and no data for the request made with
        // intent, which Robolectric does not deliver by itself.
        shadowOf(main).receiveResult(intent, 1107, null);
        // Runs what the result posts to the main looper, such as refreshing the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the main list's row at position, an archive, and starts the archive screen the tap asks for. */
    private void open(int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);
        // Pending work runs first, so the rows are in place before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        TestStorage.tap(list, list.getChildAt(position));
        // The archive screen is asked for only after work posted back to the main looper, hence
        // the wait.
        TestStorage.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        intent = shadowOf(main).getNextStartedActivityForResult().intent;
        archive = Robolectric.buildActivity(InforArchiveActivity.class, intent).setup();
    }
}
