package com.renlenia.zipfilemanager.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.activities.activity.SelectActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import localserver.LocalDriveServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Google Drive from the add-files screen, against the local Drive server. */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveTest {
    /**
     * The Drive content served by the local server, recreated empty for each test.
     */
    @Rule
    public TemporaryFolder drive = new TemporaryFolder();
    private LocalDriveServer server;
    private ActivityController<SelectActivity> controller;
    private SelectActivity activity;
    private File zipFile;

    @Before
    public void setUp() throws Exception {
        // The ZipFile folder on the device, where every download or export must land.
        zipFile = TestStorage.setUp();
        File root = drive.getRoot();
        TestStorage.write(root, "a.txt", "hello drive");
        TestStorage.write(root, "Docs/Inner/x.txt", "x");
        new File(root, "Docs/Old").mkdirs();
        // Report.gdoc and Budget.gsheet are listed as Report and Budget, and the import dialog
        // exports them to a chosen format.
        TestStorage.write(root, "Report.gdoc", "Line one\nLine two");
        TestStorage.write(root, "Budget.gsheet", "a,1\nb,2");
        server = LocalDriveServer.start(root);
        // Set before the activity is built, so the app's Drive client already sees the local
        // server's address.
        System.setProperty("drive.rootUrl", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes SelectActivity through create, start and resume, so its views exist for
        // findViewById.
        controller = Robolectric.buildActivity(SelectActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        controller.destroy();
        server.stop();
        // Cleared so no later test reaches the stopped server.
        System.clearProperty("drive.rootUrl");
    }

    @Test
    public void noNetworkShowsTheAlert() {
        // With no active network, the Drive entry shows the connect alert and no sign-in activity
        // is started.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.rela_googledriver);
        assertEquals(activity.getString(R.string.conectinternet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInListsTheRoot() {
        signIn();
        // The root lists the folder first, then Budget, Report and a.txt, under the title Google
        // Drive.
        shows("Google Drive", "Docs", "Budget", "Report", "a.txt");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty_drive).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerViewDrive);
        // Row index 3 is a.txt, and its 11 B is the byte length of "hello drive".
        assertEquals("11 B", ((TextView) list.getChildAt(3).findViewById(R.id.txt_size_folder)).getText().toString());
    }

    @Test
    public void foldersOpenAndBackGoesToTheParent() {
        signIn();
        tap("Docs");
        shows("Docs", "Inner", "Old");
        tap("Inner");
        shows("Inner", "x.txt");
        click(R.id.btn_back_drive);
        shows("Docs", "Inner", "Old");
        tap("Old");
        shows("Old");
        // Old is empty, so its list has no rows and the empty-folder layout is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty_drive).getVisibility());
        click(R.id.btn_back_drive);
        shows("Docs", "Inner", "Old");
        click(R.id.btn_back_drive);
        // Back from Docs reaches the root, so back follows the parent chain rather than a visit
        // history.
        shows("Google Drive", "Docs", "Budget", "Report", "a.txt");
    }

    @Test
    public void aFileIsDownloadedIntoZipFile() throws Exception {
        signIn();
        tap("a.txt");
        offered();
        // ZipFile holds exactly the downloaded file with its text.
        assertEquals(files("a.txt", "hello drive"), TestStorage.tree(zipFile));
    }

    @Test
    public void docsAndSheetsAreSavedInTheChosenFormat() throws Exception {
        signIn();
        tap("Report");
        importAs(R.id.radio_txt, "notes");
        tap("Budget");
        importAs(R.id.radio_csv, "budget");
        // Each export gets the typed name plus the chosen format's extension, and each line ends
        // with a newline. So "Line one\nLine two" comes back as "Line one\nLine two\n".
        assertEquals(files("budget.csv", "a,1\nb,2\n", "notes.txt", "Line one\nLine two\n"), TestStorage.tree(zipFile));
    }

    @Test
    public void logOutSignsOutAndLeavesDrive() {
        signIn();
        TestStorage.touch(activity.findViewById(R.id.rela_logout_drive), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_delete_dr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        // Logging out removes the Drive list from the activity.
        assertNull(activity.findViewById(R.id.recyclerViewDrive));
        click(R.id.rela_googledriver);
        // The next tap on Drive starts sign-in again, because no account is left.
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theModifiedTimeIsShownInTheDevicesTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched to Tokyo and restored in finally, so later tests see the
        // original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // Drive gives 14:07 UTC, which is 23:07 in Tokyo
            new File(drive.getRoot(), "a.txt").setLastModified(Instant.parse("2019-03-05T14:07:00Z").toEpochMilli());
            signIn();
            RecyclerView list = activity.findViewById(R.id.recyclerViewDrive);
            TextView time = list.getChildAt(names().indexOf("a.txt")).findViewById(R.id.txt_time_drop);
            // 14:07 UTC plus Tokyo's nine hours gives 23:07, and the format puts two spaces before
            // the day.
            assertEquals("Mar  05, 2019 23:07", time.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The sign-in screen hands back the account the user picked. */
    private void signIn() {
        // With no account yet, the Drive entry starts the sign-in intent, which the next line
        // picks up.
        click(R.id.rela_googledriver);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "user@example.com"));
        // Waits until the first listing has at least one row.
        TestStorage.waitFor(() -> !names().isEmpty());
    }

    private void click(int id) {
        // Moves the main looper's clock on 1100 ms before clicking, so delayed work posted within
        // that time runs first. After the click, idle runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewDrive);
        // The index from names matches the child index, because both walk the attached rows in the
        // same order.
        list.getChildAt(names().indexOf(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void importAs(int format, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(format).performClick();
        ((EditText) dialog.findViewById(R.id.edit_import)).setText(name);
        dialog.findViewById(R.id.btn_ok_import).performClick();
        offered();
    }

    /** DialogMessageNotifi offers the downloaded file; "later" closes it. */
    private void offered() {
        // Waits for a showing dialog that has btn_open, which tells the offer dialog apart from
        // the import dialog still on top.
        TestStorage.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_open) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
    }

    private void shows(String title, String... names) {
        try {
            TestStorage.waitFor(() -> names().equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(names), names());
        }
        assertEquals(title, ((TextView) activity.findViewById(R.id.txt_name_drive)).getText().toString());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerViewDrive);
        // After logout the list is gone, so a null list gives no names instead of a
        // NullPointerException.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    private static Map<String, String> files(String... namesAndTexts) {
        // A TreeMap keeps the paths sorted, so comparing with TestStorage.tree does not depend on
        // argument order. An odd count of arguments fails at the last name.
        Map<String, String> files = new TreeMap<>();
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            files.put(namesAndTexts[i], namesAndTexts[i + 1]);
        }
        return files;
    }
}
