/*
 * Runs compress and extract jobs from the main screen with real 7z through P7ZipApi, then checks
 * the files on disk, the toasts, and that every dialog has closed. Tests select rows by tapping
 * their circles and fill the compress dialog, then use waitFor on the output and on noDialog,
 * because the jobs post back to the main looper. archive builds input archives with 7z from a.txt
 * and d/b.txt, making a tar first for gz and bz2. extracted unpacks output into ROOT/check in the
 * same way, so both sides compare as the FILES text. Several helpers are static because
 * InforArchiveActivityTest reuses them.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.dialogs.DialogSub;
import com.renlenia.zipfilemanager.excute.Command;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the main screen: compress and extract the selection. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenArchiveJobsTest {
    /**
     * The text TestStorage.tree gives for the two test files: paths relative to the folder,
     * sorted, each mapped to its content.
     */
    static final String FILES = "{a.txt=aaa, d/b.txt=bb}";
    private File zipFile;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        zipFile = TestStorage.setUp();
    }

    /**
     * main is what select and compressDialog work on, so start must come before them.
     */
    private void start() throws Exception {
        main = startMain();
    }

    /** A later launch: storage permission granted before. */
    static MainActivity startMain() throws Exception {
        Utils.shared().putSharedPreference("RATE", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before setup, so this start makes no permission request.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void compressesTheSelectionBesideItAsZipTarGzAndTarBz2() throws Exception {
        TestStorage.write(zipFile, "a.txt", "aaa");
        TestStorage.write(zipFile, "d/b.txt", "bb");
        start();
        // Each pair is the dialog's kind and the expected file: the second zip called out finds
        // out.zip taken and becomes out(1).zip, and gz and bz2 wrap a tar, so their files end in
        // .tar.gz and .tar.bz2.
        String[][] kinds = {{"zip", "out.zip"}, {"zip", "out(1).zip"}, {"gz", "out.tar.gz"}, {"bz2", "out.tar.bz2"}};
        for (String[] kind : kinds) {
            select("a.txt", "d");
            click(compressDialog("out", kind[0]).findViewById(R.id.btn_ok_compress));
            TestStorage.waitFor(() -> new File(zipFile, kind[1]).exists() && noDialog());
            assertEquals("Completed successfully", ShadowToast.getTextOfLatestToast());
            assertTrue(MainActivityTest.names(main).contains(kind[1]));
            assertEquals(FILES, extracted(new File(zipFile, kind[1]), null));
        }
        // No Temp folder may be left in ZipFile after the jobs.
        assertFalse(new File(zipFile, "Temp").exists());
    }

    @Test
    public void refusesAnEmptyNameAndCancelLeavesNothing() throws Exception {
        TestStorage.write(zipFile, "a.txt", "aaa");
        start();
        select("a.txt");
        // A name of a single space is refused like an empty one: the toast appears and the dialog
        // stays open.
        Dialog dialog = compressDialog(" ", "gz");
        click(dialog.findViewById(R.id.btn_ok_compress));
        assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_canel_compress));
        assertTrue(noDialog());
        // After cancel, ZipFile holds only a.txt.
        assertEquals(Arrays.asList("a.txt"), Arrays.asList(zipFile.list()));
    }

    @Test
    public void passwordSwitchOpensTheOfferUnlessSubscribedAndTheZipNeedsThePassword() throws Exception {
        TestStorage.write(zipFile, "a.txt", "aaa");
        TestStorage.write(zipFile, "d/b.txt", "bb");
        start();
        select("a.txt", "d");
        Dialog dialog = compressDialog("p", "zip");
        click(dialog.findViewById(R.id.switch_password));
        // Without a subscription the switch stays off and the offer screen DialogSub is started
        // instead.
        assertFalse(((Switch) dialog.findViewById(R.id.switch_password)).isChecked());
        assertEquals(DialogSub.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(dialog.findViewById(R.id.btn_canel_compress));

        // With STATUS set to SUB_PAID, the switch turns on, and OK opens the password dialog.
        MyPreferenceHelper.putStringValue("STATUS", "SUB_PAID", main);
        dialog = compressDialog("p", "zip");
        click(dialog.findViewById(R.id.switch_password));
        click(dialog.findViewById(R.id.btn_ok_compress));
        Dialog password = ShadowDialog.getLatestDialog();
        click(password.findViewById(R.id.btn_ok_password_compress));
        // An empty password sets an error on the field and leaves the dialog open.
        assertEquals("Please enter a password", ((EditText) password.findViewById(R.id.edit_password_compress)).getError().toString());
        ((EditText) password.findViewById(R.id.edit_password_compress)).setText("s3cret");
        click(password.findViewById(R.id.btn_ok_password_compress));
        TestStorage.waitFor(() -> new File(zipFile, "p.zip").exists() && noDialog());
        // Extracting without a password must fail (non-zero), which shows the zip needs the
        // password.
        assertNotEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(zipFile + "/p.zip", TestStorage.ROOT + "/check")));
        assertEquals(FILES, extracted(new File(zipFile, "p.zip"), "s3cret"));
    }

    /** In NATIVE graphics, as the start runs: a real PNG is read, and one of fewer pixels is written. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resizeSwitchPutsTheSmallerImageInTheArchive() throws Exception {
        // A fixed seed makes the pixels the same on each run; OR with 0xff000000 sets the alpha
        // byte, so every pixel is opaque.
        int[] pixels = new Random(1).ints(1800 * 1800).map(c -> c | 0xff000000).toArray();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 1800, 1800, Bitmap.Config.ARGB_8888);
        File photo = new File(zipFile, "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        TestStorage.write(zipFile, "z.txt", "zz");
        start();
        select("photo.png", "z.txt");
        Dialog dialog = compressDialog("pics", "zip");
        click(dialog.findViewById(R.id.switch_resize));
        click(dialog.findViewById(R.id.btn_ok_compress));
        TestStorage.waitFor(() -> new File(zipFile, "pics.zip").exists() && noDialog());
        assertEquals("Completed successfully", ShadowToast.getTextOfLatestToast());
        extracted(new File(zipFile, "pics.zip"), null);
        File small = new File(TestStorage.ROOT, "check/photo.png");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(small.getPath(), size);
        // Only the bounds are decoded; both sides must be positive and under the original 1800.
        assertTrue(size.outWidth > 0 && size.outWidth < 1800 && size.outHeight < 1800);
        // The unpacked archive must hold just the two files and nothing else.
        assertEquals("[photo.png, z.txt]", TestStorage.tree(small.getParentFile()).keySet().toString());
        assertFalse(new File(zipFile, "Temp").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resizeOfAnImageThatCantBeReadFailsTheCompress() throws Exception {
        // The name says PNG but the content is text, so the resize step cannot decode it.
        TestStorage.write(zipFile, "photo.png", "not a picture");
        start();
        select("photo.png");
        Dialog dialog = compressDialog("pics", "zip");
        click(dialog.findViewById(R.id.switch_resize));
        click(dialog.findViewById(R.id.btn_ok_compress));
        TestStorage.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && noDialog());
        assertEquals("Compression failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(zipFile, "pics.zip").exists());
    }

    @Test
    public void extractsZipTarGzAndTarBz2ToTheFilesInside() throws Exception {
        // Seven more files make the list longer than the screen, so select has to scroll to rows
        // that are not laid out.
        for (int i = 0; i < 7; i++) {
            TestStorage.write(zipFile, "f" + i + ".txt", "longer than the screen");
        }
        archive("z.zip", null);
        archive("t.tar.gz", null);
        archive("u.tar.bz2", null);
        start();
        for (String name : new String[]{"z.zip", "t.tar.gz", "u.tar.bz2"}) {
            select(name);
            click(main.findViewById(R.id.rela_extract));
            // Each archive extracts to a folder named by its first letter: z, t and u.
            TestStorage.waitFor(() -> files(new File(zipFile, name.substring(0, 1))).equals(FILES) && noDialog());
            assertEquals("Extracted successfully", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void protectedZipAsksAgainOnAWrongPasswordAndCancelLeavesNothing() throws Exception {
        archive("p.zip", "right");
        start();
        select("p.zip");
        click(main.findViewById(R.id.rela_extract));
        // The first prompt says the archive is protected; a wrong answer brings the "again"
        // prompt, which is cancelled, and nothing is extracted.
        assertEquals("This archive is protected. Please enter its password.", password("wrong"));
        assertEquals("Wrong password. Please enter it again.", password(null));
        assertFalse(new File(zipFile, "p").exists());
        // A second try with the right password then extracts the files to p/.
        click(main.findViewById(R.id.rela_extract));
        password("right");
        TestStorage.waitFor(() -> files(new File(zipFile, "p")).equals(FILES) && noDialog());
    }

    @Test
    public void aProtectedZipInsideAGzAsksForItsPassword() throws Exception {
        archive("s.zip", "right");
        // Packs the protected zip as a single file into s.gz; the zip is then deleted, so only
        // s.gz is listed.
        assertEquals(0, P7ZipApi.executeCommand(Command.getCompressCmd(zipFile + "/s.zip", zipFile + "/s.gz", "gz")));
        new File(zipFile, "s.zip").delete();
        start();
        select("s.gz");
        click(main.findViewById(R.id.rela_extract));
        assertEquals("This archive is protected. Please enter its password.", password("wrong"));
        password("right");
        TestStorage.waitFor(() -> files(new File(zipFile, "s")).equals(FILES) && noDialog());
    }

    @Test
    public void aGzThatIsNoArchiveIsNeverReportedExtracted() throws Exception {
        // Junk under a .tar.gz name brings the password prompts; after cancelling, there is no
        // toast and ZipFile is unchanged.
        TestStorage.write(zipFile, "j.tar.gz", "junk");
        start();
        select("j.tar.gz");
        click(main.findViewById(R.id.rela_extract));
        assertEquals("This archive is protected. Please enter its password.", password("x"));
        assertEquals("Wrong password. Please enter it again.", password(null));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("[j.tar.gz]", Arrays.toString(zipFile.list()));
    }

    @Test
    public void aTarGzWhoseTarStepFailsIsReportedFailedOnly() throws Exception {
        TestStorage.write(zipFile, "a.txt", "aaa");
        TestStorage.write(zipFile, "d/b.txt", "bb");
        start();
        select("a.txt", "d");
        Dialog dialog = compressDialog("out", "gz");
        // a.txt goes (another app deletes it) while the dialog is open: 7z's tar step fails
        assertTrue(new File(zipFile, "a.txt").delete());
        click(dialog.findViewById(R.id.btn_ok_compress));
        TestStorage.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && noDialog());
        // time for a second step, had it run, to end
        long settled = System.currentTimeMillis() + 3000;
        TestStorage.waitFor(() -> System.currentTimeMillis() > settled);
        // The failure toast is still the latest, so no later success toast replaced it, and no
        // out.tar.gz was made.
        assertEquals("Compression failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(zipFile, "out.tar.gz").exists());
    }

    /** Waits for the password prompt, then answers it (null: cancel); gives the prompt's message. */
    public static String password(String answer) {
        // Waits until the latest dialog is the password prompt and is showing, since a job may
        // open it after work in the background.
        TestStorage.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_password) != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before answering, while the dialog is still up.
        String message = ((TextView) dialog.findViewById(R.id.font_UTMAvo3)).getText().toString();
        if (answer == null) {
            // Cancel must close every dialog; after OK, callers wait for the job themselves.
            click(dialog.findViewById(R.id.btn_canel_password));
            assertTrue(noDialog());
        } else {
            ((EditText) dialog.findViewById(R.id.edit_password)).setText(answer);
            click(dialog.findViewById(R.id.btn_ok_password));
        }
        return message;
    }

    /** Taps each name's circle, its row first scrolled into view as a finger would. */
    private void select(String... names) {
        RecyclerView list = main.findViewById(R.id.recyclerView_listData);
        for (String name : names) {
            // Finds the name's position in the list's data; with duplicate names the last match is
            // the one scrolled to.
            for (int i = 0; i < main.mCurFileInfoList.size(); i++) {
                if (main.mCurFileInfoList.get(i).getFileName().equals(name)) {
                    list.scrollToPosition(i);
                }
            }
            // Idling lays out the scrolled-to row, so TestStorage.row finds it among the children.
            shadowOf(Looper.getMainLooper()).idle();
            click(TestStorage.row(list, name).findViewById(R.id.btn_choise_item));
        }
    }

    private Dialog compressDialog(String name, String kind) {
        click(main.findViewById(R.id.rela_compress));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_compress)).setText(name);
        // "zip" and "gz" pick their radio buttons; any other kind picks bz2.
        click(dialog.findViewById(kind.equals("zip") ? R.id.radio_zip : kind.equals("gz") ? R.id.radio_gz : R.id.radio_bz2));
        return dialog;
    }

    /** A finger's tap at the centre of view (ButterKnife lets the next click through once the main looper runs). */
    static void click(View view) {
        TestStorage.touch(view, 0);
    }

    /** No dialog is up: neither "Compressing"/"Extracting" nor a progress or prompt. */
    public static boolean noDialog() {
        // getShownDialogs keeps dialogs that were shown and later dismissed, so each one is
        // checked with isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the IOException, so lambdas passed to waitFor, which cannot throw checked exceptions,
     * can call it.
     */
    public static String files(File dir) {
        try {
            return TestStorage.tree(dir).toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** ZipFile/name made by 7z from a.txt and d/b.txt (a .tar.gz/.tar.bz2 over a tar). */
    static void archive(String name, String password) throws Exception {
        // The sources lie under ROOT, outside ZipFile, so they are not in the main list.
        File src = new File(TestStorage.ROOT, "src");
        TestStorage.write(src, "a.txt", "aaa");
        TestStorage.write(src, "d/b.txt", "bb");
        ArrayList<String> in = new ArrayList<>(Arrays.asList(src + "/a.txt", src + "/d"));
        String out = TestStorage.ZIP_FILE + "/" + name;
        if (name.endsWith(".zip")) {
            assertEquals(0, P7ZipApi.executeCommand(password == null ? Command.getCompressCmd(in, out, "zip") : Command.getCompressPasswordCmd(in, out, "zip", password)));
        } else {
            // The tar is the name without its last extension, e.g. t.tar.gz becomes src/t.tar,
            // which is then packed as "gz" into ZipFile/t.tar.gz.
            String tar = src + "/" + name.substring(0, name.lastIndexOf('.'));
            assertEquals(0, P7ZipApi.executeCommand(Command.getCompressCmd(in, tar, "tar")));
            assertEquals(0, P7ZipApi.executeCommand(Command.getCompressCmd(tar, out, name.substring(name.lastIndexOf('.') + 1))));
        }
    }

    /** What the archive holds, unpacked by 7z into ROOT/check (a tar inside a gz/bz2 unpacked too). */
    static String extracted(File archive, String password) throws Exception {
        File out = new File(TestStorage.ROOT, "check");
        // Cleared first, so files from an earlier check do not mix in.
        FileUtils.deleteDir(out);
        assertEquals(0, P7ZipApi.executeCommand(password == null ? Command.getExtractCmd(archive.getPath(), out.getPath())
                : Command.getExtractPasswordCmd(archive.getPath(), out.getPath(), password)));
        // A .tar left by unpacking a gz or bz2 is unpacked into the same folder and deleted, so
        // only its contents remain; for a zip no .tar is found.
        for (File tar : out.listFiles((dir, n) -> n.endsWith(".tar"))) {
            assertEquals(0, P7ZipApi.executeCommand(Command.getExtractCmd(tar.getPath(), out.getPath())));
            tar.delete();
        }
        return files(out);
    }
}
