/*
 * Checks what the main screen shows at its start and what happens to the ZipFile folder across
 * storage-permission grants. TestStorage.startMain answers any permission request with allow.
 * Tests that deny the permission between starts force a second request, and
 * aLaterGrantKeepsTheFilesWrittenSince checks that a file written after the first start survives
 * the second grant and is the only one listed.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.Manifest;
import android.view.View;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.TestStorage;
import com.renlenia.zipfilemanager.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File zipFile;

    @Before
    public void setUp() {
        zipFile = TestStorage.setUp();
    }

    @Test
    public void listsTheZipFileFolder() throws Exception {
        TestStorage.write(zipFile, "b.txt", "b");
        TestStorage.write(zipFile, "a.txt", "a");
        new File(zipFile, "docs").mkdirs();
        Utils.shared().putSharedPreference("IS_FIRST", false);

        MainActivity activity = TestStorage.startMain();

        // Files and folders come sorted by name, so a.txt, b.txt, docs.
        assertEquals(list("a.txt", "b.txt", "docs"), names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.rela_empty).getVisibility());
    }

    @Test
    public void firstGrantMakesAnEmptyZipFileFolderOnce() throws Exception {
        // This file is there before the first grant; the assertions below require that grant to
        // leave the folder empty.
        TestStorage.write(zipFile, "old.txt", "left from an earlier install");

        TestStorage.startMain();
        assertTrue(zipFile.isDirectory());
        assertEquals(0, zipFile.list().length);

        aLaterGrantKeepsTheFilesWrittenSince();
    }

    @Test
    public void aFolderMadeAtTheFirstGrantKeepsItsFilesAtTheNext() throws Exception {
        // setUp left ZipFile empty, so delete removes it, and the first start must make it again.
        zipFile.delete();
        TestStorage.startMain();

        aLaterGrantKeepsTheFilesWrittenSince();
    }

    @Test
    public void aFolderUsedWithAPermissionFromTheSettingsKeepsItsFilesAtALaterGrant() throws Exception {
        // given in the system settings, where a refusal sends the user, so the start asks nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestStorage.startMain();

        aLaterGrantKeepsTheFilesWrittenSince();
    }

    @Test
    public void showsTheEmptyViewWhenZipFileIsEmpty() {
        zipFile.delete();

        MainActivity activity = TestStorage.startMain();

        assertTrue(zipFile.isDirectory());
        // The empty view is shown and the list hidden when the folder has no files.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_empty).getVisibility());
        assertFalse(activity.findViewById(R.id.recyclerView_listData).isShown());
    }

    private void aLaterGrantKeepsTheFilesWrittenSince() throws Exception {
        TestStorage.write(zipFile, "new.txt", "n");
        // taken back in the system settings, so the next start asks and is granted again
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity again = TestStorage.startMain();
        // Only new.txt: old.txt, where a test wrote it, was removed at the first grant, and
        // nothing else has been written since.
        assertEquals(list("new.txt"), names(again));
        assertTrue(new File(zipFile, "new.txt").exists());
    }

    static List<String> names(MainActivity activity) {
        return TestStorage.names(activity.findViewById(R.id.recyclerView_listData));
    }

    /**
     * Arrays.asList gives a fixed-size list, which equals() compares element by element with the
     * shown names.
     */
    static List<String> list(String... names) {
        return java.util.Arrays.asList(names);
    }
}
