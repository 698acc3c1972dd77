/*
 * Robolectric tests that drive the main file list the way a finger would and then check both the
 * files on disk and the names the list shows. Before each test, setUp seeds a storage folder with
 * a.txt (3 bytes), box/b.txt (1 byte) and c.pdf (6 bytes), then launches MainActivity over it. The
 * private helpers at the bottom send taps and swipes through TestStorage.touch and find views
 * through find, so a missing id fails an assertion that names the id. Dialog steps act on the
 * latest dialog shown, so a step must open its dialog before it types or taps in it. Selection
 * state is read straight from the static MainActivity.itemChoised.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renlenia.zipfilemanager.activities.activity.MainActivityTest.list;
import static com.renlenia.zipfilemanager.activities.activity.MainActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's file jobs, each from its own control. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenFileJobsTest {
    /**
     * The seeded folder returned by TestStorage.setUp; expected paths in the assertions are built
     * from it.
     */
    private File zip;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        zip = TestStorage.setUp();
        // Stored before the activity is launched at the end of setUp, so it is already in place
        // when MainActivity starts.
        Utils.shared().putSharedPreference("IS_FIRST", false);
        // The sizes are chosen so they can be told apart: 3 + 1 + 6 gives the "10 B" total the
        // settings test expects, and 6 > 3 fixes the size order.
        TestStorage.write(zip, "a.txt", "aaa");
        TestStorage.write(zip, "box/b.txt", "b");
        TestStorage.write(zip, "c.pdf", "cccccc");
        // Launched only after the files exist, so the first listing already contains a.txt, box
        // and c.pdf.
        main = TestStorage.startMain();
    }

    @Test
    public void createsAFolderAndRefusesAnEmptyName() throws Exception {
        click(main, R.id.rippleView);
        // OK with an empty field must be refused with a toast, and the dialog must stay open for
        // another try.
        click(dialog(), R.id.btn_ok_newfolder);
        assertEquals("New name can't be empty.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        type(dialog(), R.id.edit_newfolder, "new");
        click(dialog(), R.id.btn_ok_newfolder);
        // A second folder named "box" collides with the seeded one and is expected to be created
        // as "box(1)" rather than fail.
        click(main, R.id.rippleView);
        type(dialog(), R.id.edit_newfolder, "box");
        click(dialog(), R.id.btn_ok_newfolder);

        assertTrue(new File(zip, "new").isDirectory());
        assertTrue(new File(zip, "box(1)").isDirectory());
        // The list is alphabetical with folders and files mixed, so "box(1)" sits between "box"
        // and "c.pdf".
        assertEquals(list("a.txt", "box", "box(1)", "c.pdf", "new"), names(main));
    }

    @Test
    public void renamesFromTheSwipeOptionsAndRefusesATakenName() throws Exception {
        swipeOption(main, "a.txt", R.id.btn_renamemain);
        type(dialog(), R.id.edit_rename, "a");
        click(dialog(), R.id.btn_ok_rename);
        assertEquals("Choice another name. File is existed.", ShadowToast.getTextOfLatestToast());

        type(dialog(), R.id.edit_rename, "d");
        click(dialog(), R.id.btn_ok_rename);
        swipeOption(main, "box", R.id.btn_renamemain);
        type(dialog(), R.id.edit_rename, "cases");
        click(dialog(), R.id.btn_ok_rename);

        assertEquals("aaa", TestStorage.tree(zip).get("d.txt"));
        assertTrue(new File(zip, "cases/b.txt").exists());
        // "c.pdf" sorts before "cases" because '.' comes before 'a'.
        assertEquals(list("c.pdf", "cases", "d.txt"), names(main));
    }

    @Test
    public void showsDetailsFromTheSwipeOptions() throws Exception {
        swipeOption(main, "c.pdf", R.id.btn_deltais);

        assertEquals("c.pdf", text(dialog(), R.id.txt_nameinfo));
        // c.pdf holds the six characters "cccccc", so its size reads "6 B".
        assertEquals("6 B", text(dialog(), R.id.txt_sizeinfo));
        assertEquals("ZipFile", text(dialog(), R.id.txt_linksinfo));
    }

    @Test
    public void selectsOneSeveralAllAndNone() throws Exception {
        // The first choice shows the bottom bar and the counter; later taps only change the count.
        tapInRow(main, "a.txt", R.id.btn_choise_item);
        assertTrue(main.findViewById(R.id.rela_bottom).isShown());
        assertEquals("Selected(1)", text(main, R.id.txt_amount));
        tapInRow(main, "c.pdf", R.id.btn_choise_item);
        assertEquals("Selected(2)", text(main, R.id.txt_amount));
        // The selection holds absolute paths in the order they were tapped.
        assertEquals(list(zip + "/a.txt", zip + "/c.pdf"), MainActivity.itemChoised);

        // Select-all counts the three top-level entries only; box/b.txt is not added separately.
        click(main, R.id.btn_choise_all);
        assertEquals("Selected(3)", text(main, R.id.txt_amount));
        assertEquals(3, MainActivity.itemChoised.size());
        // A second tap on select-all clears the selection and hides the bottom bar.
        click(main, R.id.btn_choise_all);
        assertFalse(main.findViewById(R.id.rela_bottom).isShown());

        tapInRow(main, "box", R.id.btn_choise_item);
        // The close button also clears the static selection, not just the bar.
        click(main, R.id.btn_close);
        assertFalse(main.findViewById(R.id.rela_bottom).isShown());
        assertTrue(MainActivity.itemChoised.isEmpty());
    }

    @Test
    public void deletesTheSelection() throws Exception {
        tapInRow(main, "a.txt", R.id.btn_choise_item);
        tapInRow(main, "box", R.id.btn_choise_item);
        click(main, R.id.rela_delete);
        click(dialog(), R.id.btn_ok_delete);

        // Checked on disk as well as in the list: box is gone together with b.txt inside it.
        assertEquals(list("c.pdf"), Arrays.asList(zip.list()));
        assertEquals(list("c.pdf"), names(main));
        assertFalse(main.findViewById(R.id.rela_bottom).isShown());
    }

    @Test
    public void sortsBothWaysAndKeepsTheOrderOnReload() throws Exception {
        sort(R.id.radio_size, R.id.btn_Descending);
        // files() drops the folder so only file order is compared: 6 bytes before 3 bytes
        // descending.
        assertEquals(list("c.pdf", "a.txt"), files(names(main)));
        // A freshly started activity keeps the size order, so the sort choice outlives the
        // instance.
        assertEquals(list("c.pdf", "a.txt"), files(names(TestStorage.startMain())));
        sort(R.id.radio_size, R.id.btn_Ascending);
        assertEquals(list("a.txt", "c.pdf"), files(names(main)));

        sort(R.id.radio_name, R.id.btn_Descending);
        // Name descending puts "c.pdf" > "box" > "a.txt".
        assertEquals(list("c.pdf", "box", "a.txt"), names(main));
        // Moves c.pdf's time before that of the files just written, so an ascending date sort must
        // put it first.
        new File(zip, "c.pdf").setLastModified(1000000000000L);
        sort(R.id.radio_date, R.id.btn_Ascending);
        assertEquals("c.pdf", names(main).get(0));
    }

    @Test
    public void searchesByNameAndLeavesTheSearch() throws Exception {
        click(main, R.id.btn_seach);
        // "A." is expected to match a.txt, so the search ignores case.
        type(main, R.id.edt_search_main, "A.");
        assertEquals(list("a.txt"), names(main));
        type(main, R.id.edt_search_main, "zzz");
        // No match swaps the list for the empty view with "No result".
        assertEquals("No result", text(main, R.id.font_UTMAvo));
        assertTrue(main.findViewById(R.id.rela_empty).isShown());
        // Clearing the field restores the full, unfiltered list.
        type(main, R.id.edt_search_main, "");
        assertEquals(list("a.txt", "box", "c.pdf"), names(main));

        type(main, R.id.edt_search_main, "box");
        // The close button empties the query and brings every entry back while search stays open.
        click(main, R.id.btn_close_search);
        assertEquals(list("a.txt", "box", "c.pdf"), names(main));
        type(main, R.id.edt_search_main, "zzz");
        // Back leaves search mode entirely; the empty view left by "zzz" must be hidden too.
        click(main, R.id.btn_back_search_main);
        assertFalse(main.findViewById(R.id.layout_search_main).isShown());
        assertEquals(list("a.txt", "box", "c.pdf"), names(main));
        assertFalse(main.findViewById(R.id.rela_empty).isShown());
    }

    @Test
    public void movesTheSelectionToTheFolderShownAndRefusesATakenName() throws Exception {
        // A nested folder lets the move screen go one level deeper and come back.
        new File(zip, "box/inner").mkdirs();
        tapInRow(main, "a.txt", R.id.btn_choise_item);
        MoveActivity move = move();
        tapRow(move, R.id.recycler_move, "box");
        tapRow(move, R.id.recycler_move, "inner");
        // Back returns from inner to box, so Done moves into box, the folder shown at that moment.
        click(move, R.id.btn_back_move);
        click(move, R.id.btn_done_move_ch);
        returnTo(main, move);

        assertEquals("aaa", TestStorage.tree(zip).get("box/a.txt"));
        assertEquals(list("box", "c.pdf"), names(main));

        // A different c.pdf already in box makes the second move collide.
        TestStorage.write(zip, "box/c.pdf", "other");
        tapInRow(main, "c.pdf", R.id.btn_choise_item);
        move = move();
        tapRow(move, R.id.recycler_move, "box");
        click(move, R.id.btn_done_move_ch);
        returnTo(main, move);
        assertEquals(main.getString(R.string.format_message_duplicate, "c.pdf"), ShadowToast.getTextOfLatestToast());
        assertEquals("cccccc", TestStorage.tree(zip).get("c.pdf"));
    }

    @Test
    public void aSearchShowsEachMatchOnceAfterTheMoveScreen() throws Exception {
        click(main, R.id.btn_seach);
        // Search is left open while a folder is created and the move screen is visited and
        // cancelled.
        type(main, R.id.edt_search_main, "b");
        click(main, R.id.rippleView);
        type(dialog(), R.id.edit_newfolder, "bag");
        click(dialog(), R.id.btn_ok_newfolder);
        // The new folder "bag" matches "b" and must appear in the filtered list straight away.
        assertEquals(list("bag", "box"), names(main));
        tapInRow(main, "box", R.id.btn_choise_item);
        MoveActivity move = move();
        click(move, R.id.btn_cancel_move_ch);
        returnTo(main, move);
        // After returning from the move screen each match must still appear only once.
        assertEquals(list("bag", "box"), names(main));
    }

    @Test
    public void moveScreenClosesAtZipFileWhereverStorageLies() throws Exception {
        // External storage is pointed at another path with a ZipFile folder, and back at that root
        // must close the move screen.
        File storage = new File("/storage/self/primary");
        new File(storage, "ZipFile").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        tapInRow(main, "a.txt", R.id.btn_choise_item);
        MoveActivity move = move();
        click(move, R.id.btn_back_move);
        assertTrue(move.isFinishing());
    }

    @Test
    public void sharesAFileThroughTheProvider() throws Exception {
        tapInRow(main, "c.pdf", R.id.btn_choise_item);
        click(main, R.id.rela_share);

        Uri uri = shared(main);
        // The file is shared as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("content://com.renlenia.zipfilemanager.provider/external_files/ZipFile/c.pdf", uri.toString());
        // The type is resolved by the content resolver from the .pdf extension.
        assertEquals("application/pdf", main.getContentResolver().getType(uri));
    }

    @Test
    public void sharesAFolderAsAnArchive() throws Exception {
        tapInRow(main, "box", R.id.btn_choise_item);
        click(main, R.id.rela_share);
        // A folder cannot be sent as is: the share is confirmed, then the compress dialog is
        // confirmed.
        click(dialog(), R.id.btn_ok_share);
        click(dialog(), R.id.btn_ok_compress);
        // Compression finishes later, so the test waits; peek leaves the chooser intent for
        // shared() to take.
        TestStorage.waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(main).peekNextStartedActivity().getAction()));

        assertTrue(new File(zip, "box.zip").isFile());
        assertTrue(shared(main).toString().endsWith("/ZipFile/box.zip"));
    }

    @Test
    public void opensADocumentAndStaysInZipFile() throws Exception {
        // A second c.pdf with other content in box checks that the top-level one is the file
        // opened.
        TestStorage.write(zip, "box/c.pdf", "another document of that name");
        tapRow(main, R.id.recyclerView_listData, "c.pdf");

        // The document goes out wrapped in a chooser, so the view intent is the chooser's
        // EXTRA_INTENT.
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("/ZipFile/c.pdf"));
        // A new folder created after opening lands in ZipFile, showing the screen did not move
        // away.
        click(main, R.id.rippleView);
        type(dialog(), R.id.edit_newfolder, "next");
        click(dialog(), R.id.btn_ok_newfolder);
        assertTrue(new File(zip, "next").isDirectory());
    }

    @Test
    public void opensSettingsAndBackClosesThem() throws Exception {
        click(main, R.id.btn_settings);
        // The total covers nested files too: 3 + 1 + 6 = 10 bytes.
        assertEquals("10 B", text(main, R.id.txt_size_st));
        click(main, R.id.relativeLayout9);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        click(main, R.id.btn_back_setting);
        // Back removes the settings views, so their ids are no longer found, and the file list
        // shows again.
        assertEquals(null, main.findViewById(R.id.txt_size_st));
        assertTrue(main.findViewById(R.id.recyclerView_listData).isShown());
    }

    @Test
    public void aFolderThatCantBeMadeIsSaidSoAndTheDialogStays() throws Exception {
        click(main, R.id.rippleView);
        // longer than a folder name may be (255 bytes)
        type(dialog(), R.id.edit_newfolder, new String(new char[300]).replace('\0', 'n'));
        // Creation fails, and the failure must be reported without closing the dialog or changing
        // the list.
        click(dialog(), R.id.btn_ok_newfolder);

        assertEquals("Can't create folder. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertEquals(list("a.txt", "box", "c.pdf"), names(main));
    }

    @Test
    public void renamesAFileWithoutExtensionToTheNameTyped() throws Exception {
        // README is written after setUp has already launched the activity, so a new instance is
        // started to list it.
        TestStorage.write(zip, "README", "read me");
        main = TestStorage.startMain();
        swipeOption(main, "README", R.id.btn_renamemain);
        type(dialog(), R.id.edit_rename, "NOTES");
        click(dialog(), R.id.btn_ok_rename);

        // With no extension to keep, the typed name is used exactly, with nothing appended.
        assertEquals("read me", TestStorage.tree(zip).get("NOTES"));
        assertTrue(names(main).contains("NOTES"));
    }

    // --- the app's controls, as a finger uses them

    private void sort(int by, int direction) {
        // Opens the sort dialog; the radio button is checked directly, and the direction button
        // applies both choices.
        click(main, R.id.btn_more);
        ((RadioGroup) dialog().findViewById(R.id.radioGroup2)).check(by);
        click(dialog(), direction);
    }

    /**
     * Removes only "box", the sole seeded top-level folder, from a copy of the names.
     */
    private static List<String> files(List<String> names) {
        List<String> files = new ArrayList<>(names);
        files.remove("box");
        return files;
    }

    private MoveActivity move() {
        click(main, R.id.rela_movie);
        // Robolectric records the start instead of running it, so the move screen is built here
        // from the captured intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MoveActivity.class, intent).setup().get();
    }

    private static void returnTo(Activity caller, Activity done) {
        // Hands the finished activity's result code and intent back to the caller, then idles the
        // main looper so the work this triggers has run.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri shared(Activity activity) {
        // Takes the next started intent, which must be a chooser wrapping an ACTION_SEND whose
        // stream is the shared URI.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Swipes the row aside with a finger and taps the option it shows. */
    private static void swipeOption(Activity activity, String name, int option) {
        View row = TestStorage.row(activity.findViewById(R.id.recyclerView_listData), name);
        // The nonzero offset makes this a swipe that exposes the row's options rather than a tap.
        TestStorage.touch(row, -150);
        TestStorage.touch(row.findViewById(option), 0);
    }

    private static void tapInRow(Activity activity, String name, int view) {
        TestStorage.touch(TestStorage.row(activity.findViewById(R.id.recyclerView_listData), name).findViewById(view), 0);
    }

    private static void tapRow(Activity activity, int listId, String name) {
        TestStorage.touch(TestStorage.row(activity.findViewById(listId), name), 0);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Object in, int id) {
        TestStorage.touch(find(in, id), 0);
    }

    private static void type(Object in, int id, String text) {
        ((EditText) find(in, id)).setText(text);
        // Idles the main looper so any work posted by the text change has run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    private static View find(Object in, int id) {
        // Only a Dialog or an Activity may be passed; anything else fails the cast.
        View view = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        assertTrue("no view " + id, view != null);
        return view;
    }
}
