/*
 * Drives Dropbox browsing from the add-files screen against a server started over a temporary
 * folder holding a.txt and Docs/b.txt, whose address reaches the app through the dropbox.server
 * system property. Sign-in is simulated: signIn taps the Dropbox entry, checks that the sign-in
 * screen was asked for, fills AuthActivity.result with a token and resumes the add-files screen,
 * which then starts the file browser. backToSelect checks that the browser finished and that a
 * resumed add-files screen does not start it again. The client factory, the sign-in result and the
 * kill flag are reset before each test, so no sign-in carries over.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.server.DropboxServer;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.adapter.Dropbox.DropboxClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dropbox from the add-files screen, against the local Dropbox replacement. */
@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
    /**
     * A new folder for each test, removed afterwards, holds the files the server serves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DropboxServer server;
    private ActivityController<SelectActivity> select;

    @Before
    public void setUp() throws Exception {
        TestStorage.setUp();
        File served = folder.newFolder("dropbox");
        TestStorage.write(served, "a.txt", "top");
        TestStorage.write(served, "Docs/b.txt", "inside");
        // token-1 is what signIn hands back in most tests; signOutReturnsAndAsksToSignInAgain
        // later switches server.token to a second value.
        server = new DropboxServer(served, "token-1");
        System.setProperty("dropbox.server", server.getAddress());
        // Reset together with the sign-in result and the kill flag, so each test starts from a
        // screen that has not signed in.
        DropboxClientFactory.clear();
        AuthActivity.result = null;
        SelectActivity.aBooleanIsKillDropBox = false;
        // Granted before setup, so the add-files screen starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the screen through create, start and resume, so it is ready to take taps.
        select = Robolectric.buildActivity(SelectActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The property is cleared and the server stopped after each test, so the next test's
        // server is the one the app reaches.
        System.clearProperty("dropbox.server");
        server.stop();
    }

    @Test
    public void signInOpensTheRootFolder() {
        // names() sorts, and uppercase sorts before lowercase in String order, so "Docs" comes
        // before "a.txt".
        assertEquals(Arrays.asList("Docs", "a.txt"), names(signIn("token-1").get()));
    }

    @Test
    public void opensAFolderComesBackAndReopensWithoutSignIn() {
        ActivityController<FilesDropBoxActivity> files = signIn("token-1");
        tapRow(files.get(), "Docs");
        // The folder's listing arrives later, so the test waits for it; the title then shows the
        // folder's name.
        TestStorage.waitFor(() -> names(files.get()).equals(Collections.singletonList("b.txt")));
        assertEquals("Docs", ((TextView) files.get().findViewById(R.id.txt_name_drive)).getText().toString());
        // The first back returns to the root listing; the second one finishes the browser.
        files.get().onBackPressed();
        TestStorage.waitFor(() -> names(files.get()).equals(Arrays.asList("Docs", "a.txt")));
        files.get().onBackPressed();
        backToSelect(files);

        // After sign-in the token is kept, so this tap must start the browser directly rather than
        // the sign-in screen.
        tap(select.get().findViewById(R.id.rela_dropbox));
        Intent again = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(FilesDropBoxActivity.class.getName(), again.getComponent().getClassName());
        // Robolectric does not start activities by itself, so the browser is built from the
        // recorded intent.
        ActivityController<FilesDropBoxActivity> reopened = Robolectric.buildActivity(FilesDropBoxActivity.class, again).setup();
        reopened.get().onBackPressed();
        backToSelect(reopened);
    }

    @Test
    public void downloadsAFileIntoZipFile() throws Exception {
        FilesDropBoxActivity files = signIn("token-1").get();
        tapRow(files, "Docs");
        TestStorage.waitFor(() -> names(files).equals(Collections.singletonList("b.txt")));
        tapRow(files, "b.txt");
        // The download counts as done once the latest dialog has an open button; the file's bytes
        // are then compared.
        TestStorage.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_open) != null);
        assertArrayEquals("inside".getBytes(), Files.readAllBytes(new File(TestStorage.ZIP_FILE, "b.txt").toPath()));
    }

    @Test
    public void signOutReturnsAndAsksToSignInAgain() {
        ActivityController<FilesDropBoxActivity> files = signIn("token-1");
        // A tap delivered through the window; the dialog's OK then confirms the sign-out.
        TestStorage.touch(files.get().findViewById(R.id.rela_logout_drive), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_delete_dr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        backToSelect(files);

        // The server now holds token-2, and the second sign-in hands back the same value; the root
        // listing must load again.
        server.token = "token-2";
        assertEquals(Arrays.asList("Docs", "a.txt"), names(signIn("token-2").get()));
    }

    /** Taps Dropbox on the add-files screen, hands back the sign-in screen's token, returns the browser it opens. */
    private ActivityController<FilesDropBoxActivity> signIn(String token) {
        // The tap helper first moves the looper clock past the one-second guard, so repeated
        // sign-ins within a test are not dropped.
        tap(select.get().findViewById(R.id.rela_dropbox));
        Intent auth = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        // What the sign-in screen leaves for the app after the browser's redirect (an OAuth 2 token).
        AuthActivity.result = new Intent().putExtra(AuthActivity.EXTRA_ACCESS_TOKEN, "oauth2:")
                .putExtra(AuthActivity.EXTRA_ACCESS_SECRET, token).putExtra(AuthActivity.EXTRA_UID, "1");
        // The pause and resume let the add-files screen read AuthActivity.result on resume; it
        // then starts the browser, which is read next.
        select.pause().resume();
        Intent browse = shadowOf(select.get()).getNextStartedActivity();
        ActivityController<FilesDropBoxActivity> files = Robolectric.buildActivity(FilesDropBoxActivity.class, browse).setup();
        // Returns only after the first listing arrived, so callers see a filled list.
        TestStorage.waitFor(() -> !names(files.get()).isEmpty());
        return files;
    }

    /** The browser closes as on a device (it pauses, the add-files screen resumes), and is not opened again. */
    private void backToSelect(ActivityController<FilesDropBoxActivity> files) {
        // onBackPressed must already have finished the browser; Robolectric neither pauses it nor
        // resumes the screen below, so both are done here.
        assertTrue(files.get().isFinishing());
        files.pause();
        select.pause().resume();
        // null shows that resuming the add-files screen started neither the browser nor the
        // sign-in screen.
        assertNull(shadowOf(select.get()).getNextStartedActivity());
    }

    /**
     * Clicks the view directly rather than sending a touch through the window; the 1100 ms idle
     * puts a second between this tap and the previous one.
     */
    private static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only rows the RecyclerView has laid out are children, so a name outside them fails with "not
     * listed".
     */
    private static void tapRow(FilesDropBoxActivity files, String name) {
        RecyclerView list = files.findViewById(R.id.recyclerViewDrive);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static List<String> names(FilesDropBoxActivity files) {
        RecyclerView list = files.findViewById(R.id.recyclerViewDrive);
        // Measuring unspecified and laying out at 1000 by 2000 pixels makes the RecyclerView
        // create its rows before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        // Sorting makes the assertions independent of the order the server and adapter give.
        Collections.sort(names);
        return names;
    }
}
