/*
 * Robolectric tests for the folder view that opens when a folder on the main screen is tapped, run
 * on a real temporary tree under ZipFile. Before each test, setUp writes docs/a.txt and
 * docs/inner/c.txt. openDocs then starts MainActivity and taps into docs, which fills the activity
 * and list fields that select and the assertions rely on. Each test taps, types or answers
 * dialogs, then checks the listed names, the files on disk, or the intents the activity started.
 * Slow work is waited on with TestStorage.waitFor or by idling the main looper.
 */
package com.renlenia.zipfilemanager.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.activities.activity.MainScreenArchiveJobsTest;
import com.renlenia.zipfilemanager.excute.Command;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sub-folder of ZipFile in ChildenItemFragment. */
@RunWith(RobolectricTestRunner.class)
public class ChildenItemFragmentTest {
    /**
     * The folder the tests browse. Its contents are read back to check what create, compress and
     * extract produced.
     */
    private File docs;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        docs = new File(TestStorage.setUp(), "docs");
        TestStorage.write(new File(docs, "inner"), "c.txt", "c");
        TestStorage.write(docs, "a.txt", "a");
        Utils.shared().putSharedPreference("IS_FIRST", false);
    }

    /**
     * Must run before select or any list assertion, since it sets the activity and list fields
     * those use.
     */
    private void openDocs() {
        activity = TestStorage.startMain();
        // Drops whatever the start-up launched, so a later getNextStartedActivity sees only
        // activities started by the test's own taps.
        shadowOf(activity).clearNextStartedActivities();
        TestStorage.tapRow(activity.findViewById(R.id.recyclerView_listData), "docs");
        // Looked up only after the tap, because this list belongs to the child view shown for the
        // opened folder.
        list = activity.findViewById(R.id.recycler_childen);
    }

    @Test
    public void opensAFolderGoesDeeperAndBackOut() {
        openDocs();
        // The file a.txt is expected before the folder inner, so this listing is ordered by name
        // and not folders-first.
        assertEquals(Arrays.asList("a.txt", "inner"), TestStorage.names(list));
        TestStorage.tapRow(list, "inner");
        assertEquals(Arrays.asList("c.txt"), TestStorage.names(list));
        // The path bar holds one row per level, from the ZipFile root down to the open folder.
        assertEquals(Arrays.asList("ZipFile", "docs", "inner"), texts(activity.findViewById(R.id.fragment_storage_path), R.id.path_list_text));

        click(activity.findViewById(R.id.btn_back_childen));
        // Going back reloads the list after the click returns, so the test waits until it holds
        // docs' two entries again.
        TestStorage.waitFor(() -> TestStorage.names(list).size() == 2);
        assertEquals("docs", ((TextView) activity.findViewById(R.id.txt_name_file)).getText().toString());

        activity.onBackPressed();
        TestStorage.waitFor(() -> activity.getSupportFragmentManager().getFragments().isEmpty());
        // Leaving the folder view sets MainActivity.mNamePath back to the ZipFile root path.
        assertEquals(TestStorage.ZIP_FILE.getPath(), MainActivity.mNamePath);
        assertTrue(activity.findViewById(R.id.recyclerView_listData).isShown());
    }

    @Test
    public void searchFiltersByNameAndErasedTextShowsTheWholeFolder() {
        openDocs();
        click(activity.findViewById(R.id.btn_seach_file));
        assertTrue(activity.findViewById(R.id.layout_search).isShown());
        ((EditText) activity.findViewById(R.id.edt_search_childent)).setText("inn");
        // Runs the work the text change queued on the main thread, so the filtered list is in
        // place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inner"), TestStorage.names(list));
        ((EditText) activity.findViewById(R.id.edt_search_childent)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the query restores the unfiltered listing rather than leaving the last filter
        // applied.
        assertEquals(Arrays.asList("a.txt", "inner"), TestStorage.names(list));
    }

    @Test
    public void makesAFolderAndSortsFromTheWordButtons() {
        openDocs();
        click(activity.findViewById(R.id.btn_add_file));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_newfolder)).setText("new");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_newfolder));
        // The name typed in the dialog becomes a real directory on disk, not just a row in the
        // list.
        assertTrue(new File(docs, "new").isDirectory());
        assertEquals(Arrays.asList("a.txt", "inner", "new"), TestStorage.names(list));

        click(activity.findViewById(R.id.btn_sort_select));
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup2)).check(R.id.radio_name);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Descending));
        // Name order descending reverses the ascending listing above: new, inner, a.txt.
        assertEquals(Arrays.asList("new", "inner", "a.txt"), TestStorage.names(list));
    }

    @Test
    public void sharesTheSelectedFile() {
        openDocs();
        select("a.txt");
        click(activity.findViewById(R.id.rela_share_ch));
        // The started activity wraps the ACTION_SEND intent as its EXTRA_INTENT, as a chooser
        // does, so the send intent is unwrapped first.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream's Uri points at the selected file inside ZipFile/docs.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/ZipFile/docs/a.txt"));
    }

    @Test
    public void compressReloadsTheFolderNotTheLastOpenedFile() throws Exception {
        TestStorage.write(docs, "0.png", "png");
        openDocs();
        // Opening 0.png starts a preview activity. It is handed back with result code 1105, so the
        // activity last opened a file before compressing.
        TestStorage.tapRow(list, "0.png");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(preview, 1105, new Intent());

        select("a.txt");
        click(activity.findViewById(R.id.rela_compress_ch));
        Dialog compress = ShadowDialog.getLatestDialog();
        click(compress.findViewById(R.id.btn_ok_compress));
        // Compressing a.txt with the dialog's defaults writes a.zip next to it. The test waits
        // until the reloaded folder lists it.
        TestStorage.waitFor(() -> TestStorage.names(list).contains("a.zip"));

        assertTrue(new File(docs, "a.zip").isFile());
        // No activity is started again after compressing, so the finished job reloads docs rather
        // than reopening 0.png.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The bottom action bar is hidden once the job finishes.
        assertFalse(activity.findViewById(R.id.rela_bottom_ch).isShown());
    }

    @Test
    public void extractsATarGzAndTheTarInside() throws Exception {
        // Builds pack.tar.gz with the system tar, holding a.txt and the inner folder. The test
        // needs tar on the PATH, and an exit code of 0 is checked.
        Process tar = new ProcessBuilder("tar", "czf", "pack.tar.gz", "a.txt", "inner").directory(docs).start();
        assertEquals(0, tar.waitFor());
        openDocs();

        select("pack.tar.gz");
        click(activity.findViewById(R.id.rela_extract_ch));
        File out = new File(docs, "pack");
        // Extraction first unpacks the gz to pack/pack.tar, then unpacks that tar and deletes it.
        // The wait needs both steps done.
        TestStorage.waitFor(() -> !new File(out, "pack.tar").exists() && new File(out, "inner/c.txt").exists());
        TestStorage.waitFor(() -> TestStorage.names(list).contains("pack"));

        // Maps each relative path under pack to its text. Only the tar's two files remain.
        assertEquals("{a.txt=a, inner/c.txt=c}", TestStorage.tree(out).toString());
    }

    @Test
    public void aProtectedZipInsideAGzAsksForItsPasswordAndAGzThatIsNoArchiveOnce() throws Exception {
        // Builds a zip with the password right holding a.txt and inner, then gzips it to s.gz.
        // Each 7-Zip call must return 0 so set-up failures stop the test here.
        assertEquals(0, P7ZipApi.executeCommand(Command.getCompressPasswordCmd(new ArrayList<>(Arrays.asList(docs + "/a.txt", docs + "/inner")), docs + "/s.zip", "zip", "right")));
        assertEquals(0, P7ZipApi.executeCommand(Command.getCompressCmd(docs + "/s.zip", docs + "/s.gz", "gz")));
        // Deleting s.zip leaves s.gz as the only way to that zip.
        new File(docs, "s.zip").delete();
        // A plain text file with an archive's name, so it cannot be opened as gzip.
        TestStorage.write(docs, "j.tar.gz", "junk");
        Utils.shared().putSharedPreference("RATE", true);
        openDocs();

        select("s.gz");
        click(activity.findViewById(R.id.rela_extract_ch));
        // The first prompt says the archive is protected. After wrong is entered, the second says
        // the password was wrong.
        assertEquals("This archive is protected. Please enter its password.", MainScreenArchiveJobsTest.password("wrong"));
        assertEquals("Wrong password. Please enter it again.", MainScreenArchiveJobsTest.password("right"));
        // After the right password, s holds the zip's two files and no dialog is left open.
        TestStorage.waitFor(() -> MainScreenArchiveJobsTest.files(new File(docs, "s")).equals("{a.txt=a, inner/c.txt=c}") && MainScreenArchiveJobsTest.noDialog());

        // Clears earlier toasts so the final assertion sees only toasts from the junk file's
        // extraction.
        ShadowToast.reset();
        select("j.tar.gz");
        click(activity.findViewById(R.id.rela_extract_ch));
        assertEquals("This archive is protected. Please enter its password.", MainScreenArchiveJobsTest.password("x"));
        assertEquals("Wrong password. Please enter it again.", MainScreenArchiveJobsTest.password(null));
        // The junk file ends after its two prompts without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap at the centre of view. */
    public static void click(View view) {
        TestStorage.touch(view, 0);
    }

    private void select(String name) {
        // Taps the row's choice button, which selects the file for the bottom actions instead of
        // opening it.
        TestStorage.tap(list, TestStorage.row(list, name).findViewById(R.id.btn_choise_item));
    }

    /**
     * Reads view id from each row the RecyclerView has attached, in screen order. Rows that are
     * not laid out are not counted.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
